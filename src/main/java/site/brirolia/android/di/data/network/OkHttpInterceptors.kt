/*
 * A qualifier for the general interceptor List bound in NetworkModule; runtime retention keeps it
 * visible to the injector.
 */
package site.brirolia.android.di.data.network

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class OkHttpInterceptors
