package site.brirolia.android.presentation.ui.global.common;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's RequestOptions type, in the place of Glide's generated GlideOptions. GlideRequest and
 * GlideRequests keep their options in this class; it adds no options of its own.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
