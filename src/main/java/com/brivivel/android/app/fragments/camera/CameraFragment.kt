/*
 * Runs a full-screen camera screen whose result is a single image Uri, either captured by the
 * camera or picked from the gallery, and hands it back to the hosting activity. User actions are
 * forwarded to CameraPresenter, which reports back through the CameraPresenter.View callbacks that
 * update the controls. The presenter is attached in onStart, previews in onResume, stops in
 * onPause and is detached in onStop. A camera config change first runs a Dexter check for camera
 * and storage permissions, and only full success binds the preview surface. Otherwise an
 * explanation screen opens.
 */
package com.brivivel.android.app.fragments.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.CameraMode
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.mvp.camera.CameraPresenter
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.PermissionsParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.PhotoUtils
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.permissions.ExplainPermissionsFragment
import com.brivivel.android.app.widget.PhotoFrameLayout
import com.brivivel.android.app.widget.ToggleImageButton
import com.brivivel.android.app.widget.listeners.SwipeDirection
import com.brivivel.android.app.widget.progress.MaterialProgressView
import com.google.android.material.tabs.TabLayout
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import javax.inject.Inject

/**
 * Acts both as the presenter's view and as the Dexter listener, so permission results and camera
 * callbacks both arrive on this instance.
 */
class CameraFragment : BaseAppFragmentKt(), AppStageInjectable, ParametrizedFragment, CameraPresenter.View, MultiplePermissionsListener {

    /**
     * Filled by injectMembers; it must not be read before injection has run.
     */
    @Inject
    lateinit var cameraPresenter: CameraPresenter

    /**
     * Hosts the preview, draws the grid and crop ratio, and reports swipes used to change mode.
     */
    private val cameraPreviewContainer by bindView<PhotoFrameLayout>(R.id.camera_view_container)
    private val cameraPreview by bindView<PreviewView>(R.id.camera_view)
    private val modeTabLayout by bindView<TabLayout>(R.id.tabs)
    private val closeButton by bindView<ImageButton>(R.id.close)
    private val gridButton by bindView<ToggleImageButton>(R.id.grid)
    private val flashButton by bindView<ToggleImageButton>(R.id.flash_mode)
    private val switchCameraContainer by bindView<FrameLayout>(R.id.switch_camera_container)
    private val switchCameraButton by bindView<ImageButton>(R.id.switch_camera)
    private val pickImageButton by bindView<ImageButton>(R.id.pick_photo)
    private val takePhotoButton by bindView<ImageButton>(R.id.take_photo)
    private val progress by bindView<MaterialProgressView>(R.id.progress_wheel)

    override fun hideSystemToolbar() = true

    override fun getLayoutResource() = R.layout.fragment_camera

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun startInModalMode() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The window is made full screen with a black background and a transparent navigation bar,
        // and this is only done while an activity is attached.
        activity?.let { act ->
            act.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            act.window.navigationBarColor = Color.TRANSPARENT
            act.window.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        }

        initializeModeTabs()

        cameraPreviewContainer.setGridColor(ContextCompat.getColor(context!!, R.color.ghost))
        cameraPreview.scaleType = PreviewView.ScaleType.FIT_CENTER

        closeButton.setOnClickListener { closeFragment() }

        switchCameraButton.setOnClickListener {
            cameraPresenter.switchCamera()
        }

        // The toggle's checked state means the grid is hidden, so it is inverted here and again in
        // onShowGrid.
        gridButton.setCheckStateListener { checked ->
            cameraPresenter.showGrid(!checked)
        }

        flashButton.setCheckStateListener { checked ->
            cameraPresenter.enableFlash(checked)
        }

