/*
 * Navigation target for report search, carrying a query that may be null.
 */
package site.brirolia.android.presentation.mvp.global.routing.screens

import java.io.Serializable

import me.aartikov.alligator.Screen

class ReportSearchScreen(var query: String?) : Screen, Serializable
