/*
 * Stateless predicate shared through INSTANCE. It accepts a URL that is null or empty, or that
 * ImageUploader recognises as an uploaded image.
 */
package app.presenter.settings;

import android.text.TextUtils;

import com.brivivel.android.app.utils.images.ImageUploader;

import rx.functions.Func1;

public final class EmptyOrUploadedImageFilter implements Func1<String, Boolean> {

    public static final EmptyOrUploadedImageFilter INSTANCE = new EmptyOrUploadedImageFilter();

    @Override
    public Boolean call(String url) {
        // Thanks to short-circuiting, isUploadedImageUrl never sees null or "". For example, ""
        // returns true at once.
        return TextUtils.isEmpty(url) || ImageUploader.isUploadedImageUrl(url);
    }
}
