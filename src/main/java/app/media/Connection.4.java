/*
 * Wires media streams to their transports and keeps a connection's aggregate transport state.
 * startStream attaches frame and control-frame handlers to an audio or video stream's media track,
 * hands over RTP and RTCP settings and starts the track. startTransport starts an ICE transport
 * only after streams and their remote ICE parameters have been registered for it in iceStreams,
 * and shutdownTransport closes it only once none of those streams is still active. removeStreams
 * undoes stream registrations, while updateGatheringState and updateConnectionState fold the
 * states of every gatherer and ICE transport into one reported state each.
 */
package app.media;

import fm.liveswitch.AudioFrame;
import fm.liveswitch.ILog;
import fm.liveswitch.MediaControlFrame;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Concrete connection over the generic base, tying together the ICE, DTLS and stream maps below;
 * most of them are keyed by transport, track or listener ids.
 */
public class Connection extends ConnectionBase<app.media.Connection, Stream, AudioStream, VideoStream, ApplicationStream, ConnectionStateChange> {

    /**
     * Shared by all instances; shutdownTransport writes its failure message here before failing
     * the connection.
     */
    public static ILog log;
    public ConnectionContext context;
    /**
     * Passed unchanged to IceTransport.start in startTransport; stays -1 until something assigns
     * it.
     */
    public long connectionId = -1L;
    /**
     * Read by updateConnectionState, which derives the overall ICE state from every entry's state.
     */
    public HashMap<String, IceTransport> iceTransports = new HashMap<>();
    /**
     * Keyed by candidate pair id; shutdownTransport removes the entry after closing that pair.
     */
    public HashMap<String, CandidatePair> dtlsTransports = new HashMap<>();
    public Object stateLock = new Object();
    /**
     * Lists the streams carried by each ICE transport, keyed by transport id. startTransport needs
     * at least one entry, and shutdownTransport checks each one before closing and then drops the
     * key.
     */
    public HashMap<String, ArrayList<Stream>> iceStreams = new HashMap<>();
    public HashMap<String, ApplicationStream> applicationStreams = new HashMap<>();
    /**
     * removeStreams deletes entries under both the media track id and the RTP listener id, so one
     * audio stream may be stored under two keys.
     */
    public HashMap<String, AudioStream> audioStreams = new HashMap<>();
    public HashMap<String, VideoStream> videoStreams = new HashMap<>();
    /**
     * Read by updateGatheringState; an empty map yields the New gathering state.
     */
    public HashMap<String, IceGatherer> gatherers = new HashMap<>();
    public StreamCollection streamCollection = new StreamCollection();
    public boolean initialized = false;
    public TransportHandler transportHandler;
    public ConnectionEntry[] entries;
    public int count;
    public int index;
    /**
     * Overwritten in startTransport by the role of each non-offering stream; if every stream is
     * the offerer, the previous value is passed on unchanged.
     */
    public IceRole iceRole;

