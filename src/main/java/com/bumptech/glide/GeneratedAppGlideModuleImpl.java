/*
 * Holds one GlideAppModule, made when Glide constructs this class, and forwards applyOptions to it
 * so the app's settings reach the GlideBuilder. It also reports no excluded module classes and
 * hands Glide a GeneratedRequestManagerFactory.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

import site.brirolia.android.presentation.ui.global.common.GlideAppModule;

/**
 * Registers the app's GlideAppModule with Glide, which loads this class by name while it builds
 * its singleton.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final GlideAppModule appGlideModule;

  GeneratedAppGlideModuleImpl() {
    appGlideModule = new GlideAppModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set leaves every discovered library module registered.
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    return new GeneratedRequestManagerFactory();
  }
}
