/*
 * Java-serializable record holding an author's id, name and avatar string.
 */
package site.brirolia.android.common.models.comments

import java.io.Serializable

data class Author(
    val id: Int,
    val name: String,
    val avatar: String
) : Serializable
