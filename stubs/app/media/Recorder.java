/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records frames into a file named by the recorder: start() opens it and writes the header.
 */
public abstract class Recorder {
    public final String name;
    public String filePath;
    public volatile boolean ready;
    public Output output;
    public Stream stream;
    public Stream writer;

    public Recorder(String name) {
        this.name = name;
    }

    public abstract boolean writeFrame(FormattedBuffer frame, long timestamp);

    public abstract void writeHeader();

    public void start() {
        filePath = name;
        stream = new Stream(filePath);
        writer = stream;
        output = new Output(stream);
        writeHeader();
        ready = true;
    }

    public static class Output {
        public final Stream stream;

        public Output(Stream stream) {
            this.stream = stream;
        }
    }

    /** The file, written at its end or at a position. */
    public static class Stream {
        private final RandomAccessFile file;

        public Stream(String path) {
            try {
                file = new RandomAccessFile(path, "rw");
                file.setLength(0);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        public void write(byte[] bytes, int offset, int length) {
            try {
                file.seek(file.length());
                file.write(bytes, offset, length);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        public void writeAt(int position, byte[] bytes, int offset, int length) {
            try {
                file.seek(position);
                file.write(bytes, offset, length);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        public void close() {
            try {
                file.close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
