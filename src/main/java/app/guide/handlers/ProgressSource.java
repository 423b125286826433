package app.guide.handlers;

import com.brivivel.android.app.fragments.guide.InteractiveMapFragment;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/**
 * Reports cumulative progress after every read, as a percentage of totalBytes when it is positive,
 * to the fragment's progress subject.
 */
public class ProgressSource extends ForwardingSource {
    public final InteractiveMapFragment fragment;
    public final long totalBytes;
    public long bytesRead = 0;

    public ProgressSource(InteractiveMapFragment fragment, Source source, long totalBytes) {
        super(source);
        this.fragment = fragment;
        this.totalBytes = totalBytes;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        final long count = super.read(sink, byteCount);

        // -1 marks the end of the source and is not a byte count
        if (count != -1) {
            bytesRead += count;
        }

        // Multiplying before dividing matters: 512 of 2048 bytes gives 25, not 0.
        if (totalBytes > 0) {
            final int progressInPercents = (int) (bytesRead * 100 / totalBytes);
            InteractiveMapFragment.getProgressSubject(fragment).onNext(progressInPercents);
        }

        return count;
    }
}
