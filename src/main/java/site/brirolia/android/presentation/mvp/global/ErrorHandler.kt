/*
 * Turns failures from network calls into text for the user. proceed logs the throwable and hands a
 * message to a callback, while getErrorBody returns an ErrorBody and prefers the server's parsed
 * JSON body. Both sort errors the same way: HTTP 404 and 500 get a fixed string, other HTTP codes
 * have their error body parsed, and no-network and SSL handshake failures get their own strings.
 * getMessageForUser holds the shared mapping from status code to string.
 */
package site.brirolia.android.presentation.mvp.global

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import retrofit2.HttpException
import site.brirolia.android.R
import site.brirolia.android.common.exceptions.NoNetworkException
import site.brirolia.android.common.models.ErrorBody
import timber.log.Timber
import javax.inject.Inject
import javax.net.ssl.SSLHandshakeException

class ErrorHandler @Inject constructor(
    private val resourcesManager: BriroliaResourcesManager
) {
    /**
     * Buffers one element, and each subscriber gets its own flow from subscribeOnAuthErrors.
     */
    private val authErrorChannel = BroadcastChannel<Int>(1)

    fun subscribeOnAuthErrors(): Flow<Int> {
        // Each collection opens a new subscription, so values sent before collecting starts are
        // not received.
        return authErrorChannel.asFlow()
    }

    fun getErrorBody(error: Throwable): ErrorBody {
        var errorBody: ErrorBody? = null
        val errorMessage: String
        if (error is HttpException) {
            when (error.code()) {
                404, 500 -> {
                    errorMessage = getMessageForUser(error)
                }
                else -> {
                    val gson = Gson()
                    val type = object : TypeToken<ErrorBody?>() {}.type
                    try {
                        // Any parse failure, such as a body that is not JSON, is swallowed, so
                        // errorBody stays null and the fallback at the end applies.
                        errorBody = gson.fromJson<ErrorBody>(error.response()?.errorBody()?.string(), type)
                    } catch (e: Exception) {
                    }
                    errorMessage = getMessageForUser(error)
                }
            }
        } else {
            errorMessage = when (error) {
                is NoNetworkException -> {
                    resourcesManager.getString(R.string.error_network)
                }
                is SSLHandshakeException -> {
                    resourcesManager.getString(R.string.error_ssl_check_device_time_message)
                }
                else -> {
                    getMessageForUser(error)
                }
            }
        }

        // A parsed server body is returned as is, and errorMessage is dropped. Otherwise the
        // message is wrapped in a new ErrorBody whose first two fields are null.
        return errorBody ?: ErrorBody(null, null, errorMessage)
    }

    fun proceed(error: Throwable, messageListener: (String) -> Unit = {}) {
        // Every error is logged before a message is chosen, even when the listener is the default
        // no-op.
        Timber.e(error)

        if (error is HttpException) {
            when (error.code()) {
                404, 500 -> {
                    messageListener(getMessageForUser(error))
                }
                else -> {
                    val gson = Gson()
                    val type = object : TypeToken<ErrorBody?>() {}.type
                    var errorBody: ErrorBody? = null
                    try {
                        errorBody = gson.fromJson<ErrorBody>(error.response()?.errorBody()?.string(), type)
                    } catch (e: Exception) {
                    }
                    // Field errors are read only when the body has a general message. For example,
                    // message "Invalid" with field messages "a", null and "b" yields "b", because
                    // a null keeps the previous value.
                    var errorMessage: String? = errorBody?.message
                    if (errorMessage != null) {
                        // The last field error with a message takes precedence over the general message
                        errorBody?.errors?.forEach {
                            errorMessage = it?.message ?: errorMessage
                        }
                    }
                    // Falls back to the status-code string when parsing failed or the body had no
                    // general message.
                    messageListener(errorMessage ?: getMessageForUser(error))
                }
            }
        } else {
            when (error) {
                is NoNetworkException -> {
                    messageListener(resourcesManager.getString(R.string.error_network))
                }
                is SSLHandshakeException -> {
                    messageListener(resourcesManager.getString(R.string.error_ssl_check_device_time_message))
                }
                else -> {
                    messageListener(getMessageForUser(error))
                }
            }
        }
    }

    /**
     * Any code not listed, such as 418, and any non-HTTP throwable map to error_unknown.
     */
    private fun getMessageForUser(error: Throwable): String {
        return if (error is HttpException) {
            when (error.code()) {
                304 -> resourcesManager.getString(R.string.error_not_modified)
                400 -> resourcesManager.getString(R.string.error_bad_request)
                401 -> resourcesManager.getString(R.string.error_unauthorized)
                403 -> resourcesManager.getString(R.string.error_forbidden)
                404 -> resourcesManager.getString(R.string.error_not_found)
                405 -> resourcesManager.getString(R.string.error_method_not_allowed)
                409 -> resourcesManager.getString(R.string.error_conflict)
                422 -> resourcesManager.getString(R.string.error_unprocessable)
                500 -> resourcesManager.getString(R.string.error_server_error)
                else -> resourcesManager.getString(R.string.error_unknown)
            }
        } else {
            resourcesManager.getString(R.string.error_unknown)
        }
    }
}
