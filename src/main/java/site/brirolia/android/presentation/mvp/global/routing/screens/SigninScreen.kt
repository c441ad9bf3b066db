/*
 * Navigation target for sign-in, flagging whether a token has expired.
 */
package site.brirolia.android.presentation.mvp.global.routing.screens

import java.io.Serializable

import me.aartikov.alligator.Screen

class SigninScreen(val hasTokenExpired: Boolean) : Screen, Serializable
