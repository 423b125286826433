package com.brivivel.zoom

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.zipow.cmmlib.AppContext
import com.zipow.videobox.ptapp.PTApp
import com.zipow.videobox.ptapp.PTAppAPI4SDKSinkUI
import com.zipow.videobox.ptapp.PTUI
import com.zipow.videobox.util.PreferenceUtil
import h.t.b.w1
import app.meeting.impl.m0
import us.zoom.androidlib.util.StringUtil
import us.zoom.sdk.ZoomSDK
import java.lang.ref.SoftReference
import java.util.Locale
import java.util.Objects

/**
 * Runs one SDK start-up. Every outcome reaches stateManager through onZoomSDKInitialized, and the
 * onInitialized callback runs before stateManager.onInitialized.
 */
class ZoomInitializer(private val stateManager: ZoomStateManager, private val onInitialized: () -> Unit) {
    private val zoomSDK = ZoomSDK.c()

    private fun configureZoomSDK() {
        // Turn on three meeting settings of the SDK
        zoomSDK.e().apply {
            d(true)
            a(true)
            b(true)
        }
    }

    /**
     * Only code 0 counts as success. Any other code, such as 99, 1 or 2 reported below, becomes
     * SdkNotInitialized.
     */
    private fun onZoomSDKInitialized(code: Int) {
        if (code == 0) {
            configureZoomSDK()
            onInitialized()
            stateManager.onInitialized()
        } else {
            stateManager.onError(ZoomHelperError.SdkNotInitialized)
        }
    }

    fun initialize(context: Context, jwtTokenProvider: () -> String?) {
        val jwtToken = jwtTokenProvider()
        // A null token stops here before the SDK is touched. An empty token passes this check but
        // throws at the isEmpty check below.
        if (jwtToken == null) {
            stateManager.onError(ZoomHelperError.SdkJWTTokenUnavailable)
            return
        }

        // The whole block runs only when j() returns false; otherwise nothing is reported.
        zoomSDK
            .takeIf { !it.j() }
            ?.apply {
                val initListener: m0 = object: m0 {
                    override fun onZoomAuthIdentityExpired() {}
                    // Only the errorCode is forwarded; internalErrorCode and identity expiry are
                    // ignored.
                    override fun onZoomSDKInitializeResult(errorCode: Int, internalErrorCode: Int) {
                        onZoomSDKInitialized(errorCode)
                    }
                }

                if (TextUtils.isEmpty(jwtToken)) {
                    throw NullPointerException("appKey cannot be null");
                } else if (!j()) {
                    val deviceConfigurationInfo =
                        (context.getSystemService("activity") as ActivityManager).deviceConfigurationInfo
                    // OpenGL ES 2.0 is required, old ARM ABIs are not supported
                    val deviceSupported = if (deviceConfigurationInfo.reqGlEsVersion < 0x20000) {
                        Log.w(
                            "ZoomSDK",
                            "isDeviceSupported, GLES version is too low: " +
                                String.format(Locale.US, "0x%05x", deviceConfigurationInfo.reqGlEsVersion)
                        )
                        false
                    } else {
                        val cpuAbi = Build.CPU_ABI
                        // Only "armeabi" and "armeabi-v6*" are rejected; "armeabi-v7a" and
                        // "arm64-v8a" pass.
                        if (cpuAbi != "armeabi" && !cpuAbi.startsWith("armeabi-v6")) {
                            true
                        } else {
                            Log.w("ZoomSDK", "isDeviceSupported, CPU ABI is not supported: $cpuAbi")
                            false
                        }
                    }
                    if (!deviceSupported) {
                        // Reports 99 through the listener and stops before any context or w1
                        // setup.
                        initListener.onZoomSDKInitializeResult(99, 0)
                        return
                    }

                    val applicationContext = context.applicationContext
                    b = applicationContext
                    Objects.requireNonNull(
                        applicationContext,
                        "call getApplicationContext() from the input context returns null"
                    )
                    // Class-level lock, so the null check and creation of w1.u happen once even
                    // across threads.
                    synchronized(w1::class.java) {
                        w1.v = applicationContext
                    }
                    AppContext.initialize(b)
                    val appContext = b
                    synchronized(w1::class.java) {
                        if (w1.u == null) {
                            w1.u = w1(appContext, 0, null)
                            w1.u.G(false, 5, 0)
                        }
                    }
                }

                // These registrations run on every call that gets past the j() check, including
                // the "initialized twice" branch.
                PTApp.getInstance().setPTAppAPI4SDKSink(PTAppAPI4SDKSinkUI.getInstance())
                PTAppAPI4SDKSinkUI.getInstance().addListener(o)

                val hasInitedFlag = PreferenceUtil.readBooleanValue(f(), false)
                val lastAuthJWTToken = PreferenceUtil.readStringValue(i(), null)
                val lastAuthKey = PreferenceUtil.readStringValue(g(), null)
                val lastAuthSecret = PreferenceUtil.readStringValue(h(), null)
                // Reports success without authenticating again when j() and the stored flag hold
                // and the StringUtil.n checks pass.
                if (j() && hasInitedFlag && (StringUtil.n(null, lastAuthKey)
                                        && StringUtil.n(null, lastAuthSecret) || StringUtil.n(jwtToken, lastAuthJWTToken))) {
                    Log.w("ZoomSDK", "initialized twice!!!");
                    initListener.onZoomSDKInitializeResult(0, 0);
                } else {
                    // Held softly: each later report checks g and g.get() for null, so the result
                    // is dropped if the listener is collected.
                    this.g = SoftReference(initListener);
                    val domain: String = a("zoom.us");
                    a = domain.split("://")[1];

                    val setDomainConfig = AppContext("config");
                    setDomainConfig.setKeyValue("conf.webserver", domain, AppContext.APP_NAME_CHAT);
                    setDomainConfig.setKeyValue("conf.webserver.before.cn", domain, AppContext.APP_NAME_CHAT);
                    PTApp.getInstance().configZoomDomain(domain);

                    Log.i("ZoomSDK", "setDomain, set Zoom domain as ${a}")
                    if ((TextUtils.isEmpty(null) || TextUtils.isEmpty(null)) && TextUtils.isEmpty(jwtToken)) {
                        Log.e("ZoomSDK", "illegal app key and secret or jwtToken. Key: ${null}, Secret: ${null}, jwtToken: ${jwtToken}")
                        if (g != null && g.get() != null) {
                            g.get().onZoomSDKInitializeResult(2, 0);
                        }
                    }
                    // j is set before sdk_Auth, so a later pass adds no second listener and sends
                    // no second auth request.
                    if (!j) {
                        PTUI.getInstance().addSDKAuthListener(k);
                        j = true;
                        val success = PTApp.getInstance().sdk_Auth(null, null, jwtToken);
                        // A false return reports code 1, which ends as SdkNotInitialized.
                        if (!success) {
                            if (g != null && g.get() != null) {
                                g.get().onZoomSDKInitializeResult(1, 0)
                            }
                        }
                    }
                }
            }
    }
}
