/*
 * Screen key holding a list of Media plus the start index; the list's elements must be
 * Serializable for it to serialize.
 */
package site.brirolia.android.presentation.mvp.global.routing.screens

import java.io.Serializable

import me.aartikov.alligator.Screen

import site.brirolia.android.common.models.Media

class MediaSliderScreen(var mediaList: List<Media>, var initPosition: Int) : Screen, Serializable
