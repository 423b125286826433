/*
 * Attaches transport pairs to media and data streams, builds the pipelines and SCTP or data
 * transports on top of them, and tears them down again. assignTransports runs first: it stores the
 * pairs on the stream and indexes the stream by ICE and DTLS transport ID. buildMediaStream and
 * buildDataChannel then build on that work. Both builders register state-change handlers that hand
 * events to static process methods on Connection, and they hold baseLock while they change the
 * shared maps. shutdown moves the connection to Closing and stops each stream's transports.
 * releaseTransport, startGathering and createIceGatherer manage a single TransportPair's ICE and
 * DTLS parts.
 */
package app.media;

import fm.liveswitch.IAction1;
import fm.liveswitch.ILog;
import fm.liveswitch.IceServer;
import fm.liveswitch.Promise;

import java.util.ArrayList;
import java.util.HashMap;

public class Connection extends ConnectionBase<Connection, MediaStream, AudioStream, VideoStream, ApplicationStream, StateSource> {
	/**
	 * Shared by all instances. assignTransports logs through it on success and on failure, so it
	 * must be set before any transports are assigned.
	 */
	public static ILog log;
	public DtlsRole dtlsRole;
	public boolean negotiating;
	/**
	 * Copied into the priority of every RTP transport that buildMediaStream creates, so changing
	 * it affects only streams built afterwards.
	 */
	public int defaultPriority = -1;
	public IceRequirement iceRequirement = IceRequirement.Required;
	public boolean autoStart = true;
	public long connectionId = -1L;
	public HashMap<String, IceTransport> iceTransports = new HashMap<String, IceTransport>();
	public HashMap<String, CandidatePair> candidatePairs = new HashMap<String, CandidatePair>();
	public IceConnectionState connectionState = IceConnectionState.New;
	public HashMap<String, DtlsTransport> dtlsTransports = new HashMap<String, DtlsTransport>();
	public Object lock = new Object();
	public DtlsVersion minDtlsVersion = DtlsVersion.Dtls10;
	public DtlsVersion maxDtlsVersion;
	public HashMap<String, ArrayList<TransportPair>> bundledTransports = new HashMap<String, ArrayList<TransportPair>>();
	public HashMap<String, TransportPair> bundleTransports = new HashMap<String, TransportPair>();
	public HashMap<String, TransportPair> dtlsTransportIndex = new HashMap<String, TransportPair>();
	/**
	 * Filled only for secure streams, under each DTLS transport ID the stream may use: core,
	 * bundled and RTCP.
	 */
	public HashMap<String, ArrayList<MediaStream>> dtlsStreams = new HashMap<String, ArrayList<MediaStream>>();
	/**
	 * Lists of streams keyed by ICE transport ID. One stream can appear under its own ICE ID, its
	 * bundled ICE ID and its RTCP ICE ID, and addUniqueToList keeps each list free of duplicates.
	 */
	public HashMap<String, ArrayList<MediaStream>> iceStreams = new HashMap<String, ArrayList<MediaStream>>();
	// Application streams keyed by SCTP transport ID.
	public HashMap<String, ApplicationStream> applicationStreams2 = new HashMap<String, ApplicationStream>();
	// Application streams keyed by data transport ID.
	public HashMap<String, ApplicationStream> applicationStreams = new HashMap<String, ApplicationStream>();
	/**
	 * Each audio stream is stored twice, under its RTP transport ID and under its RTP listener ID,
	 * so either ID leads back to the same stream.
	 */
	public HashMap<String, AudioStream> audioStreams = new HashMap<String, AudioStream>();
	/**
	 * Each video stream is stored twice, under its RTP transport ID and under its RTP listener ID,
	 * as for audio.
	 */
	public HashMap<String, VideoStream> videoStreams = new HashMap<String, VideoStream>();
	public GatheringState gatheringState = GatheringState.New;
	public HashMap<String, IceGatherer> gatherers = new HashMap<String, IceGatherer>();
	/**
	 * Candidates awaiting handling; removePendingAction drops entries by media index and ICE
	 * component ID.
	 */
	public ArrayList<Candidate> pendingActions = new ArrayList<Candidate>();
	public Promise<SessionDescription> connectPromise = null;
	public boolean initialized = false;
	public boolean started = false;
	public ArrayList<MediaStream> pendingStreams = new ArrayList<MediaStream>();
	public SctpSettings sctpSettings;
	public IcePolicy icePolicy;
	public MediaComponent[] certificates;
	public int activeGatherers;
	public int localPort;
	public int bandwidthLimit;
	public int localCount;

