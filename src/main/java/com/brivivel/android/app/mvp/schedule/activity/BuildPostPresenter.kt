/*
 * Contract of the session post composer. The presenter takes the text, the cross-posting toggles,
 * one photo and the final send. The view gets the limit, the hashtags, per-network state, the
 * image's progress and result, and a notice when the post is created.
 */
package com.brivivel.android.app.mvp.schedule.activity

import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import com.brivivel.android.app.model.SocialNetwork
import com.brivivel.android.app.mvp.Presenter

/**
 * The session post composer's work: the character limit, the hub's hashtags, cross-posting, one
 * optional photo and sending the post to the session's activity stream.
 */
interface BuildPostPresenter : Presenter<BuildPostPresenter.View> {

    fun enableLinkedInCrossPosting(enable: Boolean)

    fun enableTwitterCrossPosting(enable: Boolean)

    fun onTextChanged(text: CharSequence)

    fun precacheImage(imageUri: Uri)

    fun removePrecachedImage(internalImageUri: Uri)

    /**
     * Pairs with save: both use a Bundle, so the composer's state can outlive its screen.
     */
    fun restore(inParams: Bundle)

    fun save(outParams: Bundle)

    fun sendPost(textWithMentions: Spannable)

    fun setSessionId(sessionId: String)

    interface View {
        fun onConnectNetwork(socialNetwork: SocialNetwork)

        // Allowed and enabled are reported separately, so a network can be offered while it is
        // still switched off.
        fun onCrossPostingAllowed(socialNetwork: SocialNetwork, allowed: Boolean)

        fun onCrossPostingEnabled(socialNetwork: SocialNetwork, enabled: Boolean)

        fun onImagePrecaching(inProgress: Boolean)

        fun onImagePrecachingFailed(ex: Throwable)

        fun onInternalImageReceived(internalImageUri: Uri)

        fun onPostCreated()

        fun onSetSymbolsLimit(limit: Int)

        fun onShowHashTags(hashtags: String)

        // The count is nullable, so the view can be told to show no counter.
        fun onShowSymbolsLimitCounter(symbolsLeft: Int?)
    }
}
