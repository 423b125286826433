/*
 * Receives RTP media frames for one SSRC, turns raw RTP timestamps and sequence numbers into
 * extended values, and routes each frame to playout along a path chosen by configuration.
 * handleFrame is the entry point. It adds byte counts and an interarrival jitter estimate under a
 * lock, then stores the frame in a NackBuffer, hands it to processFrame, or runs a built-in
 * JitterBuffer that reorders frames, skips gaps that cannot be filled and sends generic RTCP NACKs
 * through nackSender. processFrame unpacks RED packets and uses ULPFEC data to rebuild lost
 * packets, feeding each result back through createFrame. processWithJitter can hold frames for a
 * fixed playout offset before updateFrameRate passes them to frameCallback, and initialize(ssrc)
 * must run before the paths that use logPrefix or sequenceTracker.
 */
package app.media;

import fm.liveswitch.MediaFrame;

import fm.liveswitch.IAction1;
import fm.liveswitch.ILog;
import fm.liveswitch.MediaControlFrame;
import fm.liveswitch.MediaFormat;
import fm.liveswitch.MediaFrame;
import app.common.util.bytes.ByteHelpers;
import app.media.tracing.Tracer;
import app.media.tracing.Tracers;
import app.media.video.rules.Vp8Rules;
import app.media.vp8.Vp8Descriptor;
import app.util.MiscHelpers;

import java.util.ArrayList;

public class RtpReceiver<TFrame extends MediaFrame<TBuffer, TBufferCollection, TFormat, TFrame>, TBuffer extends FormattedBuffer<TFormat, TBuffer>, TBufferCollection extends BufferCollectionBase<TBuffer, TBufferCollection, TFormat>, TFormat extends MediaFormat<TFormat>, TFormatCollection extends MediaFormatCollection<TFormat, TFormatCollection>> {
    public static ILog LOG = new NamedLog(RtpReceiver.class.getName());

    /**
     * RED payload type, resolved once when the RedReceiver is first created; each incoming frame's
     * RTP payload type is compared against it to decide whether to unpack it.
     */
    public int redPayloadType;

    /**
     * ULPFEC payload type, resolved together with redPayloadType; it is compared with the low
     * seven bits of the first RED block header to mark a block as FEC.
     */
    public int fecPayloadType;

    /**
     * Builds a frame from a parsed header, the payload slice and a format; while this is null,
     * createFrame returns null and no unwrap state changes.
     */
    public TriFunction<RtpHeader, DataBuffer, TFormat, TFrame> frameCreator;

    /**
     * When true, the next NACK-path frame in handleFrame flushes the NACK buffer from lastFlushSeq
     * up to that frame, then clears this flag.
     */
    public boolean nackResetPending;

    public Tracer log;

    /**
     * Created lazily on the first RED-enabled frame; holds the received and unrecovered packet
     * lists and the FEC tracker, all guarded by its mutex.
     */
    public RedReceiver redReceiver;

    /**
     * Built-in jitter buffer, created lazily by handleFrame only when useJitterBuffer is false.
     */
    public JitterBuffer<TFrame, TBuffer, TBufferCollection, TFormat> jitterBuffer;

    /**
     * Playout-delay queue, created lazily by processWithJitter only when fecConfig is non-null.
     */
    public FrameProcessor<TFrame, TBuffer, TBufferCollection, TFormat> frameProcessor;

    /**
     * Final consumer of frames; updateFrameRate calls it before updating the video frame-rate
     * window, and skips it when null.
     */
    public IAction1<TFrame> frameCallback;

    /**
     * Receives each assembled RTCP NACK; a return value of 0 makes the message count toward the
     * rate statistics in checkNackRate.
     */
    public Func2<MediaControlFrame[], Integer> nackSender;

    public Func2<DataBuffer, DataBuffer> rtcpCallback;

    /**
     * Built in initialize as lower-case media type, a dash and the SSRC, for example "video-1234";
     * used as the scope of every LOG call.
     */
    public String logPrefix;

    public int state = 0;

    /**
     * Grows by header plus payload bytes for each frame seen by handleFrame, so getPacketCount
     * returns a byte total rather than a packet count.
     */
    public AtomicCounter frameCounter = new AtomicCounter();

    /**
     * Incremented once per frame in handleFrame.
     */
    public AtomicCounter pendingCounter = new AtomicCounter();

    public AtomicCounter lateCounter = new AtomicCounter();

    public AtomicCounter dupCounter = new AtomicCounter();

    public AtomicCounter nackCounter = new AtomicCounter();

    public AtomicCounter spuriousCounter = new AtomicCounter();

    public AtomicCounter fecCounter = new AtomicCounter();

    public AtomicCounter jitterCounter = new AtomicCounter();

    /**
     * Counts frames dropped because a NACK buffer slot already holds a newer timestamp, or because
     * processWithJitter saw a timestamp older than the last one played.
     */
    public AtomicCounter lateDiscardCounter = new AtomicCounter();

    /**
     * Counts frames dropped because a NACK buffer slot already holds a frame with the same
     * timestamp.
     */
    public AtomicCounter duplicateDiscardCounter = new AtomicCounter();

    /**
     * Counts frames that reached the RED callback with the marked flag set, which is how recovered
     * FEC packets are delivered.
     */
    public AtomicCounter recoveryCounter = new AtomicCounter();

    public long lastFrameTime = -1L;

    /**
     * Tick value of the last call that canSendNack accepted; -1 until the first accepted call.
     */
    public long lastPacketTime = -1L;

    /**
     * Start tick of the current NACK sequence window; -1 until canSendNack first opens a window.
     */
    public long lastRecoveredTime = -1L;

    /**
     * Cycles through 0 to 255, advancing by one each time canSendNack opens a new window; starts
     * at -1, so the first window gives 0.
     */
    public int nackSequence = -1;

    /**
     * NACK messages sent in the current statistics window; starts at -1, so the very first
     * checkNackRate call brings it to 0.
     */
    public int genericNackCount = -1;

    /**
     * checkNackRate reports a rate only once more than this many ticks (ten seconds' worth) have
     * passed since the window started.
     */
    public int nackWindow = TimeConstants.ticksPerSecond * 10;

    public long lastNackStatsTime = -1L;

    /**
     * Rates above this many NACKs per second are logged as poor network conditions, and rates
     * above criticalNacksPerSecond as critical.
     */
    public int warningNacksPerSecond = 10;

    public int criticalNacksPerSecond = 150;

    public Depacketizer depacketizer = null;

    /**
     * Holds the extended sequence number of the frame at the last NACK buffer flush, not a time;
     * -1 until the first frame on the NACK path.
     */
    public long lastFlushTime = -1L;

    /**
     * Raw sequence number of the frame at the last NACK buffer flush; the flush loop walks forward
     * from here.
     */
    public int lastFlushSeq = -1;

    /**
     * Guards the jitter and receive statistics that handleFrame updates.
     */
    public Object lock = new Object();

    /**
     * Smallest and largest values read from the buffer sequence number in handleFrame; both are
     * seeded by the first frame.
     */
    public long minReceiveTime = -1L;

    public long maxReceiveTime = -1L;

    public long minTimestamp = 0L;

    public long maxTimestamp = 0L;

    /**
     * Transit value of the previous frame; the change from it to the current transit drives
     * jitterEstimate.
     */
    public long transitTimeDelta = 0L;

    /**
     * Smoothed jitter in RTP clock units, moved one sixteenth of the way toward each new absolute
     * transit change.
     */
    public double jitterEstimate = 0.0;

    public int highestSeqCounter = -1;

    /**
     * RTP clock rate; -1 until set. It is a divisor in updateFrameRate, handleFrame and the
     * playout queue, and seeds the NackGenerator and JitterBuffer.
     */
    public int clockRate = -1;

    /**
     * When baseTimestampUnit is not -1, handleFrame maps a frame's RTP timestamp onto a tick time
     * by measuring it from baseTimestamp.
     */
    public long baseTimestamp = -1L;

    public long baseTimestampUnit = -1L;

    /**
     * Smallest RTP timestamp and smallest frame value f seen so far; together they anchor the
     * transit computation in handleFrame.
     */
    public long minTimestampRef = -1L;

    public long minTimestampBase = -1L;

    public TimestampSeed timestampSeed = new TimestampSeed(0L);

    /**
     * Holds the highest sequence number and the rollover count that createFrame uses to extend
     * sequence numbers, so every frame built with this timeline shares one unwrap state.
     */
    public JitterTimeline timeline = null;

    /**
     * Created in initialize; the built-in jitter buffer path feeds it and sets the jitter delay
     * from its target rate.
     */
    public BandwidthEstimator sequenceTracker = null;

    /**
     * Created lazily with clockRate on the first frame that takes the built-in jitter buffer path.
     */
    public NackGenerator nackGenerator = null;

    /**
     * Number of RED packets that carried only FEC data; recovered frames have their extended
     * sequence number reduced by this amount.
     */
    public long redCount = 0L;

    /**
     * Last distinct video timestamp seen by updateFrameRate; -1 until the first video frame.
     */
    public long lastPlayoutFrameTime = -1L;

    /**
     * Ring of the last 100 inter-frame gaps in milliseconds, with a running sum and average kept
     * by updateFrameRate.
     */
    public RateWindow rateWindow = new RateWindow(100);

    /**
     * Timestamp rollover count; it rises when a timestamp appears to have wrapped past 2^32.
     */
    public long wrapCount = 0L;

    /**
     * Highest recent raw RTP timestamp, used as the reference for deciding whether a new timestamp
     * wrapped; -1 until the first frame.
     */
    public long lastTimestampWrapRef = -1L;

    public MediaType2 mediaType;

    public SendContext rtpConfig;

    public ReceiveContext feedbackConfig;

    public Marker2 fecConfig;

    /**
     * When true, frames go to the NackBuffer if NACK is enabled, or to processFrame if it is not;
     * when false, handleFrame runs the built-in JitterBuffer.
     */
    public boolean useJitterBuffer;

    /**
     * Stays -1 until initialize assigns it.
     */
    public long ssrc;

    /**
     * Filled from the first RTP stream id or repaired stream id header extension when still null,
     * and reported through callbackTarget.
     */
    public String midStreamId;

    public String rtxStreamId;

