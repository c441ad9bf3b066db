/*
 * Marks a project as active or completed.
 */
package site.brirolia.android.common.models

import java.io.Serializable

enum class ProjectType : Serializable {
    ACTIVE,
    COMPLETED
}
