/*
 * Screen key holding a list of Country values and a country code string.
 */
package site.brirolia.android.presentation.mvp.global.routing.screens

import java.io.Serializable

import me.aartikov.alligator.Screen

import site.brirolia.android.common.models.Country

class RegionScreen(
    val countries: List<Country>,
    val countryCode: String
) : Screen, Serializable