    public CallbackTarget callbackTarget;

    /**
     * Maps RTP payload types to formats for recovered packets and supplies the RED and ULPFEC
     * payload types.
     */
    public FormatRegistry<TFormat, TFormatCollection> sourceFormats;

    public HeaderExtensionConfig extensionConfig;

    public FrameFilter frameFilter;

    public PacketQueue packetQueue;

    public BandwidthEstimator2 rtpRecvTracker;

    public String sessionId;

    /**
     * Created only when useJitterBuffer and NACK are both enabled; handleFrame reads it without a
     * null check on that path.
     */
    public NackBuffer<TFrame, TBuffer, TBufferCollection, TFormat> nackBuffer;

    /**
     * Stores configuration, builds the packet queue, receive tracker, session id and jitter
     * timeline, and creates a NackBuffer only when the jitter buffer and NACK are both enabled.
     * The ssrc field is set to -1 first; a real ssrc argument is applied through initialize, so
     * passing -1 leaves setup to a later initialize call.
     */
    public RtpReceiver(MediaType2 mediaType, long ssrc, String midStreamId, String rtxStreamId, int bandwidthEstimatorSize, SendContext rtpConfig,
                ReceiveContext feedbackConfig, Marker2 fecConfig, boolean jitterBufferEnabled, CallbackTarget callbackTarget, FormatRegistry<TFormat, TFormatCollection> sourceFormats,
                HeaderExtensionConfig extensionConfig, TimelineSettings jitterBufferHeight, TimelineSettings jitterBufferWidth,
                FrameFilter frameFilter, Func2<Integer, TFrame[]> lowBandwidthFilter) {
        this.mediaType = mediaType;
        this.rtpConfig = rtpConfig;
        this.feedbackConfig = feedbackConfig;
        this.fecConfig = fecConfig;
        this.useJitterBuffer = jitterBufferEnabled;
        this.ssrc = -1L;
        this.midStreamId = midStreamId;
        this.rtxStreamId = rtxStreamId;
        this.callbackTarget = callbackTarget;
        this.sourceFormats = sourceFormats;
        this.extensionConfig = extensionConfig;
        this.frameFilter = frameFilter;

        this.packetQueue = new PacketQueue(new TimeSource());

        rtpRecvTracker = new BandwidthEstimator2(new TimeSource(), bandwidthEstimatorSize);

        sessionId = JsonUtility.generateId();

        // The NACK buffer's capacity comes from rtpConfig.bufferLength.
        if (useJitterBuffer && isNackEnabled()) {
            this.nackBuffer = new NackBuffer<TFrame, TBuffer, TBufferCollection, TFormat>(this.mediaType.toString(),
                    this.rtpConfig.bufferLength, lowBandwidthFilter);
        }

        // The timeline takes the maximum, minimum and initial height and the minimum and initial
        // width from the two settings objects.
        this.timeline = new JitterTimeline(jitterBufferHeight.maximum, jitterBufferHeight.minimum,
                jitterBufferHeight.initial, jitterBufferWidth.minimum, jitterBufferWidth.initial);

        if (ssrc != -1L) {
            initialize(ssrc);
        }
    }

    /**
     * Returns false while fewer than rttThresholdMicrosecondsPerSecond ticks have passed since the
     * last accepted call. Otherwise it records the call, and when no window exists yet or at least
     * max(maxTicks, 2000000) ticks have passed since the window started, it opens a new window and
     * advances nackSequence modulo 256, so 255 becomes 0.
     */
    public final boolean canSendNack(int rttThresholdMicrosecondsPerSecond, int maxTicks, long ticks) {
        // only allow one sequence per time-window
        int actualMaxTicks = Math.max(maxTicks, 2000000);
        long lastPacketTime = this.lastPacketTime;
        // With lastPacketTime 1000, a threshold of 500 and ticks 1300, only 300 ticks have passed,
        // so the call is refused and lastPacketTime stays 1000.
        if (lastPacketTime != -1L && ticks - lastPacketTime < rttThresholdMicrosecondsPerSecond) {
            return false;
        }

        long lastRecoveredTime = this.lastRecoveredTime;
        if (lastRecoveredTime == -1L || ticks - lastRecoveredTime >= actualMaxTicks) {
            this.lastRecoveredTime = ticks;
            this.nackSequence = (this.nackSequence + 1) % 256;
        }

        this.lastPacketTime = ticks;

        return true;
    }

    /**
     * Must run before handleFrame takes the built-in jitter buffer path, because that path calls
     * sequenceTracker, which is created here; it also tags the timeline with the SSRC.
     */
    public final void initialize(long ssrc) {
        this.ssrc = ssrc;

        // set up loggers
        this.logPrefix = StringUtil2.format("{0}-{1}", this.mediaType.toString().toLowerCase(), Long.valueOf(ssrc).toString());
        this.sequenceTracker = new BandwidthEstimator(this.logPrefix);
        this.timeline.ssrc = ssrc;
        this.log = Tracers.get(StringUtil2.format("RTP Decrypt ({0} {1})", this.mediaType.toString(), Long.valueOf(ssrc).toString()));
    }

    /**
     * Builds a frame through frameCreator, then extends its RTP timestamp to 64 bits using this
     * receiver's wrap state and its sequence number using the timeline passed in. It also copies
     * SSRC, CSRCs and any MID, stream id and repaired stream id header extensions onto the frame.
     * The first stream ids seen can fill this receiver's ids.
     */
    public final TFrame createFrame(RtpHeader header, DataBuffer data, TFormat format, JitterTimeline cryptoContext) {
        TriFunction<RtpHeader, DataBuffer, TFormat, TFrame> frameCreator = this.frameCreator;
        if (frameCreator == null) {
            return null;
        }

        // The encrypted flag is cleared on the object returned by clone(), not on the format
        // passed in.
        format = (TFormat) format.clone();
        format.setIsEncrypted(false);

        // create frame
        TFrame frame = frameCreator.invoke(header, data, format);
        long timestamp = header.timestamp;
        // The raw 32-bit timestamp is kept before the extended value below replaces
        // frame.timestamp.
        frame.j_4 = timestamp;

        // update wrap counter
        long lastWrapRef = this.lastTimestampWrapRef;
        // The first frame only sets the reference, so its timestamp gets no rollover offset.
        if (lastWrapRef == -1L) {
            this.lastTimestampWrapRef = timestamp;
        } else {
            long currentCounter;
            // With the reference in the lower half, a timestamp more than 2^31 above it belongs to
            // before the last wrap: with reference 100 and timestamp 4294967000, wrapCount - 1 is
            // used and the reference is left alone.
            if (lastWrapRef < 2147483648L) {
                if (timestamp - lastWrapRef > 2147483648L) {
                    currentCounter = (this.wrapCount - 1L) % 4294967296L;
                } else {
                    currentCounter = this.wrapCount;
                    this.lastTimestampWrapRef = Math.max(lastWrapRef, timestamp);
                }
            } else if (lastWrapRef - 2147483648L > timestamp) {
                currentCounter = (this.wrapCount + 1L) % 4294967296L;
                this.lastTimestampWrapRef = timestamp;
                this.wrapCount = currentCounter;
            } else {
                currentCounter = this.wrapCount;
                this.lastTimestampWrapRef = Math.max(lastWrapRef, timestamp);
            }
            // With a rollover count of 1 and raw timestamp 50, the extended timestamp is 50 +
            // 4294967296 = 4294967346.
            timestamp += currentCounter * 4294967296L;
        }
        frame.timestamp = timestamp;

        // unwrap sequence number
        int sequenceNumber = header.sequenceNumber;
        frame.h = sequenceNumber;
        int highestSequenceNumber = cryptoContext.highestSequenceNumber;
        long extendedSequenceNumber;
        // Same scheme as the timestamps, with a 2^15 half-range and 65536 per cycle. With highest
        // 65530 and incoming 3, 65530 - 32768 > 3, so the rollover rises and a count of 0 gives
        // 65539; with highest 5 and incoming 65534, the older cycle is used.
        if (highestSequenceNumber == -1) {
            cryptoContext.highestSequenceNumber = sequenceNumber;
            extendedSequenceNumber = sequenceNumber;
        } else {
            long rollover;
            if (highestSequenceNumber < 32768) {
                if (sequenceNumber - highestSequenceNumber > 32768) {
                    rollover = (cryptoContext.sequenceRolloverCount - 1L) % 4294967296L;
                } else {
                    rollover = cryptoContext.sequenceRolloverCount;
                    cryptoContext.highestSequenceNumber = Math.max(highestSequenceNumber, sequenceNumber);
                }
            } else if (highestSequenceNumber - 32768 > sequenceNumber) {
                rollover = (cryptoContext.sequenceRolloverCount + 1L) % 4294967296L;
                cryptoContext.highestSequenceNumber = sequenceNumber;
                cryptoContext.sequenceRolloverCount = rollover;
            } else {
                rollover = cryptoContext.sequenceRolloverCount;
                cryptoContext.highestSequenceNumber = Math.max(highestSequenceNumber, sequenceNumber);
            }
            extendedSequenceNumber = sequenceNumber + rollover * 65536L;
        }

        frame.sequence = extendedSequenceNumber;
        // The buffer takes the extended number so later stages order packets across 16-bit wraps.
        frame.getBuffer().setSequenceNumber(frame.sequence);

        frame.l = header.ssrc;
        frame.b = header.csrcs;

        // read extensions
        RtpHeaderExtension dataHdrExt = EnumUtil.tryCast(header.extension, RtpHeaderExtension.class);
        HeaderExtensionRegistry registry = this.extensionConfig.registry;
        // Extensions are parsed only when the header carries an RtpHeaderExtension and the
        // registry has at least one entry.
        if (dataHdrExt != null && registry != null && registry.size() > 0) {
            RtpHeaderExtensions rtpHdrExt = RtpHeaderExtensions.parse(dataHdrExt, registry);

            TextHeaderExtension sdesMid = EnumUtil.tryCast(rtpHdrExt.getExtension(RtpHeaderExtensionType.SdesMid), SdesMidExtension.class);
            if (sdesMid != null) {
                frame.e = sdesMid.getValue();
            }

            TextHeaderExtension sdesRtpStreamId = EnumUtil.tryCast(rtpHdrExt.getExtension(RtpHeaderExtensionType.SdesRtpStreamId), SdesRtpStreamIdAttribute.class);
            if (sdesRtpStreamId != null) {
                // Each frame records the stream id it carries; only the first one seen while
                // midStreamId is null is stored and pushed to callbackTarget with a null repaired
                // id.
                String label = sdesRtpStreamId.getValue();
                frame.i = label;

                // get label if not yet set
                if (this.midStreamId == null) {
                    this.midStreamId = label;

                    ((FormatRegistry) this.callbackTarget).updateFormat(this.ssrc, label, null);
                }
            }

            TextHeaderExtension sdesRepairedRtpStreamId = EnumUtil.tryCast(rtpHdrExt.getExtension(RtpHeaderExtensionType.SdesRepairedRtpStreamId), SdesRepairedRtpStreamIdExtension.class);
            if (sdesRepairedRtpStreamId != null) {
                // Same as the stream id: the first repaired id seen fills rtxStreamId and is
                // reported with a null stream id.
                String tag = sdesRepairedRtpStreamId.getValue();
                frame.g = tag;

                // get tag if not yet set
                if (this.rtxStreamId == null) {
                    this.rtxStreamId = tag;

                    ((FormatRegistry) this.callbackTarget).updateFormat(this.ssrc, null, tag);
                }
            }
        }

        return frame;
    }