    /**
     * Starts the RTP transport assigned to the given audio or video stream.
     */
    public final void startStream(Stream stream, int payloadType, DataBuffer rtpSendBuffer, DataBuffer rtpRecvBuffer, DataBuffer rtcpSendBuffer, DataBuffer rtcpRecvBuffer, int negotiatedSsrcOrZero) {
        // Both configurations share the one payload type and differ only in their buffers; the
        // first goes to RTP and the second to RTCP.
        RtpSettings rtpConfig = new RtpSettings(payloadType, rtpSendBuffer, rtpRecvBuffer);
        RtpSettings rtcpConfig = new RtpSettings(payloadType, rtcpSendBuffer, rtcpRecvBuffer);

        // Only video and audio are handled; a stream of any other type falls through both branches
        // and nothing is started.
        if (EnumUtil.isEqual(stream.type, MediaType2.Video)) {
            final VideoStream videoStream = (VideoStream) stream;
            // A stream without a media track cannot be started, so this fails at once with a
            // RuntimeException before any handler is touched.
            if (videoStream.mediaTrack == null) {
                throw new RuntimeException(new Exception(StringUtil2.format("Could not start RTP transport for stream  {0} of type Audio - no RTP Transport assigned.", stream.id)));
            }

            MediaTrack mediaTrack = videoStream.mediaTrack;

            // The handler passed here returns the same id as the frameHandler added below, and the
            // removal comes first so that a stream which is started again does not collect a
            // second handler under that id.
            mediaTrack.removeOnFrame(new IdentifiedAction<VideoFrame>() {
                @Override
                public void invoke(VideoFrame frame) {
                    videoStream.receiveFrame(frame);
                }

                @Override
                public String getId() {
                    return "fm.liveswitch.MediaStream<fm.liveswitch.IVideoOutput,fm.liveswitch.IVideoOutputCollection,fm.liveswitch.IVideoInput,fm.liveswitch.IVideoInputCollection,fm.liveswitch.IVideoElement,fm.liveswitch.VideoSource,fm.liveswitch.VideoSink,fm.liveswitch.VideoPipe,fm.liveswitch.VideoTrack,fm.liveswitch.VideoBranch,fm.liveswitch.VideoFrame,fm.liveswitch.VideoBuffer,fm.liveswitch.VideoBufferCollection,fm.liveswitch.VideoFormat,fm.liveswitch.VideoFormatCollection>.receiveFrame";
                }
            });

            // Same remove-before-add pairing as above, for control frames, matched on the
            // receiveControlFrames id.
            mediaTrack.removeOnControlFrames(new IdentifiedAction<MediaControlFrame[]>() {
                @Override
                public void invoke(MediaControlFrame[] frames) {
                    videoStream.receiveControlFrames(frames);
                }

                @Override
                public String getId() {
                    return "fm.liveswitch.MediaStream<fm.liveswitch.IVideoOutput,fm.liveswitch.IVideoOutputCollection,fm.liveswitch.IVideoInput,fm.liveswitch.IVideoInputCollection,fm.liveswitch.IVideoElement,fm.liveswitch.VideoSource,fm.liveswitch.VideoSink,fm.liveswitch.VideoPipe,fm.liveswitch.VideoTrack,fm.liveswitch.VideoBranch,fm.liveswitch.VideoFrame,fm.liveswitch.VideoBuffer,fm.liveswitch.VideoBufferCollection,fm.liveswitch.VideoFormat,fm.liveswitch.VideoFormatCollection>.receiveControlFrames";
                }
            });

            // Sends each frame arriving on the track to the video stream; the returned id is what
            // the remove call above matches on.
            IdentifiedAction<VideoFrame> frameHandler = new IdentifiedAction<VideoFrame>() {
                @Override
                public void invoke(VideoFrame frame) {
                    videoStream.receiveFrame(frame);
                }

                @Override
                public String getId() {
                    return "fm.liveswitch.MediaStream<fm.liveswitch.IVideoOutput,fm.liveswitch.IVideoOutputCollection,fm.liveswitch.IVideoInput,fm.liveswitch.IVideoInputCollection,fm.liveswitch.IVideoElement,fm.liveswitch.VideoSource,fm.liveswitch.VideoSink,fm.liveswitch.VideoPipe,fm.liveswitch.VideoTrack,fm.liveswitch.VideoBranch,fm.liveswitch.VideoFrame,fm.liveswitch.VideoBuffer,fm.liveswitch.VideoBufferCollection,fm.liveswitch.VideoFormat,fm.liveswitch.VideoFormatCollection>.receiveFrame";
                }
            };

            // The dispatcher is created lazily before the first handler is added.
            if (mediaTrack.frameDispatcher == null) {
                mediaTrack.frameDispatcher = new FrameDispatcher(mediaTrack);
            }
            // The handler goes straight into the track's handler list rather than through an add
            // method, so the dispatcher check just above must run first.
            mediaTrack.frameHandlers.add(frameHandler);

            IdentifiedAction<MediaControlFrame[]> controlFrameHandler = new IdentifiedAction<MediaControlFrame[]>() {
                @Override
                public void invoke(MediaControlFrame[] frames) {
                    videoStream.receiveControlFrames(frames);
                }

                @Override
                public String getId() {
                    return "fm.liveswitch.MediaStream<fm.liveswitch.IVideoOutput,fm.liveswitch.IVideoOutputCollection,fm.liveswitch.IVideoInput,fm.liveswitch.IVideoInputCollection,fm.liveswitch.IVideoElement,fm.liveswitch.VideoSource,fm.liveswitch.VideoSink,fm.liveswitch.VideoPipe,fm.liveswitch.VideoTrack,fm.liveswitch.VideoBranch,fm.liveswitch.VideoFrame,fm.liveswitch.VideoBuffer,fm.liveswitch.VideoBufferCollection,fm.liveswitch.VideoFormat,fm.liveswitch.VideoFormatCollection>.receiveControlFrames";
                }
            };

            if (mediaTrack.controlFrameDispatcher == null) {
                mediaTrack.controlFrameDispatcher = new ControlFrameDispatcher(mediaTrack);
            }
            mediaTrack.controlFrameHandlers.add(controlFrameHandler);

            // The track takes its parameters from the stream before the RTP settings are applied
            // and before the track starts.
            mediaTrack.parameters = videoStream.parameters;

            // Track and stream get the same two settings objects, so both sides share the payload
            // type and the buffers built at the top.
            mediaTrack.setRtpSettings(rtpConfig, rtcpConfig);

            videoStream.applyRtpSettings(rtpConfig, rtcpConfig);

            // The SSRC value is passed through as given; the listener must exist here, as it is
            // dereferenced without a null check.
            mediaTrack.listener.setSsrc(negotiatedSsrcOrZero);

            // Started last, after handlers, parameters, RTP settings and SSRC are all in place.
            mediaTrack.start();
        } else if (EnumUtil.isEqual(stream.type, MediaType2.Audio)) {
            // The audio branch repeats the video steps in the same order with audio frame types; a
            // change made to one branch usually has to be mirrored in the other.
            final AudioStream audioStream = (AudioStream) stream;
            if (audioStream.mediaTrack == null) {
                throw new RuntimeException(new Exception(StringUtil2.format("Could not start RTP transport for stream  {0} of type Video - no RTP Transport assigned.", stream.id)));
            }
            MediaTrack mediaTrack = audioStream.mediaTrack;

            // Removes by the audio receiveFrame id before the matching handler is added below.
            mediaTrack.removeOnFrame(new IdentifiedAction<AudioFrame>() {
                @Override
                public void invoke(AudioFrame frame) {
                    audioStream.receiveFrame(frame);
                }

                @Override
                public String getId() {
                    return "fm.liveswitch.MediaStream<fm.liveswitch.IAudioOutput,fm.liveswitch.IAudioOutputCollection,fm.liveswitch.IAudioInput,fm.liveswitch.IAudioInputCollection,fm.liveswitch.IAudioElement,fm.liveswitch.AudioSource,fm.liveswitch.AudioSink,fm.liveswitch.AudioPipe,fm.liveswitch.AudioTrack,fm.liveswitch.AudioBranch,fm.liveswitch.AudioFrame,fm.liveswitch.AudioBuffer,fm.liveswitch.AudioBufferCollection,fm.liveswitch.AudioFormat,fm.liveswitch.AudioFormatCollection>.receiveFrame";
                }
            });

            mediaTrack.removeOnControlFrames(new IdentifiedAction<MediaControlFrame[]>() {
                @Override
                public void invoke(MediaControlFrame[] frames) {
                    audioStream.receiveControlFrames(frames);
                }

                @Override
                public String getId() {
                    return "fm.liveswitch.MediaStream<fm.liveswitch.IAudioOutput,fm.liveswitch.IAudioOutputCollection,fm.liveswitch.IAudioInput,fm.liveswitch.IAudioInputCollection,fm.liveswitch.IAudioElement,fm.liveswitch.AudioSource,fm.liveswitch.AudioSink,fm.liveswitch.AudioPipe,fm.liveswitch.AudioTrack,fm.liveswitch.AudioBranch,fm.liveswitch.AudioFrame,fm.liveswitch.AudioBuffer,fm.liveswitch.AudioBufferCollection,fm.liveswitch.AudioFormat,fm.liveswitch.AudioFormatCollection>.receiveControlFrames";
                }
            });

            // Delivers each audio frame from the track to the stream; its id equals the one used
            // in the removal above.
            IdentifiedAction<AudioFrame> frameHandler = new IdentifiedAction<AudioFrame>() {
                @Override
                public void invoke(AudioFrame frame) {
                    audioStream.receiveFrame(frame);
                }

                @Override
                public String getId() {
                    return "fm.liveswitch.MediaStream<fm.liveswitch.IAudioOutput,fm.liveswitch.IAudioOutputCollection,fm.liveswitch.IAudioInput,fm.liveswitch.IAudioInputCollection,fm.liveswitch.IAudioElement,fm.liveswitch.AudioSource,fm.liveswitch.AudioSink,fm.liveswitch.AudioPipe,fm.liveswitch.AudioTrack,fm.liveswitch.AudioBranch,fm.liveswitch.AudioFrame,fm.liveswitch.AudioBuffer,fm.liveswitch.AudioBufferCollection,fm.liveswitch.AudioFormat,fm.liveswitch.AudioFormatCollection>.receiveFrame";
                }
            };
            // Created on first use, as in the video branch, before the handler is appended to the
            // list.
            if (mediaTrack.frameDispatcher == null) {
                mediaTrack.frameDispatcher = new FrameDispatcher(mediaTrack);
            }
            mediaTrack.frameHandlers.add(frameHandler);

            IdentifiedAction<MediaControlFrame[]> controlFrameHandler = new IdentifiedAction<MediaControlFrame[]>() {
                @Override
                public void invoke(MediaControlFrame[] frames) {
                    audioStream.receiveControlFrames(frames);
                }

                @Override
                public String getId() {
                    return "fm.liveswitch.MediaStream<fm.liveswitch.IAudioOutput,fm.liveswitch.IAudioOutputCollection,fm.liveswitch.IAudioInput,fm.liveswitch.IAudioInputCollection,fm.liveswitch.IAudioElement,fm.liveswitch.AudioSource,fm.liveswitch.AudioSink,fm.liveswitch.AudioPipe,fm.liveswitch.AudioTrack,fm.liveswitch.AudioBranch,fm.liveswitch.AudioFrame,fm.liveswitch.AudioBuffer,fm.liveswitch.AudioBufferCollection,fm.liveswitch.AudioFormat,fm.liveswitch.AudioFormatCollection>.receiveControlFrames";
                }
            };

            if (mediaTrack.controlFrameDispatcher == null) {
                mediaTrack.controlFrameDispatcher = new ControlFrameDispatcher(mediaTrack);
            }
            mediaTrack.controlFrameHandlers.add(controlFrameHandler);

            // From here to the end of the branch the steps match the video path: parameters,
            // settings on track and stream, SSRC, then start.
            mediaTrack.parameters = audioStream.parameters;

            mediaTrack.setRtpSettings(rtpConfig, rtcpConfig);

            audioStream.applyRtpSettings(rtpConfig, rtcpConfig);

            mediaTrack.listener.setSsrc(negotiatedSsrcOrZero);

            mediaTrack.start();
        }
    }

