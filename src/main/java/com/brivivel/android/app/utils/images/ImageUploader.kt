/*
 * Uploads a bitmap as a multipart form POST to the files endpoint and parses the JSON reply into
 * an ImageUploadResult. The session headers come from accessManager.withSession, which runs the
 * blocking call, and everything is subscribed on the io scheduler. The Uri overload first decodes
 * a bitmap through UriBitmapLoader and recycles it once the upload ends. The companion tells
 * whether a URL points at uploaded images by its prefix.
 */
package com.brivivel.android.app.utils.images

import android.graphics.Bitmap
import android.net.Uri
import com.brivivel.android.app.providers.retroapi.management.AccessManager
import com.brivivel.android.app.providers.retroapi.management.session.DefaultSessionUpdater
import com.brivivel.android.app.rpc.RpcHeaders
import com.brivivel.android.app.utils.PhotoUtils
import com.fasterxml.jackson.databind.ObjectMapper
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class ImageUploader(
        private val okHttpClient: OkHttpClient,
        private val accessManager: AccessManager,
        private val headers: RpcHeaders,
        private val mapper: ObjectMapper
) {

    fun upload(image: Bitmap): Single<ImageUploadResult> {
        // The blocking HTTP call runs inside the function handed to withSession, and it uses the
        // headers that withSession supplies rather than the constructor's.
        return accessManager.withSession(headers, DefaultSessionUpdater(), Function { headers ->
            upload(headers.toHttpHeaders(), image)
                    .asSingle()
        })
                .subscribeOn(Schedulers.io())
    }

    fun upload(imageUri: Uri): Single<ImageUploadResult> {
        // The decode is deferred until subscription, so it also runs on the io scheduler.
        return Single.fromCallable(UriBitmapLoader(imageUri))
                .flatMap { bitmap ->
                    upload(bitmap)
                            .doFinally { bitmap.recycle() }
                }
                .subscribeOn(Schedulers.io())
    }

    private fun upload(
            sessionHeaders: Headers, image: Bitmap): ImageUploadResult {
        return runCatching {
            okHttpClient
                    .newCall(createRequest(image.toBytes(), sessionHeaders))
                    .execute()
                    .use { response ->
                        response.run {
                            // A non-2xx status or a missing body becomes null, which ends in
                            // IllegalStateException. use closes the response either way.
                            if (isSuccessful && body != null) body else null
                        }
                                ?.run { mapper.readValue(byteStream(), ImageUploadResult::class.java) }
                    }
                    ?: throw IllegalStateException("Image uploading failed")
        }.getOrThrow()
    }

    private fun createRequest(body: ByteArray, sessionHeaders: Headers): Request {
        return Request
                .Builder()
                .url(URL_IMAGE_UPLOAD)
                .method("POST", MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart(
                                "image",
                                "image.jpg",
                                RequestBody.create("image/jpeg".toMediaTypeOrNull(), body))
                        .build()
                )
                .headers(sessionHeaders)
                .build()
    }

    private fun Bitmap.toBytes(): ByteArray {
        val output = ByteArrayOutputStream()
        return output.use {
            PhotoUtils.compressImage(this, it)
            it.toByteArray()
        }
    }

    private fun ImageUploadResult.asSingle(): Single<ImageUploadResult> {
        return Single.just(this)
    }

    companion object {
        /**
         * Both base URLs read the system property once at class load, falling back to the default
         * when it is unset.
         */
        private val URL_IMAGE_UPLOAD = System.getProperty("brivivel.files.url", "https://files.example/") + "m/photo/upload"
        private val URL_IMAGE_DOWNLOAD = System.getProperty("brivivel.files.url", "https://files.example/") + "download"
        private const val URL_IMAGE_DOWNLOAD_OLD = "https://s3.amazonaws.com/legacy.photo/"

        @JvmStatic
        fun isUploadedImageUrl(imageUrl: String?): Boolean {
            // A null URL is false. Otherwise it matches by prefix against the current download
            // base or the legacy one.
            return imageUrl?.let {
                it.startsWith(URL_IMAGE_DOWNLOAD) || it.startsWith(URL_IMAGE_DOWNLOAD_OLD)
            } ?: false
        }
    }
}
