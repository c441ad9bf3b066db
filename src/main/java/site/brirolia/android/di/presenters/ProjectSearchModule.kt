/*
 * Binds the project type and the search query; a plain String injection in this scope receives the
 * query.
 */
package site.brirolia.android.di.presenters

import site.brirolia.android.common.models.ProjectType
import toothpick.config.Module

class ProjectSearchModule(projectType: ProjectType, query: String) : Module() {
    init {
        bind(ProjectType::class.java).toInstance(projectType)
        bind(String::class.java).toInstance(query)
    }
}