	/**
	 * Gets or creates the list for key and appends value only if the list doesn't already hold it.
	 * The put writes the list back, which matters only when the list is new. Example: with "a"
	 * absent, adding s gives {"a": [s]}, and adding s again leaves [s] unchanged.
	 */
	public final <T> void addUniqueToList(HashMap<String, ArrayList<T>> dict, String key, T value) {
		boolean keyExists = dict.containsKey(key);
		ArrayList<T> list = null;
		if (keyExists) {
			list = dict.get(key);
		}
		if (!keyExists) {
			list = new ArrayList<T>();
		}
		// The check uses equals, so assigning the same stream to the same transport twice leaves
		// one entry.
		if (!list.contains(value)) {
			list.add(value);
		}

		dict.put(key, list);
	}

	/**
	 * Does nothing when bundling is Disabled. Otherwise it marks only audio and video streams
	 * Negotiated, and application streams keep their state.
	 */
	public final void markStreamsNegotiated() {
		synchronized (baseLock) {
			if (!Util.equals(bundlePolicy, BundlePolicy.Disabled)) {
				for (MediaStream stream : getStreams()) {
					if (Util.equals(stream.mediaType, MediaType.Audio)) {
						((AudioStream) stream).negotiationState = NegotiationState.Negotiated;
					} else if (Util.equals(stream.mediaType, MediaType.Video)) {
						((VideoStream) stream).negotiationState = NegotiationState.Negotiated;
					}
				}
			}
		}
	}

