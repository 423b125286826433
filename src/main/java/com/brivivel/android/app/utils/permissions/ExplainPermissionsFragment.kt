/*
 * Full-screen prompt that explains why permissions are needed and requests them. Every lifecycle
 * step reads PermissionsParams from the "content_params" argument; if the argument is missing it
 * throws. The params choose a dark or light scheme and an optional icon, title and description.
 * The button starts a Dexter request for all of the listed permissions. When all are granted,
 * whether reported by Dexter or found already held in onResume, the activity result is set to
 * RESULT_OK with the granted list and the fragment closes. A permanent denial opens the app
 * settings instead, and onResume checks again when the user comes back.
 */
package com.brivivel.android.app.utils.permissions

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.PermissionsParams
import com.brivivel.android.app.utils.IntentUtils
import com.brivivel.android.app.utils.binding.bindView
import com.google.android.material.button.MaterialButton
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import java.util.ArrayList

class ExplainPermissionsFragment: BaseAppFragmentKt(), ParametrizedFragment, MultiplePermissionsListener {

    companion object {
        /**
         * DownloadPermissionHelper.verifyExplainResult matches this request code to recognise a
         * result coming from this prompt.
         */
        const val REQUEST_CODE_GRANT_PERMISSIONS_PROMPT = 8000
        const val RESULT_GRANTED_PERMISSIONS = "granted-permissions"
    }

    private val closeButton: ImageView by bindView(this, R.id.close_button)
    private val image: ImageView by bindView(this, R.id.description_image)
    private val titleText: TextView by bindView(this, R.id.title_text)
    private val descriptionText: TextView by bindView(this, R.id.description_text)
    private val actionButton: MaterialButton by bindView(this, R.id.action_button)

    internal fun requestPermissions() {
        val permission = Dexter.withContext(context)
        // A missing argument throws IllegalStateException; a stored ContentParams of another
        // subtype fails the cast with ClassCastException.
        val parameters = (arguments ?: throw IllegalStateException("Fragment arguments is empty"))
                .getParcelable<ContentParams>("content_params") as PermissionsParams?
                ?: throw IllegalStateException("Parameters not found")
        parameters.permissions?.let {
            permission
                    .withPermissions(it)
                    .withListener(this)
                    .check()
        } ?: throw IllegalStateException("Fragment arguments is empty")
    }

    private fun onAllPermissionsGranted() {
        // The result is set only while an activity is attached; closeFragment runs in either case.
        activity?.let {
            it.setResult(Activity.RESULT_OK, Intent().apply {
                val parameters = (arguments ?: throw IllegalStateException("Fragment arguments is empty"))
                        .getParcelable<ContentParams>("content_params") as PermissionsParams?
                        ?: throw IllegalStateException("Parameters not found")
                // Copied into an ArrayList because putStringArrayListExtra accepts only that type;
                // the caller reads it under RESULT_GRANTED_PERMISSIONS.
                putStringArrayListExtra(RESULT_GRANTED_PERMISSIONS, ArrayList(parameters.permissions))
            })
        }
        closeFragment()
    }

    override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>, token: PermissionToken?) {
        // When a token is given, the request goes straight on to the system dialog, with no extra
        // rationale shown here.
        token?.continuePermissionRequest()
    }

    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        when {
            // Permanent denial is checked first, so a report where one permission is permanently
            // denied opens settings even if others were granted; a plain denial matches neither
            // branch and leaves the screen open.
            report.isAnyPermissionPermanentlyDenied -> {
                context?.let { IntentUtils.openApplicationSettings(it) }
            }

            report.areAllPermissionsGranted() -> {
                onAllPermissionsGranted()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val parameters = (arguments ?: throw IllegalStateException("Fragment arguments is empty"))
                .getParcelable<ContentParams>("content_params") as PermissionsParams?
                ?: throw IllegalStateException("Parameters not found")
        // Completes without a new request when the permissions are already held, for example after
        // the user returns from app settings having granted them. It can also close the prompt at
        // once on first display. context!! throws if the fragment is detached.
        if (context!!.hasPermissions(parameters.permissions)) {
            onAllPermissionsGranted()
        }
    }

    override fun getLayoutResource(): Int = R.layout.fragment_permissions_prompt

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.apply {
            // The flag and background go on the host activity's window, so they affect the whole
            // activity and not just this fragment's views.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val parameters = (arguments ?: throw IllegalStateException("Fragment arguments is empty"))
                    .getParcelable<ContentParams>("content_params") as PermissionsParams?
                    ?: throw IllegalStateException("Parameters not found")
            window.setBackgroundDrawable(ColorDrawable(if (parameters.dark) Color.BLACK else Color.WHITE))
        }

        val parameters = (arguments ?: throw IllegalStateException("Fragment arguments is empty"))
                .getParcelable<ContentParams>("content_params") as PermissionsParams?
                ?: throw IllegalStateException("Parameters not found")

        // The close button and title use white on the dark black background and black on the light
        // white background.
        closeButton.imageTintList = ColorStateList.valueOf(if (parameters.dark) Color.WHITE else Color.BLACK)

        closeButton.setOnClickListener { closeFragment() }

        // Image
        image.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(image.context, R.color.steel))

        // A null icon, title or description resource ID hides that view instead of leaving an
        // empty one.
        if (parameters.iconId == null) {
            image.visibility = View.GONE
        } else {
            image.visibility = View.VISIBLE
            image.setImageResource(parameters.iconId)
        }

        // Title
        titleText.setTextColor(if (parameters.dark) Color.WHITE else Color.BLACK)
        if (parameters.titleId == null) {
            titleText.visibility = View.GONE
        } else {
            titleText.visibility = View.VISIBLE
            titleText.setText(parameters.titleId)
        }

        // Description
        if (parameters.descriptionId == null) {
            descriptionText.visibility = View.GONE
        } else {
            descriptionText.visibility = View.VISIBLE
            descriptionText.setText(parameters.descriptionId)
        }

        // Action button
        actionButton.setText(parameters.buttonTextId)
        // The result of the request arrives in onPermissionsChecked, as this fragment is the
        // listener.
        actionButton.setOnClickListener { requestPermissions() }
    }

    override fun startInFullscreenMode(): Boolean = true
}
