/*
 * Screen key wrapping a single Project, which must itself be Serializable.
 */
package site.brirolia.android.presentation.mvp.global.routing.screens

import java.io.Serializable

import me.aartikov.alligator.Screen

import site.brirolia.android.common.models.Project

class PaymentParentScreen(var project: Project) : Screen, Serializable