	/** 
	 Builds the SCTP and data transports of a data stream.
	 
	 @param stream ApplicationStream to build the transports for.
	 @param transportPair The TransportPair to assign to the stream.
	 @param bundledTransportPair The bundled TransportPair for the stream.
	 @return Error that occurred, or null.
	*/
	public final fm.liveswitch.Error buildDataChannel(ApplicationStream stream, TransportPair transportPair, TransportPair bundledTransportPair) {
		// error is assigned only on the failure path; every success path returns null from inside
		// the lock.
		fm.liveswitch.Error error;
		synchronized (baseLock) {
			fm.liveswitch.Error assignError;
			// baseLock is already held here, and Java monitors are reentrant, so this inner block
			// doesn't block the current thread.
			synchronized (baseLock) {
				assignError = assignTransports(stream, transportPair, null, bundledTransportPair);
			}
			// assignTransports has already called failWithError on its own failure, so that error
			// is returned as is, with no second failure report.
			if (assignError != null) {
				return assignError;
			}

			// Used only when a candidate pair is missing; the connection then fails with this code
			// under ReliableDataTransport.
			ErrorCode errorCode = ErrorCode.ConnectionInternalError;
			// bundledTransportPair is dereferenced without a null check, so callers must pass a
			// non-null bundled pair as well as a primary one.
			CandidatePair newDtlsTransport = transportPair.candidatePair;
			CandidatePair newBundledDtlsTransport = bundledTransportPair.candidatePair;
			String errorMessage;
			SctpTransport sctpTransport;
			StateSource[] channels;

			// Both candidate pairs are needed to build the SCTP transport; if either is null, the
			// else branch below reports an error and nothing is created.
			if (newDtlsTransport != null && newBundledDtlsTransport != null) {
				// The new SCTP transport is stored on the stream before the stream's channels are
				// read, so handlers added below can reach it through stream.sctpTransport.
				sctpTransport = new SctpTransport(baseLock, sctpSettings, newDtlsTransport, newBundledDtlsTransport, 65535, 65535, 5000L);
				stream.sctpTransport = sctpTransport;
				channels = stream.getChannels();
				// With no channels yet, the stream listens for channels opened later and treats
				// the SCTP transport as its top transport. A null array becomes an empty one, so
				// the endpoint loop below runs zero times.
				if (channels == null || channels.length == 0) {
					if (channels == null) {
						channels = new StateSource[0];
					}

					// Replace any existing handler for new data channels.
					IAction1<StateSource> newChannelAction = new NamedAction() {
						@Override
						public void invoke(Object obj) {
							StateSource channel = (StateSource) obj;
							Connection.processOnNewDataChannel(Connection.this, channel);
						}

						@Override
						public String getId() {
							return "fm.liveswitch.Connection.processOnNewDataChannel";
						}
					};
					// Handlers are matched by getId, so an earlier handler with this ID is removed
					// before a fresh one is added. This keeps one such handler when the stream is
					// built again; if none is found, the new instance is passed to remove instead.
					IAction1 existingAction = Util.findById(stream.newChannelHandlers, "fm.liveswitch.Connection.processOnNewDataChannel");
					IAction1 actionToRemove = existingAction != null ? existingAction : newChannelAction;
					stream.newChannelHandlers.remove(actionToRemove);
					// An empty handler list means the dispatcher is dropped; it is recreated just
					// below before the new handler is added.
					if (stream.newChannelHandlers.size() == 0) {
						stream.newChannelDispatcher = null;
					}
					NamedAction newChannelHandler = new NamedAction() {
						@Override
						public void invoke(Object obj) {
							StateSource channel = (StateSource) obj;
							Connection.processOnNewDataChannel(Connection.this, channel);
						}

						@Override
						public String getId() {
							return "fm.liveswitch.Connection.processOnNewDataChannel";
						}
					};
					if (stream.newChannelDispatcher == null) {
						stream.newChannelDispatcher = new NewChannelDispatcher(stream);
					}
					stream.newChannelHandlers.add(newChannelHandler);

					// With no data channels, the SCTP transport is the top transport of the stream.
					stream.sctpTransport.removeOnStateChange(new NamedAction() {
						@Override
						public void invoke(Object obj) {
							SctpTransport transport = (SctpTransport) obj;
							// Only the Connected transition causes updateStreamStates; every other
							// SCTP state is ignored by this top-transport handler.
							if (Util.equals(transport.getState(), SctpTransportState.Connected)) {
								updateStreamStates();
							}
						}

						@Override
						public String getId() {
							return "fm.liveswitch.Connection.processSctpTransportStateTransitionsAsTopTransport";
						}
					});
					// Same remove-then-add pattern: with the existing one removed, at most one
					// top-transport handler with this ID stays on the SCTP transport.
					SctpTransport topTransport = stream.sctpTransport;
					NamedAction topTransportHandler = new NamedAction() {
						@Override
						public void invoke(Object obj) {
							SctpTransport transport = (SctpTransport) obj;
							if (Util.equals(transport.getState(), SctpTransportState.Connected)) {
								updateStreamStates();
							}
						}

						@Override
						public String getId() {
							return "fm.liveswitch.Connection.processSctpTransportStateTransitionsAsTopTransport";
						}
					};
					// The dispatcher is created lazily, only when absent, so handlers already
					// attached through an existing dispatcher stay in place.
					if (topTransport.stateChangeDispatcher == null) {
						topTransport.stateChangeDispatcher = new SctpTransportDispatcher(topTransport);
					}
					topTransport.stateChangeHandlers.add(topTransportHandler);
				}

				// This is done whether or not channels existed, so the SCTP transport can be
				// mapped back to its stream in both cases.
				applicationStreams2.put(sctpTransport.id, stream);

				// Wire up to the transport state changing, so we can update things appropriately.
				sctpTransport.removeOnStateChange(new NamedAction() {
					@Override
					public void invoke(Object obj) {
						SctpTransport transport = (SctpTransport) obj;
						Connection.processSctpTransportStateChange(Connection.this, transport);
					}

					@Override
					public String getId() {
						return "fm.liveswitch.Connection.processSctpTransportStateChange";
					}
				});
				NamedAction sctpStateHandler = new NamedAction() {
					@Override
					public void invoke(Object obj) {
						SctpTransport transport = (SctpTransport) obj;
						Connection.processSctpTransportStateChange(Connection.this, transport);
					}

					@Override
					public String getId() {
						return "fm.liveswitch.Connection.processSctpTransportStateChange";
					}
				};
				if (sctpTransport.stateChangeDispatcher == null) {
					sctpTransport.stateChangeDispatcher = new SctpTransportDispatcher(sctpTransport);
				}
				// This general state handler is always added. With no channels, the SCTP transport
				// therefore carries two handlers: the top-transport one and this one.
				sctpTransport.stateChangeHandlers.add(sctpStateHandler);
				errorMessage = null;
			} else {
				// sctpTransport and channels are nulled so the success block is skipped and
				// control reaches the error creation below.
				errorMessage = "Core not prepared prior to building data stream architecture. No Bundle Transport present.";
				sctpTransport = null;
				channels = null;
			}

			if (errorMessage == null) {
				// channels is non-null here, either from the stream or as the empty array.
				// endpoints[i] is always channels[i].endpoint, so the two arrays stay parallel.
				int length = channels.length;
				ChannelEndpoint[] endpoints = new ChannelEndpoint[length];
				for (int i = 0; i < length; i++) {
					endpoints[i] = channels[i].endpoint;

					// Watch the state of each data channel.
					channels[i].removeOnStateChange(new NamedAction() {
						@Override
						public void invoke(Object obj) {
							StateSource channel = (StateSource) obj;
							Connection.processReliableDataChannelStateChange(Connection.this, channel);
						}

						@Override
						public String getId() {
							return "fm.liveswitch.Connection.processReliableDataChannelStateChange";
						}
					});
					// The same channel, typed as StateSourceBase, to reach its dispatcher and
					// handler list directly.
					StateSourceBase channel = channels[i];
					NamedAction channelStateHandler = new NamedAction() {
						@Override
						public void invoke(Object obj) {
							StateSource channel = (StateSource) obj;
							Connection.processReliableDataChannelStateChange(Connection.this, channel);
						}

						@Override
						public String getId() {
							return "fm.liveswitch.Connection.processReliableDataChannelStateChange";
						}
					};
					// Each channel gets a lazily made dispatcher and one reliable-channel state
					// handler, after any handler with the same ID was removed above.
					if (channel.stateChangeDispatcher == null) {
						channel.stateChangeDispatcher = new StateSourceDispatcher(channel);
					}
					channel.stateChangeHandlers.add(channelStateHandler);
				}

				// Hook up the data transport to the channels.
				DataTransport subsequentDataTransport = new DataTransport(baseLock, sctpTransport, endpoints, false);
				// The data transport is built over the SCTP transport and the collected endpoints,
				// and it becomes the stream's data transport before it is indexed and watched.
				stream.setDataTransport(subsequentDataTransport);
				applicationStreams.put(subsequentDataTransport.id, stream);

				// Watch the state of our data transport.
				subsequentDataTransport.removeOnStateChange(new NamedAction() {
					@Override
					public void invoke(Object obj) {
						DataTransport transport = (DataTransport) obj;
						Connection.processReliableDataTransportStateChange(Connection.this, transport);
					}

					@Override
					public String getId() {
						return "fm.liveswitch.Connection.processReliableDataTransportStateChange";
					}
				});
				// After the remove-then-add step, the data transport carries one handler with this
				// ID, which forwards its state changes to processReliableDataTransportStateChange.
				NamedAction dataTransportStateHandler = new NamedAction() {
					@Override
					public void invoke(Object obj) {
						DataTransport transport = (DataTransport) obj;
						Connection.processReliableDataTransportStateChange(Connection.this, transport);
					}

					@Override
					public String getId() {
						return "fm.liveswitch.Connection.processReliableDataTransportStateChange";
					}
				};
				if (subsequentDataTransport.stateChangeDispatcher == null) {
					subsequentDataTransport.stateChangeDispatcher = new DataTransportDispatcher(subsequentDataTransport);
				}
				subsequentDataTransport.stateChangeHandlers.add(dataTransportStateHandler);
				return null;
			}

			// Reached only when a candidate pair was missing; the connection is failed first and
			// the same error is then returned.
			error = new fm.liveswitch.Error(errorCode, new Exception(errorMessage));
			failWithError(error, ErrorComponent.ReliableDataTransport);
		}
		return error;
	}