    /**
     * Starts the ICE transport of the given transport pair.
     *
     * @param transports The transports.
     * @return The error, or null if the transport was started.
     */
    public final fm.liveswitch.Error startTransport(TransportPair transports) {
        // The whole check-and-start sequence runs under the lock, so stream lookups, the iceRole
        // update and registration happen together.
        synchronized (lock) {
            final IceGatherer gatherer = transports.gatherer;
            final IceTransport iceTransport = transports.iceTransport;
            final DtlsTransport dtlsTransport = transports.dtlsTransport;

            // Both the gatherer and the ICE transport are required; the DTLS transport is checked
            // later and only when a stream needs it.
            if (gatherer == null || iceTransport == null) {
                return new fm.liveswitch.Error(ErrorCode.ConnectionInternalError, new Exception("Core transport not prepared prior to starting internal stream transports."));
            } else {
                ArrayList<app.media.Stream> streams;
                boolean found;
                // A missing key is treated the same as an empty list in the next check.
                if (!iceStreams.containsKey(iceTransport.id)) {
                    streams = null;
                    found = false;
                } else {
                    streams = iceStreams.get(iceTransport.id);
                    found = true;
                }
                // Starting needs at least one stream registered under this ICE transport id;
                // otherwise an internal error is returned and nothing is started.
                if (!found || streams.size() < 1) {
                    String errorMessage = StringUtil2.format("Core transport {0} cannot start because there are no streams associated with core transport.", transports.id);
                    return new fm.liveswitch.Error(ErrorCode.ConnectionInternalError, new Exception(errorMessage));
                } else {
                    boolean hasCoreStream = false;
                    // One pass over the streams decides both the ICE role and whether any stream
                    // needs DTLS.
                    for (app.media.Stream stream : streams) {
                        // With several answering streams the last one in list order sets the role;
                        // for example, roles A then B on two non-offerers leave B.
                        if (!stream.offerer) {
                            iceRole = stream.iceRole;
                        }

                        // One stream needing DTLS is enough to make a missing DTLS transport an
                        // error.
                        if (stream.dtlsRequired) {
                            hasCoreStream = true;
                        }
                    }

                    if (dtlsTransport == null && hasCoreStream) {
                        return new fm.liveswitch.Error(ErrorCode.ConnectionInternalError, new Exception("Core transport not prepared prior to starting internal stream transports. Dtls transport is missing."));
                    }

                    // Remote ICE parameters are read from the first stream only, so every stream
                    // on a shared transport is expected to carry the same ones.
                    final NameValuePair remoteIceParameters = streams.get(0).remoteIceParameters;
                    if (remoteIceParameters == null) {
                        String errorMessage = StringUtil2.formatArgs("Core transport cannot start because RemoteIceParameters for this connection are not set.", new Object[0]);
                        return new fm.liveswitch.Error(ErrorCode.ConnectionInternalError, new Exception(errorMessage));
                    } else {
                        // The transport is registered in iceTransports before it is started, so
                        // updateConnectionState counts it from then on.
                        registerIceTransport(transports.iceTransport);
                        try {
                            // If start throws, the exception is returned as a transport start
                            // error instead of being thrown, and the transport stays registered.
                            transports.iceTransport.start(gatherer, remoteIceParameters, iceRole, connectionId);
                        } catch (Exception ex) {
                            return new fm.liveswitch.Error(ErrorCode.ConnectionTransportStartError, ex);
                        }
                    }
                }
            }
        }

        // A null result means success; each failure above returns an Error object instead.
        return null;
    }

