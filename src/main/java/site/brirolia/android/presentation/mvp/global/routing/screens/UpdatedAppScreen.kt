/*
 * Navigation target for the updated-app screen; it carries no data.
 */
package site.brirolia.android.presentation.mvp.global.routing.screens

import java.io.Serializable

import me.aartikov.alligator.Screen

class UpdatedAppScreen : Screen, Serializable