	/**
	 * Returns assignTransports' error unchanged, or null after building. For audio or video it
	 * creates a pipeline over the RTP and RTCP ICE transports, attaches an RtpListener, and
	 * indexes the stream by transport and listener ID. It then registers both listeners with every
	 * candidate pair involved.
	 */
	public final fm.liveswitch.Error buildMediaStream(MediaStream stream, TransportPair transportPair, TransportPair rtcpTransportPair, TransportPair bundledTransportPair) {
		synchronized (baseLock) {
			// Assign the transports and prepare the stream to engage its pipeline.
			fm.liveswitch.Error error;
			// Reentrant: baseLock is already held by the outer block.
			synchronized (baseLock) {
				error = assignTransports(stream, transportPair, rtcpTransportPair, bundledTransportPair);
			}
			// Runs before the error check, so transportPair must be non-null even when assignment
			// failed. Example: with rtcpTransportPair null, rtcpIceTransport is
			// transportPair.iceTransport, and the pipeline gets the same ICE transport for RTP and
			// RTCP.
			IceTransport rtcpIceTransport = rtcpTransportPair == null ? transportPair.iceTransport : rtcpTransportPair.iceTransport;

			// Start to set up the stream.
			if (error == null) {
				// Set in every branch; it stays null for streams that are neither audio nor video.
				RtpListener rtpListener;
				if (stream instanceof VideoStream) {
					VideoStream videoStream = (VideoStream) stream;

					// Build the new video transport to sit on top of the ICE transports.
					videoStream.setRtpTransport(new VideoPipeline(baseLock, videoStream.pipelineSettings, videoStream.getLocalFormats(), videoStream.getRemoteFormats(), videoStream.transportSettings, false, null, transportPair.iceTransport, rtcpIceTransport));

					// Set default properties.
					RtpTransport rtpTransport = videoStream.rtpTransport;
					// Defaults for each new video transport: command payloads hidden, priority
					// from defaultPriority (-1 unless changed), codec IDs and sprop parameter sets
					// cleared.
					rtpTransport.exposeCommandPayloads = false;
					rtpTransport.priority = defaultPriority;
					rtpTransport.codecIds = null;
					rtpTransport.spropParameterSets = null;

					// This listens to the channel (i.e. pipelines).
					rtpListener = new RtpListener(baseLock, (VideoPipeline) videoStream.rtpTransport);
					// The listener must be attached here, because the next lines read
					// rtpTransport.rtpListener for its listenerId and for the state handler.
					videoStream.rtpTransport.setRtpListener(rtpListener);

					// Store in case we need to map it later.
					videoStreams.put(videoStream.rtpTransport.id, videoStream);
					// The second key is the listener ID, so a lookup by the listener's ID finds
					// the stream as well as one by the transport ID.
					videoStreams.put(videoStream.rtpTransport.rtpListener.listenerId, videoStream);

					// Set up to watch the state of the transport and its listener.
					videoStream.rtpTransport.addOnStateChange(new NamedAction() {
						@Override
						public void invoke(Object obj) {
							StatefulComponent component = (StatefulComponent) obj;
							Connection.processMediaTransportStateChange(Connection.this, component);
						}

						@Override
						public String getId() {
							return "fm.liveswitch.Connection.processMediaTransportStateChange";
						}
					});
					// The transport's handler is added with addOnStateChange, while the listener's
					// handler goes through its dispatcher and handler list directly.
					RtpListener listener = videoStream.rtpTransport.rtpListener;
					NamedAction listenerStateHandler = new NamedAction() {
						@Override
						public void invoke(Object obj) {
							RtpListener listener = (RtpListener) obj;
							Connection.processRtpListenerStateChange(Connection.this, listener);
						}

						@Override
						public String getId() {
							return "fm.liveswitch.Connection.processRtpListenerStateChange";
						}
					};
					// Created only if the listener has no dispatcher yet.
					if (listener.stateChangeDispatcher == null) {
						listener.stateChangeDispatcher = new RtpListenerDispatcher(listener);
					}
					listener.stateChangeHandlers.add(listenerStateHandler);
				} else if (stream instanceof AudioStream) {
					AudioStream audioStream = (AudioStream) stream;

					// Build the new audio transport to sit on top of the ICE transports.
					audioStream.setRtpTransport(new AudioPipeline(baseLock, audioStream.pipelineSettings, audioStream.getLocalFormats(), audioStream.getRemoteFormats(), audioStream.transportSettings, false, null, transportPair.iceTransport, rtcpIceTransport));

					// Set default properties.
					RtpTransport rtpTransport = audioStream.rtpTransport;
					rtpTransport.exposeCommandPayloads = false;
					rtpTransport.priority = defaultPriority;
					rtpTransport.codecIds = null;
					rtpTransport.spropParameterSets = null;

					rtpListener = new RtpListener(baseLock, (AudioPipeline) audioStream.rtpTransport);
					audioStream.rtpTransport.setRtpListener(rtpListener);

					// Store in case we need to map it later.
					audioStreams.put(audioStream.rtpTransport.id, audioStream);
					audioStreams.put(audioStream.rtpTransport.rtpListener.listenerId, audioStream);

					// Set up to watch the state of the transport and its listener.
					audioStream.rtpTransport.addOnStateChange(new NamedAction() {
						@Override
						public void invoke(Object obj) {
							StatefulComponent component = (StatefulComponent) obj;
							Connection.processMediaTransportStateChange(Connection.this, component);
						}

						@Override
						public String getId() {
							return "fm.liveswitch.Connection.processMediaTransportStateChange";
						}
					});
					RtpListener listener = audioStream.rtpTransport.rtpListener;
					NamedAction listenerStateHandler = new NamedAction() {
						@Override
						public void invoke(Object obj) {
							RtpListener listener = (RtpListener) obj;
							Connection.processRtpListenerStateChange(Connection.this, listener);
						}

						@Override
						public String getId() {
							return "fm.liveswitch.Connection.processRtpListenerStateChange";
						}
					};
					if (listener.stateChangeDispatcher == null) {
						listener.stateChangeDispatcher = new RtpListenerDispatcher(listener);
					}
					listener.stateChangeHandlers.add(listenerStateHandler);
				} else {
					// No pipeline is built for other stream types, and a null listener is what
					// reaches the candidate pairs below when mediaId is set.
					rtpListener = null;
				}

				String mediaId = stream.mediaId;
				// Only streams with a mediaId register their listener. The RTP candidate pair
				// always gets it, and the RTCP and bundled pairs get it only when present;
				// transportPair.candidatePair must be non-null.
				if (mediaId != null) {
					transportPair.candidatePair.addRtpListener(rtpListener, mediaId);
					if (rtcpTransportPair != null) {
						rtcpTransportPair.candidatePair.addRtpListener(rtpListener, mediaId);
					}
					if (bundledTransportPair != null) {
						bundledTransportPair.candidatePair.addRtpListener(rtpListener, mediaId);
					}
				}

				// Success: the pipeline, listener, indexes and handlers are all in place.
				return null;
			}
			// Return the error that took place while we were assigning transports.
			return error;
		}
	}

