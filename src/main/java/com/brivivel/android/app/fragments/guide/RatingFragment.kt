/*
 * Shows a modal screen where the user rates and/or reviews an item, with its own tinted toolbar in
 * place of the system one. onViewCreated builds the toolbar, reads RateReviewParams from the
 * arguments and hands the item ids to the presenter. Between onStart and onStop the presenter is
 * attached and drives the screen through onUpdateView, which pre-fills existing data and chooses
 * rating mode, review-only mode or closing. submit passes the current rating, text and anonymous
 * flag to the presenter. The presenter then calls onSubmitCompleted, which closes the screen, or
 * onSubmitFailed, which shows a toast.
 */
package com.brivivel.android.app.fragments.guide

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar

import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.briefcase.RatingBriefcase
import com.brivivel.android.app.mvp.sponsors.RatingPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.RateReviewParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.MenuTint
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.BrivivelButton
import com.brivivel.android.app.widget.ClearableFloatLabelEditText
import com.yheriatovych.reductor.Cursor

import javax.inject.Inject

class RatingFragment :
        BaseAppFragmentKt(),
        AppStageInjectable,
        ParametrizedFragment,
        RatingPresenter.View {

    /**
     * Read once in setupToolbar to colour the toolbar background, title and icons; later changes
     * to these colours are not applied.
     */
    @Inject
    lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    @Inject
    lateinit var presenter: RatingPresenter

    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val anonymousSwitch: SwitchCompat by bindView(R.id.anonymously_switch)
    private val ratingBar: RatingBar by bindView(R.id.rating_bar)
    private val feedbackEditText: ClearableFloatLabelEditText by bindView(R.id.feedback_edit_text)
    private val tapStarTextView: TextView by bindView(R.id.tap_star_text_view)
    private val submitButton: BrivivelButton by bindView(R.id.submit_button)

    /**
     * Holds the review-mode watcher so each onUpdateView call can remove it first. Without this,
     * repeated updates would stack watchers, and in rating mode an old watcher would keep letting
     * the text enable or disable submit.
     */
    private var textWatcher: TextWatcher? = null

    override fun getLayoutResource(): Int =
            R.layout.fragment_rating

    override fun getParams(): ContentParams =
            super<ParametrizedFragment>.getParams()

    override fun startInModalMode(): Boolean =
            true

    override fun hideSystemToolbar(): Boolean =
            true

    /**
     * Keeps the button and the toolbar's submit item in the same state. It needs menu_save to be
     * inflated first, which setupToolbar does in onViewCreated; without it, findItem finds nothing
     * and this line fails.
     */
    private fun allowSubmit(allow: Boolean) {
        submitButton.isEnabled = allow
        toolbar.menu.findItem(R.id.submit).isEnabled = allow
    }

    // Only fills fields the user has not touched yet
    private fun fillView(data: RatingBriefcase?) {
        data ?: return

        val attrs = data.attrs()
                ?: return

        tapStarTextView.setText(R.string.tap_a_star_to_re_rate)
        // A rating of 0 counts as untouched. For example, if the user has picked 3 stars and the
        // stored rating is 5, the bar stays at 3.
        ratingBar.takeIf { it.rating == 0f }?.rating = attrs.rate()
        feedbackEditText.takeIf { it.text.isNullOrBlank() }?.let {
            it.setText(attrs.comment())
            // Moves the cursor to the end of the pre-filled comment.
            it.editText.setSelection(it.text.length)
        }
        // Unlike the rating and the comment, the switch is overwritten on every update, even if
        // the user has toggled it.
        anonymousSwitch.isChecked = attrs.anonymous()
    }

    private fun setupToolbar() {
        val state = colorsCursor.state
        toolbar.setBackgroundColor(state.background())
        toolbar.setTitleTextColor(state.text())
        toolbar.navigationIcon = Utils.tintedDrawable(toolbar.context, R.drawable.ic_arrow_back,
                state.foreground())
        toolbar.setNavigationOnClickListener { closeFragment() }
        toolbar.inflateMenu(R.menu.menu_save)
        MenuTint.colorIcons(toolbar, state.foreground())

        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.submit -> {
                    submit()
                    true
                }
                else -> false
            }
        }
    }

    fun submit() {
        // A null text is sent as an empty string, so the presenter always receives a non-null
        // comment.
        presenter.submit(ratingBar.rating, feedbackEditText.text?.toString() ?: "",
                anonymousSwitch.isChecked)
    }

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onStart() {
        super.onStart()
        // The presenter is attached only while the fragment is started, so its callbacks never
        // reach a stopped view.
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    override fun onSubmitCompleted() {
        closeFragment()
    }

    override fun onSubmitFailed() {
        Toast.makeText(context!!, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
    }

    override fun onUpdateView(showRating: Boolean,
                              showReview: Boolean,
                              showAnonymous: Boolean,
                              data: RatingBriefcase?) {

        fillView(data)

        // If rating is shown, rating mode wins and review is just an optional extra field. If
        // neither rating nor review is shown, the screen closes.
        when {
            showRating -> {
                toolbar.setTitle(if (showReview) R.string.rate_and_review else R.string.rate)
                feedbackEditText.setHint(getString(R.string.feedback_optional))
                feedbackEditText.visibility = if (showReview) View.VISIBLE else View.GONE
                feedbackEditText.editText.removeTextChangedListener(textWatcher)

                anonymousSwitch.visibility = if (showAnonymous) View.VISIBLE else View.GONE

                // Submit starts enabled only if a rating already exists, for example one
                // pre-filled by fillView; with 0 stars it stays disabled.
                allowSubmit(ratingBar.rating > 0)

                submitButton.setOnClickListener { submit() }

                // In rating mode, any non-zero rating enables submit, whatever the text holds. A
                // tap by the user also moves focus and the keyboard to the feedback field.
                ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
                    allowSubmit(rating > 0f)

                    if (fromUser)
                        Utils.requestFocusAndKeyboard(feedbackEditText.editText)
                }
            }
            showReview -> {
                toolbar.setTitle(R.string.review)
                feedbackEditText.setHint(getString(R.string.feedback))
                feedbackEditText.visibility = View.VISIBLE
                feedbackEditText.editText.removeTextChangedListener(textWatcher)
                feedbackEditText.editText.addTextChangedListener(object : TextWatcher {
                    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int,
                                               count: Int) {
                        // In review-only mode the text alone gates submit. For example, "  " keeps
                        // it disabled and "ok" enables it.
                        allowSubmit(charSequence?.isNotBlank() ?: false)
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }

                }.apply { textWatcher = this })

                anonymousSwitch.visibility = if (showAnonymous) View.VISIBLE else View.GONE

                // Sets the first state from any pre-filled comment, because the watcher only fires
                // on later edits.
                allowSubmit(feedbackEditText.text?.isNotBlank() ?: false)

                submitButton.setOnClickListener { submit() }
            }
            else -> closeFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()

        // The fragment cannot run without arguments that hold a RateReviewParams under
        // "content_params"; if either is missing, it throws here.
        val args = arguments
                ?: throw IllegalStateException("Fragment arguments is empty")
        val params = args.getParcelable<RateReviewParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")

        presenter.setItem(params.featureId, params.itemId, params.itemType)
    }
}
