/*
 * Screen key with one Boolean flag; unlike its neighbours it does not implement Serializable.
 */
package site.brirolia.android.presentation.mvp.global.routing.screens

import me.aartikov.alligator.Screen

class OpenGooglePlayScreen(val openUrl: Boolean) : Screen
