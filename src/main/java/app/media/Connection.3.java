/*
 * Manages one media connection: it attaches streams, maps and reports local ICE candidates,
 * applies remote session descriptions, reacts to gathering and ICE state changes, and shuts
 * everything down on failure. attachStreams registers streams with the session registry and the
 * stream list, and queues them in addedStreams. A later applyRemoteDescription drains that queue,
 * builds each queued stream on an existing primary transport, and on its first accepted pass moves
 * the connection from Initializing to Connecting and starts every transport.
 * onGatheringStateChanged settles connectPromise, and failWithError drives shutdownStreams, which
 * stops each stream's transports and schedules a delayed check; most shared updates run under
 * syncLock.
 */
package app.media;

import common.util.collection.list.ListUtil;
import fm.liveswitch.IAction1;
import fm.liveswitch.IAction2;
import fm.liveswitch.ILog;
import fm.liveswitch.Promise;

import java.util.ArrayList;
import java.util.HashMap;

public class Connection extends ConnectionBase<Connection, Stream, AudioStream, VideoStream, DataStream, ConnectionStateChange> {

  public static ILog log;
  /**
   * Set by shutdownStreams to the delayed check message it schedules; after a shutdown it holds
   * the message created for the last stream in the loop.
   */
  public ConnectionMessage closeWork;
  /**
   * Set to true when gathering completes for an initial negotiation and to false when it completes
   * for a restart.
   */
  public boolean negotiating;
  public Negotiator negotiator;
  /**
   * Keyed by candidate pair key; shutdownStreams removes the entry for each candidate pair it
   * closes.
   */
  public HashMap<String, CandidatePair> dtlsTransports = new HashMap<>();
  /**
   * Last ICE connection state seen; onIceStateChanged overwrites it and notifies the handler only
   * when the value actually differs.
   */
  public IceConnectionState connectionState = IceConnectionState.New;
  public Object lock = new Object();
  public DtlsVersion maxDtlsVersion = DtlsVersion.Dtls12;
  public DtlsVersion minDtlsVersion;
  /**
   * Default suites offered are the two ECDHE AES-128-GCM SHA-256 variants, one for ECDSA and one
   * for RSA certificates.
   */
  public CipherSuite[] cipherSuites = {CipherSuite.EcdheEcdsaAes128GcmSha256, CipherSuite.EcdheRsaAes128GcmSha256};
  /**
   * Started, ahead of secondaryTransports, when applyRemoteDescription moves the connection out of
   * Initializing.
   */
  public ArrayList<TransportPair> primaryTransports = new ArrayList<>();
  public ArrayList<TransportPair> secondaryTransports = new ArrayList<>();
  public HashMap<String, TransportPair> bundleTransports = new HashMap<>();
  public HashMap<String, DataStream> applicationStreams = new HashMap<>();
  /**
   * Current gathering state, replaced under syncLock by onGatheringStateChanged.
   */
  public GatheringState gatheringState = GatheringState.New;
  public HashMap<String, IceGatherer> gatherers = new HashMap<>();
  public ArrayList<Candidate> pendingActions = new ArrayList<>();
  public StreamList streamList = new StreamList();
  /**
   * Pending negotiation result: resolved through the negotiator when gathering completes, rejected
   * when it fails or shuts down, and set to null after each of those outcomes.
   */
  public Promise<SessionDescription> connectPromise = null;
  /**
   * initialized and restartRequested choose the negotiation mode once gathering completes; both
   * are reset to false after every gathering state change.
   */
  public boolean initialized = false;
  public boolean restartRequested = false;
  /**
   * Streams queued by attachStreams when attachStateListeners is true; applyRemoteDescription
   * snapshots and clears the list, then builds and starts each entry.
   */
  public ArrayList<Stream> addedStreams = new ArrayList<>();
  public ActionScheduler scheduler;
  public IceRequirement iceRequirement;
  public int localCount;
  public int localPort;
  public int remoteCount;

