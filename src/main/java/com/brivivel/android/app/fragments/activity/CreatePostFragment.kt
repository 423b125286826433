/*
 * Lets the user compose a post with text, attendee mentions, an optional photo and Twitter or
 * LinkedIn cross-posting switches, and acts as the view that BuildPostPresenter drives.
 * onViewCreated restores saved state or reads CreatePostParams, and it may open the camera at
 * once. The presenter is attached in onStart and detached in onStop, so its callbacks only reach
 * the views in between. Camera, mention and social-auth screens report back through
 * onActivityResult. The photo URI and the connected network are parked in atomic references and
 * handed to the presenter in the next onResume. Tapping the Post action sends the mention-aware
 * text, and onPostCreated closes the screen.
 */
package com.brivivel.android.app.fragments.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.MentionsFragment
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.SocialNetwork
import com.brivivel.android.app.mvp.schedule.activity.BuildPostPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.BaseFragmentParams
import com.brivivel.android.app.ui.navigation.params.CreatePostParams
import com.brivivel.android.app.ui.navigation.params.Empty
import com.brivivel.android.app.ui.navigation.params.ImagePreviewParams
import com.brivivel.android.app.ui.navigation.params.SocialAuthParams
import app.ui.transition.TransitionParams2
import com.brivivel.android.app.ui.navigation.transition.imagePreview
import com.brivivel.android.app.ui.navigation.transition.slideUp
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindDrawable
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.android.app.utils.helpers.AttendeeMentionSpan
import com.brivivel.android.app.utils.helpers.TextWithMentions
import com.brivivel.android.app.utils.images.PicassoProvider
import com.brivivel.android.app.widget.BrivivelEditText
import com.brivivel.android.app.widget.SimpleTextWatcher
import com.brivivel.android.app.widget.progress.MaterialProgressView
import com.squareup.picasso.MemoryPolicy
import com.yheriatovych.reductor.Cursor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject

