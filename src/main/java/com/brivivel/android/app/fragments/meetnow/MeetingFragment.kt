/*
 * Acts as the view of a MeetingPresenter. onViewCreated hands the presenter the callee and builds
 * the call controls. From then on the presenter drives the screen through the View callbacks,
 * which set the status line, the videos, the countdown and the toolbar's checked states. The
 * presenter is attached only between onStart and onStop, and the camera is paused and resumed with
 * onPause and onResume. Completion and failure end with closeFragment, as does confirming the
 * timeout dialog; failure first switches in MeetingFailedFragment.
 */
package com.brivivel.android.app.fragments.meetnow

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.fragments.schedule.stream.ControlsAppearance
import com.brivivel.android.app.mvp.meetnow.MeetingPresenter
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.MeetingFailReason
import com.brivivel.android.app.ui.navigation.params.MeetingFailedParams
import com.brivivel.android.app.ui.navigation.params.MeetingParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.liveswitch.LiveSwitchUser
import com.brivivel.liveswitch.view.MyVideoView
import com.brivivel.liveswitch.view.PresenterView
import com.brivivel.liveswitch.view.SharedVideoView
import javax.inject.Inject

/**
 * The in-call screen of a meet-now call (MeetingsController opens it full screen): the call's
 * status, the opponent's and the user's video, its remaining time and the microphone, camera,
 * loudspeaker and leave controls. Its
 * arguments hold the call's MeetingParams under "content_params".
 */
class MeetingFragment : BaseAppFragmentKt(), AppStageInjectable, ParametrizedFragment, MeetingPresenter.View {

    /**
     * Filled by injectMembers; it must be set before onViewCreated, which calls setCallee on it.
     */
    @Inject lateinit var presenter: MeetingPresenter

    private val statusView: TextView by bindView(R.id.meeting_status_text)
    private val countDownView: TextView by bindView(R.id.meeting_countdown_text)
    private val controlsLayout: View by bindView(R.id.meeting_controls)
    private val presenterView: PresenterView by bindView(R.id.meeting_presenter_view)
    private val myVideoView: MyVideoView by bindView(R.id.meeting_my_video_view)
    private val sharedVideoView: SharedVideoView by bindView(R.id.meeting_shared_video_view)

    /**
     * Exists from onViewCreated to onDestroyView; the callbacks use ?. so they do nothing to the
     * toolbar outside that span.
     */
    private var controlsManager: CallControlsManager? = null

    /**
     * Read from the arguments on each access; throws IllegalStateException when there are no
     * arguments or no parcelable under the key.
     */
    private val meetingParams: MeetingParams
        get() = (arguments ?: throw IllegalStateException("Fragment arguments is empty"))
                .getParcelable("content_params") ?: throw IllegalStateException("Parameters not found")

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun getLayoutResource(): Int = R.layout.fragment_meeting

