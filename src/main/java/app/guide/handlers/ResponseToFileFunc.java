package app.guide.handlers;

import com.brivivel.android.app.fragments.guide.InteractiveMapFragment;

import java.io.File;

import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import q.o_2;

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
        try {
            // An unsuccessful response also goes through the catch below, so the file is deleted
            // there too.
            if (!httpResponse.d()) {
                throw new RuntimeException("UnSuccessful response");
            }
            ResponseBody body = httpResponse.e0;
            long contentLength = body.c();
            BufferedSource bodySource = body.e();
            // The fragment and the content length are handed to ProgressSource together with the
            // body.
            ProgressSource progressSource = new ProgressSource(fragment, bodySource, contentLength);
            o_2 source = new o_2(progressSource);
            q.s_2 fileSink = m.y.i.b.y0.m.o1.c.d1(file);
            q.n_2 sink = new q.n_2(fileSink);
            // copy the whole body into the file, writing complete segments as they fill up
            while (source.o.read(source.f, 8192) != -1L) {
                long completeBytes = source.f.c();
                if (completeBytes > 0L) {
                    sink.L(source.f, completeBytes);
                }
            }
            // Any bytes still held after the loop are written before closing, so the file holds
            // the full body.
            Buffer remaining = source.f;
            long remainingSize = remaining.l;
            if (remainingSize > 0L) {
                sink.L(remaining, remainingSize);
            }
            source.close();
            sink.close();
            return file;
        } catch (Exception e) {
            // A partly written file is removed before the error is rethrown, so no truncated file
            // is left behind.
            file.delete();
            throw new RuntimeException(e);
        }
    }
}
