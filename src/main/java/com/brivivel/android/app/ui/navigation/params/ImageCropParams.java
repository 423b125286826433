/*
 * Tells the crop screen which image to crop and the aspect ratio it takes, given as x to y, plus
 * whether that ratio is fixed.
 */
package com.brivivel.android.app.ui.navigation.params;

import android.net.Uri;
import com.brivivel.android.app.ui.navigation.ContentParams;

public abstract class ImageCropParams implements ContentParams {

    public abstract Uri imageUri();

    public abstract int aspectRatioX();

    public abstract int aspectRatioY();

    public abstract boolean aspectRatioFixed();

    public static ImageCropParams square(Uri imageUri) {
        // Ratio 1 to 1, fixed, for a square crop.
        return new AutoValue_ImageCropParams(imageUri, 1, 1, true);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
