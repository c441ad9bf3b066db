/*
 * Reads strings and the user's first configured locale from the injected Context.
 */
package site.brirolia.android.presentation.mvp.global

import android.content.Context
import androidx.annotation.StringRes
import androidx.core.os.ConfigurationCompat
import java.util.Locale
import javax.inject.Inject

class BriroliaResourcesManager @Inject constructor(
    private val context: Context
) {

    fun getString(@StringRes resId: Int): String = context.getString(resId)

    /**
     * Falls back to Locale.getDefault() when the configuration lists no locale.
     */
    fun getLocale(): Locale =
        ConfigurationCompat.getLocales(context.resources.configuration).get(0) ?: Locale.getDefault()
}
