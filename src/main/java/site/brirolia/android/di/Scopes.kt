package site.brirolia.android.di

import java.util.UUID
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module

/**
 * The application scope, opened and filled with modules in BriroliaApp.initDi.
 */
fun getAppScope(): Scope = Toothpick.openScope("app_scope")

/**
 * A scope name of its own for each object, kept by the object across recreation.
 */
fun objectScopeName(obj: Any): String = "${obj.javaClass.simpleName}_${UUID.randomUUID()}"

/**
 * Installs a module made of the given bindings into this scope.
 */
infix fun Scope.installModule(bindings: Module.() -> Unit) =
    installModules(object : Module() {
        init {
            bindings()
        }
    })
