/*
 * Shows a WindowContent inside an inflated card that is added as an overlay window through
 * WindowManager, and keeps the card's size and position in step with a FloatingState. create()
 * stores the content and initial state, adds the card, fades it in and resumes the content.
 * destroy() pauses the content if it is resumed, destroys it, then fades the card out before
 * removing it. Drags from FloatingWindowDragHelper and expand toggles change the layout params,
 * store the new position as screen fractions, and report the state through onFloatingStateUpdated.
 */
package com.brivivel.android.app.floatingwindow

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.cardview.widget.CardView
import com.brivivel.android.app.R
import com.brivivel.android.app.utils.AnimationUtils
import com.brivivel.android.app.widget.ToggleImageButton

class FloatingWindow(private val context: Context) {

  enum class LifeState {
    CREATED,
    RESUMED,
    PAUSED,
    DESTROYED
  }

  private val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
  /**
   * Filled by getMetrics in onCreate and onConfigurationChanged. All position and width maths
   * reads it, so it holds zeros until create runs.
   */
  private val displayMetrics = DisplayMetrics()
  private val dragHelper = FloatingWindowDragHelper(::onDrag)
  /**
   * Starts as DESTROYED. create moves it through CREATED to RESUMED, pause and resume switch
   * between PAUSED and RESUMED, and destroy sets it back to DESTROYED.
   */
  private var lifeState: LifeState = LifeState.DESTROYED
  private var windowContent: WindowContent? = null
  private var floatingState = FloatingState()
  private var windowHolder: FloatingWindowViewHolder? = null

  var onClose: (() -> Unit)? = null
  var onFloatingStateUpdated: ((FloatingState) -> Unit)? = null
  var onFullscreen: ((Intent) -> Unit)? = null

