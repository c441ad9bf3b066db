/*
 * Navigation target for the subscriptions list; it carries no data.
 */
package site.brirolia.android.presentation.mvp.global.routing.screens

import java.io.Serializable

import me.aartikov.alligator.Screen

class SubscriptionsListScreen : Screen, Serializable
