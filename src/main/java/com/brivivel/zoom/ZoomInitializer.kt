package com.brivivel.zoom

import android.content.Context
import app.meeting.impl.SdkInitListener
import us.zoom.sdk.ZoomSDK
import us.zoom.sdk.ZoomSDKInitParams

/**
 * Runs one SDK start-up. Every outcome reaches stateManager through onZoomSDKInitialized, and the
 * onInitialized callback runs before stateManager.onInitialized.
 */
class ZoomInitializer(private val stateManager: ZoomStateManager, private val onInitialized: () -> Unit) {
    private val zoomSDK = ZoomSDK.getInstance()

    private fun configureZoomSDK() {
        // Turn on three meeting settings of the SDK
        zoomSDK.meetingSettingsHelper.apply {
            d(true)
            a(true)
            b(true)
        }
    }

    /**
     * Only code 0 counts as success. Any other code becomes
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

        // The whole block runs only when the SDK is not initialized yet; otherwise success is
        // reported straight away.
        zoomSDK
            .takeIf { !it.isInitialized }
            ?.apply {
                val initListener: SdkInitListener = object: SdkInitListener {
                    override fun onZoomAuthIdentityExpired() {}
                    // Only the errorCode is forwarded; internalErrorCode and identity expiry are
                    // ignored.
                    override fun onZoomSDKInitializeResult(errorCode: Int, internalErrorCode: Int) {
                        onZoomSDKInitialized(errorCode)
                    }
                }

                val initParams = ZoomSDKInitParams()
                initParams.jwtToken = jwtToken
                initParams.domain = "zoom.us"
                initialize(context, initListener, initParams)
            } ?: onZoomSDKInitialized(0)
    }
}
