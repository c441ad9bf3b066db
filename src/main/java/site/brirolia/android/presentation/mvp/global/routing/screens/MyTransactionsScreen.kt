/*
 * Serializable screen key without arguments; instances carry no state.
 */
package site.brirolia.android.presentation.mvp.global.routing.screens

import java.io.Serializable

import me.aartikov.alligator.Screen

class MyTransactionsScreen : Screen, Serializable
