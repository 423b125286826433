/*
 * Lets the user edit an existing post's text, with attendee mentions, a character limit and an
 * optional image thumbnail. The fragment arguments give the post id and image flag, which go to
 * presenter.setPost; the attached presenter then calls back through the EditPostPresenter.View
 * methods with text, mentions, image URL and limits. TextWithMentions holds the editor state: it
 * is set up once from the presenter, kept across recreation through the Bundle, and bound to the
 * edit view while the fragment is resumed. Picking a mention opens MentionsFragment with request
 * code 1, and its result returns through onActivityResult.
 */
package com.brivivel.android.app.fragments.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.MentionsFragment
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.timeline.attachment.MentionAttachment
import com.brivivel.android.app.mvp.schedule.activity.EditPostPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.BaseFragmentParams
import com.brivivel.android.app.ui.navigation.params.EditPostParams
import com.brivivel.android.app.ui.navigation.params.ImagePreviewParams
import com.brivivel.android.app.ui.navigation.transition.TransitionParams
import com.brivivel.android.app.ui.navigation.transition.imagePreview
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.android.app.utils.helpers.AttendeeMentionSpan
import com.brivivel.android.app.utils.helpers.TextWithMentions
import com.brivivel.android.app.utils.images.PicassoProvider
import com.brivivel.android.app.widget.BrivivelEditText
import com.brivivel.android.app.widget.SimpleTextWatcher
import com.yheriatovych.reductor.Cursor

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

/**
 * Must be attached to the presenter (onStart to onStop) before any View callback can reach it;
 * member injection through injectMembers has to happen before onViewCreated touches presenter or
 * colorsCursor.
 */
