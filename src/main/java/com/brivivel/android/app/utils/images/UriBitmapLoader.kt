/*
 * Decodes an image URI into a Bitmap through PhotoUtils.fromUri, passing 4096, whenever call runs.
 */
package com.brivivel.android.app.utils.images

import android.graphics.Bitmap
import android.net.Uri
import com.brivivel.android.app.utils.PhotoUtils
import java.util.concurrent.Callable

class UriBitmapLoader(
        private val uri: Uri
) : Callable<Bitmap> {

    override fun call(): Bitmap {
        return PhotoUtils.fromUri(uri, 4096)
    }
}