  /**
   * Based on the shorter screen side, so the width fits in either orientation: on a 1080x1920
   * screen it is 1080 expanded and 540 collapsed.
   */
  private fun computeWidth(): Int {
    val min = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels)
    return if (floatingState.expanded) {
      min
    } else {
      min / 2
    }
  }

  /**
   * Gravity is END|BOTTOM, so x is an offset from the right edge and y from the bottom: percentX
   * 0.25 on a 1080 px wide screen gives 270 px from the right.
   */
  private fun computeX(): Int {
    return (displayMetrics.widthPixels * floatingState.percentX).toInt()
  }

  private fun computeY(): Int {
    return (displayMetrics.heightPixels * floatingState.percentY).toInt()
  }

  /**
   * Connects the content's callbacks to this window, then puts the content's view into the card's
   * frame. onClose and onFullscreen are copied at this moment, so they must be set before create()
   * for the content to receive them.
   */
  private fun createView(windowViewHolder: FloatingWindowViewHolder,
                         windowContent: WindowContent) {
    windowContent.apply {
      onTitleUpdated = {
        windowViewHolder.titleView.text = it
      }
      onExpand = this@FloatingWindow::onExpand
      onDrag = this@FloatingWindow::onDrag
      onClose = this@FloatingWindow.onClose
      onFullscreen = this@FloatingWindow.onFullscreen
      onRequestFocus = this@FloatingWindow::onRequestFocus
    }

    windowViewHolder.closeButton.setOnClickListener {
      windowContent.onCloseSelf()
    }

    windowViewHolder.expandButton.apply {
      isChecked = floatingState.expanded
      setOnClickListener {
        onExpand((it as ToggleImageButton).isChecked)
      }
    }

    windowViewHolder.contentFrame.apply {
      // Clears any earlier view from the frame so only this content's view remains.
      removeAllViews()
      addView(windowContent.onCreate(this))
    }

    // Gives the content the starting expanded state so it can lay itself out to match.
    windowContent.onExpanded(floatingState.expanded)
  }

  /**
   * The window starts at the computed width, wrap-content height and the state's position. It is
   * not focusable, so key input goes to the app behind it until onRequestFocus changes the flags.
   */
  private fun createWindowParams(): WindowManager.LayoutParams {
    return WindowManager.LayoutParams(
        computeWidth(),
        WindowManager.LayoutParams.WRAP_CONTENT,
        computeX(),
        computeY(),
        if (Build.VERSION.SDK_INT >= 26) {
          WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
          WindowManager.LayoutParams.TYPE_PHONE
        },
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.TRANSLUCENT
    ).apply {
      // Anchors x and y to the bottom-right corner, which the drag and position maths depend on.
      this.gravity = Gravity.END or Gravity.BOTTOM
    }
  }

  private fun destroyContent() {
    windowContent?.onDestroy()
    windowContent = null
  }

  @SuppressLint("ClickableViewAccessibility")
  private fun onCreate() {
    val cardView = LayoutInflater.from(context)
        .inflate(R.layout.floating_window_player, null) as CardView

    val windowHolder = FloatingWindowViewHolder(cardView)
    // Every touch on the card goes to the drag helper, which calls onDrag with movement deltas.
    windowHolder.cardView.setOnTouchListener { _, event -> dragHelper.onTouch(event) }

    // Needs create() to have set windowContent first. The metrics must be read before
    // createWindowParams, which computes size and position from them.
    createView(windowHolder, windowContent!!)
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    windowManager.addView(windowHolder.cardView, createWindowParams())

    this.windowHolder = windowHolder
    lifeState = LifeState.CREATED
  }

  private fun onDestroy() {
    // The content is torn down at once. The card fades for 500 ms and is removed from the window
    // manager only when the fade ends or is cancelled.
    destroyContent()
    windowHolder?.also { holder ->
      AnimationUtils.fadeOut(holder.cardView).apply {
        addListener(FloatingWindowFadeOutListener(holder) {
          windowManager.removeView(holder.cardView)
        })
      }.setDuration(500).start()
    }
    // Cleared before the fade finishes, so drags, expands and focus requests made during the fade
    // do nothing.
    windowHolder = null
    lifeState = LifeState.DESTROYED
  }

  /**
   * x and y are finger deltas. They are subtracted because offsets grow leftward and upward from
   * the bottom-right anchor. Each result is clamped to keep the card on screen: with a 1080 px
   * screen, a 540 px card, x 300 and a delta of -400, the value 700 is clamped to 540 and stored
   * as percentX 0.5.
   */
  private fun onDrag(x: Int, y: Int) {
    windowHolder?.also { target ->
      val layoutParams = target.cardView.layoutParams as WindowManager.LayoutParams
      val newX = Math.max(
          Math.min(displayMetrics.widthPixels - target.cardView.width,
              layoutParams.x - x), 0)

      val newY = Math.max(
          Math.min(displayMetrics.heightPixels - target.cardView.height,
              layoutParams.y - y), 0)

      if (newX != layoutParams.x) {
        layoutParams.x = newX
      }

      if (newY != layoutParams.y) {
        layoutParams.y = newY
      }

      floatingState = floatingState.copy(
          percentX = layoutParams.x.toFloat() / displayMetrics.widthPixels,
          percentY = layoutParams.y.toFloat() / displayMetrics.heightPixels
      )
      onFloatingStateUpdated?.invoke(floatingState)
      windowManager.updateViewLayout(target.cardView, layoutParams)
    }
  }

  /**
   * Called from the expand button and from the content. Updates the state and the width, sets the
   * toggle button to match in case the content made the change, then tells the content.
   */
  internal fun onExpand(expand: Boolean) {
    windowHolder?.apply {
      val layoutParams = this.cardView.layoutParams as WindowManager.LayoutParams
      floatingState = floatingState.copy(
          expanded = expand
      )
      onFloatingStateUpdated?.invoke(floatingState)
      layoutParams.width = computeWidth()
      windowManager.updateViewLayout(this.cardView, layoutParams)
    }
    windowHolder?.expandButton?.also {
      it.isChecked = expand
    }
    windowContent?.onExpanded(expand)
  }

  /**
   * Applies block to the current state and reports the result without changing the layout.
   */
  private fun onFloatingState(block: FloatingState.() -> FloatingState) {
    floatingState = floatingState.block()
    onFloatingStateUpdated?.invoke(floatingState)
  }

  private fun onPause(finishing: Boolean) {
    windowContent?.onPause(finishing)
    lifeState = LifeState.PAUSED
  }

  /**
   * The flags are replaced outright. With focus, the window can take key input while touches
   * outside it still reach the windows behind. Without focus, it goes back to not focusable.
   */
  private fun onRequestFocus(focus: Boolean) {
    windowHolder?.also {
      val layoutParams = it.cardView.layoutParams as WindowManager.LayoutParams
      layoutParams.flags = if (focus) {
        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
      } else {
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
      }
      windowManager.updateViewLayout(it.cardView, layoutParams)
    }
  }

  private fun onResume() {
    windowContent?.onResume()
    lifeState = LifeState.RESUMED
  }

  /**
   * Runs block on the card view with its layout params, then applies the params through the window
   * manager.
   */
  private fun updateWindow(block: View.(WindowManager.LayoutParams) -> Unit) {
    windowHolder?.also {
      val layoutParams = it.cardView.layoutParams as WindowManager.LayoutParams
      it.cardView.apply { block(layoutParams) }
      windowManager.updateViewLayout(it.cardView, layoutParams)
    }
  }

  /**
   * The content and state must be stored before onCreate, which reads both. The card then fades in
   * over 500 ms and the content is resumed.
   */
  fun create(windowContent: WindowContent,
             initialState: FloatingState) {
    this.windowContent = windowContent
    this.floatingState = initialState
    onCreate()
    windowHolder?.also { AnimationUtils.fadeIn(it.cardView).setDuration(500).start() }
    onResume()
  }

  fun destroy() {
    // The content is paused with finishing set only when it is resumed. A window that is already
    // paused goes straight to destroy.
    if (lifeState == LifeState.RESUMED) {
      onPause(true)
    }
    onDestroy()
  }

  fun isCreated(): Boolean {
    // True in the CREATED, RESUMED and PAUSED states.
    return lifeState !=  LifeState.DESTROYED
  }

  fun onConfigurationChanged(newConfig: Configuration) {
    windowHolder?.also {
      val layoutParams = it.cardView.layoutParams as WindowManager.LayoutParams

      val currentWidth = displayMetrics.widthPixels
      val currentHeight = displayMetrics.heightPixels

      windowManager.defaultDisplay.getMetrics(displayMetrics)

      // Only a change in screen size moves the window, and it keeps the same fractional position:
      // percentX 0.25 gives x 270 on a 1080 px wide screen and 480 after rotating to 1920.
      if (displayMetrics.widthPixels != currentWidth ||
          displayMetrics.heightPixels != currentHeight) {
        layoutParams.x = computeX()
        layoutParams.y = computeY()
      }

      windowManager.updateViewLayout(it.cardView, layoutParams)
    }
  }

  fun pause() {
    // Not finishing, so the content may be resumed later.
    onPause(false)
  }

  fun resume() {
    onResume()
  }
}
