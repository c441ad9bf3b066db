/*
 * Binds the feed's project type and the given charity id; the id is injected wherever a plain
 * String is requested in this scope.
 */
package site.brirolia.android.di.presenters

import site.brirolia.android.common.models.ProjectType
import toothpick.config.Module

class ProjectsFeedModule(projectType: ProjectType, providedCharityId: String) : Module() {
    init {
        bind(ProjectType::class.java).toInstance(projectType)
        bind(String::class.java).toInstance(providedCharityId)
    }
}
