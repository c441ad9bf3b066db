/*
 * Stores app-level settings through the BasePreferences getters and putters: language, the
 * selected payment card per user country, search history, a visibility flag and a first-launch
 * flag. Non-primitive values are encoded as strings, with the card as Gson JSON and the history as
 * a semicolon-joined list. The companion registers a default for each key when the class loads.
 */
package site.brirolia.android.data.global.local.prefs

import android.content.Context
import com.google.gson.Gson
import javax.inject.Inject
import site.brirolia.android.common.models.BankCard
import site.brirolia.android.presentation.utils.card.UtilCard

class AppPreferences @Inject constructor(
    context: Context,
    private val gson: Gson,
    private val userPreferences: UserPreferences
) : BasePreferences(context) {

    /**
     * The !! throws if getString yields null for this key.
     */
    var appLanguage: String
        get() = getString(APP_LANGUAGE)!!
        set(language) = putString(APP_LANGUAGE, language)

    var currentCardForPayments: BankCard?
        get() {
            var card: BankCard? = null
            try {
                // userCountry is appended to the key, so each country keeps its own stored card.
                card = gson.fromJson(getString(CURRENT_BANK_CARD + userPreferences.userCountry), BankCard::class.java)
                card?.apply {
                    iconResId = UtilCard.getCardIconId(this.type)
                }
            } catch (e: Throwable) {
                // unreadable stored card: return whatever was parsed so far
            }
            return card
        }
        set(card) = putString(CURRENT_BANK_CARD + userPreferences.userCountry, gson.toJson(card))

    var searchHistory: List<String>
        get() = getString(SEARCH_HISTORY)?.split(";") ?: emptyList()
        set(searchHistory) = if (searchHistory.isEmpty()) {
            putString(SEARCH_HISTORY, null)
        } else {
            putString(SEARCH_HISTORY, searchHistory.joinToString(separator = ";"))
        }

    var isDonatedAmountVisible: Boolean
        get() = getBoolean(DONATED_AMOUNT_VISIBILE)
        set(value) {
            putBoolean(DONATED_AMOUNT_VISIBILE, value)
        }

    /**
     * Each read clears the flag, so with the true default below it returns true only on the first
     * read.
     */
    val isFirstLaunch: Boolean
        get() = getBoolean(FIRST_LAUNCH).also { putBoolean(FIRST_LAUNCH, false) }


    companion object {
        const val APP_LANGUAGE: String = "app_language"
        const val CURRENT_BANK_CARD: String = "current_bank_card"
        const val SEARCH_HISTORY: String = "search_history"
        const val DONATED_AMOUNT_VISIBILE = "don_amount_visible"
        const val FIRST_LAUNCH = "is_first_launch"

        /**
         * Companion init runs when AppPreferences is loaded, so these defaults are in place before
         * any instance reads them.
         */
        init {
            DEFAULT_VALUES.apply {
                put(APP_LANGUAGE, "en")
                put(CURRENT_BANK_CARD, null)
                put(SEARCH_HISTORY, null)
                put(DONATED_AMOUNT_VISIBILE, true)
                put(FIRST_LAUNCH, true)
            }
        }
    }
}
