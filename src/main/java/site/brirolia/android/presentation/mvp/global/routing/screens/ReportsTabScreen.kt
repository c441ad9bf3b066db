/*
 * Navigation target for the reports tab; it carries no data.
 */
package site.brirolia.android.presentation.mvp.global.routing.screens

import java.io.Serializable

import me.aartikov.alligator.Screen

class ReportsTabScreen : Screen, Serializable
