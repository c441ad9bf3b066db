/*
 * Holds a paged charity list: a nullable count, next and previous, plus a non-null results list.
 */
package site.brirolia.android.data.global.network.responses

import site.brirolia.android.common.models.Charity

class CharitiesListResponse(
    val count: Int?,
    val next: String?,
    val previous: String?,
    val results: List<Charity>
)
