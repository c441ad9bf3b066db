/*
 * Request body carrying a project id under the unannotated JSON key project.
 */
package site.brirolia.android.common.models.requests

data class ProjectLinkData(
    val project: Int
)