    /**
     * NACK counts as enabled only when rtpConfig is present and not disabled.
     */
    public boolean isNackEnabled() {
        SendContext rtpConfig = this.rtpConfig;
        return rtpConfig != null && !rtpConfig.disabled;
    }

    /**
     * Returns frameCounter, which handleFrame grows by byte sizes.
     */
    public long getPacketCount() {
        return this.frameCounter.get();
    }

    /**
     * Without an enabled feedbackConfig, and for any frame that is not RED, the frame goes
     * straight to processWithJitter or updateFrameRate. A RED frame is rebuilt into a full packet
     * and split into its media and FEC blocks, which are queued in the RedReceiver. Under its
     * mutex, those blocks are merged into the unrecovered packet list and the FEC contexts, and
     * XOR recovery is attempted. Every delivery goes through the RedReceiver callback, which turns
     * packets back into frames.
     */
    public final void processFrame(TFrame frame) {
        ReceiveContext feedbackConfig = this.feedbackConfig;
        boolean useRed = feedbackConfig != null && !feedbackConfig.disabled;

        if (!useRed) {
            if (this.useJitterBuffer) {
                processWithJitter(frame);
            } else {
                updateFrameRate(frame);
            }
            return;
        }

        // init listener
        if (this.redReceiver == null) {
            // The callback parses each delivered packet, looks up its format by payload type, and
            // builds a frame with createFrame on the shared timeline before routing it the same
            // way as a non-RED frame.
            this.redReceiver = new RedReceiver(new BiCallback() {
                @Override
                public void invoke(Object argPacket, Object argMarked) {
                    PacketBuffer packet = (PacketBuffer) argPacket;
                    Boolean marked = (Boolean) argMarked;
                    RtpReceiver<TFrame, TBuffer, TBufferCollection, TFormat, TFormatCollection> receiver = RtpReceiver.this;
                    // The marked flag is TRUE only for packets rebuilt by the FEC recovery loop,
                    // and FALSE for a media block delivered straight from a RED packet.
                    boolean recovered = marked;
                    if (receiver.timeline != null) {
                        DataBuffer packetData = DataBuffer.wrapSlice(packet.data, 0, packet.length);
                        RtpHeader header = RtpHeader.parse(packetData);
                        TFormat format = receiver.sourceFormats.getFormatById(header.payloadType);
                        // Packets whose payload type has no registered format are dropped here
                        // without a log line.
                        if (format != null) {
                            TFrame recoveredFrame = receiver.createFrame(header, packetData.tail(header.getSize()), format, receiver.timeline);
                            // A built frame has redCount subtracted from its extended sequence
                            // number, and the header and buffer numbers are rewritten to match:
                            // extended 1010 with 3 FEC-only packets becomes 1007, and the 16-bit
                            // header value is 1007 % 65536.
                            if (recoveredFrame != null) {
                                if (recovered) {
                                    receiver.recoveryCounter.increment();
                                }
                                // shift sequence numbers past the FEC-only packets
                                recoveredFrame.h = (int) ((recoveredFrame.sequence -= receiver.redCount) % 65536L);
                                recoveredFrame.getBuffer().setSequenceNumber(recoveredFrame.sequence);
                                recoveredFrame.getBuffer().getRtpHeader().sequenceNumber = recoveredFrame.h;
                                if (receiver.useJitterBuffer) {
                                    receiver.processWithJitter(recoveredFrame);
                                } else {
                                    receiver.updateFrameRate(recoveredFrame);
                                }
                            }
                        }
                    }
                }

                @Override
                public String getId() {
                    return "fm.liveswitch.RtpReceiver<TFrame,TBuffer,TBufferCollection,TFormat,TFormatCollection>.fecReceiverCallback";
                }
            });

            // set original and FEC payload types
            FormatRegistry<TFormat, TFormatCollection> sourceFormats = this.sourceFormats;
            // Both payload types are looked up only inside the creation branch, so a later change
            // to the registry's RED or ULPFEC formats is not picked up.
            this.redPayloadType = sourceFormats.getPayloadType(sourceFormats.redFormat);
            FormatRegistry<TFormat, TFormatCollection> formats = this.sourceFormats;
            this.fecPayloadType = formats.getPayloadType(formats.ulpfecFormat);
        }

        // determine if passing through FEC or processing
        if (frame.getBuffer().getRtpHeader().payloadType != this.redPayloadType) {
            // Frames whose payload type is not RED bypass all FEC handling and take the same route
            // as when RED is off.
            if (this.useJitterBuffer) {
                processWithJitter(frame);
            } else {
                updateFrameRate(frame);
            }
            return;
        }

        // reconstruct header
        RtpHeader redHeader = frame.getBuffer().getRtpHeader();
        // The RED frame keeps its RTP header apart from the payload, so the packet is put back
        // together with the header at offset 0 and the payload after it; a 12-byte header and a
        // 100-byte payload give a 112-byte packet.
        int redHeaderLength = redHeader.getSize();

        // recombine buffered header and payload
        DataBuffer payload = frame.getBuffer().getBuffer();
        DataBuffer packetData = DataBuffer.allocate(payload.length + redHeaderLength);
        redHeader.write(packetData, 0);
        packetData.copyFrom(payload, redHeaderLength);

        // process packet data
        RedReceiver redReceiver = this.redReceiver;
        int redSeq = redHeader.sequenceNumber;
        byte[] data = packetData.getBuffer();
        int length = packetData.length;
        int ulpfecPayloadType = this.fecPayloadType;
        // fecOnly is reset for each packet and set below only when the packet's single block is
        // FEC.
        redReceiver.fecOnly = false;

        // Counts the RED payload bytes, that is, everything after the RTP header.
        int payloadLength = length - redHeaderLength;

        RedPacket redPacket = new RedPacket();
        redPacket.packet = new PacketBuffer();
        // In the first RED block header byte, the low seven bits are the block's payload type and
        // the top bit says that another block follows.
        int blockPayloadType = data[redHeaderLength] & 0x7F;
        redPacket.isFec = blockPayloadType == ulpfecPayloadType;
        redPacket.setSequenceNumber(redSeq);

        boolean parsed;
        parse:
        {
            int blockLength;
            int headerSize;
            // A set top bit means a four-byte header with a 10-bit block length for the redundant
            // block, followed by a one-byte header for the primary block.
            if ((data[redHeaderLength] & 0x80) > 0) {
                // packet has at least one redundant frame
                byte offsetHigh = (byte) (data[redHeaderLength + 1] << 8);
                int lengthOffset = redHeaderLength + 2;
                // A packet failing this check leaves the labelled block with parsed false, so it
                // is logged and dropped below without touching the FEC state.
                if ((byte) ((byte) (offsetHigh + data[lengthOffset]) >>> 2) != 0) {
                    AppLog.logger.q("Corrupt payload found.");
                    parsed = false;
                    break parse;
                }
                // The block length is the low two bits of one byte followed by the next byte: 0x01
                // and 0x2C give 256 + 44 = 300.
                blockLength = ((data[lengthOffset] & 0x03) << 8) + (data[redHeaderLength + 3] & 0xFF);

                // The byte after the four-byte header is the next block's header; its top bit
                // would mean a third block, which throws.
                if ((data[redHeaderLength + 4] & 0x80) > 0) {
                    throw new RuntimeException(new Exception("More than 2 blocks in packet not supported."));
                }
                if (blockLength > payloadLength - 4) {
                    throw new RuntimeException(new Exception("Block length longer than packet."));
                }
                headerSize = 4;
            } else {
                // packet has no redundant frames
                blockLength = 0;
                // A single block has a one-byte header, and everything after it is that block's
                // data.
                headerSize = 1;
            }

            redReceiver.packetCount++;

            RedPacket fecPacket;
            // With two blocks, the redundant block becomes a media packet under the original RTP
            // header, and the primary block after it is always queued as an FEC packet with the
            // same sequence number.
            if (blockLength > 0) {
                // packetize redundant frame
                System.arraycopy(data, 0, redPacket.packet.data, 0, redHeaderLength);
                byte[] redundantData = redPacket.packet.data;
                // The marker bit of byte 1 is kept and the low seven bits become the block payload
                // type: byte 0xE4 with block type 96 becomes 0x80 + 96 = 0xE0.
                redundantData[1] &= 0x80;
                redundantData[1] += blockPayloadType;
                // The redundant block starts after the RTP header, the four-byte block header and
                // the one-byte primary header.
                int blockOffset = redHeaderLength + 5;
                System.arraycopy(data, blockOffset, redundantData, redHeaderLength, blockLength);
                redPacket.packet.length = redHeaderLength + blockLength;

                fecPacket = new RedPacket();
                fecPacket.packet = new PacketBuffer();
                fecPacket.isFec = true;
                fecPacket.setSequenceNumber(redSeq);
                // The FEC packet's SSRC is read from offset 8 of the RTP header.
                fecPacket.ssrc = BitOps.readUInt32(data, 8, false);

                redReceiver.fecPacketCount++;
                byte[] fecData = fecPacket.packet.data;
                // The five RED header bytes are removed, and the remainder after the redundant
                // block is the FEC data: a 400-byte payload with a 300-byte block leaves 400 - 5 -
                // 300 = 95.
                payloadLength -= 5;
                int fecLength = payloadLength - blockLength;
                System.arraycopy(data, blockOffset + blockLength, fecData, 0, fecLength);
                fecPacket.packet.length = fecLength;
            } else {
                // A single FEC block sets fecOnly, so redCount grows and later recovered frames
                // are renumbered around this packet.
                if (redPacket.isFec) {
                    redReceiver.fecPacketCount++;
                    redReceiver.fecOnly = true;

                    byte[] fecData = redPacket.packet.data;
                    int fecLength = payloadLength - headerSize;
                    System.arraycopy(data, redHeaderLength + headerSize, fecData, 0, fecLength);
                    redPacket.packet.length = fecLength;
                    redPacket.ssrc = BitOps.readUInt32(data, 8, false);
                } else {
                    System.arraycopy(data, 0, redPacket.packet.data, 0, redHeaderLength);
                    byte[] mediaData = redPacket.packet.data;
                    mediaData[1] &= 0x80;
                    mediaData[1] += blockPayloadType;
                    System.arraycopy(data, redHeaderLength + headerSize, mediaData, redHeaderLength, payloadLength - headerSize);
                    redPacket.packet.length = redHeaderLength + payloadLength - headerSize;
                }
                fecPacket = null;
            }

            // A zero-length primary packet is not queued, and neither is its FEC companion.
            if (redPacket.packet.length != 0) {
                redReceiver.receivedPackets.add(redPacket);
                if (fecPacket != null) {
                    redReceiver.receivedPackets.add(fecPacket);
                }
            }
            parsed = true;
        }

        if (!parsed) {
            LOG.q("Could not process RED packet.");
            return;
        }

        // process received REDs
        RedReceiver receiver = this.redReceiver;
        if (receiver.fecOnly) {
            redCount += 1L;
        }

        // The mutex is held for all list work and released around each callback call, then taken
        // again, so the callback never runs while holding it.
        receiver.mutex.lock.lock();

        // process received red packets into fec packet tracker
        if (receiver.receivedPackets.size() != 0) {
            // if not marked, invoke received callback
            if (!receiver.receivedPackets.get(0).isFec) {
                // A media entry at the head of the queue is delivered at once as unmarked, before
                // any FEC bookkeeping.
                PacketBuffer packet = receiver.receivedPackets.get(0).packet;

                receiver.mutex.lock.unlock();
                receiver.callback.invoke(packet, Boolean.FALSE);
                receiver.mutex.lock.lock();
            }

            // run packets into fec tracker
            CandidatePairUtil tracker = receiver.fecTracker;
            ArrayList<RedPacket> receivedPackets = receiver.receivedPackets;
            ArrayList<TlsMessage> unrecoveredPackets = receiver.unrecoveredPackets;

            // check if potentially errant FEC state
            if (unrecoveredPackets.size() == 48 && Math.abs(receivedPackets.get(0).sequenceNumber - ((TlsMessage) MiscHelpers.getFromEndList(unrecoveredPackets, 1)).sequenceNumber) > 48) {
                // When the unrecovered list is full at 48 entries and the newest received packet
                // is more than 48 sequence numbers from the entry read at the list's end, all
                // unrecovered packets and FEC contexts are dropped and tracking starts over.
                while (unrecoveredPackets.size() != 0) {
                    unrecoveredPackets.remove(0);
                }

                CandidatePairUtil.ensure(unrecoveredPackets.size() == 0);

                while (tracker.fecContexts.size() != 0) {
                    FecContext fecContext = tracker.fecContexts.get(0);
                    fecContext.protectedPackets.clear();

                    CandidatePairUtil.ensure(fecContext.protectedPackets.size() == 0);

                    tracker.fecContexts.remove(0);
                }

                CandidatePairUtil.ensure(tracker.fecContexts.size() == 0);
            }

            // iterate over received packets and process into unrecovered and fec candidate lists
            while (receivedPackets.size() != 0) {
                RedPacket receivedPacket = receivedPackets.get(0);

                // prevent unbounded growth in cases when not all packets can be recovered
                if (tracker.fecContexts.size() != 0 && Math.abs(receivedPacket.sequenceNumber - tracker.fecContexts.get(0).sequenceNumber) > 16383) {
                    // The oldest FEC context is released once the current packet is more than
                    // 16383 sequence numbers from it, so contexts that can never complete do not
                    // pile up.
                    CandidatePairUtil.release(tracker.fecContexts.get(0));
                    tracker.fecContexts.remove(0);
                }

                // An FEC packet with the same sequence number as an existing context is a
                // duplicate: its packet reference is cleared and nothing is added.
                if (receivedPacket.isFec) { // fec packet
                    int index = 0;
                    while (true) {
                        // receivedPacket is not a duplicate
                        if (index == tracker.fecContexts.size()) {
                            FecContext fecContext = new FecContext();
                            fecContext.packet = receivedPacket.packet;
                            fecContext.setSequenceNumber(receivedPacket.sequenceNumber);
                            // The next read takes bytes 2 and 3 of the FEC payload as the base
                            // sequence number that every mask bit is counted from.
                            fecContext.ssrc = receivedPacket.ssrc;

                            // parse base sequence number
                            int protLength = BitOps.readUInt16(fecContext.packet.data, 2, false);

                            // mask for long mask
                            int mBit = fecContext.packet.data[0];
                            if (mBit < 0) {
                                mBit += 256;
                            }
                            // Bit 0x40 of the first FEC byte selects a six-byte mask (48 packets)
                            // instead of a two-byte one (16 packets); the mask bytes start at
                            // offset 12.
                            int bitIndex = (mBit & 0x40) != 0 ? 6 : 2;

                            // read packet mask bits
                            for (int i = 0; i < bitIndex; i++) {
                                byte dBits = fecContext.packet.data[i + 12];
                                for (int inner = 0; inner < 8; inner++) {
                                    // Mask bits are read most significant first, and bit 7 - inner
                                    // of byte i protects base + i*8 + inner: base 1000 with first
                                    // byte 0xA0 protects 1000 and 1002.
                                    if (((dBits < 0 ? dBits + 256 : (int) dBits) & 1 << 7 - inner) > 0) {
                                        FecPacketEntry newEntry = new FecPacketEntry();
                                        fecContext.protectedPackets.add(newEntry);
                                        newEntry.setSequenceNumber(CandidatePairUtil.toSequenceNumber((i << 3) + protLength + inner));
                                        newEntry.packet = null;
                                    }
                                }
                            }

                            // check that at least one packet is protected
                            if (fecContext.protectedPackets.size() == 0) {
                                // A context with no protected packets is never added; the break
                                // leaves the search, and the received FEC packet is still removed
                                // below.
                                AppLog.logger.q("FEC packet has an all-zero packet mask.");
                                break;
                            }

                            // determine intersection between fec context and unrecovered list
                            ArrayList<FecPacketEntry> fecPackets = fecContext.protectedPackets;
                            // Both lists are walked as sorted sequences, and each unrecovered
                            // packet whose sequence number matches a protected entry is collected
                            // in order.
                            ArrayList<TlsMessage> unrecoveredSnapshot = new ArrayList<>();

                            int uSize = unrecoveredPackets.size();
                            int fSize = fecPackets.size();

                            int u = 0;
                            int f = 0;

                            while (u != uSize && f != fSize) {
                                if (EnumUtil.areEqual(CandidatePairUtil.compare(unrecoveredPackets.get(u), fecPackets.get(f)), Ordering.Negative)) {
                                    ++u;
                                    continue;
                                }
                                if (!EnumUtil.areEqual(CandidatePairUtil.compare(fecPackets.get(f), unrecoveredPackets.get(u)), Ordering.Negative)) {
                                    unrecoveredSnapshot.add(unrecoveredPackets.get(u));
                                    ++u;
                                }
                                ++f;
                            }

                            // Each protected entry that matches an already received packet gets
                            // that packet, so afterwards the null entries are exactly the packets
                            // still missing for this context.
                            int entryIndex = 0;
                            for (u = 0; u != unrecoveredSnapshot.size(); ++u) {
                                while (fecPackets.get(entryIndex).sequenceNumber != unrecoveredSnapshot.get(u).sequenceNumber) {
                                    ++entryIndex;
                                    if (entryIndex >= fecPackets.size()) {
                                        AppLog.logger.c("Could not find unrecovered packet in FEC context.");
                                        break;
                                    }
                                }
                                if (entryIndex < fecPackets.size()) {
                                    fecPackets.get(entryIndex).packet = unrecoveredSnapshot.get(u).packet;
                                }
                            }

                            tracker.fecContexts.add(fecContext);

                            // sort
                            BaseDataStructureKt.sort(tracker.fecContexts, new CandidatePairComparator(tracker));

                            // The tracker keeps at most 48 contexts; after sorting, index 0 is the
                            // one released when the limit is passed.
                            int maxSize = 48;

                            // clear oldest till size
                            if (tracker.fecContexts.size() > maxSize) {
                                CandidatePairUtil.release(tracker.fecContexts.get(0));
                                tracker.fecContexts.remove(0);
                            }

                            CandidatePairUtil.ensure(tracker.fecContexts.size() <= maxSize);
                            break;
                        }
                        if (receivedPacket.sequenceNumber == tracker.fecContexts.get(index).sequenceNumber) {
                            receivedPacket.packet = null;
                            break;
                        }
                        index++;
                    }
                } else { // media packet
                    int index = 0;
                    while (true) {
                        // receivedPacket is not a duplicate
                        if (index == unrecoveredPackets.size()) {
                            // A new media packet is marked delivered, so the delivery loop at the
                            // end never hands it to the callback a second time.
                            TlsMessage newPacket = new TlsMessage();
                            newPacket.delivered = true;
                            newPacket.setSequenceNumber(receivedPacket.sequenceNumber);
                            newPacket.packet = receivedPacket.packet;
                            newPacket.packet.length = receivedPacket.packet.length;

                            // add unrecovered packet list
                            unrecoveredPackets.add(newPacket);

                            // sort unrecovered packet list
                            CandidatePairComparator comparer = new CandidatePairComparator(tracker);
                            BaseDataStructureKt.sortRange(unrecoveredPackets, 0, unrecoveredPackets.size() - 1, comparer);

                            // The unrecovered list is kept sorted by CandidatePairComparator,
                            // which the intersection step above depends on.
                            tracker.onPacketAdded(newPacket);
                            break;
                        }
                        if (receivedPacket.sequenceNumber == unrecoveredPackets.get(index).sequenceNumber) {
                            receivedPacket.packet = null;
                            break;
                        }
                        index++;
                    }
                }
                // The processed head entry is removed, so the loop finishes only when every queued
                // packet has been handled.
                receivedPackets.remove(0);
            }

            CandidatePairUtil.ensure(receivedPackets.size() == 0);

            CandidatePairUtil.trim(unrecoveredPackets);

            // attempt to recover each fec packet, restarting after every recovery
            recovery:
            while (true) {
                // Each pass counts missing entries per context and stops counting at two. Exactly
                // one missing means the packet can be rebuilt by XOR; none means the context is
                // spent and released; two or more keep it waiting. After any recovery the scan
                // restarts from the first context, since the rebuilt packet may complete another
                // one.
                int i = 0;
                while (i != tracker.fecContexts.size()) {
                    int nullCount = 0;
                    for (FecPacketEntry entry : tracker.fecContexts.get(i).protectedPackets) {
                        if (entry.packet != null) continue;
                        ++nullCount;
                        if (nullCount <= 1) continue;
                        break;
                    }

                    if (nullCount == 1) {
                        TlsMessage recoveredPacket = new TlsMessage();
                        recoveredPacket.packet = null;

                        FecContext fecContext = tracker.fecContexts.get(i);

                        // read fec header
                        int pt = fecContext.packet.data[0];
                        pt = (pt < 0 ? (pt + 256) : pt);
                        // The FEC data starts after the 10-byte FEC header plus a 4-byte or, with
                        // a long mask, 8-byte level header, at offset 14 or 18.
                        int bitIndex = ((pt & 0x40) != 0 ? 8 : 4) + 10;

                        // reconstruct original packet header block
                        recoveredPacket.packet = new PacketBuffer();
                        ByteHelpers.fillBytes(recoveredPacket.packet.data, 0, 1500, (byte) 0);
                        recoveredPacket.delivered = false;

                        // Bytes 10 and 11 of the FEC payload hold the protection length, which is
                        // how many payload bytes are XOR-protected.
                        byte[] src = new byte[2];
                        System.arraycopy(fecContext.packet.data, 10, src, 0, 2);
                        int plen = BitOps.readUInt16(src, 0, false);

                        // A protection length beyond the FEC packet or the 1500-byte buffer drops
                        // the context; continue runs without advancing i, so the next context
                        // moves into slot i.
                        if (plen > fecContext.packet.length - bitIndex || plen > recoveredPacket.packet.data.length - 12) {
                            AppLog.logger.q("FEC protection length longer than packet.");
                            CandidatePairUtil.release(tracker.fecContexts.get(i));
                            tracker.fecContexts.remove(i);
                            continue;
                        }

                        System.arraycopy(fecContext.packet.data, bitIndex, recoveredPacket.packet.data, 12, plen);

                        // Bytes 8 and 9 seed the length to recover, bytes 0-1 seed the first two
                        // RTP header bytes, bytes 4-7 seed the timestamp, and the SSRC comes from
                        // the context.
                        System.arraycopy(fecContext.packet.data, 8, recoveredPacket.lengthRecovery, 0, 2);

                        System.arraycopy(fecContext.packet.data, 0, recoveredPacket.packet.data, 0, 2);
                        System.arraycopy(fecContext.packet.data, 4, recoveredPacket.packet.data, 4, 4);

                        BitOps.writeUInt32(fecContext.ssrc, false, recoveredPacket.packet.data, 8);

                        // xor unrecovered packets from fec packet context into recovered packet
                        for (FecPacketEntry fecPacket : fecContext.protectedPackets) {
                            // Each present packet's header bytes 0-1 and 4-7, its payload length
                            // and its payload are XORed in; the one null entry supplies the
                            // recovered sequence number.
                            if (fecPacket.packet == null) {
                                recoveredPacket.setSequenceNumber(fecPacket.sequenceNumber);
                            } else {
                                for (int j = 0; j < 2; j++) {
                                    recoveredPacket.packet.data[j] ^= (fecPacket.packet.data[j]);
                                }
                                for (int j = 4; j < 8; j++) {
                                    recoveredPacket.packet.data[j] ^= (fecPacket.packet.data[j]);
                                }

                                // The payload length, packet length minus 12, is XORed into the
                                // length to recover: 100 in the FEC packet XOR 80 from a present
                                // packet gives 52, so the rebuilt packet is 64 bytes.
                                byte[] lengthFlag = new byte[2];
                                int offset = fecPacket.packet.length - 12;
                                BitOps.writeUInt16(offset, false, lengthFlag, 0);
                                recoveredPacket.lengthRecovery[0] ^= (lengthFlag[0]);
                                recoveredPacket.lengthRecovery[1] ^= (lengthFlag[1]);

                                for (int j = 12; j < fecPacket.packet.length; j++) {
                                    recoveredPacket.packet.data[j] ^= (fecPacket.packet.data[j]);
                                }
                            }
                        }

                        // patch in recovered header block
                        recoveredPacket.packet.data[0] |= 0x80;
                        // Setting bit 7 and clearing bit 6 of the first byte forces the RTP
                        // version field to 2, and the missing sequence number is then written at
                        // offset 2.
                        recoveredPacket.packet.data[0] &= 0xbf;
                        BitOps.writeUInt16(recoveredPacket.sequenceNumber, false, recoveredPacket.packet.data, 2);

                        // finalize content
                        int recoveredLength = BitOps.readUInt16(recoveredPacket.lengthRecovery, 0, false) + 12;
                        // A recovered length beyond the buffer drops the context without advancing
                        // i, just like the protection length check.
                        if (recoveredLength > recoveredPacket.packet.data.length) {
                            AppLog.logger.q("Recovered packet length longer than packet buffer.");
                            CandidatePairUtil.release(tracker.fecContexts.get(i));
                            tracker.fecContexts.remove(i);
                            continue;
                        }
                        recoveredPacket.packet.length = recoveredLength;

                        // A rebuilt packet joins the unrecovered list as undelivered, so the
                        // delivery loop below passes it on as marked.
                        unrecoveredPackets.add(recoveredPacket);

                        // sort unrecovered packet list
                        RecordComparator comparer = new RecordComparator(tracker);
                        BaseDataStructureKt.sortRange(unrecoveredPackets, 0, unrecoveredPackets.size() - 1, comparer);

                        tracker.onPacketAdded(recoveredPacket);

                        // After a recovery the list is trimmed, the used context is released, and
                        // the whole scan starts over.
                        CandidatePairUtil.trim(unrecoveredPackets);
                        CandidatePairUtil.release(tracker.fecContexts.get(i));
                        tracker.fecContexts.remove(i);
                        continue recovery;
                    }
                    if (nullCount == 0) {
                        CandidatePairUtil.release(tracker.fecContexts.get(i));
                        tracker.fecContexts.remove(i);
                        continue;
                    }
                    ++i;
                }
                // All queued packets were consumed above, so a non-empty queue here throws.
                if (receiver.receivedPackets.size() > 0) {
                    throw new RuntimeException(new Exception("Received packet list must be empty."));
                }
                break;
            }
        }

        // prepare packets for callback invocation
        for (int i = 0; i != receiver.unrecoveredPackets.size(); i++) {
            // Every undelivered entry, which here means every rebuilt packet, goes to the callback
            // as marked, raises recoveredCount, and is then marked delivered.
            TlsMessage packet = receiver.unrecoveredPackets.get(i);

            if (!packet.delivered) {
                PacketBuffer recovered = packet.packet;
                receiver.recoveredCount++;

                receiver.mutex.lock.unlock();
                receiver.callback.invoke(recovered, Boolean.TRUE);
                receiver.mutex.lock.lock();

                packet.delivered = true;
            }
        }

        receiver.mutex.lock.unlock();
    }

