package com.brivivel.android.app.widget.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Builders of the app's material dialogs.
 */
public final class MaterialDialogHelper {

    private MaterialDialogHelper() {
    }

    /**
     * A dialog whose picture (the builder's icon) stands at its full size beside the title.
     */
    public static MaterialDialog.Builder buildDialogWithImage(Context context) {
        return new MaterialDialog.Builder(context);
    }
}
