package ir.telrovik.passenger;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import unnamed.ImageManager;
import unnamed.ImageManagerConfig;
import unnamed.KitInitializer;
import unnamed.MemoryCache;
import unnamed.QueueProcessingType;

/**
 * Application subclass; onCreate runs once per process before any activity, so everything here is
 * process-wide setup.
 */
public class General extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();

        // Kept in a static so toasts can be shown after an activity has finished, as
        // DialogCoupon's error path does.
        appContext = getApplicationContext();

        // Crash reporting is started before the rest so failures in later setup are reported.
        KitInitializer.init(this, new Crashlytics());

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("font/BYekan.ttf")
                        .setFontAttrId(2130771970)
                        .build()
        );

        // Image loader: 2 MB memory cache, 50 MB disk cache
        ImageManagerConfig imageConfig = new ImageManagerConfig.Builder(this)
                .setMaxImageSize(480, 800)
                .setMaxDiskImageSize(480, 800, null)
                .setThreadPoolSize(3)
                .setThreadPriority(3)
                .setQueueProcessingType(QueueProcessingType.FIFO)
                .enableCache()
                .setMemoryCache(new MemoryCache(1024 * 1024 * 2))
                .setMemoryCacheSize(1024 * 1024 * 2)
                .setDiskCacheSize(50 * 1024 * 1024)
                .enableLogging()
                .build();
        // The loader must be initialised here, before any activity calls
        // ImageManager.getInstance().load.
        ImageManager.getInstance().init(imageConfig);

    }
}
