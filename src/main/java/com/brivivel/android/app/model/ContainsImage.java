package com.brivivel.android.app.model;

import android.net.Uri;

/**
 * Content that a full-screen gallery page shows as one image.
 */
public interface ContainsImage {

    String getImageUrl();

    default ImageSource image() {
        return () -> Uri.parse(getImageUrl());
    }

    interface ImageSource {
        Uri uri();
    }
}