    /**
     * Shuts down the transports of the given pair once none of its streams is still active.
     *
     * @param transports Transport Pair to shut down.
     */
    public final void shutdownTransport(TransportPair transports) {
        // Starts true and is cleared by any stream still in use; with no ICE transport or no
        // registered streams nothing clears it.
        boolean canShutdown = true;

        if (transports.iceTransport != null) {

            ArrayList<app.media.Stream> streams;
            boolean found;
            if (!iceStreams.containsKey(transports.iceTransport.id)) {
                streams = null;
                found = false;
            } else {
                streams = iceStreams.get(transports.iceTransport.id);
                found = true;
            }

            // A transport whose id is not in iceStreams skips the checks and is treated as free to
            // shut down.
            if (found) {
                for (final app.media.Stream stream : streams) {
                    // Application streams block shutdown while their SCTP transport exists and is
                    // neither Closed nor Failed; a null SCTP transport does not block.
                    if (EnumUtil.isEqual(stream.type, MediaType2.Application)) {
                        ApplicationStream appStream = (ApplicationStream) stream;
                        // For example, an SCTP transport in Connected state sets canShutdown to
                        // false, and the loop continues over the rest without stopping early.
                        if (appStream.sctpTransport != null && !EnumUtil.isEqual(appStream.sctpTransport.getState(), ConnectionState.Closed) && !EnumUtil.isEqual(appStream.sctpTransport.getState(), ConnectionState.Failed)) {
                            canShutdown = false;
                        }
                    } else if (EnumUtil.isEqual(stream.type, MediaType2.Video)) {
                        VideoStream videoStream = (VideoStream) stream;
                        // A track or listener that is null does not block shutdown; only a
                        // listener that is neither Stopped nor Failed does.
                        if (videoStream.mediaTrack != null && videoStream.mediaTrack.listener != null) {
                            if (!EnumUtil.isEqual(videoStream.mediaTrack.listener.state, RtpListenerState.Stopped) && !EnumUtil.isEqual(videoStream.mediaTrack.listener.state, RtpListenerState.Failed)) {
                                canShutdown = false;
                            }
                        }
                    } else if (EnumUtil.isEqual(stream.type, MediaType2.Audio)) {
                        AudioStream audioStream = (AudioStream) stream;
                        if (audioStream.mediaTrack != null && audioStream.mediaTrack.listener != null) {
                            if (!EnumUtil.isEqual(audioStream.mediaTrack.listener.state, RtpListenerState.Stopped) && !EnumUtil.isEqual(audioStream.mediaTrack.listener.state, RtpListenerState.Failed)) {
                                canShutdown = false;
                            }
                        }
                    } else {
                        // Any type other than application, video or audio throws here, before
                        // anything has been closed.
                        throw new RuntimeException(new Exception(StringUtil2.format("Unexpected stream type {0}", stream.type.toString())));
                    }
                }
            }
        }

        // Nothing is closed while a stream is still active; this call does nothing and can be
        // repeated later.
        if (canShutdown) {
            try {
                final CandidatePair dtlsReference = transports.candidatePair;
                final IceTransport iceReference = transports.iceTransport;
                final DtlsTransport dtlsTransport = transports.dtlsTransport;

                // The stream list for this transport is dropped first, so a later call finds no
                // streams and does not block.
                NetworkUtil2.remove(iceStreams, iceReference.id);

                // The candidate pair is closed and removed from dtlsTransports independently of
                // whether a DTLS transport exists.
                if (dtlsReference != null) {
                    dtlsReference.close();
                    NetworkUtil2.remove(dtlsTransports, dtlsReference.id);
                }

                // When a DTLS transport exists only it is closed here, and the ICE transport is
                // not closed directly by this method.
                if (dtlsTransport != null) {

                    // The isClosed check keeps a repeated shutdown from closing the same DTLS
                    // transport twice.
                    if(!dtlsTransport.isClosed()) {
                        closeDtlsTransport(dtlsTransport);
                    }
                } else if (!iceReference.isClosed()) {
                    // Without DTLS the ICE transport is closed directly, again only if it is not
                    // already closed.
                    closeIceTransport(iceReference);
                }
            } catch (Exception ex) {
                // Any exception during the close steps is logged and then turned into a connection
                // failure rather than thrown to the caller.
                String errorMessage = StringUtil2.formatArgs("Could not shut down Dtls transport. Will attempt to shut down ICE transport.", new Object[0]);
                log.s(errorMessage, ex);
                failWithError(new fm.liveswitch.Error(ErrorCode.ConnectionInvalidArchitecture, ex), ErrorComponent.Unset);
            }
        }
    }

