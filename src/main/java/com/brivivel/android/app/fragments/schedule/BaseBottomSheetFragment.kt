/*
 * Base class for bottom-sheet dialogs. Subclasses supply a layout resource, which onCreateView
 * inflates, and all of them use the app's bottom-sheet theme. On attach, a subclass that
 * implements AppStageInjectable is injected from the host's appStageComponent. A Callback is told
 * when the dialog is shown and when it is dismissed, and the reference is dropped after dismissal.
 */
package com.brivivel.android.app.fragments.schedule

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.brivivel.android.app.R
import com.brivivel.android.app.activities.base.BaseAppActivity
import com.brivivel.android.app.utils.AppStageInjectable
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    interface Callback {
        fun onBottomSheetShown(bottomSheet: BaseBottomSheetFragment)
        fun onBottomSheetDismissed()
    }

    /**
     * The annotation is placed on the getter so that lint checks the returned value as a layout
     * resource.
     */
    @get:LayoutRes
    abstract val layoutResource: Int

    var callback: BaseBottomSheetFragment.Callback? = null

    override fun getTheme(): Int =
            R.style.BrivivelBottomSheetDialogTheme

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val appStageComponent = (activity as? BaseAppActivity)?.appStageComponent
        // If the host is not a BaseAppActivity, or its component is null, no injection happens.
        if (appStageComponent != null) {
            (this as? AppStageInjectable)?.injectMembers(appStageComponent)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The callback is read when the show event fires, so a callback assigned after
        // onCreateDialog but before the dialog appears is still notified.
        dialog.setOnShowListener {
            callback?.onBottomSheetShown(this)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutResource, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.onBottomSheetDismissed()
        // Cleared after notifying, so each assigned callback hears one dismissal and the fragment
        // no longer holds a reference to the listener.
        callback = null
    }
}
