package site.brirolia.android

import site.brirolia.android.di.getAppScope
import stubs.backend.BackendStub
import toothpick.Scope

/**
 * The stub backend for the tests, and the app's own Toothpick scope as BriroliaApp built it.
 */
object TestApp {
    val backend: BackendStub by lazy { BackendStub.start() }

    fun appScope(): Scope = getAppScope()

    inline fun <reified T> Scope.get(): T = getInstance(T::class.java)
}
