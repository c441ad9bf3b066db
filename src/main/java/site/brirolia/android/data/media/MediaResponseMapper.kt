/*
 * Converts network MediaResponse objects into Media models, copying the kind, image, video and
 * YouTube fields one to one. The list overload maps each element in order, and an empty list
 * yields an empty list.
 */
package site.brirolia.android.data.media

import javax.inject.Inject
import site.brirolia.android.common.models.Media
import site.brirolia.android.data.global.network.responses.MediaResponse

class MediaResponseMapper
@Inject
constructor() {

    fun map(responses: List<MediaResponse>): List<Media> = responses.map { map(it) }

    fun map(model: MediaResponse): Media {
        return with(model) {
            Media(
                kind = model.kind,
                urlImage = model.urlImage,
                urlImageSmall = model.urlImageSmall,
                urlVideo = model.urlVideo,
                youtubeCode = model.youtubeCode
            )
        }
    }
}