class EditPostFragment : BaseAppFragmentKt(),
        AppStageInjectable,
        ParametrizedFragment,
        EditPostPresenter.View
{
    private val toolbar by bindView<Toolbar>(this, R.id.toolbar)
    private val postEditView: BrivivelEditText by bindView(this, R.id.message_edit_text)
    private val postImageView by bindView<ImageView>(this, R.id.message_image)
    private val postSymbolsCounterView by bindView<TextView>(this, R.id.chars_left_text_view)
    // Pixel size used for both width and height in updateImage, so the thumbnail is always square.
    private val imageSize = dpToPx(80)

    @Inject lateinit var presenter: EditPostPresenter
    @Inject lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    // Owns the editable text and its mention spans; onPostTextUpdated, onActivityResult and the
    // save button all read or change it.
    private val textWithMentions = TextWithMentions()

    // One-shot flag: set just before the mention selector opens and cleared by
    // shouldHideKeyboardOnPause on the next pause.
    private val keepKeyboardOnPause = AtomicBoolean()

    override fun getLayoutResource(): Int =
        R.layout.fragment_post_edit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val params = (args.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")) as EditPostParams
        // Shows or hides the image slot from the argument at once, before the presenter has
        // reported any image URL.
        postImageView.visibility = if (params.hasImage) View.VISIBLE else View.GONE

        // Restored before the presenter is told about the post; onPostTextUpdated only fills the
        // text when isInitialized() is false, so the restored state decides whether presenter text
        // is applied.
        if (savedInstanceState != null) {
            textWithMentions.restore(savedInstanceState)
        }

        setupToolbar()
        setupEditor()

        val args2 = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val params2 = (args2.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")) as EditPostParams
        // Starts the load; text, image and limits come back later through the View callbacks.
        presenter.setPost(params2.postId, params2.hasImage)
    }

    private fun setupToolbar() {
        val colors = colorsCursor.state

        toolbar.setBackgroundColor(colors.background())
        toolbar.setTitleTextColor(colors.text())

        val closeIcon = Utils.tintedDrawable(toolbar.getContext(), R.drawable.ic_close, colors.foreground())
        toolbar.setNavigationIcon(closeIcon)
        // Closes without saving anything.
        toolbar.setNavigationOnClickListener({ closeFragment() })

        toolbar.inflateMenu(R.menu.menu_post_edit)

        val saveItem = toolbar.menu.findItem(R.id.save_post)
        saveItem.setActionView(R.layout.layout_menu_text_item)
        (saveItem.actionView as TextView).apply {
            setText(R.string.save)
            setTextColor(colors.foreground())
            // Blank text is ignored, so a message of only spaces never reaches applyChanges.
            setOnClickListener({
                val message = textWithMentions.text
                if (message.isNullOrBlank()) {
                    return@setOnClickListener
                } else {
                    presenter.applyChanges(message)
                }
            })
        }
    }

    private fun setupEditor() {
        // Needs an attached context; setupEditor is only called from onViewCreated, where one
        // exists.
        val mentionColor = ContextCompat.getColor(context!!, R.color.ocean_blue)
        textWithMentions.mentionSpanGenerator = { attendeeId -> AttendeeMentionSpan(mentionColor, attendeeId) }
        textWithMentions.onShowMentionSelector = { filter -> onShowMentionsSelector(filter) }

        // Added once per view; it dims the save item to 0.6 alpha while the text is blank, which
        // matches the blank check in the save click.
        postEditView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.onTextChanged(text?: "")
                val saveItemView = toolbar.menu.findItem(R.id.save_post).actionView
                saveItemView.alpha = if (text.isNullOrBlank()) {
                    0.6f
                } else {
                    1.0f
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Paired with detachView in onStop, so presenter callbacks only arrive while the fragment
        // is started.
        presenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()

        // The 500 ms delay defers focus and keyboard until after the resume has finished.
        postEditView.postDelayed({
            Utils.requestFocusAndKeyboard(postEditView)
        }, 500L)
        // Added here and removed in onPause, so each resume registers the watcher and selection
        // listener exactly once.
        postEditView.addTextChangedListener(textWithMentions)
        postEditView.setOnSelectionChangedListener({ start, end ->
            textWithMentions.updateSelection(start, end)
        })

        // If no text has arrived yet, onPostTextUpdated binds the editor once it does.
        if (textWithMentions.isInitialized()) {
            textWithMentions.bind(postEditView)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        textWithMentions.save(outState)
    }

    override fun onPostTextUpdated(text: String, mentions: List<MentionAttachment>) {
        // Only the first update fills the editor, so later presenter updates do not overwrite what
        // the user has typed.
        if (!textWithMentions.isInitialized()) {
            textWithMentions.initialize(text, mentions)
            textWithMentions.bind(postEditView)
        }
    }

    override fun onPostEdited() {
        closeFragment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only results with data, such as the one from the request-code-1 mention
        // selector.
        if (data == null) return

        val attendeeId: String? = data.getStringExtra("MentionsFragment.RESULT_ATTENDEE_ID")
        val attendeeName = data.getStringExtra("MentionsFragment.RESULT_TEXT")

        if (attendeeId != null) {
            // A missing name falls back to the id, so the mention then shows the attendee id as
            // its text.
            textWithMentions.addMention(attendeeId, attendeeName ?: attendeeId)
        }
    }

    override fun onPause() {
        // Unregistered before super.onPause so mention tracking stops while the fragment is
        // paused.
        postEditView.removeTextChangedListener(textWithMentions)
        postEditView.setOnSelectionChangedListener(null)
        super.onPause()
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun startInModalMode(): Boolean {
        return true
    }

    override fun hideSystemToolbar(): Boolean {
        return true
    }

    // Only existing LengthFilters are swapped and other filters are kept in order; for example
    // [LengthFilter(500), F] with limit 280 becomes [LengthFilter(280), F]. If there is no
    // LengthFilter, none is added.
    override fun onSetSymbolsLimit(limit: Int) {
        val filters = postEditView.filters.map {
            (it as? InputFilter.LengthFilter)?.let { InputFilter.LengthFilter(limit) } ?: it
        }.toTypedArray()
        postEditView.filters = filters
    }

    override fun onShowSymbolsLimitCounter(symbolsLeft: Int?) {
        // Null hides the counter; 3 shows the plural string for 3 symbols left.
        if (symbolsLeft == null) {
            postSymbolsCounterView.visibility = View.GONE
        } else {
            postSymbolsCounterView.text = postSymbolsCounterView.resources.getQuantityString(
                    R.plurals.d_symbols_left, symbolsLeft, symbolsLeft)
            postSymbolsCounterView.visibility = View.VISIBLE
        }
    }

    private fun onShowMentionsSelector(mentionText: String?) {
        // runCatching swallows any exception from the switch. The keyboard flag is set first so
        // the pause caused by opening the selector keeps the keyboard up.
        contentSwitcher().runCatching {
            keepKeyboardOnPause.set(true)
            val fragment = MentionsFragment.newInstance("", mentionText)
            switchContent(SwitcherParams.Producer.create(ContentTypes.FRAGMENT,
                    BaseFragmentParams.create(fragment), requestCode = 1))
        }
    }

    private fun updateImage(imageUrl: String) {
        // Loads into a square of imageSize and center-crops to fill it; the click handler then
        // opens the same URL full screen.
        PicassoProvider.get().load(imageUrl)
                .resize(imageSize, imageSize)
                .centerCrop()
                .into(postImageView, null)

        postImageView.setOnClickListener { openFullscreenImage(imageUrl) }
    }

    private fun openFullscreenImage(imageUrl: String) {
        // Any failure while opening the preview is swallowed by runCatching, and the thumbnail
        // view is passed as the transition source.
        contentSwitcher().runCatching {
            switchContent(SwitcherParams.Producer.create(ContentTypes.IMAGE_PREVIEW,
                    ImagePreviewParams(Uri.parse(imageUrl)),
                    TransitionParams.buildActivityTransition().imagePreview(postImageView)))
        }
    }

    // A null URL hides the image slot even if the arguments said the post has an image.
    override fun onPostImageUpdated(imageUrl: String?) {
        if (imageUrl == null) {
            postImageView.visibility = View.GONE
        } else {
            postImageView.visibility = View.VISIBLE
            updateImage(imageUrl)
        }
    }

    override fun shouldHideKeyboardOnPause(): Boolean {
        // Returns false once after the flag was set, clearing it at the same time; the next call
        // returns true again.
        return !keepKeyboardOnPause.compareAndSet(true, false)
    }

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }
}
