package com.brivivel.android.app

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.preference.PreferenceManager
import app.crashreport.CrashHandler
import app.crashreport.RollbarLogTree
import com.brivivel.android.app.analytics.Logbook
import com.brivivel.android.app.analytics.keen.BaseKeenHelper
import com.brivivel.android.app.dagger.components.AppComponent
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.dagger.components.DaggerAppComponent
import com.brivivel.android.app.dagger.modules.AppModule
import com.brivivel.android.app.dagger.modules.AppStageModule
import com.brivivel.android.app.receivers.NetworkChangeReceiver
import com.brivivel.android.app.utils.helpers.initEmojis
import com.brivivel.android.app.utils.images.PicassoProvider
import com.facebook.FacebookSdk
import com.rollbar.android.Rollbar
import timber.log.Timber
import java.io.IOException

/**
 * The application. It holds the app-wide component and one AppStageComponent per (app, event),
 * and installs the crash handler, Rollbar with its log tree, and the Logbook's book.
 */
open class BaseBrivivelApplication : Application() {

    private lateinit var appComponent: AppComponent
    private val appStageComponents = HashMap<Pair<String, String?>, AppStageComponent>()

    /**
     * Sent with every Rollbar report.
     */
    val appProperties: Map<String, Any>
        get() = mapOf(
            "app_id" to getString(R.string.builder_app_id),
            "package" to packageName
        )

    override fun onCreate() {
        super.onCreate()
        resetGraphs()
        PicassoProvider.initialize(this)
        Rollbar.init(this)
        Timber.plant(RollbarLogTree(this))
        Logbook.setBook(Logbook.LogcatBook())
        BaseKeenHelper.initializeKeen(this)
        initEmojis(this)
        FacebookSdk.sdkInitialize(this)
        // Connectivity changes reach a receiver registered at run time only, from Android 7 on.
        registerReceiver(NetworkChangeReceiver(), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this,
            PreferenceManager.getDefaultSharedPreferences(this),
            Thread.getDefaultUncaughtExceptionHandler()))
    }

    /**
     * The component of one app stage; a null eventId is the app level. The same pair gets the same
     * component until resetGraphs.
     */
    fun getOrCreateAppStageComponent(builderId: String, eventId: String?): AppStageComponent =
        synchronized(appStageComponents) {
            appStageComponents.getOrPut(builderId to eventId) {
                appComponent.appStageComponent(AppStageModule(builderId, eventId))
            }
        }

    /**
     * Drops every component, so that the next look-up builds the graphs again (after logout).
     */
    fun resetGraphs() {
        synchronized(appStageComponents) {
            appStageComponents.clear()
            appComponent = DaggerAppComponent.builder().appModule(AppModule(this)).build()
        }
    }

    companion object {
        @JvmStatic
        fun getApp(context: Context): BaseBrivivelApplication =
            context.applicationContext as BaseBrivivelApplication

        /**
         * True when the error comes from the network (it or a cause is an IOException, or the
         * device is offline): those are not reported.
         */
        @JvmStatic
        fun checkNetworkException(application: BaseBrivivelApplication, t: Throwable?): Boolean =
            generateSequence(t) { it.cause }.take(10).any { it is IOException }
                || !NetworkChangeReceiver.isOnline(application)
    }
}