	/**
	 * Not synchronized. It loops over a snapshot array, so removing from pendingActions inside the
	 * loop avoids ConcurrentModificationException. Every candidate matching both mediaIndex and
	 * componentId is removed, not only the first.
	 */
	public final void removePendingAction(int mediaIndex, int componentId) {
		ArrayList<Candidate> list = pendingActions;
		for (Candidate candidate : list.toArray(new Candidate[0])) {
			if (candidate.mediaIndex == mediaIndex && candidate.iceCandidate.componentId == componentId) {
				pendingActions.remove(candidate);
			}
		}
	}

	/** 
	 Shuts down the connection.
	 
	 @return True if the shutdown was started; otherwise false.
	*/
	public boolean shutdown() {
		// Captured under the lock, because the stream loop runs unlocked and the final step needs
		// to know whether the connection was Connected.
		boolean wasConnected;
		synchronized (baseLock) {
			// Closing, Closed, Failing or Failed means a shutdown or failure is already under way,
			// so nothing is stopped and false is returned.
			if (Util.equals(getState(), ConnectionState.Closing) || Util.equals(getState(), ConnectionState.Closed) || Util.equals(getState(), ConnectionState.Failing) || Util.equals(getState(), ConnectionState.Failed)) {
				return false;
			} else if (Util.equals(getState(), ConnectionState.New)) {
				// A New connection has nothing to stop: it goes through Closing to Closed, yet the
				// method still returns false.
				if (setState(ConnectionState.Closing, null)) {
					setState(ConnectionState.Closed, null);
				}
				return false;
			}
			wasConnected = Util.equals(getState(), ConnectionState.Connected);
			// If the move to Closing is refused, nothing is stopped and false is returned.
			if (!setState(ConnectionState.Closing, null)) {
				return false;
			}
		}

		// Shut down the streams.
		for (MediaStream stream : getStreams()) {
			// Streams are stopped outside baseLock. A missing transport or listener is reported
			// with ConnectionInvalidArchitecture, and the loop continues with the remaining
			// streams.
			if (Util.equals(stream.mediaType, MediaType.Application)) {
				DataTransport dataTransport = ((ApplicationStream) stream).dataTransport;
				if (dataTransport != null) {
					dataTransport.stop();
				} else {
					failWithError(new fm.liveswitch.Error(ErrorCode.ConnectionInvalidArchitecture, new Exception(StringUtil.format("Connection cannot shut down Reliable Data Transport for data stream {0}, because it is not assigned. Proceeding with shutting down subsequent transports.", stream.id))), ErrorComponent.Unset);
				}
			} else if (Util.equals(stream.mediaType, MediaType.Audio)) {
				AudioStream audioStream = (AudioStream) stream;
				RtpTransport rtpTransport = audioStream.rtpTransport;
				// The RTP transport is stopped before its listener, and a missing listener is
				// checked only when the transport exists.
				if (rtpTransport != null) {
					rtpTransport.stop();

					RtpListener rtpListener = rtpTransport.rtpListener;
					if (rtpListener != null) {
						rtpListener.stop();
					} else {
						failWithError(new fm.liveswitch.Error(ErrorCode.ConnectionInvalidArchitecture, new Exception(StringUtil.format("Connection cannot shut down RTP listener for audio stream {0}, because it is not assigned. Proceeding with shutting down subsequent transports.", stream.id))), ErrorComponent.Unset);
					}
				} else {
					failWithError(new fm.liveswitch.Error(ErrorCode.ConnectionInvalidArchitecture, new Exception(StringUtil.format("Connection cannot shut down RTP Transport for audio stream {0}, because it is not assigned. Proceeding with shutting down subsequent transports.", stream.id))), ErrorComponent.Unset);
				}

				// Disabled and destroyed whether or not its transport and listener were found.
				audioStream.setDisabled(true);

				audioStream.destroy();
			} else if (Util.equals(stream.mediaType, MediaType.Video)) {
				VideoStream videoStream = (VideoStream) stream;
				RtpTransport rtpTransport = videoStream.rtpTransport;
				if (rtpTransport != null) {
					rtpTransport.stop();

					RtpListener rtpListener = rtpTransport.rtpListener;
					if (rtpListener != null) {
						rtpListener.stop();
					} else {
						failWithError(new fm.liveswitch.Error(ErrorCode.ConnectionInvalidArchitecture, new Exception(StringUtil.format("Connection cannot shut down RTP listener for video stream {0}, because it is not assigned.Proceeding with shutting down subsequent transports.", stream.id))), ErrorComponent.Unset);
					}
				} else {
					failWithError(new fm.liveswitch.Error(ErrorCode.ConnectionInvalidArchitecture, new Exception(StringUtil.format("Connection cannot shut down RTP Transport for video stream {0}, because it is not assigned.Proceeding with shutting down subsequent transports.", stream.id))), ErrorComponent.Unset);
				}

				videoStream.setDisabled(true);

				videoStream.destroy();
			}
		}

		synchronized (baseLock) {
			// Example: a Connected connection is left in Closing here, while one in any other
			// state moves to Closed; both return true.
			if (!wasConnected) {
				setState(ConnectionState.Closed, null);
			}

			return true;
		}
	}

