/*
 * Wraps one private SharedPreferences file with typed getters and setters whose fallbacks come
 * from a process-wide default map, which subclasses fill in their companion init blocks. Every
 * write goes through the put helper, which opens an editor, runs the given block and applies it.
 * Lists are stored as Gson JSON strings and read back through a reified element type, and a
 * key-only change callback can be attached to the file.
 */
package site.brirolia.android.data.global.local.prefs

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

open class BasePreferences(context: Context, prefsName: String = DEFAULT_SHARED_PREF_NAME) {

    companion object {
        const val DEFAULT_SHARED_PREF_NAME = "brirolia_prefs"

        /**
         * Shared by every subclass and every file name, so one key has one default across all
         * preference files.
         */
        val DEFAULT_VALUES = mutableMapOf<String, Any?>()

        /**
         * Returns null both for an unregistered key and for one registered with a null value.
         */
        fun getDefaultString(key: String): String? {
            return if (DEFAULT_VALUES.containsKey(key)) {
                DEFAULT_VALUES[key] as String?
            } else null
        }

        fun getDefaultInt(key: String): Int {
            return DEFAULT_VALUES[key] as Int
        }

        fun getDefaultLong(key: String): Long {
            return DEFAULT_VALUES[key] as Long
        }

        fun getDefaultBoolean(key: String): Boolean {
            return DEFAULT_VALUES[key] as Boolean
        }
    }

    /**
     * Opened on first use, so constructing the wrapper does not touch the file.
     */
    val sharedPreferences by lazy {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }

    protected fun getString(key: String): String? {
        return sharedPreferences.getString(key, getDefaultString(key))
    }

    protected fun putString(key: String, value: String?) = sharedPreferences.put {
        putString(key, value)
    }

    protected fun getInt(key: String): Int {
        return sharedPreferences.getInt(key, getDefaultInt(key))
    }

    protected fun putInt(key: String, value: Int) = sharedPreferences.put {
        putInt(key, value)
    }

    protected fun getLong(key: String): Long {
        return sharedPreferences.getLong(key, getDefaultLong(key))
    }

    protected fun putLong(key: String, value: Long) = sharedPreferences.put {
        putLong(key, value)
    }

    protected fun getBoolean(key: String): Boolean {
        return sharedPreferences.getBoolean(key, getDefaultBoolean(key))
    }

    protected fun putBoolean(key: String, value: Boolean) = sharedPreferences.put {
        putBoolean(key, value)
    }

    fun <T> putList(key: String, list: List<T>) {
        val json: String = Gson().toJson(list)
        sharedPreferences.put {
            putString(key, json)
        }
    }

    /**
     * Passing T reified into an anonymous TypeToken lets getParameterized build List<T>, so Gson
     * creates T elements; countryList, for example, gets List<Country>. A missing key is parsed as
     * an empty string, and a null result or any exception yields an empty list.
     */
    inline fun <reified T> getList(key: String): List<T> {
        var listOf = emptyList<T>()
        try {
            listOf = Gson().fromJson<List<T>>(
                sharedPreferences.getString(key, null) ?: "",
                TypeToken.getParameterized(List::class.java, object : TypeToken<T>() {}.type).type,
            ) ?: emptyList()
        } catch (e: Exception) {
            // unreadable json falls back to an empty list
        }
        return listOf
    }

    /**
     * Builds the same List<T> type as getList but has no fallback, so a parse error reaches the
     * caller.
     */
    inline fun <reified T> toList(json: String): List<T> {
        return Gson().fromJson(
            json,
            TypeToken.getParameterized(List::class.java, object : TypeToken<T>() {}.type).type,
        )
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a
     * following get already sees the new value.
     */
    private fun SharedPreferences.put(body: SharedPreferences.Editor.() -> Unit) {
        val editor = edit()
        editor.body()
        editor.apply()
    }

    // SharedPreferences holds its listeners weakly, so the wrapper is kept here.
    private var changeListener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    fun setListener(
        listener: (String) -> Unit = {}
    ) {
        // Adapts the key-only callback to the platform listener type, and the new wrapper replaces
        // the stored one before it is registered.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            listener.invoke(key)
        }
        changeListener = listener
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
    }
}