    /**
     * Passes the frame to frameCallback, then for video keeps a moving average of the time between
     * distinct timestamps.
     */
    public final void updateFrameRate(TFrame frame) {
        IAction1<TFrame> frameCallback = this.frameCallback;
        if (frameCallback != null) {
            frameCallback.invoke(frame);
        }

        // update frame rate window
        if (EnumUtil.areEqual(this.mediaType, MediaType2.Video)) {
            long renderTime = frame.timestamp;
            long lastPlayoutFrameTime = this.lastPlayoutFrameTime;
            // Several packets of one video frame share a timestamp, so only a new timestamp adds a
            // sample to the window.
            if (renderTime != lastPlayoutFrameTime) {
                if (lastPlayoutFrameTime != -1L) {
                    RateWindow rateWindow = this.rateWindow;
                    // At a clock rate of 90000, timestamps 3000 apart give 3000 * 1000 / 90000 =
                    // 33 ms.
                    int delta = (int) ((renderTime - lastPlayoutFrameTime) * 1000 / this.clockRate);
                    int index = rateWindow.index;
                    // The oldest sample leaves the sum before the new one takes its slot, so the
                    // sum always covers the samples held in the ring.
                    rateWindow.sum -= rateWindow.values[index];
                    rateWindow.values[index] = delta;
                    rateWindow.sum += delta;
                    rateWindow.index = (index + 1) % 100;
                    if (rateWindow.count < 100) {
                        rateWindow.count++;
                    }
                    // Until 100 samples exist, the average is taken over count rather than 100.
                    rateWindow.average = (int) (rateWindow.sum / rateWindow.count);
                }
                this.lastPlayoutFrameTime = renderTime;
            }
        }
    }

