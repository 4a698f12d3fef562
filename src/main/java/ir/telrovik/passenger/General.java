/*
 * Sets up process-wide services once, before any activity runs. It stores the application context
 * in a static field, starts Crashlytics crash reporting through Fabric, sets a default font for
 * Calligraphy-wrapped views, and configures the singleton Universal Image Loader. The dialogs read
 * General.appContext for toasts and call ImageLoader.getInstance() to show pictures. Both
 * therefore depend on this onCreate having run first.
 */
package ir.telrovik.passenger;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import io.fabric.sdk.android.Fabric;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class General extends Application {

    /**
     * Static handle to the application context, assigned in onCreate and null before then. It
     * belongs to the application rather than to an activity, so it outlives any single dialog.
     */
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        Fabric.with(this, new Crashlytics());

        // Text views use this font file unless they name another one through the fontPath
        // attribute registered here.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("font/BYekan.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()
        );

        // Image loader: 2 MB memory cache, 50 MB disk cache
        ImageLoaderConfiguration imageConfig = new ImageLoaderConfiguration.Builder(this)
                .memoryCacheExtraOptions(480, 800)
                .diskCacheExtraOptions(480, 800, null)
                .threadPoolSize(3)
                .threadPriority(3)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(1024 * 1024 * 2))
                .memoryCacheSize(1024 * 1024 * 2)
                .diskCacheSize(50 * 1024 * 1024)
                .writeDebugLogs()
                .build();
        // The loader must be initialised here, before any activity calls
        // ImageLoader.getInstance().displayImage.
        ImageLoader.getInstance().init(imageConfig);

    }
}
