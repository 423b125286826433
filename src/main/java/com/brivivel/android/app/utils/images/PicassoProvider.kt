/*
 * Builds one process-wide Picasso whose downloads go through an OkHttp client with a disk cache
 * under the app cache directory, HTTP/1.1 only, and a network interceptor that reports download
 * progress. initialize() must run before get(), getExifTransformation() or getProgress(); until
 * then each of them throws IllegalStateException. Progress moves from the interceptor's listener
 * into one shared subject as (Uri, Int) pairs, and getProgress() derives a stream for a single URI
 * from it.
 */
package com.brivivel.android.app.utils.images

import android.content.Context
import android.net.Uri
import com.brivivel.android.app.utils.Utils
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation
import okhttp3.Cache
import okhttp3.Protocol
import rx.Observable
import rx.subjects.PublishSubject
import java.io.File

class PicassoProvider private constructor(context: Context) {

    private val picasso: Picasso
    private val exifTransformFactory: ExifTransformFactory
    /**
     * Serialized so that onNext calls coming from different download threads are never delivered
     * at the same time; every image URI shares this one subject.
     */
    private val imageDownloadProgressSubject = PublishSubject.create<Pair<Uri, Int>>().toSerialized()

    init {
        exifTransformFactory = ExifTransformFactory(context)

        val cacheDirectory = context.cacheDir
        val webCacheDirectory = File(cacheDirectory, WEB_CACHE_DIRECTORY)
        if (!webCacheDirectory.exists()) {
            webCacheDirectory.mkdirs()
        }
        val webCache = Cache(webCacheDirectory, WEB_CACHE_SIZE)

        // Progress is only published while someone is listening
        val downloadListener: (Uri, Int) -> Unit = { uri, uploadProgress ->
            imageDownloadProgressSubject.takeIf { it.hasObservers() }?.onNext(uri to uploadProgress)
        }

        val client = Utils.buildOkHttpClient().newBuilder().apply {
            protocols(listOf(Protocol.HTTP_1_1))
            cache(webCache)
            addNetworkInterceptor(ImageDownloadInterceptor(downloadListener))
        }.build()

        picasso = Picasso.Builder(context.applicationContext)
            .downloader(OkHttp3Downloader(client))
            .build()
    }

    companion object {
        private const val WEB_CACHE_DIRECTORY = "picasso-cache"
        /**
         * 50 * 1024 * 1024 = 52,428,800 bytes; the L suffix makes the product a Long, which
         * okhttp3.Cache takes as its size.
         */
        private const val WEB_CACHE_SIZE = 50 * 1024 * 1024L

        @JvmStatic
        fun get(): Picasso = instance?.picasso
                ?: throw IllegalStateException("Picasso is not initialized. Call initialize() first.")

        @JvmStatic
        fun getExifTransformation(imageUri: Uri): Transformation = instance?.exifTransformFactory?.transformFor(imageUri)
                ?: throw IllegalStateException("Picasso is not initialized. Call initialize() first.")

        @JvmStatic
        fun getProgress(imageUri: Uri): Observable<Int> {
            // Each call builds a new chain: only pairs for imageUri pass, a slow subscriber keeps
            // just the newest value, and repeats are dropped, so 10, 10, 25 arrives as 10, 25. A
            // PublishSubject does not replay, so progress sent before subscribing is lost.
            return instance?.run {
                imageDownloadProgressSubject
                        .filter(UriProgressFilter(imageUri))
                        .onBackpressureLatest()
                        .map(ProgressValueMapper)
                        .distinctUntilChanged(ProgressSelector)
            } ?: throw IllegalStateException("Picasso is not initialized. Call initialize() first.")
        }

        @JvmStatic
        fun initialize(context: Context) {
            // Double-checked locking on the companion object, with @Volatile on instance so other
            // threads see the finished provider; later calls are ignored even if they pass a
            // different context.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = PicassoProvider(context.applicationContext)
                    }
                }
            }
        }

        @Volatile
        private var instance: PicassoProvider? = null
    }
}
