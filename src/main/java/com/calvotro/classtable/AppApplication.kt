/*
 * Sets up process-wide services when the app starts and exposes them through a companion that
 * reads the single application instance. The init block stores that instance before onCreate runs,
 * but httpClient and randomKey hold real values only after onCreate assigns them. onCreate saves
 * the current locale, registers notification channels, configures Realm, Picasso image loading, an
 * OkHttp client with a disk cache, RxJava error routing and crash reporting, then schedules alarms
 * and a widget refresh. onConfigurationChanged compares any new locale with the saved one and
 * restarts the app when they differ.
 */
package com.calvotro.classtable

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.content.edit
import androidx.work.Configuration as WorkConfiguration
import app.alarm.AlarmScheduler
import com.calvotro.classtable.ui.activity.MainActivity
import app.widget.refresh.WidgetRefreshScheduler
import com.calvotro.clover_app.helpers.CSAppImageLoader
import com.elletec.Timetable.BuildConfig
import com.elletec.Timetable.R
import com.elletec.timetable.core.TimetableApplication
import com.jakewharton.threetenabp.AndroidThreeTen
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.crashes.Crashes
import com.squareup.picasso.LruCache
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.uber.rxdogtag.RxDogTag
import com.uber.rxdogtag.autodispose.AutoDisposeConfigurer
import io.reactivex.plugins.RxJavaPlugins
import io.realm.Realm
import io.realm.RealmConfiguration
import java.io.File
import java.util.Locale
import app.util.AppUtils
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

open class AppApplication : TimetableApplication(), WorkConfiguration.Provider {

    companion object {

        /**
         * Stays null until the application object is constructed, so every !! getter below throws
         * if it is read earlier.
         */
        var instance : AppApplication? = null
            private set

        val appContext get():Context = instance!!.applicationContext

        /**
         * Reads a lateinit property, so reading it before onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        val httpClient get() = instance!!.httpClient

        val randomKey get() = instance!!.randomKey

        // The other names callers use for the members above.
        @JvmField val companion = this
        val application get() = instance!!
        val context get() = appContext
        val hashSeed get() = randomKey
        fun applicationContext() = appContext
    }

    init {
        instance = this
    }

    /**
     * Adapts Picasso to CSAppImageLoader, so callers get bitmaps back through an
     * ImageLoadingListener.
     */
    class AppImageLoader(lruCache: LruCache, private var picasso: Picasso) : CSAppImageLoader() {
        // Picasso holds its targets weakly: each one is held here until its load ends.
        private val targets = mutableSetOf<Target>()

        /**
         * Passes the result to the listener together with the requested url, and removes itself
         * from targets first.
         */
        inner class ImageLoadCallback(private val listener: CSAppImageLoader.ImageLoadingListener, private val url: String) : Target {

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                targets.remove(this)
                listener.onLoadingFailed(url, null)

            }

            override fun onBitmapLoaded(bitmap: Bitmap?, loadedFrom: Picasso.LoadedFrom?) {
                targets.remove(this)
                listener.onLoadingComplete(url, null, bitmap)
            }

        }

        /**
         * The callback joins targets before Picasso starts the load, so the callback stays
         * referenced while the load is pending.
         */
        override fun loadImageAsync(url: String, listener: CSAppImageLoader.ImageLoadingListener) {
            picasso.load(url)
                .into(
                    ImageLoadCallback(
                        listener,
                        url
                    ).also { targets.add(it) }
                )

        }

    }

    /**
     * A value in [0, 1), drawn once per process in onCreate; it reads 0.0 until then.
     */
    var randomKey: Double = 0.0
    lateinit var httpClient: OkHttpClient

