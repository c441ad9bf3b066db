/*
 * Stores the signed-in user's session, profile fields and app flags in the default preference
 * file, with most complex values kept as Gson JSON strings under the key constants. The companion
 * init registers fallback values in the shared default map when the class is loaded, before any
 * instance can read. Readers parse the stored JSON on every call, so isLoggedIn reflects whatever
 * account or social auth data is present, and logout clears the session and profile keys.
 */
package site.brirolia.android.data.global.local.prefs

import android.content.Context

import com.google.gson.Gson

import javax.inject.Inject

import site.brirolia.android.common.models.Country
import site.brirolia.android.common.models.Currency
import site.brirolia.android.common.models.auth.UserAccount
import site.brirolia.android.common.models.auth.requests.SocialAuthData
import site.brirolia.android.data.global.network.responses.TempUserAccount
import site.brirolia.android.data.global.network.responses.UserToken

class UserPreferences @Inject constructor(
    private val gson: Gson,
    context: Context,
) : BasePreferences(context) {

    companion object {
        const val USER_TOKEN = "user_token"
        const val USER_ID = "user_id"
        const val USER_AVATAR = "avatar"
        const val USER_COUNTRY = "country_code"
        const val USER_CURRENCY = "currency"
        const val USER_EMAIL = "user_email"
        const val USER_FIRST_NAME = "user_firstname"
        const val USER_LAST_NAME = "user_lastname"
        const val SOCIAL_AUTH_DATA = "auth_data"
        /**
         * Only read, through getOldTempUserAccount; nothing here writes under this key.
         */
        const val OLD_USER_TEMP_ACCOUNT = "site.brirolia.android.USER_AUTH_INFO"
        const val USER_TEMP_ACCOUNT = "temp_account"
        const val USER_ACCOUNT = "account"
        const val COUNTRY_LIST = "country_list"
        const val FIREBASE_TOKEN = "firebase_token"
        const val HAS_CARD_DEFAULT = "has_card_default"
        const val SHOW_HAPPINESS_BUTTON = "show_happiness_button"

        /**
         * USER_ID falls back to -1 and both flags fall back to false; keys left out, such as
         * USER_EMAIL, still read as null through getDefaultString.
         */
        init {
            DEFAULT_VALUES[USER_AVATAR] = null
            DEFAULT_VALUES[USER_ID] = -1
            DEFAULT_VALUES[USER_ACCOUNT] = null
            DEFAULT_VALUES[USER_COUNTRY] = null
            DEFAULT_VALUES[USER_CURRENCY] = null
            DEFAULT_VALUES[SOCIAL_AUTH_DATA] = null
            DEFAULT_VALUES[USER_TEMP_ACCOUNT] = null
            DEFAULT_VALUES[USER_TOKEN] = null
            DEFAULT_VALUES[FIREBASE_TOKEN] = null
            DEFAULT_VALUES[OLD_USER_TEMP_ACCOUNT] = null
            DEFAULT_VALUES[HAS_CARD_DEFAULT] = false
            DEFAULT_VALUES[SHOW_HAPPINESS_BUTTON] = false
        }
    }

    fun setAvatar(avatar: String?) = putString(USER_AVATAR, avatar)
    fun getAvatar() = getString(USER_AVATAR)

    fun setTempUserAccount(account: TempUserAccount) =
        putString(USER_TEMP_ACCOUNT, gson.toJson(account))

    /**
     * With no stored string, Gson gets null and returns null, so a missing account reads as null
     * rather than throwing.
     */
    fun getTempUserAccount(): TempUserAccount? =
        gson.fromJson(getString(USER_TEMP_ACCOUNT), TempUserAccount::class.java)

    fun getOldTempUserAccount(): TempUserAccount? =
        gson.fromJson(getString(OLD_USER_TEMP_ACCOUNT), TempUserAccount::class.java)

    /**
     * A null token is written as the JSON text null, which getUserToken parses back to null.
     */
    fun setUserToken(token: UserToken?) = putString(USER_TOKEN, gson.toJson(token))

    /**
     * Defaults to "RU" when nothing is stored; the non-null setter type means this setter cannot
     * store null.
     */
    var userCountry: String
        get() = getString(USER_COUNTRY) ?: "RU"
        set(countryCode) = putString(USER_COUNTRY, countryCode)

    var userCurrency: Currency?
        get() = try {
            gson.fromJson(getString(USER_CURRENCY), Currency::class.java)
        } catch (ignored: Exception) {
            null
        }
        set(currency) = putString(USER_CURRENCY, gson.toJson(currency))

    fun getUserToken() = gson.fromJson(getString(USER_TOKEN), UserToken::class.java)

    /**
     * Reads -1 until an id has been stored, taken from the registered default.
     */
    var userId: Int
        get() = getInt(USER_ID)
        set(id) = putInt(USER_ID, id)

    var userEmail: String?
        get() = getString(USER_EMAIL)
        set(email) = putString(USER_EMAIL, email)

    var firstName: String?
        get() = getString(USER_FIRST_NAME)
        set(firstName) = putString(USER_FIRST_NAME, firstName)

    var lastName: String?
        get() = getString(USER_LAST_NAME)
        set(lastName) = putString(USER_LAST_NAME, lastName)

    fun saveFirebaseToken(token: String?) = putString(FIREBASE_TOKEN, token)

    fun getFirebaseToken() = getString(FIREBASE_TOKEN)

    fun setCardAsDefaultMethod(value: Boolean) = putBoolean(HAS_CARD_DEFAULT, value)

    fun cardIsDefaultMethod() = getBoolean(HAS_CARD_DEFAULT)

    fun setUserAccount(userAccount: UserAccount) = putString(USER_ACCOUNT, gson.toJson(userAccount))

    fun getUserAccount() = gson.fromJson(getString(USER_ACCOUNT), UserAccount::class.java)

    fun setAuthData(authData: SocialAuthData) = putString(SOCIAL_AUTH_DATA, gson.toJson(authData))

    val authData: SocialAuthData? get() = gson.fromJson(getString(SOCIAL_AUTH_DATA), SocialAuthData::class.java)

    /**
     * Parses both stored JSON values on each access and is true if either the account or the
     * social auth data parses to non-null.
     */
    val isLoggedIn: Boolean get() = getUserAccount() != null || authData != null

    /**
     * Putting null through the editor removes the key, so the getter falls back to its null
     * default.
     */
    fun deleteTempUserAccount() = putString(USER_TEMP_ACCOUNT, null)

    /**
     * Reads an empty list when nothing is stored or the JSON cannot be parsed.
     */
    var countryList: List<Country>
        get() = getList(COUNTRY_LIST)
        set(countryList) = putList(COUNTRY_LIST, countryList)

    fun setHappinessButtonEnabled(value: Boolean) = putBoolean(SHOW_HAPPINESS_BUTTON, value)

    fun happinessButtonIsEnabled() = getBoolean(SHOW_HAPPINESS_BUTTON)

    /**
     * Clearing account and auth data makes isLoggedIn false, and the access token goes with them. Id,
     * avatar, country, Firebase token, card flag and country list are kept. Each put is a separate apply.
     */
    fun logout() {
        deleteTempUserAccount()
        putString(USER_ACCOUNT, null)
        putString(SOCIAL_AUTH_DATA, null)
        // Resets the flag to false, the same value its registered default gives.
        putBoolean(SHOW_HAPPINESS_BUTTON, false)
        putString(USER_CURRENCY, null)
        putString(USER_EMAIL, null)
        putString(USER_FIRST_NAME, null)
        putString(USER_LAST_NAME, null)
        putString(USER_TOKEN, null)
    }
}
