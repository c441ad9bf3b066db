/*
 * Screen key with a nullable search query that defaults to an empty string, plus a required
 * ProjectType.
 */
package site.brirolia.android.presentation.mvp.global.routing.screens

import java.io.Serializable

import me.aartikov.alligator.Screen

import site.brirolia.android.common.models.ProjectType

class ProjectSearchScreen(val query: String? = "", val projectType: ProjectType) : Screen,
    Serializable
