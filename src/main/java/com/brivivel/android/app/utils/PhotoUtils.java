/*
 * Static helpers for camera and gallery images. They build a gallery-pick intent, name and place
 * capture files under an app-specific "AA_Camera" folder, load a downscaled, EXIF-corrected bitmap
 * from a Uri through Picasso, recompress bitmaps with a size-dependent JPEG quality, and register
 * saved files with the media scanner. One value is cached when the class loads: the largest
 * texture side the GPU reports, exposed through getMaxSupportedBitmapDimension.
 */
package com.brivivel.android.app.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLES10;
import android.os.Environment;

import com.brivivel.android.app.utils.images.PicassoProvider;
import com.squareup.picasso.RequestCreator;

import com.squareup.picasso.NetworkPolicy;

import lombok.SneakyThrows;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoUtils {
    private static final String PHOTO_FILE_EXTENSION = ".jpg";
    private static final String PHOTO_DIRECTORY = "AA_Camera";
    private static final String PHOTO_MIME_TYPE = "image/jpeg";
    private static final String IMAGE_MIME_TYPE = "image/png";
    /**
     * The three request codes differ from each other, so results of the take, pick and crop flows
     * can be told apart.
     */
    public static final int REQUEST_TAKE_PHOTO = 63;
    public static final int REQUEST_IMAGE_PICK = 62;
    public static final int REQUEST_IMAGE_CROP = 64;
    public static final int MAX_IMAGE_SIZE = 4096;
    private static final SimpleDateFormat PHOTO_DATE_FORMATTER = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
    private static final int DEFAULT_MAX_TEXTURE_DIMENSION = 2048;
    /**
     * Set once in the static block and never below 2048.
     */
    private static int maxSupportedBitmapDimension;

    static {
        final int[] maxSizeHolder = new int[1];
        // Reads the GL texture limit into the one-element array. If the call writes nothing, for
        // example when no GL context is current, the array keeps its initial zero and the max
        // below falls back to 2048.
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSizeHolder, 0);
        final int MAX_TEXTURE_DIMENSION = Math.max(maxSizeHolder[0], DEFAULT_MAX_TEXTURE_DIMENSION);
        maxSupportedBitmapDimension = MAX_TEXTURE_DIMENSION;
    }

    private PhotoUtils() {
    }

    public static void compressImage(Bitmap bitmap, OutputStream out) {
        // Bitmaps with an alpha channel go to PNG so transparency survives. Opaque ones go to
        // JPEG, which is where the quality value matters, since PNG is lossless.
        Bitmap.CompressFormat format = bitmap.hasAlpha() ?
                Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        int quality = defineBitmapQuality(bitmap);

        bitmap.compress(format, quality, out);
    }

    public static Intent createPhotoChooserIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{PHOTO_MIME_TYPE, IMAGE_MIME_TYPE});
        return intent;
    }

    /**
     * Returns a File only and writes nothing. The name is uniquePart, then a yyyyMMdd_HHmmss
     * timestamp, then ".jpg", so two calls with the same prefix within one second give the same
     * name.
     */
    public static File createPhotoFile(Context context, String uniquePart) {
        File dir = getPhotoFolder(context);
        String filename = new StringBuilder().append(uniquePart)
                .append(PHOTO_DATE_FORMATTER.format(new Date()))
                .append(PHOTO_FILE_EXTENSION)
                .toString();
        return new File(dir, filename);
    }

    private static int defineBitmapQuality(Bitmap bitmap) {
        int maxDim = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Always measured against the 2048 default, not the queried texture limit. A 4096-wide
        // bitmap gives ratio 2.0 and quality 80, 3000 gives about 1.46 and 90, and 2048 or less
        // gives at most 1.0 and 100.
        float ratio = (float) maxDim / DEFAULT_MAX_TEXTURE_DIMENSION;
        int quality;
        if (ratio >= 2f) {
            quality = 80;
        } else if (ratio > 1f) {
            quality = 90;
        } else {
            quality = 100;
        }
        return quality;
    }

    @SneakyThrows(IOException.class)
    public static Bitmap fromUri(Uri uri, int maxSize) {
        final RequestCreator creator = PicassoProvider.get().load(uri);
        // resize plus centerInside fits the image inside a maxSize square and keeps its aspect
        // ratio: 4000x3000 with maxSize 1000 becomes 1000x750.
        creator.resize(maxSize, maxSize);
        creator.centerInside();
        creator.noFade();
        creator.transform(PicassoProvider.getExifTransformation(uri));
        // Skips both reading and writing the network response cache, so remote Uris are fetched
        // fresh each call.
        creator.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE);
        return creator.get();
    }

    public static int getMaxSupportedBitmapDimension() {
        return maxSupportedBitmapDimension;
    }

    private static File getPhotoFolder(Context context) {
        // Falls back from the DCIM external files dir to the external cache and then to internal
        // cache, because the external dirs return null when shared storage is unavailable.
        File parent = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (parent == null) {
            parent = context.getExternalCacheDir();
        }
        if (parent == null) {
            parent = context.getCacheDir();
        }
        File dir = new File(parent, PHOTO_DIRECTORY);
        // The mkdirs result is ignored; a folder that already exists is fine.
        dir.mkdirs();
        return dir;
    }

    public static void removeCapturedPhotos(Context context) {
        File[] children = getPhotoFolder(context).listFiles();
        // listFiles returns null when the folder is missing or unreadable.
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                // Only plain files directly in the folder are deleted; subfolders and their
                // contents stay.
                if (children[i].isFile()) {
                    children[i].delete();
                }
            }
        }
    }

    /**
     * Add the new file to the media content provider
     */
    public static void scanFile(final Context context, final String filePath) {
        // The application context keeps the scanner connection from holding an Activity. The null
        // callback means no completion notice arrives.
        MediaScannerConnection.scanFile(context.getApplicationContext(),
                new String[]{filePath}, new String[]{PHOTO_MIME_TYPE, IMAGE_MIME_TYPE}, null);
    }
}
