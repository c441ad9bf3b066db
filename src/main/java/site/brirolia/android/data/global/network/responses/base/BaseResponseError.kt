/*
 * An empty open class, so error response types can extend it.
 */
package site.brirolia.android.data.global.network.responses.base

open class BaseResponseError