	/**
	 * Returns null once the gatherer starts and wraps any exception from start in
	 * ConnectionTransportStartError. A pair with no gatherer yields ConnectionInternalError.
	 * Unlike the build methods, it never calls failWithError.
	 */
	public final fm.liveswitch.Error startGathering(TransportPair transportPair) {
		fm.liveswitch.Error error;
		synchronized (baseLock) {
			IceGatherer gatherer = transportPair.iceGatherer;
			if (gatherer != null) {
				try {
					gatherer.start();
					return null;
				} catch (Exception ex) {
					return new fm.liveswitch.Error(ErrorCode.ConnectionTransportStartError, ex);
				}
			}
			error = new fm.liveswitch.Error(ErrorCode.ConnectionInternalError, new Exception("Core transport not prepared prior to commencing to gather."));
		}
		return error;
	}

	/**
	 * Only builds and returns an IceConfig from the connection's ICE servers and settings fields;
	 * nothing is started. componentIds is set after construction, and the four lock fields are
	 * left null.
	 */
	public final IceConfig createIceGatherer(int componentIds) {
		// Build the ICE config.
		IceConfig iceConfig = new IceConfig(context, (IceServer[]) config.iceServers, icePolicy, certificates, localCount, activeGatherers, localPort, bandwidthLimit);
		iceConfig.componentIds = componentIds;
		iceConfig.channelIdLocks = null;
		iceConfig.iceCallbackLocks = null;
		iceConfig.iceGathererLocks = null;
		iceConfig.portLocks = null;

		return iceConfig;
	}

