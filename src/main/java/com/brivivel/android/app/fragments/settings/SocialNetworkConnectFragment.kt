/*
 * Runs a social network login inside a WebView and reports the outcome to the host activity.
 * onStart attaches the presenter and asks it to authorize the network taken from the
 * SocialAuthParams under "content_params". The presenter answers through the View callbacks:
 * onAuthorize loads a URL, and each navigation is passed to presenter.connect. On success the
 * activity result becomes RESULT_OK with the network and its info. onViewCreated sets
 * RESULT_CANCELED in advance, so leaving any other way reports a cancel.
 */
package com.brivivel.android.app.fragments.settings

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.profile.SocialNetworkInfo
import com.brivivel.android.app.mvp.settings.SocialNetworkConnectorPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.SocialAuthParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.ProgressLayout
import javax.inject.Inject

/**
 * Connect to arbitrary social network
 */
class SocialNetworkConnectFragment : BaseAppFragmentKt(), ParametrizedFragment, AppStageInjectable, SocialNetworkConnectorPresenter.View {

    companion object {
        /**
         * Keys of the extras in the result intent: the network here, and the SocialNetworkInfo in
         * the next key.
         */
        const val PARAM_SOCIAL_NETWORK = "connected_social_network"
        const val PARAM_SOCIAL_INFO = "connected_social_network_data"
    }

    private val progressLayout by bindView<ProgressLayout>(R.id.progress_layout)
    private val webView by bindView<WebView>(R.id.web_view)
    @Inject lateinit var presenter: SocialNetworkConnectorPresenter

    override fun getLayoutResource() = R.layout.web_view

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun startInModalMode() = true

    override fun hideSystemToolbar() = true

    override fun onAuthorize(url: String) {
        // Presenter callback that shows the authorization page for the user to log in.
        webView.loadUrl(url)
    }

    override fun onDestroyView() {
        // Drops the anonymous client, which touches this fragment's views and arguments, so it
        // can't run after the view is destroyed.
        webView.webViewClient = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Pauses the WebView before the fragment pauses; onResume restarts it after super.
        webView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    override fun onSocialAuthInfoNotFound() {
        // Once the alert is dismissed the fragment closes without changing the preset result.
        Utils.showAlert(context, null, getString(R.string.can_not_login),
                DialogInterface.OnDismissListener { closeFragment() })
    }

    override fun onSocialNetworkConnected(info: SocialNetworkInfo) {
        val baseActivity = baseActivity
        if (baseActivity != null) {
            val intent = Intent()
            // Throws if the arguments or the params are missing; the cast on the next line throws
            // ClassCastException if the params are not SocialAuthParams.
            val params = (arguments ?: throw IllegalStateException("Fragment arguments is empty")).getParcelable<ContentParams>("content_params") ?: throw IllegalStateException("Parameters not found")
            intent.putExtra(PARAM_SOCIAL_NETWORK, (params as SocialAuthParams).network) ?: throw IllegalStateException("Fragment arguments is empty")
            intent.putExtra(PARAM_SOCIAL_INFO, info)
            // Replaces the RESULT_CANCELED set in onViewCreated.
            baseActivity.setResult(Activity.RESULT_OK, intent)
            closeFragment()
        } else {
            // With no activity no result can be set, so the fragment just closes.
            closeFragment()
        }
    }

    override fun onSocialNetworkConnectionError() {
        Utils.showAlert(context, null, getString(R.string.can_not_connect_to_sn),
                DialogInterface.OnDismissListener {
                    val params = (arguments ?: throw IllegalStateException("Fragment arguments is empty")).getParcelable<ContentParams>("content_params") ?: throw IllegalStateException("Parameters not found")
                    // Dismissing the alert starts authorization again for the same network, as
                    // onStart does.
                    presenter.authorize((params as SocialAuthParams).network)
                })
    }

    override fun onSocialPermissionsNotGranted() {
        closeFragment()
    }

    override fun onStart() {
        super.onStart()
        // The view is attached before authorize so that callbacks can reach it; every onStart,
        // including a return from the background, restarts authorization.
        presenter.attachView(this)
        val params = (arguments ?: throw IllegalStateException("Fragment arguments is empty")).getParcelable<ContentParams>("content_params") ?: throw IllegalStateException("Parameters not found")
        params as SocialAuthParams
        presenter.authorize(params.network)
    }

    override fun onStop() {
        // Detaching here pairs with the attach in onStart, so no callbacks arrive while the
        // fragment is stopped.
        presenter.detachView()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView.settings.run {
            // Keeps DOM storage, turns JavaScript off and hides the zoom controls.
            domStorageEnabled = true
            builtInZoomControls = false
            displayZoomControls = false
            javaScriptEnabled = false
            minimumFontSize = 1
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // The progress indicator stays up from onPageStarted until the page finishes.
                progressLayout.switchState(ProgressLayout.State.CONTENT)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                progressLayout.switchState(ProgressLayout.State.PROGRESS)
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val params = (arguments ?: throw IllegalStateException("Fragment arguments is empty")).getParcelable<ContentParams>("content_params") ?: throw IllegalStateException("Parameters not found")
                // The presenter decides for each navigation: true stops the WebView from loading
                // that URL, and false lets it load.
                return presenter.connect((params as SocialAuthParams).network, request.url)
            }
        }

        val baseActivity = baseActivity
        if (baseActivity != null) {
            val intent = Intent()
            val params = (arguments ?: throw IllegalStateException("Fragment arguments is empty")).getParcelable<ContentParams>("content_params") ?: throw IllegalStateException("Parameters not found")
            intent.putExtra(PARAM_SOCIAL_NETWORK, (params as SocialAuthParams).network)
            // Sets the default result so that back or close reports a cancel for this network;
            // only onSocialNetworkConnected replaces it.
            baseActivity.setResult(Activity.RESULT_CANCELED, intent)
        }
    }
}
