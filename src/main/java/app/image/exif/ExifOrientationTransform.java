/*
 * Corrects a Picasso-loaded bitmap using the EXIF orientation stored in the content at uri.
 * transform opens that content through the ContentResolver and reads the orientation tag with
 * ExifInterface. It passes the tag to applyOrientation, which returns either the same bitmap or a
 * rotated or mirrored copy. When a copy was made, transform recycles the input. Any error returns
 * the input unchanged. The cache key is inherited.
 */
package app.image.exif;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.InputStream;
import java.util.Objects;

public final class ExifOrientationTransform extends PassThroughTransform {

    /**
     * The content behind this uri is opened again on every transform call, just to read its EXIF
     * data.
     */
    public final Uri uri;
    public final ContentResolver contentResolver;

    public ExifOrientationTransform(final Uri uri, final ContentResolver contentResolver) {
        this.uri = uri;
        this.contentResolver = contentResolver;
    }

    /**
     * Normal and unknown tags return the very same instance, and transform relies on that to skip
     * recycling; mirrored cases rotate first, then negate x, so TRANSPOSE is rotate 90 followed by
     * a horizontal flip.
     */
    public final Bitmap applyOrientation(final Bitmap source, int orientation) {
        Matrix matrix = new Matrix();
        switch(orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                return source;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.postScale(-1.0F, 1.0F);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180.0F);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.postRotate(180.0F);
                matrix.postScale(-1.0F, 1.0F);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.postRotate(90.0F);
                matrix.postScale(-1.0F, 1.0F);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90.0F);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.postRotate(270.0F);
                matrix.postScale(-1.0F, 1.0F);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270.0F);
                break;
            default:
                return source;
        }

        // Output dimensions follow the matrix, so a 400x300 source with ROTATE_90 yields a 300x400
        // bitmap.
        Bitmap dest = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
        return dest;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result;
        try {
            InputStream stream = this.contentResolver.openInputStream(this.uri);
            // Throwing here lands in the outer catch, so the source comes back untouched.
            if (stream == null) {
                throw new IllegalStateException("Unable to open content stream");
            }

            try {
                // A missing tag reads as NORMAL, which makes applyOrientation return the source
                // itself.
                int orientation = new ExifInterface(stream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                final Bitmap sourceRotated = this.applyOrientation(source, orientation);

                // Picasso's Transformation contract expects the input to be recycled when a
                // different bitmap is returned.
                if (!Objects.equals(sourceRotated, source)) {
                    source.recycle();
                }

                result = sourceRotated;
            } finally {
                try {
                    stream.close();
                } catch (final Exception ignored) {
                    // The result stands even when closing the stream fails
                }
            }
        } catch (final Throwable e) {
            // Any failure while reading or rotating falls back to the source bitmap
            result = source;
        }

        return result;
    }

}