  /**
   * Rewrites the candidate's stream index through the registry's streamMap before handing it to
   * the handler. For example, with streamMap {2, 0} a candidate at index 1 becomes index 0, while
   * index 5 is past the array end, counts as unmapped and throws.
   */
  public void raiseLocalCandidate(Candidate candidate) {
    int streamIndex = -1;
    StreamRegistry<Stream, AudioStream, VideoStream, DataStream, ConnectionStateChange> registry = getSessionState();
    int index = candidate.streamIndex;
    int[] streamMap = registry.config.streamMap;
    int mapped;
    if (streamMap.length > index) {
        mapped = streamMap[index];
    }
    else {
        mapped = -1;
    }
    // A map entry of -1, or an index past the end, means no mapping exists, so streamIndex stays
    // -1 and the method throws below.
    if (mapped > -1) {
      streamIndex = mapped;
    }
    if (streamIndex <= -1) {
      throw new RuntimeException(new Exception(StringUtil2.format("Cannot raise local candidate. Mapping for the stream index {0} does not exist.", Integer.valueOf(candidate.streamIndex).toString())));
    }
    candidate.streamIndex = streamIndex;
    IAction2 handler = candidateHandler;
    // Suppressed candidates are still remapped and logged but never reach the application handler.
    if (handler != null && !candidate.suppressed) {
      // A handler exception is logged rather than thrown, so the candidate is still logged below.
      try {
        handler.invoke(this, candidate);
      }
      catch (Exception ex) {
        AppLog.logger.error(StringUtil2.format("Exception occurred while raising local candidate to the application code for connection {0}.", connection), ex);
      }
    }
    // The log line varies only in its TCP or TLS note; the address fills placeholder {1} and the
    // connection fills {2}.
    if (EnumUtil.isEqual(candidate.protocol, TransportProtocol.Tcp)) {
      AppLog.logger.info(StringUtil2.formatAll("Local candidate for stream {0} (over TCP) for connection {2}:\n{1}", Integer.valueOf(candidate.streamIndex).toString(), candidate.address.toString(), connection));
    }
    else if (EnumUtil.isEqual(candidate.protocol, TransportProtocol.Tls)) {
      AppLog.logger.info(StringUtil2.formatAll("Local candidate for stream {0} (over TLS) for connection {2}:\n{1}", Integer.valueOf(candidate.streamIndex).toString(), candidate.address.toString(), connection));
    }
    else {
      AppLog.logger.info(StringUtil2.formatAll("Local candidate for stream {0} for connection {2}:\n{1}", Integer.valueOf(candidate.streamIndex).toString(), candidate.address.toString(), connection));
    }
  }

  @Override
  public void remapCandidate(Candidate candidate) {
    int streamIndex = -1;
    StreamRegistry<Stream, AudioStream, VideoStream, DataStream, ConnectionStateChange> registry = getSessionState();
    int index = candidate.streamIndex;
    int[] streamMap = registry.config.streamMap;
    int mapped;
    if (streamMap.length > index) {
        mapped = streamMap[index];
    }
    else {
        mapped = -1;
    }
    if (mapped > -1) {
      streamIndex = mapped;
    }
    candidate.streamIndex = streamIndex;
  }