	/**
	 * Flags the DTLS transport, ICE transport and gatherer as disposing before any stop call, so
	 * lower layers are marked even when they aren't stopped directly here.
	 */
	public final void releaseTransport(TransportPair transportPair) {
		CandidatePair dtlsTransport = transportPair.candidatePair;
		// dtls transport
		DtlsTransport dtlsTransport2 = transportPair.dtlsTransport;
		// ice transport
		IceTransport transport = transportPair.iceTransport;
		// ice gatherer
		IceGatherer gatherer = transportPair.iceGatherer;

		if (dtlsTransport2 != null) {
			dtlsTransport2.disposing = true;
		}

		if (transport != null) {
			transport.disposing = true;
		}

		if (gatherer != null) {
			gatherer.disposing = true;
		}

		// Stop the transports.
		if (dtlsTransport != null) {
			// The candidate pair is always stopped when present, apart from the layered chain
			// below.
			dtlsTransport.stop();
		}

		// Only the topmost present layer is stopped. Example: a pair with DTLS and ICE gets only
		// dtlsTransport2.stop(), and a pair holding just a gatherer gets gatherer.stop().
		if (dtlsTransport2 != null) {
			dtlsTransport2.stop();
		} else if (transport != null) {
			transport.stop();
		} else if (gatherer != null) {
			gatherer.stop();
		}
	}