    // WorkManager starts with this on first use when no start-up provider has started it.
    override fun getWorkManagerConfiguration(): WorkConfiguration = WorkConfiguration.Builder().build()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // onCreate stores the locale tag, so a mismatch means the locale changed while this
        // process ran, for example en-US stored and de-DE arriving.
        if (newConfig.locale.toLanguageTag() !=
            AppUtils.defaultSharedPreferences(this).getString(
                "SP_LOCALE",
                Locale.getDefault().toLanguageTag()
            )
        ) {
            // NEW_TASK is needed to start an activity from an application context, and CLEAR_TASK
            // drops the old back stack so MainActivity is the only screen.
            val intent = Intent(this, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            startActivity(intent)
            // Ends the current process right after the launch request, so the restarted app runs
            // onCreate again and stores the new locale.
            Runtime.getRuntime().exit(0)
        }
    }

    override fun onCreate() {
        super.onCreate()
        //保存本地语言
        AppUtils.defaultSharedPreferences(this).edit {
            putString(
                "SP_LOCALE",
                Locale.getDefault().toLanguageTag()
            )
        }



        // Channels exist only from API 26 on. Creating a channel whose id already exists does not
        // reset the importance the user chose for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val classNotifyChannel =
                NotificationChannel(
                    "class_notification_channel",
                    getString(R.string.notification_class_notify_title),
                    NotificationManager.IMPORTANCE_HIGH
                )
            val testNotifyChannel =
                NotificationChannel(
                    "test_notification_channel",
                    getString(R.string.notification_test_notify_title),
                    NotificationManager.IMPORTANCE_HIGH
                )
            val weeklyNotifyChannel = NotificationChannel(
                "weekly_notification_channel", getString(R.string.notification_weekly_notify_title),
                NotificationManager.IMPORTANCE_HIGH
            )
            val tomorrowNotifyChannel = NotificationChannel(
                "tomorrow_notification_channel", getString(R.string.notification_tomorrow_class_notify_title),
                NotificationManager.IMPORTANCE_HIGH
            )
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannels(
                    listOf(classNotifyChannel, testNotifyChannel, weeklyNotifyChannel, tomorrowNotifyChannel)
                )
        }

        // Realm must be initialised before any instance is opened with the default configuration.
        // Schema version 1 is set here, and no migration is given.
        Realm.init(this)
        Realm.setDefaultConfiguration(
            RealmConfiguration.Builder()
                .name("classtable.realm")
                .schemaVersion(1)
                .build()
        )
        // This one cache serves as Picasso's memory cache.
        val lruCache = LruCache(this)
        CSAppImageLoader.instance =
            AppImageLoader(
                lruCache,
                Picasso.Builder(this)
                    .memoryCache(lruCache)
                    .build()

            )
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
        // Responses are cached on disk under cacheDir/httpCache, up to 10 * 1024 * 1024 =
        // 10,485,760 bytes.
        httpClient =
            OkHttpClient.Builder()
                .cache(
                    Cache(File(this.cacheDir, "httpCache"), 10 * 1024 * 1024L)
                )
                .build()

        // Adds the subscribing call site to RxJava error traces, and AutoDispose observers get the
        // same treatment.
        RxDogTag.builder()
            .configureWith(AutoDisposeConfigurer::configure)
            .install()


        AndroidThreeTen.init(this)

        // Only this build flavor sends its logs to a different endpoint, and that endpoint is set
        // before the SDK starts.
        if (BuildConfig.FLAVOR == "tencent") {
            AppCenter.setLogUrl("https://in-appcenter.appcloudcdn.com")
        }
        AppCenter.start(
            this,
            "<APP_CENTER_SECRET>",
            Crashes::class.java
        )

        // RxJava errors that cannot reach a subscriber are reported as handled errors. Without
        // this handler they would go to the thread's uncaught-exception handler and crash the app.
        RxJavaPlugins.setErrorHandler {
            Crashes.trackError(it)
        }

        randomKey = Math.random()

        // These calls run after Realm, ThreeTen and the notification channels are set up.
        AlarmScheduler.schedule()
        AlarmScheduler.scheduleTests()
        AlarmScheduler.scheduleWeekly()
        AlarmScheduler.scheduleTomorrow()

        WidgetRefreshScheduler.enqueueRefresh(this)

    }
}