  /**
   * A null array is ignored. Each stream gets the next index, the connection's certificate, owner,
   * lock and transport provider, and is added to the registry. Only after every element succeeds
   * is the batch appended to streamList and marked negotiated.
   */
  public final void attachStreams(Stream[] streams, boolean attachStateListeners) {
    if (streams != null) {
      // Numbering continues after existing streams: with 2 already listed, a batch of two gets
      // indices 2 and 3.
      int streamIndex = streamList.count();

      for (Stream str : streams) {
        // Elements earlier in the array have already been registered when a later null or owned
        // stream makes this throw.
        if (str == null) {
          throw new RuntimeException(new Exception("Cannot initialize a connection with a null stream."));
        }
        else if (str.owner != null) {
          throw new RuntimeException(new Exception(StringUtil2.format("Stream ({0}) is already associated with another connection.", str.mediaType.toString().toLowerCase())));
        }
        int nextIndex = streamIndex + 1;
        str.streamIndex = streamIndex;
        str.certificate = getCertificate();
        str.owner = connection;

        // The stream is switched to the connection's syncLock and refreshed only when it holds a
        // different lock object.
        Object currentLock = syncLock;
        if (!EnumUtil.isEqual(str.streamLock, currentLock)) {
            str.streamLock = currentLock;
            str.refresh();
        }
        final MediaType2 mediaType = str.mediaType;
        // Audio and video streams get a bandwidth controller when none exists, plus policy
        // handlers that pass the changed stream to updateStreamSending.
        if (EnumUtil.isEqual(mediaType, MediaType2.Audio)) {
            MediaStream audioStream = (AudioStream)str;
            audioStream.setPolicyHandler(new IdentifiedAction() {

                @Override
                public void invoke(Object first) {
                    Stream changed = (Stream)first;
                    updateStreamSending(changed);
                }

                @Override
                public String getId() {
                    return "fm.liveswitch.Connection.processBandwidthAdaptationPolicyChanged";
                }
            });
            IdentifiedAction policyHandler = new IdentifiedAction() {

                /**
                 * Handles the policy change.
                 */
                @Override
                public void invoke(Object first) {
                    Stream changed = (Stream)first;
                    updateStreamSending(changed);
                }

                @Override
                public String getId() {
                    return "fm.liveswitch.Connection.processBandwidthAdaptationPolicyChanged";
                }
            };
            if (audioStream.bandwidthController == null) {
                audioStream.bandwidthController = new BandwidthAdaptationController(audioStream);
            }
            audioStream.policyHandlers.add(policyHandler);
        }
        else if (EnumUtil.isEqual(str.mediaType, MediaType2.Video)) {
            MediaStream videoStream = (VideoStream)str;
            videoStream.setPolicyHandler(new IdentifiedAction() {

                /**
                 * Handles the policy change.
                 */
                @Override
                public void invoke(Object first) {
                    Stream changed = (Stream)first;
                    updateStreamSending(changed);
                }

                @Override
                public String getId() {
                    return "fm.liveswitch.Connection.processBandwidthAdaptationPolicyChanged";
                }
            });
            IdentifiedAction policyHandler = new IdentifiedAction() {

                /**
                 * Handles the policy change.
                 */
                @Override
                public void invoke(Object first) {
                    Stream changed = (Stream)first;
                    updateStreamSending(changed);
                }

                @Override
                public String getId() {
                    return "fm.liveswitch.Connection.processBandwidthAdaptationPolicyChanged";
                }
            };
            if (videoStream.bandwidthController == null) {
                videoStream.bandwidthController = new BandwidthAdaptationController(videoStream);
            }
            videoStream.policyHandlers.add(policyHandler);
        }
        str.transportProvider = provider;
        // The registry is cast to Negotiator to reach streamsById, so the session state must be a
        // Negotiator here.
        StreamRegistry<Stream, AudioStream, VideoStream, DataStream, ConnectionStateChange> registry = getSessionState();
        ((Negotiator) registry).streamsById.put(str.id, str);
        registry.streams.add(str);
        if (EnumUtil.isEqual(str.mediaType, MediaType2.Audio)) {
            registry.audioStreams.add((AudioStream) str);
        }
        else if (EnumUtil.isEqual(str.mediaType, MediaType2.Video)) {
            registry.videoStreams.add((VideoStream) str);
        }
        else {
            // Any media type other than audio, video or application throws, after the stream has
            // already been added to streams and streamsById.
            if (!EnumUtil.isEqual(str.mediaType, MediaType2.Application)) {
                throw new RuntimeException(new Exception("Unsupported stream type."));
            }
            registry.dataStreams.add((DataStream) str);
        }
        // The registry is rebuilt after every single addition, so it stays consistent before the
        // next stream is processed.
        registry.rebuild();
        if (attachStateListeners) {
            addedStreams.add(str);
        }
        streamIndex = nextIndex;
      }
      StreamList list = streamList;
      ArrayList<Stream> added = new ArrayList<>();
      // Runs under the list's syncRoot; the contains check skips streams already listed, and the
      // cached array is rebuilt after each insert.
      synchronized (list.syncRoot) {
          for (Stream str : streams) {
              if (!list.items.contains(str)) {
                  list.items.add(str);
                  list.array = list.buildArray(list.items);
                  added.add(str);
              }
          }
      }
      for (Stream str : added) {
      }
      for (BaseStream str : getStreams()) {
          if (EnumUtil.isEqual(str.mediaType, MediaType2.Audio)) {
              String name = EnumUtil.cast(str, MediaConfig.class).name;
              break;
          }
          if (EnumUtil.isEqual(str.mediaType, MediaType2.Video)) {
              String name = EnumUtil.cast(str, MediaConfig.class).name;
              break;
          }
      }
      for (BaseStream str : streams) {
          if (EnumUtil.isEqual(str.mediaType, MediaType2.Application)) {
              DataStream dataStream = (DataStream)str;
          }
      }
      // Called once, after the whole batch has been registered and listed.
      markStreamsNegotiated();
    }
  }

