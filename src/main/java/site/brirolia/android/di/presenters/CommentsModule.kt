/*
 * Makes the passed Project injectable as this same instance within the installed scope.
 */
package site.brirolia.android.di.presenters

import site.brirolia.android.common.models.Project
import toothpick.config.Module

class CommentsModule(project: Project) : Module() {
    init {
        bind(Project::class.java).toInstance(project)
    }
}
