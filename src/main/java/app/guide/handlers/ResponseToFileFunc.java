/*
 * Writes a successful HTTP response body into the given file and returns that file. The body is
 * read through a ProgressSource that is given the fragment and the declared length. On any failure
 * the file is deleted and the error is rethrown wrapped in a RuntimeException.
 */
package app.guide.handlers;

import com.brivivel.android.app.fragments.guide.InteractiveMapFragment;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

import rx.functions.Func1;

public final class ResponseToFileFunc implements Func1 {
    public final InteractiveMapFragment fragment;
    public final File file;

    public ResponseToFileFunc(InteractiveMapFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public Object call(Object response) {
        Response httpResponse = (Response) response;
        BufferedSink sink = null;
        try {
            // A non-successful status throws before anything is written, and the catch below still
            // deletes whatever is at the file path.
            if (!httpResponse.isSuccessful()) {
                throw new RuntimeException("UnSuccessful response");
            }
            ResponseBody body = httpResponse.body();
            // OkHttp reports -1 here when the length is unknown, and that value is passed on to
            // ProgressSource unchanged.
            long contentLength = body.contentLength();
            BufferedSource bodySource = body.source();
            ProgressSource progressSource = new ProgressSource(fragment, bodySource, contentLength);
            BufferedSource source = Okio.buffer(progressSource);
            Sink fileSink = Okio.sink(file);
            sink = Okio.buffer(fileSink);
            // copy the whole body into the file
            source.readAll(sink);
            source.close();
            // Closing the buffered sink flushes its remaining bytes to the file, so the file is
            // returned only once it is complete.
            sink.close();
            return file;
        } catch (Exception e) {
            // The sink is null when the failure came before it was opened. A close error is
            // swallowed so that the original exception is the one rethrown.
            if (sink != null) {
                try {
                    sink.close();
                } catch (IOException ignored) {
                }
            }
            file.delete();
            throw new RuntimeException(e);
        } finally {
            // The response body is closed on success and on failure alike, which releases the
            // underlying connection.
            httpResponse.body().close();
        }
    }
}