  /**
   * Does nothing without a negotiator. A tentative description is stored as pending with no
   * checks. A final description is accepted only if its session id matches the existing one and
   * its version is newer. Queued streams are processed only when something changed and both the
   * pending and remote descriptions are set.
   */
  public final void applyRemoteDescription(SessionDescription sdp, boolean tentative) {
    Negotiator currentNegotiator = negotiator;
    if (currentNegotiator != null) {
      boolean changed = false;
      if (tentative) {
          currentNegotiator.pendingDescription = sdp;
          changed = true;
      }
      else {
        // The session id comes from getMinValue and the version from getMaxValue; each falls back
        // to -1 when there is no description.
        SessionDescription existing = currentNegotiator.remoteDescription;
        long existingSessionId;
        if (existing == null) {
            existingSessionId = -1;
        }
        else {
            existingSessionId = existing.getMinValue();
        }
        long sessionId;
        if (sdp.description == null) {
            sessionId = -1;
        }
        else {
            sessionId = sdp.getMinValue();
        }
        long version;
        if (sdp.description == null) {
            version = -1;
        }
        else {
            version = sdp.getMaxValue();
        }
        SessionDescription current = currentNegotiator.remoteDescription;
        long existingVersion;
        if (current == null) {
            existingVersion = -1;
        }
        else {
            existingVersion = current.getMaxValue();
        }
        // A known session id that differs from the incoming one blocks renegotiation, and the
        // stored remote description is left unchanged.
        if (existingSessionId != -1 && existingSessionId != sessionId) {
            Negotiator.log.warn("SDP session ID changed in remote description. Cannot renegotiate.");
        }
        else {
            // The version must be strictly newer: with existing version 3, version 4 is stored and
            // version 3 is discarded as stale. With no existing description, the existing version
            // is -1, so any version of 0 or more is accepted.
            if (version > existingVersion) {
                changed = true;
                currentNegotiator.remoteDescription = sdp;
            }
            else {
                Negotiator.log.info(StringUtil2.formatAll("Received SDP message with Id {0} and version {1}, but existing remote description has version {2}. Discarding stale received description.", Long.valueOf(sessionId).toString(), Long.valueOf(version).toString(), Long.valueOf(existingVersion).toString()));
            }
        }
      }
      // A non-offer only flags renegotiation; a final offer clears the used and local ids and
      // rebuilds the index mapping from the offer's description.
      if (!sdp.isOffer()) {
          currentNegotiator.needsRenegotiation = true;
      }
      else if (!tentative) {
          currentNegotiator.usedIds.clear();
          currentNegotiator.localIds.clear();
          int[] indices = currentNegotiator.indices = Negotiator.allocateIndices();
          currentNegotiator.indices = Negotiator.buildMapping(sdp.description, currentNegotiator.localIds, currentNegotiator.usedIds, indices, true);
      }
      // Existing streams get their header extension settings refreshed before any new stream is
      // built.
      if (changed && currentNegotiator.pendingDescription != null && currentNegotiator.remoteDescription != null) {
        for (Stream existingStream : getStreams()) {
          updateHeaderExtensions(existingStream);
        }
        // The queue is copied and cleared before processing, so a stream that throws below is not
        // retried on the next description.
        Stream[] streams = addedStreams.toArray(new Stream[0]);
        addedStreams.clear();
        for (Stream stream : streams) {
          if (EnumUtil.isEqual(stream.mediaType, MediaType2.Application)) {
              throw new RuntimeException(new Exception("Adding new stream of type Application to an existing connection is not supported."));
          }
          else if (EnumUtil.isEqual(stream.mediaType, MediaType2.Audio) || EnumUtil.isEqual(stream.mediaType, MediaType2.Video)) {
              TransportPair primaryTransport = null;
              // New audio or video streams reuse the primary transport of the first listed stream
              // that is not unused; without one, this throws.
              for (Stream existingStream : (Stream[]) streamList.array) {
                  if (!existingStream.isUnused) {
                      primaryTransport = existingStream.primary;
                      break;
                  }
              }
              if (primaryTransport == null) {
                  throw new RuntimeException(new Exception("Cannot find an existing CoreTransport to add a new media stream."));
              }
              else {
                // A build error fails the whole connection through failWithError, and the loop
                // continues with the next queued stream.
                fm.liveswitch.Error error = buildMediaStream(stream, primaryTransport, null, primaryTransport);
                if (error != null) {
                    failWithError(error, ErrorComponent.Unset);
                }
                else {
                  // On success the stream is activated, its header extensions are applied, and it
                  // is started with the DTLS transport's index, buffers and the gatherer's port.
                  stream.activate(true);
                  updateHeaderExtensions(stream);
                  DtlsTransport dtls = primaryTransport.dtls;
                  DataBuffer firstBuffer = dtls.getFirstBuffer();
                  DataBuffer secondBuffer = dtls.getSecondBuffer();
                  DataBuffer thirdBuffer = dtls.getThirdBuffer();
                  DataBuffer fourthBuffer = dtls.getFourthBuffer();
                  startStream(stream, dtls.index, firstBuffer, thirdBuffer, secondBuffer, fourthBuffer, primaryTransport.gatherer.port);
                }
              }
          }
          else {
            throw new RuntimeException(new Exception(StringUtil2.format("Adding new stream of type {0} to an existing connection is not supported.", stream.mediaType.toString())));
          }
        }
          // Only the first accepted pass, while the state is still Initializing, moves to
          // Connecting and starts transports, primary before secondary. The first start error
          // moves the state to Failing, then to Failed if Failing was accepted, and no further
          // transports are started.
          synchronized (syncLock) {
              if (EnumUtil.isEqual(getState(), ConnectionState2.Initializing)) {
                  setState(ConnectionState2.Connecting, null);
                  ArrayList<TransportPair> transports = new ArrayList<>(primaryTransports);
                  ListUtil.addAll(transports, secondaryTransports);
                  for (TransportPair transport : transports) {
                      fm.liveswitch.Error error = startTransport(transport);
                      if (error != null) {
                          if (setState(ConnectionState2.Failing, error)) {
                              log.c(StringUtil2.format("Cannot start internal transport core: {0}", error.a()));
                              setState(ConnectionState2.Failed, null);
                          }
                          break;
                      }
                  }
              }
          }
      }
    }
  }

