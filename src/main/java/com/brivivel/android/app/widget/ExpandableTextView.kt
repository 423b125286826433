/*
 * A TextView that switches between showing collapsedLines and expandedLines of text, with an
 * optional animated change in height. Everything runs off the state field. collapse, expand and
 * toggle act only from a settled state unless forced, findState works out the state from the
 * layout's ellipsis, and setState reports each change to onStateChangeListener. An animation
 * measures its start and end heights by measuring again with a temporary maxLines. It then
 * animates layoutParams.height, and at the end it sets the final maxLines and puts the height back
 * to WRAP_CONTENT. Public setMaxLines and setEllipsize calls are ignored, so truncation is set
 * only through the super calls, and SavedState carries the state across a save and restore.
 */
package com.brivivel.android.app.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.brivivel.android.app.R
import com.brivivel.android.app.utils.AnimationUtils

/**
 * TextView that supports collapse/expand animations
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * The state of this TextView instance
     */
    enum class State { COLLAPSED, COLLAPSING, EXPANDING, EXPANDED, STATIC }

    /**
     * The listener that is called when a state changed. Arguments: this view,
     * old state, new state
     */
    var onStateChangeListener: ((ExpandableTextView, State, State) -> Unit)? = null

    /**
     * Get the duration of collapse/expand animation
     */
    var animationDuration = 300L

    /**
     * The interpolator of the expand animation
     */
    var expandInterpolator: TimeInterpolator =
        AnimationUtils.ACC_DEC_INTERPOLATOR

    /**
     * The interpolator of the collapse animation
     */
    var collapseInterpolator: TimeInterpolator =
        AnimationUtils.ACC_DEC_INTERPOLATOR

    /**
     * STATIC means there is nothing to toggle. Both line counts start at Int.MAX_VALUE, meaning no
     * limit, until attributes or setters lower them.
     */
    private var state: ExpandableTextView.State = ExpandableTextView.State.STATIC
    private var collapsedLines = Int.MAX_VALUE
    private var expandedLines = Int.MAX_VALUE

    /**
     * findState uses the end ellipsis to tell whether text is cut off.
     */
    init {
        // DO NOT allow user to set ellipsize
        super.setEllipsize(TextUtils.TruncateAt.END)

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ExpandableTextView,
            defStyleAttr, 0
        )

        animationDuration = typedArray.getInteger(
            R.styleable.ExpandableTextView_animationDuration,
            animationDuration.toInt()
        ).toLong()

        // A collapsedLines attribute lower than the current value forces a collapse without
        // animation, since state is still STATIC. If layoutParams are not set yet,
        // updateLayoutHeight posts the height change.
        setCollapsedLines(
            typedArray.getInteger(
                R.styleable.ExpandableTextView_collapsedLines,
                collapsedLines
            )
        )

        setExpandedLines(
            typedArray.getInteger(
                R.styleable.ExpandableTextView_expandedLines,
                expandedLines
            )
        )

        typedArray.recycle()
    }

    /**
     * Collapse expanded TextView
     * @param withAnimation
     * @param forceCollapse
     * @return true if the operation is allowed, otherwise false
     */
    @JvmOverloads
    fun collapse(
        withAnimation: Boolean = true,
        forceCollapse: Boolean = false
    ): Boolean {
        // Only an EXPANDED view collapses unless forced, so a call while STATIC or mid-animation
        // returns false.
        if (state != State.EXPANDED && !forceCollapse) {
            return false
        }

        if (withAnimation) {
            animateCollapse()
        } else {
            makeCollapsed()
        }

        return true
    }

    /**
     * Expand collapsed TextView
     * @param withAnimation
     * @param forceExpand
     * @return true if the operation is allowed, otherwise false
     */
    @JvmOverloads
    fun expand(
        withAnimation: Boolean = true,
        forceExpand: Boolean = false
    ): Boolean {
        if (state != State.COLLAPSED && !forceExpand) {
            return false
        }

        if (withAnimation) {
            animateExpand()
        } else {
            makeExpanded()
        }

        return true
    }

    /**
     * Get the current state of the TextView
     */
    fun getState() = state

    /**
     * Get the number of collapsed lines. Same as
     * [android.widget.TextView.getMaxLines] when the Expand/Collapse feature is
     * disabled.
     */
    fun getCollapsedLines() = collapsedLines

    /**
     * Get the number of expanded lines. Same as
     * [android.widget.TextView.getMaxLines] when the Expand/Collapse feature is
     * disabled.
     */
    fun getExpandedLines() = expandedLines

    /**
     * Check whether the TextView is collapsible or not basing on it's text
     * content
     */
    fun isExpandable() = state != State.STATIC

    override fun onRestoreInstanceState(state: Parcelable) {
        val savedState = state as SavedState

        super.onRestoreInstanceState(savedState.superState)

        // An animation that was cut off by the save is restored as its end state, and a STATIC
        // saved state restores nothing.
        post {
            when (savedState.state) {
                State.COLLAPSED -> updateState(State.COLLAPSED)
                State.EXPANDED -> updateState(State.EXPANDED)
                State.COLLAPSING -> updateState(State.COLLAPSED)
                State.EXPANDING -> updateState(State.EXPANDED)
                else -> {
                }
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()

        val savedState = SavedState(superState!!)
        savedState.state = state

        return savedState
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A new size can change how many lines wrap, so the state is worked out again unless an
        // animation is running.
        updateState()
    }

    override fun onTextChanged(
        text: CharSequence?,
        start: Int,
        lengthBefore: Int,
        lengthAfter: Int
    ) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Posted so that findState reads the layout after the text change has been applied, not
        // during it.
        post { updateState() }
    }

    /**
     * Truncation stays fixed at END from init, and calls from outside are ignored.
     */
    override fun setEllipsize(where: TextUtils.TruncateAt?) {
        // DO NOTHING
    }

    /**
     * maxLines is set only through super.setMaxLines by this class, so calls from outside are
     * ignored.
     */
    override fun setMaxLines(maxLines: Int) {
        // DO NOTHING
    }

    /**
     * Set the number of collapsed lines. Must be positive
     */
    fun setCollapsedLines(value: Int) {
        // Raising collapsed past expanded first raises expanded, which keeps collapsedLines <=
        // expandedLines. For example, collapsed 5 with expanded 3 sets expanded to 5 first.
        if (value > expandedLines) {
            setExpandedLines(value)
        }

        // Negative values are clamped to 0, and an unchanged value returns early without touching
        // the state.
        collapsedLines = if (value < 0) {
            0
        } else if (collapsedLines == value) {
            return
        } else {
            value
        }

        // A settled or collapsing view snaps to the new collapsed height. An expanded view becomes
        // STATIC only if both counts are now equal, because then there is nothing left to toggle.
        when (state) {
            ExpandableTextView.State.COLLAPSED,
            ExpandableTextView.State.COLLAPSING,
            ExpandableTextView.State.STATIC -> collapse(
                withAnimation = false,
                forceCollapse = true
            )
            ExpandableTextView.State.EXPANDING -> {
            }
            ExpandableTextView.State.EXPANDED -> if (collapsedLines == expandedLines) {
                setState(State.STATIC)
            }
        }
    }

    /**
     * Set the number of expanded lines. Must be positive
     */
    fun setExpandedLines(value: Int) {
        // Works like setCollapsedLines: lowering expanded below collapsed first lowers collapsed
        // to match.
        if (value < collapsedLines) {
            setCollapsedLines(value)
        }

        expandedLines = if (value < 0) {
            0
        } else if (expandedLines == value) {
            return
        } else {
            value
        }

        // Here a STATIC view is forced to expanded, while setCollapsedLines forces it to
        // collapsed.
        when (state) {
            ExpandableTextView.State.EXPANDING,
            ExpandableTextView.State.EXPANDED,
            ExpandableTextView.State.STATIC -> expand(
                withAnimation = false,
                forceExpand = true
            )
            ExpandableTextView.State.COLLAPSING -> {
            }
            ExpandableTextView.State.COLLAPSED -> if (expandedLines == collapsedLines) {
                setState(State.STATIC)
            }
        }
    }

    /**
     * Toggle expanded/collapsed state of the TextView
     * @param withAnimation
     * @return true if the state is changed, otherwise false
     */
    @JvmOverloads
    fun toggle(withAnimation: Boolean = true) =
        when (state) {
            // Views that are mid-animation or STATIC are left alone and return false.
            ExpandableTextView.State.COLLAPSED -> expand(withAnimation, false)
            ExpandableTextView.State.EXPANDED -> collapse(withAnimation, false)
            else -> false
        }

    /**
     * With no ellipsis, the view is STATIC if the text fits in the collapsed count or both counts
     * match; otherwise the full text is showing, so it is EXPANDED. With an ellipsis, it is
     * EXPANDED if exactly expandedLines are laid out, and COLLAPSED if not. Example: collapsed 3,
     * expanded 10 and text cut off after 3 laid-out lines gives COLLAPSED.
     */
    private fun findState() = when {
        layout == null || layout.getEllipsisCount(lineCount - 1) <= 0 -> when {
            collapsedLines == expandedLines || lineCount <= collapsedLines -> State.STATIC
            else -> State.EXPANDED
        }
        else -> when {
            collapsedLines == expandedLines -> State.STATIC
            layout.lineCount == expandedLines -> State.EXPANDED
            else -> State.COLLAPSED
        }
    }

    private fun animateCollapse() {
        setState(State.COLLAPSING)

        // Both heights are taken before the animation starts. Each linesHeight call leaves
        // maxLines at its argument, so after these two calls the limit is collapsedLines until the
        // next line resets it.
        val anim = ValueAnimator.ofInt(
            linesHeight(expandedLines),
            linesHeight(collapsedLines)
        )

        // Set maxLines to value before collapse to keep text diagram
        // untouched so StaticLayout will not be recreated.
        // If StaticLayout is recreated, the current text diagram is lost
        // and TextView adjusts its height almost immediately without any
        // delay
        super.setMaxLines(expandedLines)
        anim.interpolator = collapseInterpolator
        anim.duration = animationDuration
        // Each frame writes the animated value into layoutParams.height, so the view clips the
        // expanded text as it shrinks.
        anim.addUpdateListener { valueAnimator: ValueAnimator -> updateLayoutHeight(valueAnimator.animatedValue as Int) }
        anim.addListener(object : AnimatorListenerAdapter() {

            override fun onAnimationEnd(animator: Animator) {
                // maxLines drops to collapsedLines only at the end, which brings back the ellipsis
                // and WRAP_CONTENT height.
                makeCollapsed()
            }
        })
        anim.start()
    }

    private fun animateExpand() {
        setState(State.EXPANDING)

        val anim = ValueAnimator.ofInt(
            linesHeight(collapsedLines),
            linesHeight(expandedLines)
        )

        // Set maxLines to the expanded value, see animateCollapse() comment
        super.setMaxLines(expandedLines)
        anim.interpolator = expandInterpolator
        anim.duration = animationDuration
        anim.addUpdateListener { valueAnimator: ValueAnimator -> updateLayoutHeight(valueAnimator.animatedValue as Int) }
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                makeExpanded()
            }
        })
        anim.start()
    }

    /**
     * Measures at the current measured width with unlimited height to get the height of that many
     * lines. As a side effect it leaves maxLines and the measured size changed.
     */
    private fun linesHeight(lines: Int): Int {
        super.setMaxLines(lines)
        measure(
            View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return measuredHeight
    }

    private fun makeCollapsed() {
        super.setMaxLines(collapsedLines)
        setState(State.COLLAPSED)
        updateLayoutHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun makeExpanded() {
        super.setMaxLines(expandedLines)
        setState(State.EXPANDED)
        updateLayoutHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun setState(value: State) {
        if (state != value) {
            // The listener runs before the field changes, so getState() inside the listener still
            // returns the old state.
            onStateChangeListener?.invoke(this, state, value)
            state = value
        }
    }

    private fun updateLayoutHeight(height: Int) {
        val params = layoutParams
        // Without layoutParams the change is posted and tried again until they exist.
        if (params != null) {
            params.height = height
            requestLayout()
        } else {
            post { updateLayoutHeight(height) }
        }
    }

    private fun updateState(restoredState: State? = null) {
        // Ignored during an animation so that a resize or text change cannot override the running
        // change; the animation's end sets the final state.
        if (state == State.COLLAPSING ||
            state == State.EXPANDING
        ) return

        // A restored EXPANDED or COLLAPSED state is forced without animation; otherwise the state
        // is worked out from the layout.
        when (restoredState) {
            ExpandableTextView.State.EXPANDED -> expand(
                withAnimation = false,
                forceExpand = true
            )
            ExpandableTextView.State.COLLAPSED -> collapse(
                withAnimation = false,
                forceCollapse = true
            )
            else -> setState(findState())
        }
    }

    /**
     * Writes the state as its enum name after the superclass data, and the Parcel constructor
     * reads it back in the same order. CREATOR is the static field that Parcelable rebuilding
     * looks up.
     */
    class SavedState : View.BaseSavedState {

        var state = ExpandableTextView.State.COLLAPSED

        constructor(superState: Parcelable) : super(superState)

        constructor(source: Parcel) : super(source) {
            state = ExpandableTextView.State.valueOf(source.readString()!!)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeString(state.name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