    /**
     * Removes the given streams, detaching their event handlers and transports.
     *
     * @param streams The streams to remove.
     */
    public final void removeStreams(Object[] streams) {
        // A null array is ignored; a null element inside it throws below, after earlier elements
        // have been removed.
        if (streams != null) {
            int length = streams.length;
            for (int i = 0; i < length; i++) {
                Stream stream = (Stream) streams[i];
                // The throw leaves elements before this one fully removed and those after it
                // untouched.
                if (stream == null) {
                    throw new RuntimeException(new Exception("Cannot remove a null stream."));
                }
                MediaType2 streamType = stream.type;
                MediaType2 audioType = MediaType2.Audio;
                // Audio and video streams get their handlers detached; application streams skip
                // this step and go straight to the shared removal below.
                if (EnumUtil.isEqual(streamType, audioType)) {
                    AudioStream audioStream = (AudioStream) stream;
                    // Detaches the bandwidth policy handler using a handler whose id names
                    // processBandwidthAdaptationPolicyChanged.
                    audioStream.removeOnBandwidthAdaptationPolicyChange(new IdentifiedAction<Stream>() {
                        @Override
                        public void invoke(Stream changedStream) {
                            Connection.this.processBandwidthAdaptationPolicyChanged(changedStream);
                        }

                        @Override
                        public String getId() {
                            return "fm.liveswitch.Connection.processBandwidthAdaptationPolicyChanged";
                        }
                    });
                    // Both possible keys of the stream in audioStreams are removed: the media
                    // track id and, when a listener exists, the listener id.
                    if (audioStream.mediaTrack != null) {
                        NetworkUtil2.remove(audioStreams, audioStream.mediaTrack.id);
                        if (audioStream.mediaTrack.listener != null) {
                            NetworkUtil2.remove(audioStreams, audioStream.mediaTrack.listener.id);
                        }
                    }
                    // Next, the state-change handlers of the track and of its listener are
                    // detached, each by its own id.
                    MediaTrack mediaTrack = audioStream.mediaTrack;
                    if (mediaTrack != null) {
                        // Detaches by the processMediaTransportStateChange id, so this track stops
                        // reporting state changes to the connection.
                        mediaTrack.removeOnStateChange(new IdentifiedAction<MediaTransport>() {
                            @Override
                            public void invoke(MediaTransport transport) {
                                Connection.processMediaTransportStateChange(Connection.this, transport);
                            }

                            @Override
                            public String getId() {
                                return "fm.liveswitch.Connection.processMediaTransportStateChange";
                            }
                        });
                        // The listener is optional; when it is null only the track handler is
                        // detached.
                        RtpListener listener = mediaTrack.listener;
                        if (listener != null) {
                            listener.removeOnStateChange(new IdentifiedAction<RtpListener>() {
                                @Override
                                public void invoke(RtpListener changedListener) {
                                    Connection.processRtpListenerStateChange(Connection.this, changedListener);
                                }

                                @Override
                                public String getId() {
                                    return "fm.liveswitch.Connection.processRtpListenerStateChange";
                                }
                            });
                        }
                    }
                } else if (EnumUtil.isEqual(stream.type, MediaType2.Video)) {
                    // Same detach steps as the audio branch, applied to the video stream and the
                    // videoStreams map.
                    VideoStream videoStream = (VideoStream) stream;
                    videoStream.removeOnBandwidthAdaptationPolicyChange(new IdentifiedAction<Stream>() {
                        @Override
                        public void invoke(Stream changedStream) {
                            Connection.this.processBandwidthAdaptationPolicyChanged(changedStream);
                        }

                        @Override
                        public String getId() {
                            return "fm.liveswitch.Connection.processBandwidthAdaptationPolicyChanged";
                        }
                    });
                    if (videoStream.mediaTrack != null) {
                        NetworkUtil2.remove(videoStreams, videoStream.mediaTrack.id);
                        if (videoStream.mediaTrack.listener != null) {
                            NetworkUtil2.remove(videoStreams, videoStream.mediaTrack.listener.id);
                        }
                    }
                    MediaTrack mediaTrack = videoStream.mediaTrack;
                    if (mediaTrack != null) {
                        mediaTrack.removeOnStateChange(new IdentifiedAction<MediaTransport>() {
                            @Override
                            public void invoke(MediaTransport transport) {
                                Connection.processMediaTransportStateChange(Connection.this, transport);
                            }

                            @Override
                            public String getId() {
                                return "fm.liveswitch.Connection.processMediaTransportStateChange";
                            }
                        });
                        RtpListener listener = mediaTrack.listener;
                        if (listener != null) {
                            listener.removeOnStateChange(new IdentifiedAction<RtpListener>() {
                                @Override
                                public void invoke(RtpListener changedListener) {
                                    Connection.processRtpListenerStateChange(Connection.this, changedListener);
                                }

                                @Override
                                public String getId() {
                                    return "fm.liveswitch.Connection.processRtpListenerStateChange";
                                }
                            });
                        }
                    }
                }
                // The session registry is updated only for streams it actually held; the removal
                // result from streamsById decides this.
                StreamRegistry<Stream, AudioStream, VideoStream, ApplicationStream, ConnectionStateChange> sessionState = getSessionState();
                // If the id was not present, the typed lists and refresh are skipped, so removing
                // an unregistered stream leaves the registry unchanged.
                if (NetworkUtil2.remove(((StreamRegistryBase) sessionState).streamsById, stream.id)) {
                    sessionState.streams.remove(stream);
                    // The stream leaves the general list and exactly one typed list, chosen by its
                    // media type.
                    if (EnumUtil.isEqual(stream.type, audioType)) {
                        sessionState.audioStreams.remove(stream);
                    } else if (EnumUtil.isEqual(stream.type, MediaType2.Video)) {
                        sessionState.videoStreams.remove(stream);
                    } else {
                        // A type other than audio, video or application throws after the stream
                        // has already been removed from streamsById and streams.
                        if (!EnumUtil.isEqual(stream.type, MediaType2.Application)) {
                            throw new RuntimeException(new Exception("Unsupported stream type."));
                        }
                        sessionState.applicationStreams.remove(stream);
                    }
                    sessionState.refresh();
                }
                // Removed from streamCollection whether or not it was in the registry.
                streamCollection.remove(stream);
            }
        }
    }