  /**
   * The old state is read before taking syncLock; the handler runs under the lock and only when
   * the state really changes. Outcomes for connectPromise are then chosen outside the lock, from
   * the old and new states.
   */
  public void onGatheringStateChanged(GatheringState newGatheringState) {
    GatheringState oldGatheringState = gatheringState;
    synchronized (syncLock) {
      if (!EnumUtil.isEqual(gatheringState, newGatheringState)) {
          gatheringState = newGatheringState;
          IAction1 handler = gatheringStateHandler;
          if (handler != null) {
            try {
              handler.invoke(this);
            }
            catch (Exception ex) {
              AppLog.logger.error(StringUtil2.format("Exception occurred while raising gathering state change to the application code for connection {0}.", connection), ex);
            }
          }
      }
    }

    // On Complete the negotiator runs in initial mode if initialized is set, otherwise in restart
    // mode if restartRequested is set. If neither flag is set, the promise is dropped without
    // being resolved or rejected.
    if (!EnumUtil.isEqual(oldGatheringState, newGatheringState)) {
        if (EnumUtil.isEqual(newGatheringState, GatheringState.Complete)) {
            Promise<SessionDescription> promise = connectPromise;
            if (promise != null) {
                GatheringRequest gatheringRequest = new GatheringRequest(context, iceCredentials, iceRequirement, provider);
                if (initialized) {
                    negotiating = true;
                    negotiator.negotiate(true, gatheringRequest, promise);
                }
                else if (restartRequested) {
                    negotiating = false;
                    negotiator.negotiate(false, gatheringRequest, promise);
                }
                connectPromise = null;
            }
        }
        else if (EnumUtil.isEqual(newGatheringState, GatheringState.Failed)) {
            // Failed gathering rejects the pending promise with a generic exception and clears it.
            Rejectable promise = connectPromise;
            if (promise != null) {
                promise.reject(new Exception("Gathering failed."));
            }
            connectPromise = null;
        }
        else if (EnumUtil.isEqual(newGatheringState, GatheringState.Closing) || EnumUtil.isEqual(newGatheringState, GatheringState.Closed)) {
            // Closing and Closed both reject with a shutdown message, so a caller waiting on
            // connect is never left pending.
            Rejectable promise = connectPromise;
            if (promise != null) {
                String errorString = "Gathering could not be completed because gathering on this connection was shutdown.";
                Exception exception = new Exception(errorString);
                promise.reject(exception);
            }
            connectPromise = null;
        }
        // Reached on any state change, including Gathering, so both mode flags must be set again
        // before the next gathering run.
        initialized = false;
        restartRequested = false;
    }
  }