    /**
     * Entry point for received frames. It optionally maps the timestamp to ticks, then adds byte
     * counts and the jitter estimate under the lock. After that the frame goes to processFrame, to
     * the NackBuffer, or through the built-in JitterBuffer, which reorders frames, skips gaps it
     * cannot fill, and packs missing sequence numbers into RTCP NACKs. The dropping argument sets
     * the NACK retry interval in both buffers.
     */
    public final void handleFrame(TFrame frame, int dropping) {
        long baseTimestampUnit = this.baseTimestampUnit;
        // With baseTimestamp 90000, a frame timestamp of 180000 and a clock rate of 90000, the
        // result is one second of ticks past baseTimestampUnit.
        if (baseTimestampUnit != -1L) {
            frame.n = (frame.timestamp - this.baseTimestamp) * TimeConstants.ticksPerSecond / this.clockRate + baseTimestampUnit;
        }

        // statistics
        RtpHeader packetHeader = frame.getBuffer().getRtpHeader();
        long currentTime = frame.getBuffer().getSequenceNumber();
        int clockrate = this.clockRate;
        int nDataBytes = packetHeader.getSize() + frame.getBuffer().getBuffer().length;
        long timestampBase = frame.f;
        synchronized (lock) {
            // The first frame seeds all minimum and maximum values, so the min/max updates that
            // follow compare against real data.
            if (this.minTimestampBase == -1L) {
                this.minTimestampRef = packetHeader.timestamp;
                this.minTimestampBase = timestampBase;
                this.minReceiveTime = currentTime;
                this.maxReceiveTime = currentTime;
            }
            this.minTimestampRef = Math.min(packetHeader.timestamp, this.minTimestampRef);
            this.minTimestampBase = Math.min(timestampBase, this.minTimestampBase);
            this.minReceiveTime = Math.min(currentTime, this.minReceiveTime);
            this.maxReceiveTime = Math.max(currentTime, this.maxReceiveTime);
            this.frameCounter.add(nDataBytes);
            this.pendingCounter.increment();
            // Transit is the frame's value f measured from its minimum and converted to RTP clock
            // units, minus how far its RTP timestamp is from the minimum timestamp.
            long transitTime = (timestampBase - this.minTimestampBase) * clockrate / TimeConstants.ticksPerSecond + this.minTimestampRef - packetHeader.timestamp;
            long transitTimeDeltaCurrent = transitTime - this.transitTimeDelta;
            this.transitTimeDelta = transitTime;
            long absoluteDelta = transitTimeDeltaCurrent < 0L ? -transitTimeDeltaCurrent : transitTimeDeltaCurrent;
            double previousEstimate = this.jitterEstimate;
            // Starting from an estimate of 0, a transit change of 32 moves the estimate to 32 / 16
            // = 2.
            this.jitterEstimate = (absoluteDelta - previousEstimate) / 16.0 + previousEstimate;
        }

        // storeResult stays 0 when the frame is stored, becomes -1 when its slot holds the same
        // timestamp, and -2 when its slot holds a newer one.
        int storeResult = 0;
        if (this.useJitterBuffer) {
            NackBuffer<TFrame, TBuffer, TBufferCollection, TFormat> nackBuffer = this.nackBuffer;
            if (nackBuffer != null) {
                nackBuffer.retryInterval = dropping;
            }

            // With the jitter buffer enabled but NACK off, the frame goes straight to RED/FEC
            // handling in processFrame.
            if (!this.isNackEnabled()) {
                processFrame(frame);
            } else {
                if (this.lastFlushTime == -1L) {
                    this.lastFlushTime = frame.getBuffer().getSequenceNumber();
                    this.lastFlushSeq = frame.getBuffer().getRawSequenceNumber();
                }

                long sequenceNumber = frame.getBuffer().getSequenceNumber();
                long flushSequenceNumber = this.lastFlushTime;
                // Once the extended sequence number has moved more than maxPendingCount past the
                // last flush, or a reset is pending, each raw number from lastFlushSeq up to this
                // frame is processed with no read callback: from 100 to 105, numbers 100 to 104
                // are flushed.
                if (sequenceNumber - flushSequenceNumber > this.nackBuffer.maxPendingCount || this.nackResetPending) {
                    this.nackResetPending = false;
                    int i = this.lastFlushSeq;
                    while (i < frame.getBuffer().getRawSequenceNumber()) {
                        this.nackBuffer.process(flushSequenceNumber, i, -1L, frame.p, new FecFrameCallback(this), null);
                        i++;
                        flushSequenceNumber += 1L;
                    }
                    this.lastFlushTime = frame.getBuffer().getSequenceNumber();
                    this.lastFlushSeq = frame.getBuffer().getRawSequenceNumber();
                }

                // store the frame in the NACK buffer
                NackBuffer buffer = this.nackBuffer;
                // Frames on this path must have a packetized format and exactly one data segment,
                // or they throw.
                if (!frame.getBuffer().format.getIsPacketized()) {
                    throw new RuntimeException(new Exception("The first buffer of a frame stored to be stored in a Nack.Buffer must have a packetized format."));
                }
                if (frame.getBuffer().segments.length != 1) {
                    throw new RuntimeException(new Exception("Nack.Buffer only supports a Frame.Buffer.DataBuffers.Length of one."));
                }
                long storeSequenceNumber = frame.getBuffer().getSequenceNumber();
                MediaFrame[] storedFrames = buffer.frames;
                // The slot is the extended sequence number modulo the array length; with 512
                // slots, number 1030 lands in slot 6 and replaces whatever older frame was there.
                int slot = (int) (storeSequenceNumber % storedFrames.length);
                MediaFrame storedFrame = storedFrames[slot];
                if (storedFrame != null && storedFrame.timestamp > frame.timestamp) {
                    storeResult = -2;
                } else if (storedFrame != null && storedFrame.timestamp == frame.timestamp) {
                    storeResult = -1;
                } else {
                    // The payload is retained because the slot keeps a reference after this call;
                    // the buffer's highest sequence number only moves forward.
                    frame.getBuffer().getBuffer().retain();
                    buffer.frames[slot] = frame;
                    buffer.highestSequenceNumber = Math.max(buffer.highestSequenceNumber, frame.getBuffer().getSequenceNumber());
                }
                if (storeResult < 0) {
                    if (storeResult == -1) {
                        this.duplicateDiscardCounter.increment();
                        if (LOG.u()) {
                            LOG.t(this.logPrefix, "NACK buffer is discarding duplicate packet for stream.");
                        }
                    } else {
                        this.lateDiscardCounter.increment();
                        if (LOG.k()) {
                            LOG.d(this.logPrefix, "NACK buffer is discarding late packet for stream.");
                        }
                    }
                }

                boolean timeLimitReached = true;
                // process is called until it returns false, so it can release several frames per
                // incoming frame.
                while (timeLimitReached) {
                    timeLimitReached = this.nackBuffer.process(this.lastFlushTime, this.lastFlushSeq, frame.timestamp, frame.p, new FecFrameCallback(this), new LegacyNackReadCallback(this));
                }
            }
        } else {
            if (this.nackGenerator == null) {
                this.nackGenerator = new NackGenerator(this.clockRate);
            }

            // The JitterBuffer is set up once: audio gets a minimum delay of 20, and video gets
            // 200 without NACK or 400 with NACK, plus a maximum delay of 8000000.
            if (this.jitterBuffer == null) {
                // jitter buffer / decoder tuning
                JitterBuffer<TFrame, TBuffer, TBufferCollection, TFormat> newJitterBuffer = new JitterBuffer<TFrame, TBuffer, TBufferCollection, TFormat>(this.clockRate, new FecFrameCallback(this));
                newJitterBuffer.nackEnabled = this.isNackEnabled();
                newJitterBuffer.streamId = this.midStreamId;
                newJitterBuffer.ssrc = this.ssrc;
                this.jitterBuffer = newJitterBuffer;
                if (this.mediaType == MediaType2.Audio) {
                    newJitterBuffer.setMinimumDelay(20);
                } else if (this.mediaType == MediaType2.Video) {
                    if (!this.isNackEnabled()) {
                        this.jitterBuffer.setMinimumDelay(200);
                    } else {
                        this.jitterBuffer.setMinimumDelay(400);
                    }

                    this.jitterBuffer.maxDelay = 8000000;
                }
            }

            // Audio updates the tracker on every frame with its payload length; video does so only
            // on marker frames with a fixed 500. Both then set the jitter delay to the target rate
            // times 10000.
            if (this.mediaType == MediaType2.Audio) {
                this.sequenceTracker.update(this.nackGenerator.update(frame.timestamp, frame.p), frame.getBuffer().getBuffer().length);
                this.jitterBuffer.jitterDelay = this.sequenceTracker.getTargetRate() * 10000;
            } else if (this.mediaType == MediaType2.Video) {
                // if marker bit set dump stats
                if (frame.getBuffer().getRtpHeader().marker) {
                    this.sequenceTracker.update(this.nackGenerator.update(frame.timestamp, frame.p), 500);
                    this.jitterBuffer.jitterDelay = this.sequenceTracker.getTargetRate() * 10000;
                }
                // Video without NACK lets the minimum delay follow the average inter-frame gap
                // from updateFrameRate once that average is positive.
                if (!this.isNackEnabled()) {
                    int average = this.rateWindow.average;
                    if (average > 0) {
                        this.jitterBuffer.setMinimumDelay(average);
                    }
                }
            }
            this.jitterBuffer.retryInterval = dropping * 10000;

            // enqueue the frame and collect the sequence numbers to NACK
            JitterBuffer<TFrame, TBuffer, TBufferCollection, TFormat> jitterBuffer = this.jitterBuffer;
            // systemTimestamp is compared with each missing packet's last NACK time to pace
            // retries.
            long systemTimestamp = frame.p;
            long lastSequenceNumber = jitterBuffer.lastSequenceNumber;
            long[] nacks;
            // The first frame is released at once, and nothing can be missing yet.
            if (lastSequenceNumber == -1L) {
                jitterBuffer.release(frame);
                nacks = null;
            } else {
                long gap = frame.sequence - lastSequenceNumber;
                // A gap of zero or less means the frame is at or behind what was already released,
                // so it only counts as late and is not queued.
                if (gap <= 0L) {
                    jitterBuffer.lateCount += 1L;
                } else {
                    // Frames that are not injected are checked for a timestamp jump against an
                    // expected value. With a 20 ms packet duration at 48000 Hz, 960 per packet, a
                    // gap of 2 and lastTimestamp 10000 (offset 0) expect 11920. A marker bit
                    // adopts the new offset outright; otherwise the offset is adopted only when
                    // the drift reaches resetThreshold.
                    if (jitterBuffer.detectTimestampReset) {
                        if (!frame.getBuffer().format.getIsInjected()) {
                            // timestampsPerPacket is worked out once from packetDuration divided
                            // by 10000 milliseconds times the clock rate.
                            if (jitterBuffer.timestampsPerPacket == -1L) {
                                jitterBuffer.timestampsPerPacket = (long) ((int) (jitterBuffer.packetDuration / 10000) * jitterBuffer.clockRate) / 1000;
                            }
                            long timestamp = jitterBuffer.getTimestamp(frame);
                            long expectedTimestamp = jitterBuffer.timestampsPerPacket * gap + jitterBuffer.lastTimestamp - jitterBuffer.timestampOffset;
                            if (frame.getBuffer().getRtpHeader().marker) {
                                JitterBuffer.log.d(jitterBuffer.getLogScope(), "Timestamp reset detected on the remote audio stream. Marker bit set.");
                                jitterBuffer.timestampOffset = expectedTimestamp - timestamp + jitterBuffer.timestampOffset;
                            } else {
                                if (jitterBuffer.resetThreshold == -1L) {
                                    jitterBuffer.resetThreshold = jitterBuffer.resetThresholdMs * jitterBuffer.clockRate / 1000;
                                }
                                long drift = timestamp - expectedTimestamp;
                                if (Math.abs(drift) >= jitterBuffer.resetThreshold) {
                                    long driftMs = drift * 1000 / jitterBuffer.clockRate;
                                    JitterBuffer.log.d(jitterBuffer.getLogScope(),
                                            StringUtil2.format("Timestamp reset detected on the remote audio stream. Marker bit was not set, but the timestamp was off by {0}ms.",
                                            Long.valueOf(driftMs).toString()));
                                    jitterBuffer.timestampOffset = expectedTimestamp - timestamp + jitterBuffer.timestampOffset;
                                }
                            }
                        }
                        // A non-zero offset shifts the frame's extended timestamp, and the header
                        // gets that value reduced modulo 2^32.
                        long timestampOffset = jitterBuffer.timestampOffset;
                        if (timestampOffset != 0L) {
                            frame.j_4 = (frame.timestamp += timestampOffset) % 4294967296L;
                            frame.getBuffer().getRtpHeader().timestamp = frame.j_4;
                        }
                    }
                    // A gap other than 1 places the frame in order among the pending frames. A
                    // matching sequence number counts as a duplicate and is not added, and a frame
                    // landing before another pending one clears its missing entry. A frame
                    // appended at the end marks every number between it and the previous last one
                    // as missing: last 10, frame 14 gives missing 11, 12 and 13.
                    if (gap != 1L) {
                        // insert out-of-order frame and remember the gaps
                        long pendingSequenceNumber = jitterBuffer.lastSequenceNumber;
                        // pendingSequenceNumber starts at the last released number, so with no
                        // pending frames the missing range is measured from there.
                        int index = 0;
                        boolean added;
                        while (true) {
                            if (index < jitterBuffer.pendingFrames.size()) {
                                pendingSequenceNumber = jitterBuffer.pendingFrames.get(index).sequence;
                                long frameSequenceNumber = frame.sequence;
                                if (pendingSequenceNumber == frameSequenceNumber) {
                                    jitterBuffer.duplicateCount += 1L;
                                    added = false;
                                    break;
                                }
                                if (pendingSequenceNumber <= frameSequenceNumber) {
                                    index++;
                                    continue;
                                }
                                jitterBuffer.pendingFrames.add(index, frame);
                                jitterBuffer.removeMissing(frame.sequence);
                            } else {
                                jitterBuffer.pendingFrames.add(frame);
                                long frameSequenceNumber = frame.sequence;
                                if (frameSequenceNumber - pendingSequenceNumber > 1L) {
                                    while (true) {
                                        pendingSequenceNumber += 1L;
                                        if (pendingSequenceNumber >= frameSequenceNumber) {
                                            break;
                                        }
                                        jitterBuffer.missingPackets.add(new MissingPacket(pendingSequenceNumber));
                                    }
                                }
                            }
                            added = true;
                            break;
                        }
                        // A frame kept in the pending list has its buffer kept, since it outlives
                        // this call.
                        if (added) {
                            frame.getBuffer().keep();
                        }
                    } else {
                        // A gap of exactly 1 releases the frame and then every pending frame that
                        // now follows in order.
                        jitterBuffer.removeMissing(frame.sequence);
                        jitterBuffer.release(frame);
                        while (jitterBuffer.releaseNext()) {}
                    }
                }

                // release pending frames whose gaps can no longer be filled
                MediaFrame firstPending = jitterBuffer.getFirstPending();
                // Gaps are skipped in a loop. When the last pending frame's timestamp is further
                // ahead of the last released one than getDelay(), in ticks, waiting longer cannot
                // help and the gap is skipped. Within the delay, a gap is skipped only for VP8
                // frames whose pending timestamps differ, where at least one packet is missing and
                // Vp8Rules allows it.
                MediaFrame lastPending = jitterBuffer.getLastPending();
                if (firstPending != null && lastPending != null) {
                    while (firstPending != null && lastPending != null) {
                        long lastPendingTimestamp = ((JitterBuffer) jitterBuffer).getTimestamp(lastPending);
                        boolean skipGap;
                        if ((lastPendingTimestamp - jitterBuffer.lastTimestamp) * TimeConstants.ticksPerSecond / jitterBuffer.clockRate <= jitterBuffer.getDelay()) {
                            long firstPendingTimestamp = ((JitterBuffer) jitterBuffer).getTimestamp(firstPending);
                            if (firstPendingTimestamp != lastPendingTimestamp) {
                                // The difference counts the missing packets plus one: last
                                // released 100 and first pending 104 give 4, so 3 packets (101 to
                                // 103) are missing.
                                int missingCount = (int) (firstPending.sequence - jitterBuffer.lastSequenceNumber);
                                if (missingCount >= 2) {
                                    String name = firstPending.getBuffer().format.getName();
                                    if (EnumUtil.areEqual(name, "VP8")) {
                                        Vp8Descriptor current = new Vp8Descriptor(firstPending.getBuffer().getRtpHeader(), firstPending.getBuffer().getBuffer());
                                        Vp8Descriptor previous = new Vp8Descriptor(jitterBuffer.lastHeader, jitterBuffer.lastData);
                                        if (Vp8Rules.canIgnoreMissingPackets(current, previous)) {
                                            if (JitterBuffer.log.k()) {
                                                missingCount--;
                                                String[] sequenceNumbers = new String[missingCount];
                                                for (int n = 0; n < missingCount; n++) {
                                                    sequenceNumbers[n] = Long.valueOf(jitterBuffer.lastSequenceNumber + n + 1L).toString();
                                                }
                                                // The log wording follows where the gap falls: after
                                                // the end of a frame, it is the start of the current
                                                // frame; before the start of a frame, it is the end
                                                // of the previous one; otherwise it is inside a
                                                // frame.
                                                if (previous.isEndOfFrame) {
                                                    JitterBuffer.log.d(jitterBuffer.getLogScope(),
                                                            StringUtil2.format("Ignoring {0} missing VP8 packet(s) with timestamp {1} and sequence number(s) {2} -- the first packet(s) in a frame with temporal layer index {3}.",
                                                            new Object[]{Integer.valueOf(missingCount).toString(),
                                                            Long.valueOf(firstPendingTimestamp).toString(), StringUtil2.join(", ", sequenceNumbers),
                                                            Integer.valueOf(current.temporalLayerIndex).toString()}));
                                                } else if (current.isStartOfFrame) {
                                                    JitterBuffer.log.d(jitterBuffer.getLogScope(),
                                                            StringUtil2.format("Ignoring {0} missing VP8 packet(s) with timestamp {1} and sequence number(s) {2} -- the last packet(s) in a frame with temporal layer index {3}.",
                                                            new Object[]{Integer.valueOf(missingCount).toString(),
                                                            Long.valueOf(jitterBuffer.lastTimestamp).toString(), StringUtil2.join(", ", sequenceNumbers),
                                                            Integer.valueOf(previous.temporalLayerIndex).toString()}));
                                                } else {
                                                    JitterBuffer.log.d(jitterBuffer.getLogScope(),
                                                            StringUtil2.format("Ignoring {0} missing VP8 packet(s) with timestamp {1} and sequence number(s) {2} -- the middle packet(s) in a frame with temporal layer index {3}.",
                                                            new Object[]{Integer.valueOf(missingCount).toString(),
                                                            Long.valueOf(jitterBuffer.lastTimestamp).toString(), StringUtil2.join(", ", sequenceNumbers),
                                                            Integer.valueOf(previous.temporalLayerIndex).toString()}));
                                                }
                                            }
                                            skipGap = true;
                                        } else {
                                            skipGap = false;
                                        }
                                    } else {
                                        skipGap = false;
                                    }
                                } else {
                                    skipGap = false;
                                }
                            } else {
                                skipGap = false;
                            }
                        } else {
                            skipGap = true;
                        }
                        if (skipGap) {
                            // The missing entries from the next expected number up to the first
                            // pending frame are removed and counted as lost. This relies on
                            // missingPackets listing those numbers consecutively from the matching
                            // index.
                            long nextSequenceNumber = jitterBuffer.lastSequenceNumber + 1L;
                            long firstPendingSequenceNumber = firstPending.sequence;
                            int missingIndex = 0;
                            while (missingIndex < jitterBuffer.missingPackets.size()) {
                                if (jitterBuffer.missingPackets.get(missingIndex).sequenceNumber != nextSequenceNumber) {
                                    missingIndex++;
                                    continue;
                                }
                                for (; nextSequenceNumber < firstPendingSequenceNumber; nextSequenceNumber += 1L) {
                                    jitterBuffer.missingPackets.remove(missingIndex);
                                    jitterBuffer.lostCount += 1L;
                                }
                                break;
                            }
                            // After skipping, the first pending frame is released and freed, later
                            // in-order frames are drained, and the loop checks the new first and
                            // last pending frames.
                            jitterBuffer.skipTo(firstPending.sequence);
                            ((JitterBuffer) jitterBuffer).release(firstPending);
                            firstPending.getBuffer().free();
                            while (jitterBuffer.releaseNext()) {}
                            firstPending = jitterBuffer.getFirstPending();
                            lastPending = jitterBuffer.getLastPending();
                            continue;
                        }
                        firstPending = null;
                        lastPending = null;
                    }
                }

                // NACKs are built only while frames are pending and NACK is enabled.
                if (jitterBuffer.pendingFrames.size() != 0 && jitterBuffer.nackEnabled) {
                    ArrayList<Long> nackList = null;
                    for (int i = 0; i < jitterBuffer.missingPackets.size(); i++) {
                        MissingPacket missingPacket = jitterBuffer.missingPackets.get(i);
                        long retryInterval = jitterBuffer.retryInterval;
                        long delay = jitterBuffer.getDelay();
                        long lastNackTime = missingPacket.lastNackTime;
                        // A packet never NACKed is due only when retryInterval is below the
                        // current delay; after that it is due again once retryInterval has passed
                        // since its last NACK.
                        if (lastNackTime == -1L ? retryInterval < delay : lastNackTime + retryInterval <= systemTimestamp) {
                            if (nackList == null) {
                                nackList = new ArrayList<>();
                            }
                            nackList.add(Long.valueOf(missingPacket.sequenceNumber));
                            missingPacket.lastNackTime = systemTimestamp;
                            missingPacket.nackCount++;
                        }
                    }
                    if (nackList != null) {
                        nacks = BaseDataStructureKt.toLongArray(nackList);
                    } else {
                        nacks = null;
                    }
                } else {
                    nacks = null;
                }
            }

            // send assembled NACK messages
            if (nacks != null && nacks.length > 0) {
                // Missing numbers are packed into generic NACK items. Each item starts at a packet
                // id and flags later numbers up to 16 past that id; lastNack only changes when a
                // new item starts. The list 100, 103, 117, 118 gives an item at 100 flagging
                // offset 3 and an item at 117 flagging offset 1.
                Func2<MediaControlFrame[], Integer> nackSender = this.nackSender;
                if (nackSender != null) {
                    ArrayList<NackItem> nackItems = new ArrayList<NackItem>();
                    NackItem currentItem = null;
                    long lastNack = 0L;
                    for (long nack : nacks) {
                        if (currentItem == null) {
                            currentItem = new NackItem();
                            nackItems.add(currentItem);
                            // The packet id is the extended number reduced to 16 bits.
                            currentItem.setPacketId((int) (nack % 65536L));
                        } else {
                            // max number of bitmask fields
                            long diff = nack - lastNack;
                            if (diff <= 16L) {
                                currentItem.setLost((int) diff, true);
                                continue;
                            }
                            currentItem = new NackItem();
                            nackItems.add(currentItem);
                            currentItem.setPacketId((int) (nack % 65536L));
                        }
                        lastNack = nack;
                    }
                    NackItem[] items = nackItems.toArray(new NackItem[0]);
                    // The message buffer is 12 fixed bytes plus 4 per item, and its length field
                    // is set to 8 plus 4 per item.
                    RtcpNack nackMessage = new RtcpNack(DataBuffer.allocate(items.length * 4 + 12));
                    nackMessage.setItems(items);
                    nackMessage.setLength(items.length * 4 + 8);
                    nackMessage.setMediaSourceSsrc(this.ssrc);
                    // Only messages for which nackSender returns 0 count toward the rate
                    // statistics.
                    if (nackSender.invoke(new MediaControlFrame[]{nackMessage}).intValue() == 0) {
                        checkNackRate();
                    }
                }
            }
        }
    }

