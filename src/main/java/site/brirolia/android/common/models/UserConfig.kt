/*
 * Holds a per-user setting that Gson reads from JSON.
 */
package site.brirolia.android.common.models

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the JSON key show_happiness_button to this flag, which defaults to false.
 */
data class UserConfig(
  @SerializedName("show_happiness_button")
  var showHappinessButton: Boolean = false
)