  /**
   * The new state is stored before the handler runs, so the handler sees the updated value;
   * handler exceptions are logged and swallowed.
   */
  public void onIceStateChanged(IceConnectionState newIceConnectionState) {
    if (!EnumUtil.isEqual(newIceConnectionState, connectionState)) {
      connectionState = newIceConnectionState;
      IAction1 handler = iceStateHandler;
      if (handler != null) {
        try {
          handler.invoke(this);
        }
        catch (Exception ex) {
          AppLog.logger.error(StringUtil2.format("Exception occurred while raising ICE connection state change to the application code for connection {0}.", connection), ex);
        }
      }
    }
  }

  /**
   * Copies the stream's header extension settings (enabled flag, audio level, transmission time,
   * absolute send time, video orientation) onto its RTP transport's header config under syncLock.
   * Streams that are neither audio nor video are ignored, and a missing transport only logs a
   * warning.
   */
  public final void updateHeaderExtensions(Stream str) {
    RtpTransport rtpTransport = null;
    synchronized (syncLock) {
      if (EnumUtil.isEqual(str.mediaType, MediaType2.Audio)) {
          MediaStream audioStream = (AudioStream)str;
          rtpTransport = audioStream.rtpTransport;
          if (rtpTransport != null) {
            rtpTransport.headerConfig.enabled = audioStream.extensionFlag;
            rtpTransport.headerConfig.audioLevel = audioStream.headerConfig.getAudioLevel();
            rtpTransport.headerConfig.transmissionTime = audioStream.getTransmissionTime();
            rtpTransport.headerConfig.absSendTime = audioStream.headerConfig.getAbsSendTime();
            rtpTransport.headerConfig.videoOrientation = audioStream.headerConfig.getVideoOrientation();
          }
          else {
            AppLog.logger.warn("Attempting to set RTP Header Extensions To RTP Transports, but RTP Transport is not set.");
          }
      }
      else if (EnumUtil.isEqual(str.mediaType, MediaType2.Video)) {
          MediaStream videoStream = (VideoStream)str;
          rtpTransport = videoStream.rtpTransport;
          if (rtpTransport != null) {
            rtpTransport.headerConfig.enabled = videoStream.extensionFlag;
            rtpTransport.headerConfig.audioLevel = videoStream.headerConfig.getAudioLevel();
            rtpTransport.headerConfig.transmissionTime = videoStream.getTransmissionTime();
            rtpTransport.headerConfig.absSendTime = videoStream.headerConfig.getAbsSendTime();
            rtpTransport.headerConfig.videoOrientation = videoStream.headerConfig.getVideoOrientation();
          }
          else {
            AppLog.logger.warn("Attempting to set RTP Header Extensions To RTP Transports, but RTP Transport is not set.");
          }
      }
    }
  }

