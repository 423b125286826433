/*
 * Drives a pre-call screen for a one-to-one meeting: it shows both participants' avatars, lets the
 * user toggle camera and microphone, and starts or cancels the call. UI actions go to
 * MeetNowSettingsPresenter, and the presenter answers through the View callbacks below, which may
 * show confirmation dialogs, close the screen or request runtime permissions. Permission requests
 * go through Dexter, and their results return to onPermissionsChecked, which handles the
 * microphone before the camera. The presenter is attached only between onStart and onStop, and the
 * fragment arguments must hold MeetingParams under "content_params".
 */
package com.brivivel.android.app.fragments.meetnow

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.mvp.meetnow.MeetNowSettingsPresenter
import com.brivivel.android.app.mvp.schedule.stream.FloatingWindowPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.MeetingParams
import com.brivivel.android.app.ui.navigation.params.PermissionsParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.AvatarLoader
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.permissions.ExplainPermissionsFragment
import com.brivivel.android.app.utils.permissions.hasPermission
import com.google.android.material.button.MaterialButton
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.yheriatovych.reductor.Cursor
import javax.inject.Inject

/**
 * Acts both as the presenter's view and as the Dexter listener, so permission results and
 * presenter callbacks both arrive on this same instance.
 */
class MeetNowSettingsFragment :
    BaseAppFragmentKt(),
    ParametrizedFragment,
    AppStageInjectable,
    MeetNowSettingsPresenter.View,
    MultiplePermissionsListener {

    /**
     * These lateinit fields are filled by injectMembers, and reading any of them before injection
     * throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var presenter: MeetNowSettingsPresenter
    @Inject lateinit var floatingWindowPresenter: FloatingWindowPresenter
    @Inject lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    private val toolbar by bindView<Toolbar>(R.id.toolbar)
    private val myImageView by bindView<ImageView>(R.id.my_photo_image_view)
    private val opponentImageView by bindView<ImageView>(R.id.opponent_photo_image_view)
    private val cameraSwitch: SwitchCompat by bindView(R.id.camera_switch)
    private val microphoneSwitch: SwitchCompat by bindView(R.id.microphone_switch)
    private val cancelButton: MaterialButton by bindView(R.id.cancel_button)
    private val startButton: MaterialButton by bindView(R.id.start_meeting_button)

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun getLayoutResource(): Int = R.layout.fragment_meet_now_settings

    /**
     * The screen opens modally and replaces the system toolbar with its own toolbar, which
     * setupToolbar styles.
     */
    override fun startInModalMode() = true
    override fun hideSystemToolbar() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        cancelButton.setOnClickListener {
            closeFragment()
        }

        startButton.setOnClickListener {
            // The cast throws ClassCastException if the fragment's parameters are not
            // MeetingParams.
            presenter.tryToStartCall(getParams() as MeetingParams)
        }

        // A null arguments Bundle or a missing "content_params" entry both throw
        // IllegalStateException, so this screen cannot be shown without MeetingParams.
        val params = arguments?.let { args ->
            args.getParcelable("content_params") as MeetingParams?
                ?: throw IllegalStateException("Parameters not found")
        } ?: throw IllegalStateException("Fragment arguments is empty")

        AvatarLoader
            .with(context)
            .forItem(params.callee)
            .resizeDimen(R.dimen.icon_extra_large_size)
            .into(opponentImageView)

        // A click listener is used rather than a checked-change listener, so the permission
        // handlers can set isChecked in code without sending a second update to the presenter.
        cameraSwitch.setOnClickListener {
            val cameraEnabled = cameraSwitch.isChecked
            presenter.setCamera(cameraEnabled)
        }

        microphoneSwitch.setOnClickListener {
            val microphoneEnabled = microphoneSwitch.isChecked
            presenter.setMicrophone(microphoneEnabled)
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        // The view is detached before super.onStop, so presenter callbacks stop before the
        // fragment finishes stopping.
        presenter.detachView()
        super.onStop()
    }

    private fun setupToolbar() {
        // The colour state is read once here, so later changes to it do not restyle an already
        // created toolbar.
        val colors = colorsCursor.state

        toolbar.apply {
            val params = arguments?.let { args ->
                args.getParcelable("content_params") as MeetingParams?
                    ?: throw IllegalStateException("Parameters not found")
            } ?: throw IllegalStateException("Fragment arguments is empty")

            // If the callee has no badge, attrs or first name, the title is built with an empty
            // string in place of the name.
            val title = getString(R.string.meeting_with, params.callee.badge()?.attrs()?.firstName() ?: "")
            setTitle(title)
            setBackgroundColor(colors.background())
            setTitleTextColor(colors.text())
            setNavigationIcon(Utils.tintedDrawable(toolbar.context, R.drawable.ic_close, colors.foreground()))
            setNavigationOnClickListener { closeFragment() }
        }
    }

    override fun onAnotherCallInProgress(callee: Attendee) {
        // context!! throws if the fragment is no longer attached when the presenter calls back.
        MaterialDialog.Builder(context!!)
            .apply {
                title(R.string.end_ongoing_call)
                content(context.getString(R.string.end_ongoing_call_message, callee.safeName))
                positiveText(R.string.end_call)
                positiveColor(ContextCompat.getColor(context, R.color.salmon))
                // Confirming stops the ongoing call and then calls startCall directly, skipping
                // the checks in tryToStartCall that led to this dialog.
                onPositive { _, _ ->
                    presenter.stopOngoingCall()
                    presenter.startCall(getParams() as MeetingParams)
                }
                negativeText(android.R.string.cancel)
                autoDismiss(true)
            }
            .show()
    }

    override fun onVirtualSessionInProgress() {
        MaterialDialog.Builder(context!!)
            .apply {
                title(R.string.zoom_dialog_leave_session_title)
                content(R.string.leave_session_before_meeting)
                positiveText(R.string.continue_verb)
                // Confirming leaves the virtual session and then starts the call directly, as in
                // the ongoing-call dialog.
                onPositive { _, _ ->
                    presenter.stopVirtualSession()
                    presenter.startCall(getParams() as MeetingParams)
                }
                negativeText(android.R.string.cancel)
                autoDismiss(true)
            }
            .show()
    }

    override fun onStartCall() {
        closeFragment()
    }

    /**
     * Requests only the permissions for the enabled devices; for example, camera on and microphone
     * off gives [CAMERA], and both off passes an empty list.
     */
    override fun onSettingsReceived(cameraEnabled: Boolean, microphoneEnabled: Boolean) {
        val permissions = mutableListOf<String>()
        if (cameraEnabled) permissions.add(Manifest.permission.CAMERA)
        if (microphoneEnabled) permissions.add(Manifest.permission.RECORD_AUDIO)
        Dexter.withContext(context)
            .withPermissions(permissions)
            .withListener(this)
            .check()
    }

    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        // The microphone result is handled first and the camera result only after the microphone
        // is granted or was not requested; if the microphone is denied, the camera result is ignored.
        onMicrophonePermission(report) { onCameraPermission(report) }
    }

    /**
     * The token is continued without any rationale UI, so the system request goes ahead.
     */
    override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken?) {
        token?.continuePermissionRequest()
    }

    override fun onMyAttendeeReceived(attendee: Attendee) {
        AvatarLoader
            .with(context)
            .forItem(attendee)
            .resizeDimen(R.dimen.icon_extra_large_size)
            .into(myImageView)
    }

    /**
     * On return from the permission explanation screen, both checks run separately: a missing
     * microphone permission closes the screen, and a missing camera permission only turns the
     * camera off.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ExplainPermissionsFragment.REQUEST_CODE_GRANT_PERMISSIONS_PROMPT) {
            if (!context!!.hasPermission(Manifest.permission.RECORD_AUDIO)) {
                closeFragment()
            }
            if (!context!!.hasPermission(Manifest.permission.CAMERA)) {
                presenter.setCamera(false)
            }
        }
    }

    /**
     * Inline so that onGranted runs in the caller's context. A granted microphone checks its
     * switch and runs onGranted; a denied one opens the call permission prompt if permanently
     * denied and otherwise closes the screen. If the microphone was not requested at all,
     * onGranted still runs, so a camera-only request is still handled.
     */
    private inline fun onMicrophonePermission(perms: MultiplePermissionsReport, onGranted: () -> Unit) {
        perms.grantedPermissionResponses.firstOrNull { it.permissionName == Manifest.permission.RECORD_AUDIO }?.run {
            microphoneSwitch.isChecked = true
            onGranted()
            return@onMicrophonePermission
        }

        perms.deniedPermissionResponses.firstOrNull { it.permissionName == Manifest.permission.RECORD_AUDIO }?.run {
            if (isPermanentlyDenied) openPermissionPrompt(PermissionsParams.forCalls())
            else closeFragment()
            return@onMicrophonePermission
        }

        onGranted()
    }

    /**
     * If the camera was not requested, nothing happens. A permanent denial turns the switch off
     * and opens the video-call prompt. A plain denial turns the switch off and reports the camera
     * as disabled to the presenter.
     */
    private fun onCameraPermission(perms: MultiplePermissionsReport) {
        perms.grantedPermissionResponses.firstOrNull { it.permissionName == Manifest.permission.CAMERA }?.run {
            cameraSwitch.isChecked = true
            return@onCameraPermission
        }
        perms.deniedPermissionResponses.firstOrNull { it.permissionName == Manifest.permission.CAMERA }?.run {
            if (isPermanentlyDenied) {
                cameraSwitch.isChecked = false
                openPermissionPrompt(PermissionsParams.forVideoCalls())
            } else {
                cameraSwitch.isChecked = false
                presenter.setCamera(false)
            }
            return@onCameraPermission
        }
    }

    /**
     * runCatching discards any exception from contentSwitcher or switchContent, so a failure
     * leaves this screen unchanged. The request code is the one onActivityResult checks.
     */
    private fun openPermissionPrompt(params: PermissionsParams) {
        contentSwitcher().runCatching {
            switchContent(SwitcherParams.create(ContentTypes.EXPLAIN_PERMISSIONS, params, requestCode = ExplainPermissionsFragment.REQUEST_CODE_GRANT_PERMISSIONS_PROMPT))
        }
    }
}
