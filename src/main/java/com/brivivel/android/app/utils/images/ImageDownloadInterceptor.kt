/*
 * Wraps each network response in a one-year Cache-Control header and a body whose reads report
 * download progress. The progress goes to the listener as a whole-number percent, keyed by the
 * request URL as a Uri. Progress is reported only as the downstream consumer actually reads the
 * body.
 */
package com.brivivel.android.app.utils.images

import android.net.Uri
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import okio.source

class ImageDownloadInterceptor(
        private val downloadProgressListener: (Uri, Int) -> Unit
) : Interceptor {

    private fun getImageBody(response: Response): ResponseBody? {
        return response.body?.let { body ->
            val progressAwareBuffer = toProgressAwareBuffer(
                    body,
                    Uri.parse(response
                            .request
                            .url
                            .toUrl()
                            .toString())
            )

            // Keeps the original content type and length, so readers of the wrapped body see the
            // same metadata.
            ResponseBody.create(
                    body.contentType(),
                    body.contentLength(),
                    progressAwareBuffer
            )
        }
    }

    private fun toProgressAwareBuffer(body: ResponseBody, uri: Uri): BufferedSource {
        val source = body
                .byteStream()
                .source()
        val progressAwareSource = object : ForwardingSource(source) {
            var totalRead = 0.0
            // OkHttp reports -1 when the length is unknown. The end-of-stream step then sets
            // totalRead to -1 as well, so the single report computes -1*100/-1 = 100.
            val totalLength = body.contentLength().toDouble()

            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)

                // At end of stream, totalRead is forced to the full length, so the last report is
                // 100 whatever was counted.
                totalRead = when (bytesRead) {
                    -1L -> totalLength
                    else -> totalRead + bytesRead
                }
                // Called on every read when the length is known, else only at end of stream.
                // For example, 512 of 2048 bytes reports 25.
                if (totalLength > 0 || bytesRead == -1L) {
                    downloadProgressListener(uri, (totalRead * 100 / totalLength).toInt())
                }
                return bytesRead
            }
        }
        return progressAwareSource.buffer()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // Replaces any Cache-Control header from the server. The body is swapped only for a
        // response that has one.
        val responseWithCacheHeaders = response.newBuilder()
                .header("Cache-Control", "max-age=31536000")
                .body(getImageBody(response))
                .build()
        return responseWithCacheHeaders
    }
}
