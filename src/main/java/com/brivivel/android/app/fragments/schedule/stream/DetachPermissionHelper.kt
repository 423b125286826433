package com.brivivel.android.app.fragments.schedule.stream

import android.content.Intent
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.mvp.schedule.stream.FloatingWindowPresenter
import java.util.concurrent.atomic.AtomicBoolean

class DetachPermissionHelper {

    private val detachRequested = AtomicBoolean()
    private var fragment: BaseAppFragmentKt? = null
    private var floatingWindowPresenter: FloatingWindowPresenter? = null
    private var onDetachPermitted: (() -> Unit)? = null

    var onLeave: (() -> Unit)? = null

    private fun onAskUserDetach(intent: Intent) {
        fragment?.apply {
            // The flag set means a request is in progress, so the user is asked. If it was already
            // cleared, no dialog is shown: the flag is set again and the callback dropped.
            if (detachRequested.get()) {
                MaterialDialog.Builder(context!!).apply {
                    title(R.string.zoom_dialog_leave_session_title)
                    content(R.string.detach_player_dialog_message)
                    neutralText(R.string.detach_session_screen)
                    // The request stays pending after the presenter's intent is started.
                    onNeutral { _, _ -> startActivity(intent) }
                    positiveText(R.string.leave_session)
                    positiveColor(ContextCompat.getColor(context!!, R.color.salmon))
                    onPositive { _, _ ->
                        onLeave?.invoke()
                        // The callback runs at most once and is cleared; the flag stays set.
                        onDetachPermitted?.invoke()
                        onDetachPermitted = null
                        closeFragment()
                    }
                    negativeText(android.R.string.cancel)
                    onNegative { _, _ ->
                        detachRequested.set(false)
                        onDetachPermitted = null
                    }
                }.show()
            } else {
                detachRequested.set(true)
                onDetachPermitted = null
            }
        }
    }

    private fun onDetachPermitted() {
        onDetachPermitted?.invoke()
        onDetachPermitted = null
    }

    /**
     * If a detach was requested earlier, asks for detach permission again.
     */
    fun attach(fragment: BaseAppFragmentKt, floatingWindowPresenter: FloatingWindowPresenter) {
        this.fragment = fragment
        this.floatingWindowPresenter = floatingWindowPresenter
        // A request made while nothing was attached stays pending. It is retried here, and the
        // flag stays set.
        if (detachRequested.get()) {
            floatingWindowPresenter.askDetachPermission(
                    { onDetachPermitted() },
                    { intent -> onAskUserDetach(intent) }
            )
        }
    }

    fun detach() {
        fragment = null
        floatingWindowPresenter = null
    }

    /**
     * @return true if a new detach request was started.
     */
    fun requestDetach(onDetach: () -> Unit): Boolean {
        // Only the call that sets the flag asks for permission. Later calls just replace the
        // callback run once permission is given.
        val result = detachRequested.compareAndSet(false, true)
        onDetachPermitted = onDetach
        if (result) {
            floatingWindowPresenter?.askDetachPermission(
                    { onDetachPermitted() },
                    { intent -> onAskUserDetach(intent) }
            )
        }
        return result
    }
}
