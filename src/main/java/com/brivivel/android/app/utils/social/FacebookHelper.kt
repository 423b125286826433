/*
 * Wraps Facebook SDK login and the Graph profile request behind callback properties. Construction
 * configures the shared LoginManager and registers a login callback on a private callback manager.
 * Login outcomes reach onLoginSuccess or onLoginFailed only after the host forwards activity
 * results to onAuthResult. The caller sets the callback properties, calls login from a fragment,
 * and then calls requestProfile. Its asynchronous Graph response becomes a SocialNetworkInfo
 * delivered through onProfileReceived, or an error delivered through onProfileFailed. Both login
 * and requestProfile read the SDK's current access token, so a token left from an earlier session
 * skips the login screen.
 */
package com.brivivel.android.app.utils.social

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.brivivel.android.app.model.profile.SocialNetworkInfo
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.DefaultAudience
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

import org.json.JSONObject

class FacebookHelper {

    /**
     * Callbacks are nullable and invoked with safe calls, so an unset one silently drops its
     * result.
     */
    var onProfileReceived : ((SocialNetworkInfo) -> Unit)? = null
    var onProfileFailed : ((Throwable) -> Unit)? = null
    var onLoginSuccess : (() -> Unit)? = null
    var onLoginFailed : ((Throwable) -> Unit)? = null

    private val loginManager : LoginManager
    /**
     * Kept per instance so that onAuthResult feeds results only to the callback registered in
     * init.
     */
    private val callbackManager : CallbackManager = CallbackManagerImpl()

    init {
        loginManager = LoginManager.getInstance()
        loginManager.setDefaultAudience(DefaultAudience.EVERYONE)
        loginManager.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK)

        val cb = object: FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                onLoginSuccess?.invoke()
            }

            // A cancelled login fires neither onLoginSuccess nor onLoginFailed.
            override fun onCancel() {}

            override fun onError(error: FacebookException) {
                onLoginFailed?.invoke(error)
            }

        }

        // Throws FacebookException if the callback manager is not a CallbackManagerImpl
        loginManager.registerCallback(callbackManager, cb)
    }

    /**
     * Returns true when the callback manager handled the result; the host must call this from its
     * activity-result handling for login callbacks to fire.
     */
    fun onAuthResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * With an existing token, onLoginSuccess fires synchronously and no login UI is shown.
     */
    fun login(fragment: Fragment) {

        val currentToken = AccessToken.getCurrentAccessToken()
        if (currentToken == null) {
            loginManager.logInWithReadPermissions(fragment,
                listOf("user_link"))

        } else {
            onLoginSuccess?.invoke()
        }
    }

    fun logout() {
        loginManager.logOut()
    }

    /**
     * Returns false without invoking any callback when there is no current token; true only means
     * the request was started.
     */
    fun requestProfile(): Boolean {
        val currentToken = AccessToken.getCurrentAccessToken()
        if (currentToken != null) {
            // The picture is requested at a 200 by 200 size; toSocialInfo reads its URL from
            // picture.data.
            val fields = "id,first_name,last_name,link,work, picture.width(200).height(200)"
            val request = GraphRequest.newMeRequest(currentToken,
                GraphRequest.GraphJSONObjectCallback { json, response ->
                    if (response.error == null) {
                        onProfileReceived?.invoke(toSocialInfo(json))
                    } else {
                        onProfileFailed?.invoke(response.error!!.getException())
                    }
                })
            val param = Bundle()
            param.putString("fields", fields)
            request.setParameters(param)
            request.executeAsync()
            return true
        } else {
            return false
        }
    }

    /**
     * optString and optJSONObject return defaults instead of throwing, so missing fields become
     * empty strings rather than failures.
     */
    private fun toSocialInfo(json: JSONObject): SocialNetworkInfo {
        val socialId = json.optString("id")
        val profileUrl = json.optString("link")
        val firstName = json.optString("first_name")
        val lastName = json.optString("last_name")
        val company = json.optString("work")

        var avatarUrl = ""
        val picJson = json.optJSONObject("picture")
        if (picJson != null) {
            val picData = picJson.optJSONObject("data")
            if (picData != null) {
                // A missing is_silhouette flag counts as a silhouette, so the avatar stays empty
                // unless the flag is explicitly false.
                val isSilhouette = picData.optBoolean("is_silhouette", true)
                if (!isSilhouette) {
                    avatarUrl = picData.optString("url")
                    if (avatarUrl == null) avatarUrl = ""
                } else {
                    avatarUrl = ""
                }
            }
        }

        return SocialNetworkInfo(socialId, avatarUrl, firstName, lastName,
            profileUrl, company = company)
    }
}
