/*
 * Screen key for comments on a Project, optionally targeting one specific Comment.
 */
package site.brirolia.android.presentation.mvp.global.routing.screens

import java.io.Serializable

import me.aartikov.alligator.Screen

import site.brirolia.android.common.models.Project
import site.brirolia.android.common.models.comments.Comment

class CommentsScreen(var project: Project) : Screen, Serializable {

    /**
     * Null unless the two-argument constructor was used; it is also a public var that can be set
     * later.
     */
    var comment: Comment? = null

    constructor(project: Project, comment: Comment) : this(project) {
        this.comment = comment
    }
}
