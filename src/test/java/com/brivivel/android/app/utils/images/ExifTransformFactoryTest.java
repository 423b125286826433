/*
 * Checks the Picasso Transformation that ExifTransformFactory hands out for an image Uri. For a
 * content Uri whose stream carries EXIF orientation 90, the transformation is expected to return a
 * bitmap with its sides swapped and to recycle the source. For a file Uri it is expected to hand
 * back the very same bitmap. The content stream comes from Robolectric's shadow content resolver,
 * fed with a small JPEG that jpeg builds.
 */
package com.brivivel.android.app.utils.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import com.squareup.picasso.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Photos picked from the gallery are shown upright: the EXIF orientation of a content image is applied. */
@RunWith(RobolectricTestRunner.class)
public class ExifTransformFactoryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void contentImageIsTurnedByItsExifOrientation() throws Exception {
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The bytes are registered before the factory is given the Uri, so any read of that Uri
        // through the resolver finds a JPEG tagged with a quarter turn.
        shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg(ExifInterface.ORIENTATION_ROTATE_90)));
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);

        Bitmap shown = new ExifTransformFactory(context).transformFor(uri).transform(source);

        // A quarter turn swaps width and height: the 40 by 20 source must come out 20 by 40.
        assertEquals(20, shown.getWidth());
        assertEquals(40, shown.getHeight());
        assertTrue(source.isRecycled());
    }

    @Test
    public void fileImageIsLeftAsItIs() {
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        Transformation transformation = new ExifTransformFactory(context).transformFor(Uri.parse("file:///sdcard/a.jpg"));

        assertSame(source, transformation.transform(source));
    }

    /**
     * Goes through a temporary file because ExifInterface can save attributes only when it was
     * opened on a file, not on a stream.
     */
    private byte[] jpeg(int orientation) throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return Files.readAllBytes(file.toPath());
    }
}