    override fun hideSystemToolbar(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val params = meetingParams
        // onViewCreated runs before onStart, so the callee is set before attachView in onStart.
        presenter.setCallee(params.calleeOrganizationId, params.callee)
        presenterView.setPresenterViewHelper(CallPresenterViewHelper(view.context).apply { presenters = listOf(params.callee) })
        myVideoView.setLabel(getString(R.string.you))

        val controls = CallControlsManager(controlsLayout) { }
        controls.toolbar.title = params.callee.safeName
        controls.toolbar.inflateMenu(R.menu.menu_meeting)
        // Each toggle asks the presenter for the opposite of the item's checked state. The item's
        // check mark changes only when the presenter answers through onMicrophone, onCamera or
        // onLoudSpeaker. Every click is consumed, other items included.
        controls.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.meeting_microphone -> presenter.setMicrophone(!item.isChecked)
                R.id.meeting_camera -> presenter.setCamera(!item.isChecked)
                R.id.meeting_speaker -> presenter.setLoudSpeaker(!item.isChecked)
            }
            true
        }
        controls.leaveButton.setOnClickListener {
            // Only the dialog's confirm action, the lambda, ends the call.
            MaterialDialog.Builder(requireContext()).showEndCall {
                presenter.endCall()
            }
        }
        // Controls stay pinned until onInCall switches them to SHOWN.
        controls.switchAppearance(ControlsAppearance.SHOWN_PERMANENTLY)
        controlsManager = controls
        view.setOnClickListener { controlsManager?.toggleControls() }
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        // Detached before super.onStop, mirroring the attach after super.onStart.
        presenter.detachView()
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        presenter.resumeCamera()
    }

    /**
     * The camera's capture stops while the screen is away, and starts again when it returns; the
     * call's camera setting stays.
     */
    override fun onPause() {
        presenter.pauseCamera()
        super.onPause()
    }

    override fun onDestroyView() {
        // Nulled after destroy so no later callback reaches the old toolbar.
        controlsManager?.destroy()
        controlsManager = null
        super.onDestroyView()
    }

    private fun showStatus(text: String?) {
        // null hides the line; any non-null text, even an empty one, shows it.
        statusView.visibility = if (text == null) View.GONE else View.VISIBLE
        statusView.text = text
    }

    /**
     * The conference exists once the opponent is in it, so its video is shown from here on; the
     * screen the opponent shares shows over it while it is shared.
     */
    override fun onInCall(opponent: LiveSwitchUser.LiveSwitchPresenter, isSharing: Boolean) {
        showStatus(null)
        presenterView.initialize()
        presenterView.showPresenter(opponent)
        // The shared view is initialized only when sharing; otherwise it is just hidden, and a
        // later onInCall with isSharing true initializes it then.
        if (isSharing) {
            sharedVideoView.initialize()
        }
        sharedVideoView.visibility = if (isSharing) View.VISIBLE else View.GONE
        controlsManager?.switchAppearance(ControlsAppearance.SHOWN)
    }

    override fun onMicrophone(enabled: Boolean) {
        // The checked flag set here is what the menu listener reads to send the opposite on the
        // next tap.
        controlsManager?.toolbar?.checkControl(R.id.meeting_microphone, enabled)
    }

    override fun onCamera(enabled: Boolean) {
        controlsManager?.toolbar?.checkControl(R.id.meeting_camera, enabled)
    }

    override fun onLoudSpeaker(enabled: Boolean) {
        controlsManager?.toolbar?.checkControl(R.id.meeting_speaker, enabled)
    }

    override fun onCallTimeout(callDuration: Int) {
        MaterialDialog.Builder(requireContext()).showCallTimeout(callDuration) {
            closeFragment()
        }
    }

    override fun onCallCountDown(hours: Int, minutes: Int, seconds: Int) {
        countDownView.visibility = View.VISIBLE
        // Hours show only above zero: 1 h 5 min 9 s uses the hours string with three values, and 0
        // h 5 min 9 s uses the minutes string with two.
        countDownView.text = if (hours > 0) {
            getString(R.string.meeting_count_down_hours, hours, minutes, seconds)
        } else {
            getString(R.string.meeting_count_down, minutes, seconds)
        }
    }

    override fun onCallCompleted() {
        closeFragment()
    }

    /**
     * The reason is shown on its own screen, which takes this one's place.
     */
    override fun onCallFailed(reason: MeetingFailReason) {
        // Reads meetingParams again, so the arguments must still be there; the failed screen gets
        // the same callee and the reason.
        val failed = ContentSwitcherCompat.asFragment(MeetingFailedParams(meetingParams.callee, reason),
                MeetingFailedFragment::class.java)
        switchContent(failed)
        closeFragment()
    }

    override fun onWaitingForOpponent() {
        showStatus(getString(R.string.meeting_waiting_for_opponent, meetingParams.callee.safeName))
    }

    override fun onWaitingForAnswer() {
        showStatus(getString(R.string.meeting_calling, meetingParams.callee.safeName))
    }

    override fun onReconnecting() {
        // Stays until onInCall clears the status with null.
        showStatus(getString(R.string.meeting_reconnecting))
    }

    override fun onCallError() {
        // Retry starts the call again on the same presenter; the other choice closes the screen.
        MaterialDialog.Builder(requireContext()).showCallFailed({ presenter.startCall() }, { closeFragment() })
    }
}
