/*
 * Parses the object's image URL into an Android Uri only when called, so the parse happens lazily.
 */
package app.adapter.rx;

import android.net.Uri;

import com.brivivel.android.app.model.ContainsImage;

import rx.functions.Func0;

public final class ImageUriGetter implements Func0 {

    public final ContainsImage containsImage;

    public ImageUriGetter(ContainsImage containsImage) {
        this.containsImage = containsImage;
    }

    @Override
    public Object call() {
        // Uri.parse throws NullPointerException if getImageUrl returns null.
        return Uri.parse(containsImage.getImageUrl());
    }
}
