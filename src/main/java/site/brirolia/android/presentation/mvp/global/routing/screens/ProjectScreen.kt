/*
 * Screen key that identifies a project by hashtag, by numeric id, or by a full Project. The has
 * methods report which fields are set.
 */
package site.brirolia.android.presentation.mvp.global.routing.screens

import java.io.Serializable

import me.aartikov.alligator.Screen

import site.brirolia.android.common.models.Project

class ProjectScreen : Screen, Serializable {

    private var idValue: String? = null
    private var tagValue: String? = null
    private var projectValue: Project? = null

    /**
     * Tag-only form: id and project stay null, so hasId and hasProject return false.
     */
    constructor(projectTag: String) {
        tagValue = projectTag
    }

    /**
     * Id-only form, stored as a decimal string, so 42 becomes "42".
     */
    constructor(projectId: Int) {
        idValue = projectId.toString()
    }

    /**
     * Fills all three fields, with the tag copied from project.hashtag.
     */
    constructor(project: Project) {
        projectValue = project
        idValue = project.id.toString()
        tagValue = project.hashtag
    }

    /**
     * This getter and the others throw NullPointerException when their field is unset, so check
     * the matching has method first.
     */
    val tag: String
        get() = tagValue!!

    fun hasTag(): Boolean {
        return tagValue != null
    }

    val id: String
        get() = idValue!!

    fun hasId(): Boolean {
        return idValue != null
    }

    val project: Project
        get() = projectValue!!

    fun hasProject(): Boolean {
        return projectValue != null
    }
}
