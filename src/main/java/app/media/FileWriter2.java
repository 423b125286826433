package app.media;

import java.io.RandomAccessFile;

/**
 * * Writes chunks to a file.
 */
public final class FileWriter2 implements Transform {
    public final String path;

    public FileWriter2(String path) {
        this.path = path;
    }

    @Override
    public Object invoke(Object chunkObj) {
        DataBuffer chunk = (DataBuffer) chunkObj;
        Direction writeMode = Direction.Write;
        RandomAccessFile file;
        try {
            Direction readMode = Direction.Read;
            // Mode "rw" creates a missing file; each chunk is appended at its end.
            file = new RandomAccessFile(this.path, "rw");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        byte[] bytes = chunk.getBuffer();
        int offset = chunk.offset;
        int length = chunk.length;
        Exception writeError = null;
        try {
            file.seek(file.length());
            file.write(bytes, offset, length);
        } catch (Exception e) {
            // A failed write is printed and kept. The file is still closed and the call is
            // then rejected.
            e.printStackTrace();
            writeError = e;
        }
        try {
            file.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        fm.liveswitch.Promise<Object> written = new fm.liveswitch.Promise<>();
        if (writeError != null) {
            written.reject(writeError);
        } else {
            written.resolve(null);
        }
        return written;
    }
}