        // Controls are locked until onPhotoCaptured or onCameraError clears the progress state.
        takePhotoButton.setOnClickListener {
            cameraPresenter.takePhoto()
            showProgress(true)
        }
        pickImageButton.setOnClickListener {
            startActivityForResult(PhotoUtils.createPhotoChooserIntent(), PhotoUtils.REQUEST_IMAGE_PICK)
        }
    }

    /**
     * Closes the whole host activity with RESULT_OK and the Uri as the Intent data, so nothing is
     * returned if the fragment is detached.
     */
    private fun finishWithImage(imageUri: Uri) {
        activity?.let { act ->
            act.setResult(Activity.RESULT_OK, Intent().apply { data = imageUri })
            act.finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // image chosen from the gallery
            PhotoUtils.REQUEST_IMAGE_PICK -> {
                // A non-OK result turns into null, so the let block below is skipped and the
                // screen stays open.
                if (resultCode == Activity.RESULT_OK) {
                    data
                } else {
                    null
                }?.let { finalData ->
                    activity?.let { act ->
                        act.grantUriPermission(act.packageName, finalData.data, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        // Read access is granted to this app's own package before finishing, so
                        // whoever receives the result Intent can open the picked Uri.
                        finishWithImage(finalData.data!!)
                    }
                }
            }
            // back from the permissions explanation screen
            ExplainPermissionsFragment.REQUEST_CODE_GRANT_PERMISSIONS_PROMPT -> {
                // Only a cancelled explanation screen closes the camera. Any other result leaves
                // it open.
                if (resultCode == Activity.RESULT_CANCELED) {
                    closeFragment()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The presenter has its view from onStart until onStop, which brackets the preview calls made
     * in onResume and onPause.
     */
    override fun onStart() {
        super.onStart()
        cameraPresenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        cameraPresenter.startPreview()
    }

    /**
     * Preview is stopped before super.onPause so the camera is released while the fragment is
     * still fully set up.
     */
    override fun onPause() {
        cameraPresenter.stopPreview()
        super.onPause()
    }

    /**
     * Clears any pending capture lock so the screen is not stuck disabled when it is shown again.
     */
    override fun onStop() {
        showProgress(false)
        cameraPresenter.detachView()
        super.onStop()
    }

    /**
     * Triggered by the presenter. The outcome arrives in onPermissionsChecked, which binds the
     * preview only if both permissions are granted.
     */
    override fun onCameraConfigChanged() {
        Dexter.withContext(context)
            .withPermissions(listOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            .withListener(this)
            .check()
    }

    /**
     * Unlocks the controls and shows the error message as an alert.
     */
    override fun onCameraError(error: Throwable) {
        showProgress(false)

        Utils.showAlert(context, error.message)
    }

    /**
     * Tab positions match CameraMode ordinals because initializeModeTabs adds one tab per value in
     * values() order. A missing tab is ignored.
     */
    override fun onCameraModeUpdated(mode: CameraMode) {
        cameraPreviewContainer.updateCropRatio(mode.ratio)
        modeTabLayout.getTabAt(mode.ordinal)?.select()
    }

    override fun onFlashEnabled(enabled: Boolean) {
        flashButton.setChecked(enabled)
    }

    override fun onDeviceRotated(oldOrientation: Int, newOrientation: Int) {
        val rotation = newOrientation - oldOrientation

        // start from an equivalent angle so the animation takes the short way round
        val startValue = when {
            // For example, old 0 and new 270 gives rotation 270, so the animation runs from 360 to
            // 270. Old 270 and new 0 gives -270, so it runs from -90 to 0.
            rotation > 180 -> 360f
            rotation < -180 -> -90f
            else -> oldOrientation.toFloat()
        }
        val endValue = newOrientation.toFloat()

        // Each view is snapped to the start angle and then animated to the new angle. The
        // take-photo button is not rotated.
        fun rotate(view: View) {
            view.rotation = startValue
            view.animate().rotation(endValue).start()
        }

        rotate(gridButton)
        rotate(flashButton)
        rotate(switchCameraContainer)
        rotate(pickImageButton)
        rotate(closeButton)
    }

    /**
     * For example, show=true leaves the grid toggle unchecked.
     */
    override fun onShowGrid(show: Boolean) {
        cameraPreviewContainer.showGrid(show)
        gridButton.setChecked(!show)
    }

    /**
     * The switch button is flipped around its vertical axis. The flash toggle is hidden while the
     * front camera is active.
     */
    override fun onFrontCameraEnabled(enabled: Boolean) {
        val targetRotation = if (enabled) 180f else 0f
        switchCameraButton.animate().rotationY(targetRotation).start()

        if (enabled) {
            flashButton.hide()
        } else {
            flashButton.show()
        }
    }

    /**
     * Selecting a tab, whether by tap, swipe or onCameraModeUpdated, asks the presenter to switch
     * to the CameraMode at that position.
     */
    private fun initializeModeTabs() {
        for (mode in CameraMode.values()) {
            modeTabLayout.addTab(
                modeTabLayout.newTab().setText(mode.titleRes)
            )
        }

        modeTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                cameraPresenter.switchMode(CameraMode.values()[tab.position])
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

        })

        // LEFT moves to the previous tab and RIGHT to the next. At either end getTabAt returns
        // null, so a swipe there does nothing.
        cameraPreviewContainer.setOnSwipeListener { direction ->
            val targetPosition = when (direction) {
                SwipeDirection.LEFT -> modeTabLayout.selectedTabPosition - 1
                SwipeDirection.RIGHT -> modeTabLayout.selectedTabPosition + 1
            }

            modeTabLayout.getTabAt(targetPosition)?.select()
        }
    }

    override fun onPhotoCaptured(photoUri: Uri) {
        showProgress(false)
        finishWithImage(photoUri)
    }

    /**
     * Binding needs this fragment as the lifecycle owner and the PreviewView's surface provider.
     */
    private fun onPermissionsGranted() {
        cameraPresenter.bindPreview(this, cameraPreview.surfaceProvider)
    }

    /**
     * Any exception thrown while switching content is caught by runCatching and ignored, so the
     * prompt may simply not appear.
     */
    private fun openPermissionsPrompt(cameraDenied: Boolean?, storageDenied: Boolean?) {
        val switcher = contentSwitcher()
        runCatching {
            switcher.switchContent(
                SwitcherParams.create(
                    ContentTypes.EXPLAIN_PERMISSIONS,
                    PermissionsParams.forPhoto(cameraDenied, storageDenied),
                    requestCode = ExplainPermissionsFragment.REQUEST_CODE_GRANT_PERMISSIONS_PROMPT
                )
            )
        }
    }

    /**
     * A permission found in neither the granted nor the denied list also yields null and so counts
     * as granted.
     */
    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        // null when granted, otherwise whether the permission was permanently denied
        val cameraDenied = if (report.grantedPermissionResponses.find { it.permissionName == Manifest.permission.CAMERA } == null) {
            report.deniedPermissionResponses.find { it.permissionName == Manifest.permission.CAMERA }?.isPermanentlyDenied
        } else {
            null
        }

        val storageDenied = if (report.grantedPermissionResponses.find { it.permissionName == Manifest.permission.WRITE_EXTERNAL_STORAGE } == null) {
            report.deniedPermissionResponses.find { it.permissionName == Manifest.permission.WRITE_EXTERNAL_STORAGE }?.isPermanentlyDenied
        } else {
            null
        }

        // Any non-null flag, whether true or false, counts as a refusal and routes to the
        // explanation screen.
        if (cameraDenied != null || storageDenied != null) {
            openPermissionsPrompt(cameraDenied, storageDenied)
        } else {
            onPermissionsGranted()
        }
    }

    /**
     * The system request continues without any rationale being shown first.
     */
    override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>, token: PermissionToken?) {
        token?.continuePermissionRequest()
    }

    /**
     * Capture, grid, flash, camera switch, gallery pick and close are all disabled together while
     * progress is visible, and re-enabled when it is hidden.
     */
    internal fun showProgress(show: Boolean) {
        if (show) {
            progress.show()
        } else {
            progress.hide()
        }

        takePhotoButton.isEnabled = !show
        gridButton.isEnabled = !show
        flashButton.isEnabled = !show
        switchCameraButton.isEnabled = !show
        pickImageButton.isEnabled = !show
        closeButton.isEnabled = !show
    }
}