    /**
     * Applies the given bundle policy to all streams.
     *
     * @param bundleSupport The bundle policy.
     */
    public void setStreamSettings(BundlePolicy bundleSupport) {
        // The same policy is written to every stream returned by getStreams, replacing each
        // stream's previous value.
        for (Stream stream : getStreams()) {
            stream.bundlePolicy = bundleSupport;
        }

        // Marking the streams negotiated follows the update, so it always comes after the new
        // policy is in place.
        markStreamsNegotiated();
    }

    /**
     * Updates the gathering state from the states of all ICE gatherers.
     */
    public final void updateGatheringState() {
        // The flags start at their empty-map values, so with no gatherers the result is New.
        boolean allNew = true;
        boolean anyGathering = false;
        boolean allGathered = true;
        boolean allClosed = true;

        // Each state clears only some flags: New and Complete reach the allClosed reset at the
        // end, while Closing, Closed and Failed skip it.
        for (IceGatherer gatherer : gatherers.values()) {
            if (EnumUtil.isEqual(gatherer.state, GatheringState.New)) {
                allGathered = false;
            } else if (EnumUtil.isEqual(gatherer.state, GatheringState.Gathering)) {
                // A single gatherer still gathering makes the result Gathering unless every
                // gatherer is New.
                allNew = false;
                anyGathering = true;
                allGathered = false;
            } else if (EnumUtil.isEqual(gatherer.state, GatheringState.Complete)) {
                // Complete leaves allGathered true, so all-Complete or Complete mixed with closed
                // gatherers yields Complete.
                allNew = false;
            } else {
                // Closing, Closed and Failed all count as finished here; none of them clears
                // allGathered or allClosed.
                if (EnumUtil.isEqual(gatherer.state, GatheringState.Closing) || EnumUtil.isEqual(gatherer.state, GatheringState.Closed) || EnumUtil.isEqual(gatherer.state, GatheringState.Failed)) {
                    allNew = false;
                }
                // Skips the allClosed reset; a state outside the listed ones also lands here and
                // changes no flag.
                continue;
            }

            // Reached only for New and Complete gatherers.
            allClosed = false;
        }

        // Order of checks sets priority: all New, then any Gathering, then Complete, then Closed.
        if (allNew) {
            onGatheringStateChanged(GatheringState.New);
        } else if (anyGathering) {
            onGatheringStateChanged(GatheringState.Gathering);
        } else if (allGathered && !allClosed) {
            // For example, one Complete and one Closed gatherer give allGathered true and
            // allClosed false, so Complete is reported.
            onGatheringStateChanged(GatheringState.Complete);
        } else if (allClosed) {
            // Reached when every gatherer is Closing, Closed or Failed. A mix of New and Complete
            // sets no flag, and no event fires.
            onGatheringStateChanged(GatheringState.Closed);
        }
    }

