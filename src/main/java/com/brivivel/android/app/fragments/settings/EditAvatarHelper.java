/*
 * Runs avatar editing for a host fragment. A bottom sheet offers camera, gallery and, when
 * enabled, remove. Camera and gallery start image capture under their request codes. Results fed
 * to handleImagePickResult move on in order: a picked or taken photo opens the square cropper, and
 * the crop's URI goes to onAvatarUpdatedAction. Calls that need the fragment do nothing until
 * attach and after detach. The remove item only invokes onAvatarRemovedAction.
 */
package com.brivivel.android.app.fragments.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.brivivel.android.app.fragments.AbstractBottomSheetMenuFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.ui.navigation.params.Empty;
import com.brivivel.android.app.ui.navigation.params.ImageCropParams;
import com.brivivel.android.app.ui.navigation.transition.ActivityTransitionsKt;
import app.ui.transition.TransitionParams2;
import com.brivivel.android.app.utils.PhotoUtils;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Control flow for the avatar editing (including image pick / crop / remove actions
 * and callbacks to the parent fragment)
 */
public class EditAvatarHelper {

    /**
     * Holds the crop result until it is delivered, then is reset to null.
     */
    private Uri receivedUri;
    private BaseAppFragment fragment;

    private boolean showDeleteOption;

    private Action0 onAvatarRemovedAction;
    private Action1<Uri> onAvatarUpdatedAction;

    /**
     * The menu is Camera, then Gallery, then Remove only if showDeleteOption is set.
     */
    private ArrayList<EditAvatarItem> createMenu() {
        ArrayList<EditAvatarItem> menu = new ArrayList<>();
        addDefaultItems(menu);
        if(showDeleteOption) {
            menu.add(EditAvatarItem.Remove.INSTANCE);
        }
        return menu;
    }

    public void addDefaultItems(ArrayList<EditAvatarItem> items) {
        items.add(EditAvatarItem.Camera.INSTANCE);
        items.add(EditAvatarItem.Gallery.INSTANCE);
    }

    private void notifyAvatarRemoved() {
        if(onAvatarRemovedAction != null) {
            onAvatarRemovedAction.call();
        }
    }

    private void notifyAvatarUpdated() {
        // All three must be non-null for delivery. Otherwise the URI stays in receivedUri and is
        // not cleared.
        if (receivedUri != null && fragment != null && onAvatarUpdatedAction != null) {
            onAvatarUpdatedAction.call(receivedUri);
            receivedUri = null;
        }
    }

    private void openCropper(Uri uri) {
        if (fragment != null) {
            Activity activity = fragment.getActivity();
            // The app's own package is granted read access to the image URI before the crop screen
            // opens.
            activity.grantUriPermission(activity.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // REQUEST_IMAGE_CROP marks the crop result in handleImagePickResult.
            fragment.contentSwitcher().switchContentForResult(ContentTypes.IMAGE_CROP, ImageCropParams.square(uri), PhotoUtils.REQUEST_IMAGE_CROP);
        }
    }

    private void pickPhoto(boolean fromGallery) {
        if (fragment != null) {
            if (fromGallery) {
                // Gallery uses REQUEST_IMAGE_PICK and camera uses REQUEST_TAKE_PHOTO. Both must match
                // the checks in handleImagePickResult.
                fragment.startActivityForResult(PhotoUtils.createPhotoChooserIntent(), PhotoUtils.REQUEST_IMAGE_PICK);
            } else {

                // The camera screen opens through the content switcher with a slide-up transition.
                // Its REQUEST_TAKE_PHOTO result comes back through handleImagePickResult.
                SwitcherParams params = SwitcherParams.create(
                        ContentTypes.CAMERA,
                        Empty.create(),
                        ActivityTransitionsKt.slideUp(TransitionParams2.createDefault()),
                        PhotoUtils.REQUEST_TAKE_PHOTO);

                fragment.contentSwitcher().switchContent(params);
            }
        }
    }

    public void attach(BaseAppFragment fragment) {
        this.fragment = fragment;
        // If an edit-avatar sheet is already in the fragment manager, it is wired to this helper
        // so its clicks still arrive here.
        AbstractBottomSheetMenuFragment editAvatarBottomSheet = EditAvatarBottomSheet.find(fragment.getFragmentManager());
        if(editAvatarBottomSheet != null) {
            // The cast selects the Kotlin Function1 type that setOnItemClick expects.
            editAvatarBottomSheet.setOnItemClick((Function1<EditAvatarItem, Unit>) this::onItemSelected);
        }
    }

    public void detach() {
        // Afterwards, pickPhoto, openCropper and showAvatarActions do nothing, and updates are
        // held back.
        this.fragment = null;
    }

    public void setShowDeleteOption(boolean showDeleteOption) {
        this.showDeleteOption = showDeleteOption;
    }

    /**
     * @return true if the result was handled by the avatar editing.
     */
    public boolean handleImagePickResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data return false, leaving them to the caller. For
        // example, REQUEST_IMAGE_PICK with a URI opens the cropper and returns true, while
        // REQUEST_IMAGE_CROP without data returns false.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if ((requestCode == PhotoUtils.REQUEST_TAKE_PHOTO || requestCode == PhotoUtils.REQUEST_IMAGE_PICK)
                 && data.getData() != null) {

                openCropper(data.getData());
                return true;

            } else if (requestCode == PhotoUtils.REQUEST_IMAGE_CROP && data.getData() != null) {

                receivedUri = data.getData();
                notifyAvatarUpdated();
                return true;
            }
        }
        return false;
    }

    /**
     * Items are compared by identity with the singleton instances, and anything else is ignored.
     * Unit is returned so the method fits the Kotlin click callback.
     */
    public Unit onItemSelected(EditAvatarItem item) {
        if (EditAvatarItem.Camera.INSTANCE == item) {
            pickPhoto(false);
        } else if (EditAvatarItem.Gallery.INSTANCE == item) {
            pickPhoto(true);
        } else if (EditAvatarItem.Remove.INSTANCE == item) {
            notifyAvatarRemoved();
        }
        return Unit.INSTANCE;
    }

    /**
     * The menu is rebuilt on each call, so showDeleteOption is read at the moment the sheet is
     * shown.
     */
    public void showAvatarActions() {
        if (fragment != null) {
            EditAvatarBottomSheet
                    .show(fragment.getFragmentManager(), createMenu())
                    .setOnItemClick(this::onItemSelected);
        }
    }

    public void setOnAvatarUpdatedAction(Action1<Uri> onAvatarUpdatedAction) {
        this.onAvatarUpdatedAction = onAvatarUpdatedAction;
    }

    public void setOnAvatarRemovedAction(Action0 onAvatarRemovedAction) {
        this.onAvatarRemovedAction = onAvatarRemovedAction;
    }
}