    /**
     * Without fecConfig the frame goes straight to updateFrameRate. With it, frames queue in a
     * FrameProcessor that releases them once their timestamp offset from the first queued frame
     * falls within elapsed clock time minus a fixed delay of 100. A frame older than the last one
     * played is refused and counted as late.
     */
    public final void processWithJitter(TFrame frame) {
        Marker2 fecConfig = this.fecConfig;
        boolean accepted = true;
        if (fecConfig == null) {
            updateFrameRate(frame);
        } else {
            if (this.frameProcessor == null) {
                FrameProcessor<TFrame, TBuffer, TBufferCollection, TFormat> newFrameProcessor = new FrameProcessor<TFrame, TBuffer, TBufferCollection, TFormat>(this.clockRate, new IdentifiedAction<TFrame>() {
                    @Override
                    public void invoke(TFrame frame) {
                        RtpReceiver.this.updateFrameRate(frame);
                    }

                    @Override
                    public String getId() {
                        return "fm.liveswitch.RtpReceiver<TFrame,TBuffer,TBufferCollection,TFormat,TFormatCollection>.processFinal";
                    }
                });
                newFrameProcessor.delay = 100;
                this.frameProcessor = newFrameProcessor;
            }

            FrameProcessor frameProcessor = this.frameProcessor;
            long lastTimestamp = frameProcessor.lastTimestamp;
            // A timestamp below the last played one is refused, which keeps playout order
            // monotonic.
            if (lastTimestamp != -1L && frame.timestamp < lastTimestamp) {
                accepted = false;
            } else {
                frame.w();
                synchronized (frameProcessor.lock) {
                    // The first queued frame fixes the clock start and the reference timestamp
                    // that all later playout times are measured from.
                    if (frameProcessor.startTime == -1L) {
                        frameProcessor.startTime = (Long) frameProcessor.clock.invoke();
                        frameProcessor.firstTimestamp = frame.timestamp;
                    }
                    frameProcessor.queue.add(frame);
                }
                long elapsed = (Long) frameProcessor.clock.invoke() - frameProcessor.startTime;
                // The playout position is the elapsed clock value divided by 10000, minus the
                // delay of 100.
                long playoutTime = elapsed / 10000 - frameProcessor.delay;

                // collect the frames that are due for playout
                ArrayList readyFrames = new ArrayList<>();
                synchronized (frameProcessor.queue) {
                    while (frameProcessor.queue.items.size() > 0) {
                        FrameQueue queue = frameProcessor.queue;
                        long offset = ((MediaFrame) (queue.items.size() == 0 ? null : queue.items.get(0))).timestamp - frameProcessor.firstTimestamp;
                        // The head frame is due once its offset in milliseconds is at or below the
                        // playout position: at 90000 Hz an offset of 45000 is 500 ms, due once
                        // elapsed / 10000 reaches 600.
                        if (offset * 1000 / frameProcessor.clockRate > playoutTime) {
                            break;
                        }
                        readyFrames.add(frameProcessor.queue.remove());
                    }
                }

                for (MediaFrame readyFrame : (ArrayList<MediaFrame>) readyFrames) {
                    ArrayList dataBuffers = new ArrayList<>();
                    FormattedBuffer[] buffers = readyFrame.getBuffers();
                    for (FormattedBuffer buffer : buffers) {
                        DataBuffer[] bufferData = buffer.segments;
                        for (DataBuffer dataBuffer : bufferData) {
                            dataBuffers.add(dataBuffer);
                        }
                    }
                    long sequenceNumber = readyFrame.sequence;
                    // A frame without its own sequence number takes the one from its last buffer.
                    if (sequenceNumber == -1L) {
                        sequenceNumber = readyFrame.getLastBuffer().getSequenceNumber();
                    }
                    // Only frames with a newer sequence number than the last delivered go to the
                    // callback, and every ready frame's data buffers are freed afterwards whether
                    // it was delivered or not.
                    if (sequenceNumber > frameProcessor.lastSequenceNumber) {
                        frameProcessor.lastTimestamp = readyFrame.timestamp;
                        frameProcessor.lastSequenceNumber = sequenceNumber;
                        frameProcessor.callback.invoke(readyFrame);
                    }
                    for (DataBuffer dataBuffer : (ArrayList<DataBuffer>) dataBuffers) {
                        dataBuffer.free();
                    }
                }
            }

            if (!accepted) {
                this.lateDiscardCounter.increment();
                if (LOG.k()) {
                    LOG.d(this.logPrefix, "Jitter buffer is discarding late packet for stream.");
                }
            }
        }
    }

