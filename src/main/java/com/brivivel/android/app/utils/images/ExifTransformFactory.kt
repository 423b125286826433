/*
 * Picks the image transformation for a URI: content URIs get an ExifOrientationTransform that
 * reads through the app's ContentResolver, and any other scheme gets a PassThroughTransform.
 */
package com.brivivel.android.app.utils.images

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import app.image.exif.ExifOrientationTransform
import app.image.exif.PassThroughTransform
import com.squareup.picasso.Transformation

class ExifTransformFactory(context: Context) {
    private val contentResolver: ContentResolver = context.contentResolver

    fun transformFor(imageUri: Uri): Transformation {
        return imageUri
                .takeIf { ContentResolver.SCHEME_CONTENT == it.scheme }
                ?.let { ExifOrientationTransform(it, contentResolver) }
                ?: PassThroughTransform()
    }
}
