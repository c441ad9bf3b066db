/*
 * Project categories for a charity, adding REPORT to active and completed.
 */
package site.brirolia.android.common.models

import java.io.Serializable

enum class ProjectTypesCharity : Serializable {
    ACTIVE,
    COMPLETED,
    REPORT
}
