package com.brivivel.android.app.adapters.guide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Shows an organization's logo, its placeholder or its error icon in a list row's round icon. The
 * view holds the target while it loads, as Picasso keeps targets only weakly.
 */
public class GuideCircleIconTarget implements Target {

    private final ImageView imageView;

    public GuideCircleIconTarget(ImageView imageView) {
        this.imageView = imageView;
        imageView.setTag(this);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        imageView.setImageDrawable(errorDrawable);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        imageView.setImageDrawable(placeHolderDrawable);
    }
}