class CreatePostFragment :
    BaseAppFragmentKt(),
    AppStageInjectable,
    BuildPostPresenter.View,
    ParametrizedFragment {

    @Inject
    lateinit var presenter: BuildPostPresenter

    @Inject
    lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    override fun getLayoutResource() = R.layout.fragment_post_create

    override fun startInModalMode() = true

    private val toolbar by bindView<Toolbar>(R.id.toolbar)

    private val postEditView by bindView<BrivivelEditText>(R.id.message_edit_text)
    private val postImageView by bindView<ImageView>(R.id.message_image)
    private val postImageProgress by bindView<MaterialProgressView>(R.id.image_loading_progress)
    private val postImageDelete by bindView<ImageView>(R.id.delete_image)

    private val postSymbolsCounterView by bindView<TextView>(R.id.chars_left_text_view)

    private val linkedInCheckbox by bindView<CheckBox>(R.id.linked_in_checkbox)
    private val twitterCheckBox by bindView<CheckBox>(R.id.twitter_checkbox)

    private val addPhotoPlaceholder by bindDrawable<Drawable>(R.drawable.ic_add_photo)

    /**
     * Square side of the preview image in pixels, converted from 80 dp, used both for the Picasso
     * resize and for the placeholder inset.
     */
    private val imageSize = dpToPx(80)

    /**
     * True only while the screen was opened just to take a picture; a cancelled camera result then
     * closes the fragment. Saved across recreation.
     */
    private var closeIfNoImage = false

    /**
     * Keeps the editor text together with its mention spans; it is saved and restored with the
     * instance state and bound to the edit view on each resume.
     */
    private val textWithMentions = TextWithMentions()

    /**
     * One-shot flag read by shouldHideKeyboardOnPause; it is set just before the mention picker
     * opens.
     */
    private val keepKeyboardOnPause = AtomicBoolean()

    override fun injectMembers(component: AppStageComponent) =
        component.inject(this)

    override fun hideSystemToolbar() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // After recreation the saved flag, mentions and presenter state are restored and the
        // camera is not reopened; only a fresh start looks at pickImage.
        if (savedInstanceState != null) {
            this.closeIfNoImage = savedInstanceState.getBoolean(SAVE_CLOSE_IF_NO_IMAGE)

            textWithMentions.restore(savedInstanceState)
            presenter.restore(savedInstanceState)
        } else {
            val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
            val params = (args.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")) as CreatePostParams

            if (params.pickImage) {
                // Set before the camera opens so that a cancelled result from that first capture
                // closes the screen instead of leaving an empty post.
                this.closeIfNoImage = true
                openCamera()
            }
        }

        setupToolbar()
        setupEditor()

        val params = arguments?.let {
            (it.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")) as CreatePostParams
        }
        // The linked id from the params is the session the post belongs to; a missing arguments
        // bundle or linkedId throws here.
        val sessionId = params?.linkedId ?: throw IllegalStateException("Fragment arguments is empty")

        presenter.setSessionId(sessionId)
    }

    private fun setupToolbar() {
        // Colors are read once from the cursor's current state, so later appearance changes do not
        // recolor this toolbar.
        val colors = colorsCursor.state

        toolbar.setBackgroundColor(colors.background())
        toolbar.setTitleTextColor(colors.text())
        toolbar.navigationIcon = Utils.tintedDrawable(
            toolbar.context,
            R.drawable.ic_close,
            colors.foreground()
        )
        toolbar.setNavigationOnClickListener { closeFragment() }

        toolbar.inflateMenu(R.menu.menu_new_post)

        val menuItem = toolbar.menu.findItem(R.id.save_post)
        menuItem.setActionView(R.layout.layout_menu_text_item)
        val actionView = menuItem.actionView as TextView
        actionView.setText(R.string.post)
        actionView.setTextColor(colors.foreground())

        // Sends the text held by textWithMentions, not the raw EditText content, and ignores taps
        // while that text is null or blank.
        actionView.setOnClickListener {
            val text = textWithMentions.text

            if (!text.isNullOrBlank()) {
                presenter.sendPost(text)
            }
        }
    }

    private fun setupEditor() {
        val mentionColor = ContextCompat.getColor(context!!, R.color.ocean_blue)
        val mentionSpanGenerator = { attendeeId: String ->
            AttendeeMentionSpan(
                mentionColor,
                attendeeId
            )
        }

        textWithMentions.mentionSpanGenerator = mentionSpanGenerator
        // When the mention helper reports a query, the mention picker is opened with it.
        textWithMentions.onShowMentionSelector = { query -> onShowMentionsSelector(query) }

        postEditView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.onTextChanged(s ?: "")

                val sendButton = toolbar.menu.findItem(R.id.save_post)
                val sendView = sendButton.actionView
                // Dims the Post action to 60% opacity while the text is blank, to match the click
                // handler that ignores blank text.
                sendView.alpha = if (s.isNullOrBlank()) 0.6f else 1f
            }
        })

        // Restored instance state may already have initialized the helper; only a fresh helper is
        // started with empty text.
        if (!textWithMentions.isInitialized()) {
            textWithMentions.initialize("")
        }

        twitterCheckBox.setOnClickListener { presenter.enableTwitterCrossPosting(twitterCheckBox.isChecked) }
        linkedInCheckbox.setOnClickListener { presenter.enableLinkedInCrossPosting(linkedInCheckbox.isChecked) }

        // Starts with no image, which shows the add-photo placeholder and hides the delete button.
        updateImage(null)
    }

    override fun onResume() {
        super.onResume()

        val editView = postEditView
        // Focus and keyboard are requested 500 ms later rather than at once.
        editView.postDelayed({ Utils.requestFocusAndKeyboard(editView) }, 500)
        // The mention watcher and selection listener are attached here and removed in onPause, so
        // they are active only while the fragment is resumed.
        postEditView.addTextChangedListener(textWithMentions)
        postEditView.setOnSelectionChangedListener(object : BrivivelEditText.OnSelectionChangedListener {
            override fun onSelectionChanged(selectionStart: Int, selectionEnd: Int) {
                textWithMentions.updateSelection(selectionStart, selectionEnd)
            }
        })
        textWithMentions.bind(postEditView)

        // getAndSet(null) consumes the stored photo URI, so a later resume does not precache the
        // same image again.
        imageUri.getAndSet(null)?.also { uri ->
            presenter.precacheImage(uri)
        }

        // A network connected through the social-auth screen is switched on for cross-posting
        // once, on the first resume after it was connected.
        connectedNetwork.getAndSet(null)?.also { network ->
            when (network) {
                SocialNetwork.twitter -> presenter.enableTwitterCrossPosting(true)
                SocialNetwork.linkedin -> presenter.enableLinkedInCrossPosting(true)
                else -> Unit
            }
        }
    }

    /**
     * Detaches the mention listeners before the base class pauses, mirroring onResume.
     */
    override fun onPause() {
        postEditView.removeTextChangedListener(textWithMentions)
        postEditView.setOnSelectionChangedListener(null)

        super.onPause()
    }

    override fun onStart() {
        super.onStart()

        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()

        super.onStop()
    }

    override fun onPostCreated() {
        closeFragment()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean(SAVE_CLOSE_IF_NO_IMAGE, closeIfNoImage)

        textWithMentions.save(outState)
        presenter.save(outState)
    }

    override fun shouldHideKeyboardOnPause(): Boolean {
        // Returns false exactly once after the flag was set, and clears it in the same step. The
        // pause caused by the mention picker keeps the keyboard open, and every later pause hides
        // it again.
        return !keepKeyboardOnPause.compareAndSet(true, false)
    }

    /**
     * Only filters that are already LengthFilters are replaced with the new limit; other filters
     * keep their order. With no LengthFilter present the array stays as it was.
     */
    override fun onSetSymbolsLimit(limit: Int) {
        postEditView.filters = postEditView.filters
            .map {
                if (it is InputFilter.LengthFilter) InputFilter.LengthFilter(limit) else it
            }
            .toTypedArray()
    }

    /**
     * A null count hides the counter. A number such as 12 is shown through the plural resource,
     * which takes 12 both as the quantity and as the format argument.
     */
    override fun onShowSymbolsLimitCounter(symbolsLeft: Int?) {
        if (symbolsLeft == null) {
            postSymbolsCounterView.visibility = View.GONE

        } else {
            postSymbolsCounterView.text = postSymbolsCounterView.resources
                .getQuantityString(
                    R.plurals.d_symbols_left, symbolsLeft, symbolsLeft
                )

            postSymbolsCounterView.visibility = View.VISIBLE
        }
    }

    override fun onShowHashTags(hashtags: String) {
        // Replaces the whole editor content with the given hashtags string.
        postEditView.setText(hashtags)
    }

    override fun onCrossPostingAllowed(socialNetwork: SocialNetwork, allowed: Boolean) {
        // Networks other than Twitter and LinkedIn are ignored by both cross-posting callbacks.
        val visibility = if (allowed) View.VISIBLE else View.GONE

        when (socialNetwork) {
            SocialNetwork.twitter -> twitterCheckBox.visibility = visibility
            SocialNetwork.linkedin -> linkedInCheckbox.visibility = visibility
            else -> Unit
        }
    }

    override fun onCrossPostingEnabled(socialNetwork: SocialNetwork, enabled: Boolean) {
        when (socialNetwork) {
            SocialNetwork.twitter -> twitterCheckBox.isChecked = enabled
            SocialNetwork.linkedin -> linkedInCheckbox.isChecked = enabled
            else -> Unit
        }
    }

    override fun onImagePrecaching(inProgress: Boolean) {
        if (inProgress) {
            postImageProgress.show()
        } else {
            postImageProgress.hide()
        }
    }

    override fun onConnectNetwork(socialNetwork: SocialNetwork) {
        // Any exception thrown while switching to the social-connect screen is caught by
        // runCatching and discarded. The result comes back under REQUEST_CODE_SOCIAL_AUTH.
        contentSwitcher().runCatching {
            switchContent(
                SwitcherParams.create(
                    ContentTypes.SOCIAL_CONNECT, SocialAuthParams(socialNetwork),
                    TransitionParams2.createDefault().build(),
                    REQUEST_CODE_SOCIAL_AUTH
                )
            )
        }
    }

    override fun onImagePrecachingFailed(ex: Throwable) {
    }

    override fun onInternalImageReceived(internalImageUri: Uri) {
        // The presenter's internal copy of the picked photo becomes the displayed image, which
        // also enables the delete button and full-screen preview.
        updateImage(internalImageUri.toString())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each handler gets the data only when the result is RESULT_OK; any other result code
        // hands it null.
        when (requestCode) {
            REQUEST_CODE_MENTION -> onMentionReceived(
                resultCode,
                data.takeIf { resultCode == Activity.RESULT_OK }
            )

            // request code used when the camera is opened
            63 -> onPhotoReceived(
                resultCode,
                data.takeIf { resultCode == Activity.RESULT_OK })

            REQUEST_CODE_SOCIAL_AUTH -> onSocialAuthReceived(
                resultCode,
                data.takeIf { resultCode == Activity.RESULT_OK })
        }
    }

    private val imageUri = AtomicReference<Uri>()

    /**
     * A returned photo is stored for the next onResume and clears closeIfNoImage, so later
     * cancelled captures no longer close the screen. With no data and the flag still set, the
     * fragment closes.
     */
    private fun onPhotoReceived(resultCode: Int, data: Intent?) {
        if (data != null) {
            imageUri.set(data.data)
            closeIfNoImage = false
        } else if (closeIfNoImage) {
            closeFragment()
        }
    }

    private fun onMentionReceived(resultCode: Int, data: Intent?) {
        if (data != null) {
            val name = data.getStringExtra("MentionsFragment.RESULT_TEXT")
            val id = data.getStringExtra("MentionsFragment.RESULT_ATTENDEE_ID")

            if (id != null) {
                // The attendee id is required; when the display name is missing the id itself is
                // inserted as the mention text.
                textWithMentions.addMention(id, name ?: id)
            }
        }
    }

    private fun onShowMentionsSelector(query: String?) {
        contentSwitcher().runCatching {
            // Set before the switch so that the pause caused by the picker keeps the keyboard
            // visible.
            keepKeyboardOnPause.set(true)
            val fragment = MentionsFragment.newInstance("", query)

            switchContent(
                SwitcherParams.create(
                    ContentTypes.FRAGMENT, BaseFragmentParams.create(fragment),
                    requestCode = REQUEST_CODE_MENTION
                )
            )
        }
    }

    private val connectedNetwork = AtomicReference<SocialNetwork>()

    private fun onSocialAuthReceived(resultCode: Int, data: Intent?) {
        if (data != null) {
            // Only stored here; the network is enabled for cross-posting in onResume after the
            // presenter is attached.
            connectedNetwork.set(data.getSerializableExtra("connected_social_network") as SocialNetwork)
        }
    }

    private fun updateImage(imageUrl: String?) {
        // Shrinks the placeholder to fit the preview square. With a 120 px wide icon and 240 px
        // image size, scale is 0.5 and the inset is (1 - 0.5) * 240 / 2 = 60 px per side. An icon
        // at least as wide as the image gives scale 1 and no inset.
        val scale = Math.min(1f, addPhotoPlaceholder.intrinsicWidth / imageSize.toFloat())

        // Memory-cache reads and writes are both skipped, so a new image under the same URI is
        // always loaded fresh.
        PicassoProvider.get()
            .load(imageUrl)
            .placeholder(
                InsetDrawable(
                    addPhotoPlaceholder,
                    ((1 - scale) * imageSize / 2).toInt()
                )
            )
            .resize(imageSize, imageSize)
            .centerCrop()
            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
            .into(postImageView, null)

        // Tapping the preview opens a full-screen view when an image is set, otherwise it opens
        // the camera.
        postImageView.setOnClickListener {
            if (imageUrl != null) {
                openFullscreenImage(imageUrl)
            } else {
                openCamera()
            }
        }

        val deleteImageView = postImageDelete

        if (imageUrl == null) {
            deleteImageView.visibility = View.INVISIBLE
        } else {
            deleteImageView.visibility = View.VISIBLE

            deleteImageView.setOnClickListener {
                // Tells the presenter to drop the precached image before the view returns to the
                // placeholder state.
                presenter.removePrecachedImage(Uri.parse(imageUrl))

                updateImage(null)
            }
        }
    }

    private fun openFullscreenImage(imageUrl: String) {
        // Opens the preview with a shared-element style transition from postImageView; exceptions
        // from the switch are swallowed.
        contentSwitcher().runCatching {
            switchContent(
                SwitcherParams.create(
                    ContentTypes.IMAGE_PREVIEW,
                    ImagePreviewParams(Uri.parse(imageUrl)),
                    TransitionParams2.createDefault().imagePreview(postImageView)
                )
            )
        }
    }

    /**
     * Uses request code 63, which onActivityResult routes to onPhotoReceived.
     */
    private fun openCamera() {
        contentSwitcher().runCatching {
            switchContent(
                SwitcherParams.create(
                    ContentTypes.CAMERA,
                    Empty.create(),
                    TransitionParams2.createDefault().slideUp(),
                    63
                )
            )
        }
    }

    /**
     * Request codes identify which screen a result came from in onActivityResult; the key stores
     * closeIfNoImage in the saved state bundle.
     */
    companion object {
        const val REQUEST_CODE_MENTION = 1
        const val REQUEST_CODE_SOCIAL_AUTH = 2

        const val SAVE_CLOSE_IF_NO_IMAGE = "close_if_no_image"
    }
}
