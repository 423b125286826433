/*
 * OkHttp interceptor that lets the request proceed, then inspects successful responses and
 * replaces an encrypted body with its decrypted bytes. Detection rests on Utils.isEncrypted
 * applied to the first 12 body bytes; failed responses and bodies shorter than 12 bytes are
 * returned as received.
 */
package app.rx.functions;

import android.text.TextUtils;

import com.brivivel.android.app.utils.Utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;


public final class DecryptInterceptor implements Interceptor {
    public static final DecryptInterceptor INSTANCE = new DecryptInterceptor();

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.isSuccessful()) {
            final ResponseBody body = response.body();
            final BufferedSource source = body.source();
            // peek at the first 12 bytes to detect an encrypted body
            if (source.request(12L)) {
                final Buffer buffer = new Buffer();
                // copyTo reads the buffered bytes without consuming them, so body.bytes() below
                // still gets the whole body.
                source.getBuffer().copyTo(buffer, 0L, 12L);
                if (Utils.isEncrypted(buffer.readByteArray())) {
                    byte[] bytes = body.bytes();
                    bytes = Utils.decrypt(bytes);
                    String contentType = response.headers().get("Content-Type");

                    // A missing or empty Content-Type falls back to application/json for the
                    // rebuilt body.
                    if (TextUtils.isEmpty(contentType)) {
                        contentType = "application/json";
                    }

                    Response.Builder rBuilder = response.newBuilder();
                    // The new body's declared length is the decrypted length, not the original
                    // one.
                    rBuilder.body(ResponseBody.create(MediaType.parse(contentType), bytes.length, new Buffer().write(bytes)));
                    response = rBuilder.build();
                }
            }
        }
        return response;
    }
}
