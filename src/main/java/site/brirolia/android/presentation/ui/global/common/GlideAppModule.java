/*
 * Configures Glide for the whole app before its first use: applyOptions sets up a size-capped disk
 * cache in internal storage and raises Glide's log level to debug.
 */
package site.brirolia.android.presentation.ui.global.common;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class GlideAppModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        initCache(context, builder);
        initLogs(builder);
    }

    private void initCache(Context context, GlideBuilder builder) {
        // The disk cache lives in the app's internal cache directory under "brirolia_cache". It is
        // capped at 1024 * 1024 * 100 = 104,857,600 bytes (100 MiB).
        builder.setDiskCache(
                new InternalCacheDiskCacheFactory(context, "brirolia_cache", 1024 * 1024 * 100));
    }

    private void initLogs(GlideBuilder builder) {
        // Log.DEBUG makes Glide write details such as load failures to logcat.
        builder.setLogLevel(Log.DEBUG);
    }
}
