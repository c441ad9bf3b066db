/*
 * Request builder for the app's Glide loads. Each option method writes its setting into this
 * builder's request options and returns the same builder, so calls chain, for example
 * load(url).centerCrop().placeholder(id). Every setter follows one pattern: if getMutableOptions()
 * already yields a GlideOptions, the setter is called on it directly. Otherwise the current
 * requestOptions are first copied into a new GlideOptions, and the result is assigned back to
 * requestOptions. The overrides at the end add no behaviour; they call RequestBuilder and cast the
 * result so that chains keep the GlideRequest type and these setters stay reachable.
 */
package site.brirolia.android.presentation.ui.global.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Implementing Cloneable lets the clone() override at the end rely on Object.clone. TranscodeType
 * is the class the loaded resource is turned into, such as Drawable or File.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  /**
   * Copy constructor: it takes over the state of another builder but targets transcodeClass, which
   * is how getDownloadOnlyRequest turns any request into one that yields a File.
   */
  GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
    super(transcodeClass, other);
  }

  /**
   * Starts a fresh request bound to a Glide instance, to the request manager that tracks its
   * lifecycle, and to the context used for loading.
   */
  GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Keeps this builder's model and settings, switches the result type to File, then applies
   * DOWNLOAD_ONLY_OPTIONS, so the result is the cached source file rather than a decoded image.
   */
  @Override
  @CheckResult
  protected GlideRequest<File> getDownloadOnlyRequest() {
    return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
  }

  /**
   * Loads the resource at a fraction of the target's size; for example, 0.5 on a 400x300 target
   * decodes about 200x150. Glide rejects values outside 0 to 1.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> sizeMultiplier(float value) {
    // When the mutable options are already GlideOptions, the setter runs on them directly, and its
    // return value is stored back so requestOptions points at the object that holds the change.
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).sizeMultiplier(value);
    } else {
      // Otherwise the current requestOptions are copied into a new GlideOptions before the value
      // is set, so earlier settings on this request are kept; every setter below uses these same
      // two branches.
      requestOptions = new GlideOptions().apply(requestOptions).sizeMultiplier(value);
    }
    // Returns this builder itself, not a copy, so the change is seen by every holder of this
    // reference; clone() is the way to branch a request.
    return this;
  }

  /**
   * Chooses whether source loads for this request run on Glide's unbounded executor pool instead
   * of the regular source pool.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).useUnlimitedSourceGeneratorsPool(flag);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).useUnlimitedSourceGeneratorsPool(flag);
    }
    return this;
  }

  /**
   * Selects Glide's separate thread pool for decoding the frames of animated resources in this
   * request.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).useAnimationPool(flag);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).useAnimationPool(flag);
    }
    return this;
  }

  /**
   * With true, the request is served only from the memory or disk cache, and it fails instead of
   * fetching the source when nothing is cached.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).onlyRetrieveFromCache(flag);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).onlyRetrieveFromCache(flag);
    }
    return this;
  }

  /**
   * Decides what is written to and read from the 100 MiB disk cache set up in GlideAppModule: the
   * original data, the transformed resource, both or neither.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).diskCacheStrategy(strategy);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).diskCacheStrategy(strategy);
    }
    return this;
  }

  /**
   * Sets the relative order among queued loads; it affects scheduling only, not whether the load
   * happens.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).priority(priority);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).priority(priority);
    }
    return this;
  }

  /**
   * Drawable shown in the target while the load is in progress; null leaves no placeholder.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).placeholder(drawable);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).placeholder(drawable);
    }
    return this;
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> placeholder(@DrawableRes int id) {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).placeholder(id);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).placeholder(id);
    }
    return this;
  }

  /**
   * Shown instead of starting a load when the model passed to load() is null.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).fallback(drawable);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).fallback(drawable);
    }
    return this;
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> fallback(@DrawableRes int id) {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).fallback(id);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).fallback(id);
    }
    return this;
  }

  /**
   * Shown when the load fails; when no fallback is set, a null model also ends up showing this
   * drawable.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).error(drawable);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).error(drawable);
    }
    return this;
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> error(@DrawableRes int id) {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).error(id);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).error(id);
    }
    return this;
  }

  /**
   * Theme used to resolve theme attributes in placeholder, error and fallback drawables given by
   * resource id.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> theme(@NonNull Resources.Theme theme) {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).theme(theme);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).theme(theme);
    }
    return this;
  }

  /**
   * True bypasses the in-memory cache for both lookup and storage; disk caching is still governed
   * by diskCacheStrategy.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> skipMemoryCache(boolean flag) {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).skipMemoryCache(flag);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).skipMemoryCache(flag);
    }
    return this;
  }

  /**
   * Fixes the decode size in pixels instead of measuring the target view, for example 200 by 100.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> override(int width, int height) {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).override(width, height);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).override(width, height);
    }
    return this;
  }

  /**
   * Square shorthand: override(200) behaves as override(200, 200).
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> override(int size) {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).override(size);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).override(size);
    }
    return this;
  }

  /**
   * This key is mixed into the cache key, so changing it, for example to a file's modification
   * time, makes Glide treat the same model as a new cache entry.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> signature(@NonNull Key key) {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).signature(key);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).signature(key);
    }
    return this;
  }

  /**
   * Sets any typed Option; the generic T ties the value's type to the option, so an
   * Option<Integer> accepts only an Integer.
   */
  @NonNull
  @CheckResult
  public <T> GlideRequest<TranscodeType> set(@NonNull Option<T> option, @NonNull T value) {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).set(option, value);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).set(option, value);
    }
    return this;
  }

  /**
   * Forces the resource class to decode into, which limits which decoders are considered.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> decode(@NonNull Class<?> resourceClass) {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).decode(resourceClass);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).decode(resourceClass);
    }
    return this;
  }

  /**
   * Compression format used when transformed bitmaps are written to the disk cache.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).encodeFormat(format);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).encodeFormat(format);
    }
    return this;
  }

  /**
   * Compression quality from 0 to 100 for those cached bitmaps, for example 90 with JPEG.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> encodeQuality(int value) {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).encodeQuality(value);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).encodeQuality(value);
    }
    return this;
  }

  /**
   * For video models, picks the frame to decode by its time in microseconds, so 1,000,000 means
   * the frame at one second.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> frame(long value) {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).frame(value);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).frame(value);
    }
    return this;
  }

  /**
   * Bitmap pixel format to decode into, trading memory for image quality.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).format(format);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).format(format);
    }
    return this;
  }

  /**
   * Keeps Glide from decoding into hardware bitmaps, which matters when pixels must be read or
   * drawn in software.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> disallowHardwareConfig() {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).disallowHardwareConfig();
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).disallowHardwareConfig();
    }
    return this;
  }

  /**
   * Rule for how the source is scaled down toward the requested size before any transformation
   * runs.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).downsample(strategy);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).downsample(strategy);
    }
    return this;
  }

  /**
   * Timeout in milliseconds for loaders that support one, such as HTTP fetches.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> timeout(int value) {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).timeout(value);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).timeout(value);
    }
    return this;
  }

  /**
   * Optional transforms apply to resource types that support them and are skipped for other types.
   * The plain ones, such as centerCrop below, make a load of an unsupported type fail.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).optionalCenterCrop();
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).optionalCenterCrop();
    }
    return this;
  }

  /**
   * Scales the image to fill the target and crops the overflow. For example, a 400x200 image in a
   * 100x100 target is scaled to 200x100, and the middle 100x100 is kept.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> centerCrop() {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).centerCrop();
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).centerCrop();
    }
    return this;
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> optionalFitCenter() {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).optionalFitCenter();
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).optionalFitCenter();
    }
    return this;
  }

  /**
   * Scales the image so it fits wholly inside the target, keeping its aspect ratio; a 400x200
   * image in a 100x100 target becomes 100x50.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> fitCenter() {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).fitCenter();
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).fitCenter();
    }
    return this;
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> optionalCenterInside() {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).optionalCenterInside();
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).optionalCenterInside();
    }
    return this;
  }

  /**
   * Like fitCenter, but an image already smaller than the target keeps its own size instead of
   * being enlarged.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> centerInside() {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).centerInside();
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).centerInside();
    }
    return this;
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> optionalCircleCrop() {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).optionalCircleCrop();
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).optionalCircleCrop();
    }
    return this;
  }

  /**
   * Centre-crops the image to a square and masks it to a circle.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> circleCrop() {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).circleCrop();
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).circleCrop();
    }
    return this;
  }

  /**
   * Applies one bitmap transformation; calling it again replaces the earlier one rather than
   * stacking, while transforms(...) combines several.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).transform(transformation);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).transform(transformation);
    }
    return this;
  }

  /**
   * Runs the given transformations in order, for example centerCrop and then rounded corners;
   * warnings are suppressed because the varargs array has a generic type.
   */
  @NonNull
  @CheckResult
  @SuppressWarnings({
    "unchecked",
    "varargs"
  })
  public GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).transforms(transformations);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).transforms(transformations);
    }
    return this;
  }

  /**
   * Bitmap transformation that is skipped, rather than failing, for resource types it cannot
   * handle.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> optionalTransform(
      @NonNull Transformation<Bitmap> transformation) {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).optionalTransform(transformation);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).optionalTransform(transformation);
    }
    return this;
  }

  /**
   * Registers the transformation only for resourceClass, and as optional, so other resource types
   * pass through untouched.
   */
  @NonNull
  @CheckResult
  @SuppressWarnings("unchecked")
  public <T> GlideRequest<TranscodeType> optionalTransform(@NonNull Class<T> resourceClass,
      @NonNull Transformation<T> transformation) {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).optionalTransform(resourceClass, transformation);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).optionalTransform(resourceClass, transformation);
    }
    return this;
  }

  /**
   * Same as the method above but required, so a decoded type that has no matching transformation
   * makes the load fail.
   */
  @NonNull
  @CheckResult
  @SuppressWarnings("unchecked")
  public <T> GlideRequest<TranscodeType> transform(@NonNull Class<T> resourceClass,
      @NonNull Transformation<T> transformation) {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).transform(resourceClass, transformation);
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).transform(resourceClass, transformation);
    }
    return this;
  }

  /**
   * Clears all transformations, including the defaults Glide would add from an ImageView's scale
   * type.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> dontTransform() {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).dontTransform();
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).dontTransform();
    }
    return this;
  }

  /**
   * Disables the animation of animated resources such as GIFs, so they show as a still image.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> dontAnimate() {
    if (getMutableOptions() instanceof GlideOptions) {
      requestOptions = ((GlideOptions) getMutableOptions()).dontAnimate();
    } else {
      requestOptions = new GlideOptions().apply(requestOptions).dontAnimate();
    }
    return this;
  }

  /**
   * Adds no behaviour: the call delegates to RequestBuilder and casts the result back. The cast
   * holds because the parent returns this same builder, so a chain such as apply(...).centerCrop()
   * still reaches the setters above.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> apply(@NonNull RequestOptions options) {
    return (GlideRequest<TranscodeType>) super.apply(options);
  }

  /**
   * Sets the animation used when the finished resource is shown in the target, for example a
   * cross-fade.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
    return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
  }

  /**
   * Replaces any listeners already set with this one; null removes them.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
    return (GlideRequest<TranscodeType>) super.listener(requestListener);
  }

  /**
   * Appends to the existing listeners instead of replacing them, so several listeners can observe
   * one load.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
    return (GlideRequest<TranscodeType>) super.addListener(requestListener);
  }

  /**
   * Starts this other request when the main one fails, unlike the error drawables above, which are
   * only displayed.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> errorBuilder) {
    return (GlideRequest<TranscodeType>) super.error(errorBuilder);
  }

  /**
   * Runs a second, usually smaller request alongside the main one and shows its result until the
   * main load finishes.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
    return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequest);
  }

  @SafeVarargs
  @NonNull
  @Override
  @SuppressWarnings("varargs")
  public final GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... thumbnails) {
    return (GlideRequest<TranscodeType>) super.thumbnail(thumbnails);
  }

  /**
   * Thumbnail from the same model at a fraction of the target size; for example, 0.1 shows a
   * tenth-size preview first.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
    return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
  }

  /**
   * Generic model entry point. The typed overloads below let the compiler pick a specific one, and
   * a null model leads to the fallback or error drawable.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Object model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
    return (GlideRequest<TranscodeType>) super.load(bitmap);
  }

  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.load(drawable);
  }

  /**
   * Glide's loaders read the string as a URL, a file path or a URI.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable String string) {
    return (GlideRequest<TranscodeType>) super.load(string);
  }

  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
    return (GlideRequest<TranscodeType>) super.load(uri);
  }

  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable File file) {
    return (GlideRequest<TranscodeType>) super.load(file);
  }

  /**
   * Android resource id, either raw or drawable, as the annotations allow.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
    return (GlideRequest<TranscodeType>) super.load(resourceId);
  }

  /**
   * Kept deprecated to match the parent's URL overload.
   */
  @Deprecated
  @CheckResult
  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable URL url) {
    return (GlideRequest<TranscodeType>) super.load(url);
  }

  /**
   * Decodes the image directly from the given bytes.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable byte[] model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  /**
   * Returns an independent copy; the cast holds because cloning keeps the runtime class. Adding
   * options to the clone leaves this builder unchanged.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> clone() {
    return (GlideRequest<TranscodeType>) super.clone();
  }
}
