package site.brirolia.android.presentation.ui.global.common;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point for loads with the app's GlideAppModule applied; returns GlideRequests in the place
 * of Glide's RequestManager.
 */
public final class GlideApp {
  private GlideApp() {
  }

  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    return (GlideRequests) Glide.with(context);
  }
}