  /**
   * Does nothing when the connection is closed or setState refuses Failing, for example when a
   * second error arrives after the first has already moved the state. The state change and
   * shutdownStreams run under syncLock.
   */
  public final void failWithError(fm.liveswitch.Error error, ErrorComponent affectedComponent) {
    synchronized (syncLock) {
      if (!isClosed() && setState(ConnectionState2.Failing, error)) {
        log.i(connection, StringUtil2.formatAll("Error encountered: {0} Causing transport: {1}. Connection {2} will shut down.", error.a(), affectedComponent.toString(), connection));
        shutdownStreams();
      }
    }
  }

  /**
   * For each stream, application transports are stopped, and audio or video streams are disabled,
   * destroyed and have their RTP transport and listener stopped. Candidate pairs, DTLS, ICE and
   * gatherers on the stream's transport pairs are then closed or stopped, and a delayed check is
   * scheduled.
   */
  public final void shutdownStreams() {
    for (Stream stream : getStreams()) {
      if (EnumUtil.isEqual(stream.mediaType, MediaType2.Application)) {
          DataStream dataStream = (DataStream)stream;
          DataTransport dataTransport = dataStream.dataTransport;
          if (dataTransport != null) {
              // The state listener is registered before stop is called, so the stop transition
              // reaches handleDataTransportState.
              dataTransport.addStateListener(new IdentifiedAction() {

                  @Override
                  public void invoke(Object first) {
                      DataTransport transport = (DataTransport)first;
                      handleDataTransportState(Connection.this, transport);
                  }

                  @Override
                  public String getId() {
                      return "fm.liveswitch.Connection.processReliableDataTransportStateChange";
                  }
              });
              dataTransport.stop();
          }
          SctpTransport sctpTransport = dataStream.sctpTransport;
          if (sctpTransport != null) {
              sctpTransport.addStateListener(new IdentifiedAction() {

                  @Override
                  public void invoke(Object first) {
                      SctpTransport transport = (SctpTransport)first;
                      handleSctpTransportState(Connection.this, transport);
                  }

                  @Override
                  public String getId() {
                      return "fm.liveswitch.Connection.processSctpTransportStateChange";
                  }
              });
              sctpTransport.stop();
          }
      }
      else if (EnumUtil.isEqual(stream.mediaType, MediaType2.Audio)) {
          AudioStream audioStream = (AudioStream)stream;
          // The stream is disabled and destroyed before its RTP transport is stopped.
          audioStream.setDisabled(true);
          audioStream.destroy();
          MediaTrack mediaTrack = audioStream.rtpTransport;
          if (mediaTrack != null) {
            // Listeners are attached before each stop, so the resulting state changes are routed
            // to the connection's handlers.
            mediaTrack.addStateListener(new IdentifiedAction() {

                @Override
                public void invoke(Object first) {
                    StatefulComponent component = (StatefulComponent)first;
                    handleMediaTransportState(Connection.this, component);
                }

                @Override
                public String getId() {
                    return "fm.liveswitch.Connection.processMediaTransportStateChange";
                }
            });
            mediaTrack.stop();
            RtpListener rtpListener = mediaTrack.rtpListener;
            if (rtpListener != null) {
              rtpListener.addListener(new IdentifiedAction() {

                @Override
                public void invoke(Object first) {
                    RtpListener listener = (RtpListener)first;
                    handleRtpTransportState(Connection.this, listener);
                }

                @Override
                public String getId() {
                    return "fm.liveswitch.Connection.processRtpListenerStateChange";
                }
              });
              rtpListener.stop();
            }
          }
      }
      else if (EnumUtil.isEqual(stream.mediaType, MediaType2.Video)) {
          VideoStream videoStream = (VideoStream)stream;
          videoStream.setDisabled(true);
          videoStream.destroy();
          MediaTrack mediaTrack = videoStream.rtpTransport;
          if (mediaTrack != null) {
            mediaTrack.addStateListener(new IdentifiedAction() {

                @Override
                public void invoke(Object first) {
                    StatefulComponent component = (StatefulComponent)first;
                    handleMediaTransportState(Connection.this, component);
                }

                @Override
                public String getId() {
                    return "fm.liveswitch.Connection.processMediaTransportStateChange";
                }
            });
            mediaTrack.stop();
            RtpListener rtpListener = mediaTrack.rtpListener;
            if (rtpListener != null) {
                rtpListener.addListener(new IdentifiedAction() {

                    @Override
                    public void invoke(Object first) {
                        RtpListener listener = (RtpListener)first;
                        handleRtpTransportState(Connection.this, listener);
                    }

                    @Override
                    public String getId() {
                        return "fm.liveswitch.Connection.processRtpListenerStateChange";
                    }
                });
                rtpListener.stop();
            }
          }
      }
      // The transport list is primary alone or primary plus secondary; a stream with no primary
      // skips this block, even if it has a secondary.
      TransportPair[] transports;
      TransportPair primary = stream.primary;
      TransportPair secondary = stream.secondary;
      if (primary != null) {
        if (secondary == null) {
            transports = new TransportPair[] { primary };
        }
        else {
            transports = new TransportPair[] { primary, secondary };
        }
        for (final TransportPair transportPair : transports) {
          final CandidatePair candidatePair = transportPair.candidatePair;
          if (candidatePair != null) {
            // The candidate pair is closed before its entry is removed from dtlsTransports under
            // the same key.
            candidatePair.close();
            NetworkUtil2.removeIfPresent(dtlsTransports, candidatePair.key);
          }
          final DtlsTransport dtlsTransport = transportPair.dtls;
          if (dtlsTransport != null) {
            dtlsTransport.removeOnStateChange(new IdentifiedAction() {

                @Override
                public void invoke(Object first) {
                    DtlsTransport transport = (DtlsTransport)first;
                    handleDtlsTransportState(Connection.this, transport);
                }

                @Override
                public String getId() {
                    return "fm.liveswitch.Connection.processDtlsTransportStateChange";
                }
            });
            dtlsTransport.stop();
          }
          final IceTransport iceTransport = transportPair.ice;
          if (iceTransport != null) {
            iceTransport.removeOnStateChange(new IdentifiedAction() {

                @Override
                public void invoke(Object first) {
                    IceTransport transport = (IceTransport)first;
                    onIceTransportStateChanged(Connection.this, transport);
                }

                @Override
                public String getId() {
                    return "fm.liveswitch.Connection.processIceTransportStateChange";
                }
            });
            iceTransport.addActivePairListener(new BiCallback() {

                @Override
                public void invoke(Object first, Object second) {
                    IceTransport transport = (IceTransport)first;
                    IceCandidatePair pair = (IceCandidatePair)second;
                }

                @Override
                public String getId() {
                    return "fm.liveswitch.Connection.processActiveCandidatePairChange";
                }
            });
            iceTransport.stop();
          }
          // The gatherer's candidate listener is added before stop, so candidate events raised
          // during shutdown still go to dispatchCandidates.
          IceGatherer iceGatherer = transportPair.gatherer;
          if (iceGatherer != null) {
            iceGatherer.addCandidateListener(new BiCallback() {

                @Override
                public void invoke(Object first, Object second) {
                    IceGatherer gatherer = (IceGatherer)first;
                    CandidateEvent event = (CandidateEvent)second;
                    dispatchCandidates(Connection.this, gatherer, event);
                }

                @Override
                public String getId() {
                    return "fm.liveswitch.Connection.processNewLocalCandidate";
                }
            });
            iceGatherer.stop();
          }
        }
      }
      // Schedules a check that the gatherers have gone down.
      ConnectionMessage message = closeWork = new ConnectionMessage(new IdentifiedAction() {

          @Override
          public void invoke(Object first) {
              ConnectionMessage work = (ConnectionMessage)first;
              shutdownIfClosed(Connection.this, work);
          }

          @Override
          public String getId() {
              return "fm.liveswitch.Connection.verifyGatherersDown";
          }
      }, 5000, -1, -1, 1);
      // Scheduled once per stream, because this runs inside the stream loop; each message calls
      // shutdownIfClosed with itself when it fires.
      scheduler.schedule(message);
    }
  }
}
