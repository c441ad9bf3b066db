/*
 * IOException subtype for a missing network, with an optional message and cause.
 */
package site.brirolia.android.common.exceptions

import java.io.IOException

class NoNetworkException(message: String? = null, error: Throwable? = null) :
    IOException(message, error)
