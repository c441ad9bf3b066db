/*
 * Wires data-layer dependencies for Toothpick. Four repositories are bound as scope singletons and
 * a FirebaseAnalytics instance is bound directly.
 */
package site.brirolia.android.di

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import site.brirolia.android.data.comments.CommentsRepository
import site.brirolia.android.data.payments.PaymentsRepository
import site.brirolia.android.data.projects.ProjectsRepository
import site.brirolia.android.data.remoteconfig.FirebaseRemoteConfigRepository
import toothpick.config.Module

class DataModule(context: Context) : Module() {
    init {
        // This instance is obtained eagerly when the module is constructed, while the singleton
        // bindings below are created only on first injection.
        val analytics = FirebaseAnalytics.getInstance(context)

        bind(PaymentsRepository::class.java).singletonInScope()
        bind(CommentsRepository::class.java).singletonInScope()
        bind(ProjectsRepository::class.java).singletonInScope()

        // Firebase
        bind(FirebaseAnalytics::class.java).toInstance(analytics)
        bind(FirebaseRemoteConfigRepository::class.java).singletonInScope()
    }
}
