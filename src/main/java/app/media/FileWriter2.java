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
            // Mode "rw" creates a missing file and writes from position 0 without truncating, so
            // bytes past a shorter chunk remain.
            file = new RandomAccessFile(this.path, "rw");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        byte[] bytes = chunk.getBuffer();
        int offset = chunk.offset;
        int length = chunk.length;
        try {
            file.write(bytes, offset, length);
        } catch (Exception e) {
            // A failed write is only printed. The file is still closed and the call still
            // resolves.
            e.printStackTrace();
        }
        try {
            file.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        fm.liveswitch.Promise<Object> written = new fm.liveswitch.Promise<>();
        written.resolve(null);
        return written;
    }
}
