/*
 * Supplies the Gson used for JSON, mapping Kotlin property names to lower-case underscore keys
 * (urlImageSmall to url_image_small) and routing Joda DateTime through DateTimeTypeAdapter. Each
 * get() builds a new instance.
 */
package site.brirolia.android.data.global.network.utils

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import javax.inject.Inject
import javax.inject.Provider
import org.joda.time.DateTime
import site.brirolia.android.data.global.network.typeadapters.DateTimeTypeAdapter

class GsonProvider
@Inject
constructor(
) : Provider<Gson> {

    /**
     * Provides default Gson configuration
     * snake case field naming policy.
     */
    override fun get(): Gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .registerTypeAdapter(DateTime::class.java, DateTimeTypeAdapter)
        .create()
}
