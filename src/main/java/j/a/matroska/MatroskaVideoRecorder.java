/*
 * Records a single video track into a Matroska stream. writeHeader() must run first: it writes the
 * header and a segment holding info and one track entry, then creates the current cluster at
 * timecode 0 and the pending block list. writeFrame() drops frames until the first key frame,
 * scales each timestamp to cluster time and queues a SimpleBlock. It starts a new cluster when a
 * frame lies more than 30000 past the current cluster's timecode. flushClusters() writes the
 * queued blocks and grows the running segment length, which finish() writes back as an 8-byte
 * size.
 */
package j.a.matroska;

import app.media.DataBuffer;
import app.media.FormattedBuffer;
import app.media.Recorder;
import app.media.StringUtil2;
import app.media.VideoFrameInfo;
import app.media.codec.util.CodecUtils;
import app.media.h264.H264Utils;

import fm.liveswitch.VideoFormat;

import java.util.ArrayList;

public class MatroskaVideoRecorder extends Recorder {

    public boolean vp8;
    public boolean vp9;
    public boolean h264;
    /**
     * Running segment body length: set to the serialized segment body length in writeHeader(),
     * then increased by each flushed cluster's size; finish() encodes it.
     */
    public int segmentSizePosition;
    public int dataOffset;
    public Cluster currentCluster;
    public ArrayList<SimpleBlock> pendingBlocks;

    public VideoFormat format;
    public int frameCount;
    /**
     * Set once the first key frame arrives; until then, every frame is rejected.
     */
    public volatile boolean headerWritten;

    // Constructs a new MatroskaVideoRecorder instance with the provided name and video format.
    public MatroskaVideoRecorder(String name, VideoFormat format) {
        super(name);
        // Exactly one codec flag is set, by the first of these format checks that succeeds.
        if (format.n()) {
            this.vp8 = true;
        } else if (format.o()) {
            this.vp9 = true;
        } else if (format.f()) {
            this.h264 = true;
        } else {
            throw new RuntimeException(new Exception(StringUtil2.concat("Matroska video recorder does not currently support the '", format.getName(), "' codec.")));
        }
        this.format = format;
    }

    // Records the provided media frame with the given timestamp and returns true if the frame was successfully recorded.
    @Override
    public boolean writeFrame(final FormattedBuffer frame, final long timestamp) {
        DataBuffer encodedData = ((VideoFrameInfo)frame).getBuffer();
        boolean keyFrame;

        // Frames before the first key frame return false without being queued, so the stream
        // starts on a key frame.
        if (headerWritten == false) {
            if (this.vp8) {
                if (CodecUtils.isVp8KeyFrame(encodedData)) {
                    headerWritten = true;
                } else {
                    return false;
                }
            } else if (this.vp9) {
                if (CodecUtils.isVp9KeyFrame(encodedData)) {
                    headerWritten = true;
                } else {
                    return false;
                }
            } else if (this.h264) {
                if (H264Utils.isKeyFrame(encodedData)) {
                    headerWritten = true;
                } else {
                    return false;
                }
            }
        }

        // Example: with clock rate 90000, timestamp 180000 gives 180000 * 1000 / 90000 = 2000.
        long clusterFrameTimestamp = timestamp * 1000L / this.format.getClockRate();

        if (clusterFrameTimestamp - this.currentCluster.timecode > 30000) {
            // Queued blocks are flushed before the cluster is replaced, so each block is written
            // into the cluster that its offset was computed against.
            this.flushClusters();
            Cluster cluster = new Cluster();
            cluster.timecode = clusterFrameTimestamp;
            this.currentCluster = cluster;
        }

        // Key status is rechecked for every frame. Key frames get flags 0x80 and all others get 0.
        keyFrame = false;
        if (this.vp8 && CodecUtils.isVp8KeyFrame(encodedData)) {
            keyFrame = true;
        } else if (this.h264 && H264Utils.isKeyFrame(encodedData)) {
            keyFrame = true;
        } else if (this.vp9) {
            keyFrame = CodecUtils.isVp9KeyFrame(encodedData);
        }

        SimpleBlock block = new SimpleBlock();
        block.flags = (byte)(keyFrame ? 0x80 : 0);
        // Because a new cluster starts whenever the gap exceeds 30000, offsets for non-decreasing
        // timestamps stay at or below 30000.
        block.timecodeOffset = (int)(clusterFrameTimestamp - this.currentCluster.timecode);
        block.trackNumber = 1;
        block.data = encodedData.toByteArray();

        this.pendingBlocks.add(block);
        this.frameCount += 1;

        return true;
    }

    @Override
    public void writeHeader() {
        EbmlHeader header = new EbmlHeader();
        // forceFull writes every header field explicitly, including the defaults.
        header.forceFull = true;
        header.docTypeVersion = 4;
        header.docTypeReadVersion = 2;

        byte[] headerData = header.serialize();

        this.output.stream.write(headerData, 0, headerData.length);

        String codecId = "";
        if (this.vp8) {
            codecId = "V_VP8";
        } else if (this.vp9) {
            codecId = "V_VP9";
        } else if (this.h264) {
            codecId = "V_MPEG4/ISO/AVC";
        }

        TrackEntry entry = new TrackEntry();
        entry.trackNumber = 1;
        entry.trackUid = 1;
        entry.codecId = codecId;
        // false differs from TrackEntry's default, so it is written even without forceFull.
        entry.flagLacing = false;

        Tracks tracks = new Tracks();
        tracks.entries = new TrackEntry[] { entry };

        Segment segment = new Segment();
        // A fixed 8-byte size field lets finish() overwrite it in place with a value of the same
        // width.
        segment.lengthSize = 8;
        segment.info = new SegmentInfo();
        segment.tracks = new Tracks[] { tracks };

        byte[] segmentData = segment.serialize();

        this.output.stream.write(segmentData, 0, segmentData.length);

        // contentLength is the segment body length just serialized, not a stream position.
        this.segmentSizePosition = segment.contentLength;

        // offset of the segment size field, patched in finish()
        int clusterElementLength = headerData.length + segment.id().length;
        this.dataOffset = clusterElementLength;

        Cluster cluster = new Cluster();
        cluster.timecode = 0;
        this.currentCluster = cluster;
        this.pendingBlocks = new ArrayList();
    }

    public void finish() {
        // Remaining blocks are flushed first, so the last cluster counts toward the size written
        // below.
        this.flushClusters();

        byte[] segmentSize = Element.encodeVint(this.segmentSizePosition, 8);
        this.stream.writeAt(this.dataOffset, segmentSize, 0, segmentSize.length);
    }

    public final void flushClusters() {
        // An empty queue writes nothing, so no cluster without frames is emitted.
        if (this.pendingBlocks.size() > 0) {
            // The queue is copied into the cluster before clearing, and the same list is reused
            // for the next cluster.
            this.currentCluster.blocks = this.pendingBlocks.toArray(new SimpleBlock[0]);
            this.pendingBlocks.clear();

            byte[] clusterData = this.currentCluster.serialize();
            this.stream.write(clusterData, 0, clusterData.length);
            this.segmentSizePosition += clusterData.length;
        }
    }

}