    /**
     * Counts each NACK message sent. Once more than nackWindow ticks have passed since the window
     * opened, it works out NACKs per second, logs at warning or critical wording when the
     * thresholds are passed (plain level otherwise), and starts a new window.
     */
    public final void checkNackRate() {
        nackCounter.increment();
        genericNackCount++;
        long newTimestamp = Clock.getAbsoluteTime();
        // The first call opens the window at the current time, so no rate is reported until a
        // later call finds it long enough.
        if (lastNackStatsTime == -1L) {
            lastNackStatsTime = newTimestamp;
        }
        long duration = newTimestamp - lastNackStatsTime;

        if (duration > nackWindow) {
            long durationInMilliseconds = duration / 10000;
            // For example, 300 messages over a window of 20 seconds of ticks gives 15 per second,
            // above the warning threshold of 10 and below the critical 150.
            long nacksPerSecond = (long) genericNackCount * TimeConstants.ticksPerSecond / duration;
            if (nacksPerSecond > this.criticalNacksPerSecond) {
                LOG.j(this.logPrefix, StringUtil2.format("Critical network condition detected! Sent {0} generic NACKs per second in the last {1}ms, exceeding critical threshold of {2}.", Long.valueOf(nacksPerSecond).toString(), Long.valueOf(durationInMilliseconds).toString(), Integer.valueOf(this.criticalNacksPerSecond).toString()));
            } else if (nacksPerSecond > this.warningNacksPerSecond) {
                LOG.j(this.logPrefix, StringUtil2.format("Poor network condition detected! Sent {0} generic NACKs per second in the last {1}ms, exceeding warning threshold of {2}.", Long.valueOf(nacksPerSecond).toString(), Long.valueOf(durationInMilliseconds).toString(), Integer.valueOf(this.warningNacksPerSecond).toString()));
            } else {
                LOG.d(this.logPrefix, StringUtil2.format("Sent {0} generic NACKs per second in the last {1}ms.", Long.valueOf(nacksPerSecond).toString(), Long.valueOf(durationInMilliseconds).toString()));
            }

            // The count restarts at 0 here, unlike its initial -1, so every later window counts
            // each message.
            genericNackCount = 0;
            lastNackStatsTime = newTimestamp;
        }
    }
}
