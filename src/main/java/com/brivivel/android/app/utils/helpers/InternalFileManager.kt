package com.brivivel.android.app.utils.helpers

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import com.jakewharton.disklrucache.DiskLruCache

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import kotlinx.coroutines.Dispatchers

import okio.ByteString.Companion.encodeUtf8
import okio.Source
import okio.buffer
import okio.sink
import okio.source

/**
 * Class for handling local files such as images.
 * Files are kept in a disk cache inside the app's cache directory
 * and can be cleared on demand.
 */
class InternalFileManager private constructor(context: Context) {

    private var cache: DiskLruCache

    init {
        // Create new instance of the cache.
        val cacheDir = createCacheDir(context)
        // Changing the version makes DiskLruCache discard old entries. With one value per entry,
        // each entry's file is "<key>.0".
        this.cache = DiskLruCache.open(cacheDir, STORAGE_VERSION, STORAGE_COPIES_COUNT, STORAGE_SIZE)
    }

    companion object {
        /**
         * Volatile plus the second check lets other threads see a fully built instance without
         * locking on every call.
         */
        @Volatile
        private var INSTANCE: InternalFileManager? = null

        /**
         * Returns initialized instance of InternalFileManager.
         */
        @JvmStatic
        fun get() = INSTANCE ?: throw IllegalStateException(
            "Internal file manager is not initialized. Call initialize() first.")

        /**
         * Initialize InternalFileManager with [Application]'s [context]
         */
        @JvmStatic
        fun initialize(context: Context) {
            if (INSTANCE == null) {
                synchronized(this) {
                    if (INSTANCE == null) {
                        INSTANCE = InternalFileManager(context.applicationContext)
                    }
                }
            }
        }

        private const val SCHEME_FILE = "file"

        // Internal disk cache params.
        private const val STORAGE_DIR_NAME = "internal-files"
        /**
         * 20 × 1024 × 1024 = 20,971,520 bytes; least recently used entries are evicted beyond it.
         */
        private const val STORAGE_SIZE = 20L * 1024 * 1024 // 20MB
        private const val STORAGE_COPIES_COUNT = 1
        private const val STORAGE_VERSION = 1
    }

    private fun createCacheDir(context: Context): File {
        // externalCacheDir is null when external storage is unavailable.
        val base = context.externalCacheDir ?: context.cacheDir
        return File(base, STORAGE_DIR_NAME).also { it.mkdirs() }
    }

    /**
     * Write stream contents to disk cache entry
     */
    private fun saveStream(editor: DiskLruCache.Editor, inStream: InputStream) {
        runCatching {
            // The input stream is closed either way; the entry is committed only after the whole
            // stream is flushed.
            inStream.use {
                editor.newOutputStream(0).sink().use { sink ->
                    val os = sink.buffer()
                    os.writeAll(inStream.source())
                    os.flush()
                    editor.commit()
                }
            }
        }.onFailure { editor.abortUnlessCommitted() }.getOrThrow()
    }

    /**
     * True only for file URIs under this cache's directory, such as those put returns.
     */
    fun Uri.isInternal() = scheme == SCHEME_FILE && path.orEmpty().startsWith(cache.directory.absolutePath)
    private fun Uri.toCacheKey() = if(isInternal() && lastPathSegment != null) {
        // it is a file previously imported in this manager, reuse the name
        // from URI as a cache key.
        val key = lastPathSegment!!.replace(".0", "")
        key
    } else {
        // Any other URI maps to the MD5 of its full string, which is 32 lowercase hex chars and
        // the same for the same URI.
        toString().encodeUtf8().md5().hex()
    }

    /**
     * Removes all cached files.
     */
    fun deleteInternalFiles() {
        // Flushes the journal, closes the cache, deletes its directory and opens an empty cache.
        cache.flush()
        val dir = cache.directory
        cache.delete()
        cache = DiskLruCache.open(dir, STORAGE_VERSION, STORAGE_COPIES_COUNT, STORAGE_SIZE)
    }

    /**
     * Async version of [deleteInternalFiles].
     */
    fun CoroutineScope.deleteInternalFilesAsync(): Job = launch(Dispatchers.IO) {
        this@InternalFileManager.deleteInternalFiles()
    }

    /**
     * Opens the local file and throws if it is not in the cache.
     *
     * Should be called from background thread.
     * Use the resulting [Source] to read a file.
     */
    fun open(uri: Uri): Source = cache.get(uri.toCacheKey())
        ?.run { getInputStream(0).source() } ?: throw IllegalStateException(
        "Cache for $uri not found."
    )

    /**
     * Async version of [open]
     */
    fun CoroutineScope.openAsync(uri: Uri): Deferred<Source> =
        async(Dispatchers.IO) {
            this@InternalFileManager.open(uri)
        }

    /**
     * Puts the [inStream] to internal storage and associates it with the [uri].
     * Returns a [Uri] to which the [inStream] file was stored.
     * Remember that this is not an external [uri] this is a [Uri] leading to
     * storage managed by [InternalFileManager].
     */
    fun put(uri: Uri, inStream: InputStream): Uri {
        val cacheKey = uri.toCacheKey()
        // edit returns null while another edit on the same key is still open.
        val editor = cache.edit(cacheKey)
            ?: throw IllegalStateException("Internal File manager cache corrupted")
        saveStream(editor, inStream)
        // The returned URI maps back to the same key through toCacheKey, so open and remove accept
        // it.
        return Uri.fromFile(File(cache.directory, "$cacheKey.0"))
    }

    /**
     * Async version of [put]
     */
    fun CoroutineScope.putAsync(uri: Uri, inStream: InputStream): Deferred<Uri> =
        async(Dispatchers.IO) {
            this@InternalFileManager.put(uri, inStream)
        }

    /**
     * Async version of [put]
     */
    fun CoroutineScope.putAsync(uri: Uri, bitmap: Bitmap): Deferred<Uri> = async(
        Dispatchers.IO) {
        // PNG keeps transparency, JPEG is used otherwise.
        val compressFormat = if (bitmap.hasAlpha()) {
            Bitmap.CompressFormat.PNG
        } else {
            Bitmap.CompressFormat.JPEG
        }
        val byteArrayOutputStream = ByteArrayOutputStream()
        // Quality 100 is ignored for PNG; the whole encoded image is held in memory before
        // writing.
        bitmap.compress(compressFormat, 100, byteArrayOutputStream)
        put(uri, byteArrayOutputStream.toByteArray().inputStream())
    }

    /**
     * Removes internal file that was imported earlier by [put] method
     */
    fun remove(uri: Uri) {
        // Has no effect when the key has no entry.
        cache.remove(uri.toCacheKey())
    }

    fun CoroutineScope.removeAsync(uri: Uri): Job = launch(Dispatchers.IO) {
        this@InternalFileManager.remove(uri)
    }
}
