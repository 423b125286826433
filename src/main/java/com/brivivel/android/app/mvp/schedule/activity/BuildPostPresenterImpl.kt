/*
 * Drives a post-composition screen: it tracks how many characters remain, shows the hub's
 * hashtags, and manages Twitter and LinkedIn cross-posting toggles that depend on hub settings and
 * the user's profile connections. It also copies a chosen image into internal storage before
 * posting, and finally turns the text into a post. The shared state is the cross-post flags, the
 * cached image URL and the session id, which save and restore carry through a Bundle.
 * precacheImage sets internalImageUrl, which sendPost reads to add a photo, and setSessionId must
 * run before sendPost or a null session id is passed to createPost.
 */
package com.brivivel.android.app.mvp.schedule.activity

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import com.brivivel.android.app.R
import com.brivivel.android.app.model.SocialNetwork
import com.brivivel.android.app.model.image.ImageDimensions
import com.brivivel.android.app.model.timeline.attachment.MentionAttachment
import com.brivivel.android.app.model.timeline.attachment.PhotoAttachment
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.datasets.ActivityStreamProvider
import com.brivivel.android.app.providers.datasets.AppSettingsProvider
import com.brivivel.android.app.providers.datasets.UserProfileProvider
import com.brivivel.android.app.utils.PhotoUtils
import com.brivivel.android.app.utils.helpers.AttendeeMentionSpan
import com.brivivel.android.app.utils.helpers.InternalFileManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BuildPostPresenterImpl(
        context: Context,
        private val appSettingsProvider: AppSettingsProvider,
        private val userProfileProvider: UserProfileProvider,
        internal val activityStreamProvider: ActivityStreamProvider
) : BasePresenterKt<BuildPostPresenter.View>(),
        BuildPostPresenter {

    /**
     * Read once at construction; every counter update in onTextChanged measures against this
     * value.
     */
    private val symbolsLimit = context.resources.getInteger(R.integer.max_message_length)
    /**
     * Atomic so that compareAndSet in onViewAttached lets only the first attach load hashtags,
     * even if the view is re-attached.
     */
    private val needCheckHashTags = AtomicBoolean(true)
    /**
     * Last progress state sent to the view; onViewAttached replays it so a newly attached view
     * matches an upload already running.
     */
    private var imagePrecaching = false
    internal var internalImageUrl: String? = null
    internal var sessionId: String? = null
    internal var postToLinkedIn = false
    internal var postToTwitter = false

    /**
     * Decodes the image only to read its width and height, then recycles the bitmap at once. Any
     * failure to parse or decode falls back to unknown dimensions instead of failing the post.
     */
    internal fun createPhotoAttachment(imageUrl: String): PhotoAttachment {
        val uri = Uri.parse(imageUrl)
        // if we can't decode a width/height from the image - use unknown values.
        val dimensions = runCatching {
            val bitmap = PhotoUtils.fromUri(uri, 4096)
            val dimensions = ImageDimensions(bitmap.width, bitmap.height)
            bitmap.recycle()
            dimensions
        }.getOrDefault(ImageDimensions.unknown())

        return PhotoAttachment(url = imageUrl, dimensions = dimensions)
    }

    /**
     * Returns true only when a profile exists and is connected to the network. A profile that is
     * present but not connected makes the view prompt for a connection, and the toggle stays off.
     */
    private fun enableCrossPosting(socialNetwork: SocialNetwork): Boolean {
        val profile = userProfileProvider.profile()
        return if (profile != null) {
            if (profile.isConnectedTo(socialNetwork)) {
                true
            } else {
                view?.onConnectNetwork(socialNetwork)
                false
            }
        } else {
            // without a user profile just don't cross-post
            false
        }
    }

    /**
     * Notifies the view only when the state changes, so repeated calls with the same value do not
     * re-fire the callback.
     */
    private fun onImagePrecaching(inProgress: Boolean) {
        if (inProgress != imagePrecaching) {
            imagePrecaching = inProgress
            view?.onImagePrecaching(imagePrecaching)
        }
    }

    /**
     * When the view is null nothing runs, so the flags are not cleared in that case.
     */
    private fun updateCrossPostingSettings() {
        val hubSettings = appSettingsProvider.hubSettings

        view?.let { view ->
            val twitter = SocialNetwork.twitter
            view.onCrossPostingAllowed(twitter, hubSettings.twitterSharing)
            if (hubSettings.twitterSharing) {
                view.onCrossPostingEnabled(twitter, postToTwitter)
            } else {
                // Clearing here keeps a flag restored from a Bundle from cross-posting when the
                // hub forbids it.
                postToTwitter = false
            }

            val linkedin = SocialNetwork.linkedin
            view.onCrossPostingAllowed(linkedin, hubSettings.linkedinSharing)
            if (hubSettings.linkedinSharing) {
                view.onCrossPostingEnabled(linkedin, postToLinkedIn)
            } else {
                postToLinkedIn = false
            }
        }
    }

    /**
     * For example, hashtags ["a", "#b", ""] become " #a #b": blanks are dropped, a missing '#' is
     * added, and each tag gets a leading space.
     */
    private fun updateHashTags() {
        val hashtags = appSettingsProvider.hubSettings.hashtags
        val hashtagsSting = hashtags.asSequence()
                .filter { it.isNotEmpty() }
                .map {
                    if (it.startsWith("#")) " $it"
                    else " #$it"
                }
                .fold(StringBuilder(), StringBuilder::append)
        view?.onShowHashTags(hashtagsSting.toString())
    }

    /**
     * Progress and limit are pushed before hashtags and cross-posting, so the view has its basic
     * state first.
     */
    override fun onViewAttached() {
        view?.let {
            it.onImagePrecaching(imagePrecaching)
            it.onSetSymbolsLimit(symbolsLimit)
        }
        // hashtags are loaded only once
        if (needCheckHashTags.compareAndSet(true, false)) {
            updateHashTags()
        }
        updateCrossPostingSettings()
    }

    override fun enableLinkedInCrossPosting(enable: Boolean) {
        // Enabling may be refused by enableCrossPosting; the actual result is echoed back so the
        // view's toggle reflects the refusal.
        postToLinkedIn = if (enable) {
            enableCrossPosting(SocialNetwork.linkedin)
        } else {
            false
        }
        view?.onCrossPostingEnabled(SocialNetwork.linkedin, postToLinkedIn)
    }

    override fun enableTwitterCrossPosting(enable: Boolean) {
        postToTwitter = if (enable) {
            enableCrossPosting(SocialNetwork.twitter)
        } else {
            false
        }
        view?.onCrossPostingEnabled(SocialNetwork.twitter, postToTwitter)
    }

    /**
     * Runs the decode on the IO dispatcher so precacheImage does not block the calling thread.
     */
    suspend fun loadBitmap(imageUri: Uri): Bitmap = withContext(Dispatchers.IO) {
        PhotoUtils.fromUri(imageUri, 4096)
    }

    override fun onTextChanged(text: CharSequence) {
        launch {
            // If the limit were 500, text of 450 chars leaves 50 and shows the counter, while 300
            // chars leaves 200, which is over 100 and hides it with null. Over-length text yields
            // a negative number.
            val remains = symbolsLimit - text.length
            val remainsShow = if (remains > 100) null else remains
            view?.onShowSymbolsLimitCounter(remainsShow)
        }
    }

    override fun precacheImage(imageUri: Uri) {
        launch {
            val fileManager: InternalFileManager = InternalFileManager.get()
            runCatching {
                // here we cache only external uri
                if (with(fileManager) { imageUri.isInternal() }) {
                    imageUri
                } else {
                    onImagePrecaching(true)
                    val bitmap = loadBitmap(imageUri)
                    // If the file manager stores nothing and returns null, the original external
                    // URI is used as the image URL.
                    with(fileManager) { putAsync(imageUri, bitmap) }.await()
                        ?: imageUri
                }
            }.onSuccess {
                onImagePrecaching(false)
                internalImageUrl = it.toString()
                view?.onInternalImageReceived(it)
            }.onFailure {
                onImagePrecaching(false)
                view?.onImagePrecachingFailed(it)
            }
        }
    }

    override fun removePrecachedImage(internalImageUri: Uri) {
        // Cleared first, so a later sendPost attaches no photo even if removal fails; exceptions
        // from starting the removal are swallowed.
        internalImageUrl = null

        val fileManager = InternalFileManager.get()
        runCatching {
            with(fileManager) { this@BuildPostPresenterImpl.removeAsync(internalImageUri) }
        }
    }

    override fun restore(inParams: Bundle) {
        // Keys must match those in save; missing keys restore as false and null.
        postToTwitter = inParams.getBoolean("crosspost_to_twitter")
        postToLinkedIn = inParams.getBoolean("crosspost_to_linkedin")
        internalImageUrl = inParams.getString("image_url")
    }

    override fun save(outParams: Bundle) {
        outParams.putBoolean("crosspost_to_twitter", postToTwitter)
        outParams.putBoolean("crosspost_to_linkedin", postToLinkedIn)
        outParams.putString("image_url", internalImageUrl)
    }

    override fun sendPost(textWithMentions: Spannable) {
        launch {
            // Span scanning and image decoding run on the Default dispatcher, off the calling
            // thread.
            val attachments = withContext(Dispatchers.Default) {
                val attachments = mutableListOf<MentionAttachment>()
                val spans = textWithMentions.getSpans(
                        0,
                        textWithMentions.length,
                        AttendeeMentionSpan::class.java)
                for (span in spans) {
                    val start = textWithMentions.getSpanStart(span)
                    val end = textWithMentions.getSpanEnd(span)
                    // Each mention records its span offset and length, e.g. a span from 6 to 11
                    // gives textStart 6 and textLength 5.
                    attachments.add(
                            MentionAttachment(
                                    id = span.attendeeId,
                                    textStart = start,
                                    textLength = end - start))
                }

                internalImageUrl?.let {
                    // The photo, when present, is appended after all mentions.
                    attachments + createPhotoAttachment(it)
                } ?: attachments
            }

            // Only enabled networks are added, keyed by their enum name; an empty map means no
            // cross-posting.
            val refs = mutableMapOf<String, Boolean>()
            if (postToTwitter) {
                refs[SocialNetwork.twitter.name] = true
            }
            if (postToLinkedIn) {
                refs[SocialNetwork.linkedin.name] = true
            }

            activityStreamProvider.createPost(
                    sessionId,
                    textWithMentions.toString(),
                    attachments,
                    refs)

            // Reached only after createPost returns.
            view?.onPostCreated()
        }
    }

    override fun setSessionId(sessionId: String) {
        this.sessionId = sessionId
    }
}