    /**
     * Updates the ICE connection state from the states of all ICE transports.
     */
    public final void updateConnectionState() {
        // All flags start at their empty-map values, so with no ICE transports the reported state
        // is New.
        boolean allNew = true;
        boolean allConnected = true;
        boolean allClosed = true;
        boolean anyFailed = false;
        boolean anyChecking = false;
        boolean anyDisconnected = false;

        // Each transport clears the all-flags that its state contradicts and sets at most one
        // any-flag.
        for (IceTransport transport : iceTransports.values()) {
            // New clears allConnected and falls through to the allClosed reset at the end.
            if (EnumUtil.isEqual(transport.state, ConnectionState4.New)) {
                allConnected = false;
            } else if (!EnumUtil.isEqual(transport.state, ConnectionState4.Checking)) {
                if (!EnumUtil.isEqual(transport.state, ConnectionState4.Connected)) {
                    // Disconnected clears all three all-flags and is reported only if no Failed or
                    // Checking transport exists.
                    if (EnumUtil.isEqual(transport.state, ConnectionState4.Disconnected)) {
                        allNew = false;
                        allConnected = false;
                        allClosed = false;
                        anyDisconnected = true;
                        continue;
                    } else if (EnumUtil.isEqual(transport.state, ConnectionState4.Failed)) {
                        allNew = false;
                        allConnected = false;
                        allClosed = false;
                        anyFailed = true;
                        continue;
                    } else if (EnumUtil.isEqual(transport.state, ConnectionState4.Closed)) {
                        // Closed clears only allNew, so Closed transports neither block Connected
                        // nor stop an all-Closed result.
                        allNew = false;
                        continue;
                    } else {
                        // An unlisted state changes no flag.
                        continue;
                    }
                } else {
                    // Connected clears allNew and then reaches the allClosed reset below.
                    allNew = false;
                }
            } else {
                // Checking clears every all-flag, so any checking transport rules out New,
                // Connected and Closed.
                allNew = false;
                allConnected = false;
                allClosed = false;
                anyChecking = true;
                continue;
            }

            // Reached only for New and Connected transports.
            allClosed = false;
        }

        // Priority runs New, Connected, Closed, Failed, Checking, Disconnected; for example, one
        // Failed and one Checking transport report Failed.
        if (allNew) {
            onIceStateChanged(IceConnectionState.New);
        } else if (allConnected) {
            onIceStateChanged(IceConnectionState.Connected);
        } else if (allClosed) {
            // Reached when every transport is Closed, since any other state clears allNew or
            // allConnected first.
            onIceStateChanged(IceConnectionState.Closed);
        } else if (anyFailed) {
            // A mix of New and Connected transports sets none of these flags, so no event is
            // raised.
            onIceStateChanged(IceConnectionState.Failed);
        } else if (anyChecking) {
            onIceStateChanged(IceConnectionState.Checking);
        } else if (anyDisconnected) {
            onIceStateChanged(IceConnectionState.Disconnected);
        }
    }
}