	/** 
	 Assigns core transports to a stream.
	 
	 @param stream MediaStream to assign the transports to.
	 @param transportPair The TransportPair to assign to the stream.
	 @param rtcpTransportPair The RTCP TransportPair to assign to the stream.
	 @param bundledTransportPair The bundled TransportPair for this stream's media type.
	 @return Error that occurred, or null.
	*/
	public final fm.liveswitch.Error assignTransports(MediaStream stream, TransportPair transportPair, TransportPair rtcpTransportPair, TransportPair bundledTransportPair) {
		// Any exception is caught, logged, wrapped as ConnectionInternalError and passed to
		// failWithError, for example when transportPair is null or a secure stream's pair has no
		// DTLS transport. Fields already set on the stream before the exception stay set.
		try {
			// Store the bundled transports for later.
			stream.bundledTransportPair = bundledTransportPair;

			// Assign the transports to the stream.
			stream.setTransportPair(transportPair);

			// Track the stream per ICE ID.
			String iceTransportId = transportPair.iceTransport.id;
			// The stream is indexed under its primary ICE ID before any logging, so lookups by
			// that ID work even if a later step throws.
			addUniqueToList(iceStreams, iceTransportId, stream);
			MediaType mediaType = stream.mediaType;
			String streamId = stream.id;

			if (Util.equals(mediaType, MediaType.Audio) || Util.equals(stream.mediaType, MediaType.Video)) {
				// {3} becomes "RTP component " only when a separate RTCP pair exists. Example: an
				// audio stream with an RTCP pair logs "Assigned RTP component IceTransport with ID
				// …".
				log.a(StringUtil.format("Assigned {3}IceTransport with ID {0} to {1} stream with ID {2}.", new Object[]{iceTransportId, Util.equals(mediaType, MediaType.Audio) ? "Audio" : "Video", streamId, rtcpTransportPair == null ? "" : "RTP component "}));
			} else if (Util.equals(mediaType, MediaType.Application)) {
				log.a(StringUtil.format("Assigned IceTransport with ID {0} to a {1} stream with ID {2}.", iceTransportId, "Data", streamId));
			}

			// Track any bundled transports.
			String bundledIceTransportId = bundledTransportPair == null ? null : bundledTransportPair.iceTransport.id;
			// A bundled ID equal to the primary one is skipped. addUniqueToList would ignore the
			// duplicate anyway, so the check mainly avoids the "will use" log line.
			if (bundledIceTransportId != null && !Util.equals(iceTransportId, bundledIceTransportId)) {
				addUniqueToList(iceStreams, bundledIceTransportId, stream);
				if (Util.equals(mediaType, MediaType.Audio) || Util.equals(stream.mediaType, MediaType.Video)) {
					log.a(StringUtil.format("If stream bundling is negotiated, {1} stream with ID {2} will use {3}IceTransport with ID {0}.", new Object[]{bundledIceTransportId, Util.equals(mediaType, MediaType.Audio) ? "Audio" : "Video", streamId, rtcpTransportPair != null ? "RTP and RTCP components" : ""}));
				} else if (Util.equals(mediaType, MediaType.Application)) {
					log.a(StringUtil.format("If stream bundling is negotiated, {1} stream with ID {2} will use IceTransport with ID {0}.", bundledIceTransportId, "Data", streamId));
				}
			}

			// Map the DTLS IDs to the stream.
			if (stream.secure) {
				// Our core transport pair.
				addUniqueToList(dtlsStreams, transportPair.dtlsTransport.id, stream);
				// A secure stream's transportPair.dtlsTransport must be non-null, or the ID read
				// above throws and the catch below fails the connection.
				String bundledDtlsId = bundledTransportPair == null ? null : bundledTransportPair.dtlsTransport.id;
				if (bundledDtlsId != null && !Util.equals(transportPair.dtlsTransport.id, bundledDtlsId)) {
					addUniqueToList(dtlsStreams, bundledDtlsId, stream);
				}

				// Pass the stream's security settings to the DTLS transport.
				DtlsTransport dtlsTransport = transportPair.dtlsTransport;
				if (dtlsTransport != null) {
					// The stream's security settings are handed to its DTLS transport, so they
					// must be configured on the stream before this call.
					dtlsTransport.securitySettings = stream.securitySettings;
				}
			}

			// RTCP component.
			if (rtcpTransportPair != null) {
				String rtcpIceTransportId = rtcpTransportPair.iceTransport.id;

				// The label is "Video" for any non-audio stream here; only audio and video streams
				// reach this log line.
				if (Util.equals(mediaType, MediaType.Audio) || Util.equals(stream.mediaType, MediaType.Video)) {
					log.a(StringUtil.format("Assigned RTCP component IceTransport with ID {0} to {1} stream with ID {2}.", rtcpIceTransportId, !Util.equals(mediaType, MediaType.Audio) ? "Video" : "Audio", streamId));
				}

				// Stored before indexing, so the stream holds its RTCP pair even if reading the
				// RTCP DTLS ID throws.
				stream.setRtcpTransportPair(rtcpTransportPair);

				addUniqueToList(iceStreams, rtcpIceTransportId, stream);

				// DTLS ID.
				if (stream.secure) {
					// For a secure stream the RTCP pair must also carry a DTLS transport.
					addUniqueToList(dtlsStreams, rtcpTransportPair.dtlsTransport.id, stream);

					// Pass the stream's security settings to the DTLS transport.
					DtlsTransport dtlsTransport = rtcpTransportPair.dtlsTransport;
					if (dtlsTransport != null) {
						dtlsTransport.securitySettings = stream.securitySettings;
					}
				}
			}

			return null;
		} catch (Exception ex) {
			// The message names only the stream ID; the underlying exception is logged alongside
			// it.
			String message = StringUtil.format("Could not assign core transport for stream {0}.", stream.id);
			log.s(message, ex);
			fm.liveswitch.Error error = new fm.liveswitch.Error(ErrorCode.ConnectionInternalError, ex);
			// The cause is also stored in b_4 on the error before the connection is failed and the
			// error returned.
			error.b_4 = ex;
			failWithError(error, ErrorComponent.Unset);
			return error;
		}
	}
}
