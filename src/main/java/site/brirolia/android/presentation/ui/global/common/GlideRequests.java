/*
 * Hands out the app's own request types on top of Glide's RequestManager. as wraps every typed
 * load in a GlideRequest tied to this manager. The load overloads and applyDefaultRequestOptions
 * call RequestManager and cast its result to the narrower type. setRequestOptions makes sure the
 * options the manager keeps are always GlideOptions.
 */
package site.brirolia.android.presentation.ui.global.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestManager whose requests are GlideRequests, built for every GlideApp.with call by
 * com.bumptech.glide.GeneratedRequestManagerFactory.
 */
public class GlideRequests extends RequestManager {
  public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  @NonNull
  @CheckResult
  public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
    // Each typed load comes through here, so every request this manager builds is a GlideRequest
    // that shares its Glide instance and context.
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  @Override
  @NonNull
  public GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
    return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable String string) {
    // RequestManager builds load(String) through as, which is overridden above, so the cast holds.
    // A null string is passed on as it is.
    return (GlideRequest<Drawable>) super.load(string);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<Drawable> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
    return (GlideRequest<Drawable>) super.load(resourceId);
  }

  @Override
  protected void setRequestOptions(@NonNull RequestOptions toSet) {
    // Keeps the manager's options as GlideOptions, so GlideRequest updates them in place.
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions(toSet);
    } else {
      // apply merges the caller's settings into fresh GlideOptions, so those settings are kept,
      // but the object stored is not the one the caller passed.
      super.setRequestOptions(new GlideOptions().apply(toSet));
    }
  }
}
