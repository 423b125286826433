/*
 * Tracks the ICE, DTLS, SCTP, reliable-data and RTP transports behind a set of media streams, and
 * reacts to each transport's state changes through static handlers that take the connection as
 * _this. Most handlers lock baseLock, read the reporting transport's state, and then do one of
 * three things: start the transports that depend on it (DTLS connected starts SCTP or keys SRTP
 * through startStream), turn an unexpected close or failure into failWithError, or remove a
 * stopped stream's transport pairs. The handlers share id-keyed maps (dtlsStreams, audioStreams,
 * videoStreams, applicationStreams2, gatherers), which they look up and remove entries from.
 * shutdownIfClosed finishes teardown once every gatherer is done, moving the connection from
 * Closing to Closed or from Failing to Failed.
 */
package app.media;

import fm.liveswitch.IAction1;
import fm.liveswitch.ILog;
import fm.liveswitch.Promise;

import java.util.ArrayList;
import java.util.HashMap;

/** 
 * WebRTC Connection.
*/
public class Connection extends ConnectionBase<Connection, MediaStream, AudioStream, VideoStream, ApplicationStream, ConnectionStateChange> {
	/**
	 * Class-wide log written by every static handler; assigned once in the static block below.
	 */
	public static ILog log;
	public ConnectionMessage pendingWork;
	public ConnectionMessage queuedWork;
	public boolean negotiating;
	public Stream[] fingerprints;
	public Negotiator negotiator;
	public int defaultPriority = -1;
	public ConnectionMessage activeWork = null;
	public IceRequirement bundlePolicy = IceRequirement.Required;
	public int gatherTimeout = 1000;
	public boolean autoStart = true;
	public long connectionId = -1L;
	public HashMap<String, IceTransport> iceTransports = new HashMap<String, IceTransport>();
	public HashMap<String, CandidatePair> dtlsTransports = new HashMap<String, CandidatePair>();
	public IceConnectionState connectionState = IceConnectionState.New;
	/**
	 * Holds DTLS transports by id; handleDtlsTransportState removes an entry when its transport
	 * closes expectedly.
	 */
	public HashMap<String, DtlsTransport> dtlsTransports2 = new HashMap<String, DtlsTransport>();
	public Object lock = new Object();
	public DtlsVersion minDtlsVersion = DtlsVersion.Dtls10;
	public DtlsVersion maxDtlsVersion;
	/**
	 * The chained assignment sets both maxDtlsVersion and dtlsVersion to Dtls12, and
	 * minDtlsVersion stays Dtls10.
	 */
	public DtlsVersion dtlsVersion = maxDtlsVersion = DtlsVersion.Dtls12;
	public NegotiationMode dtlsRoleMode = NegotiationMode.Auto;
	/**
	 * Default cipher suites are two AES-128-GCM suites, one with an ECDSA key exchange and one
	 * with RSA, listed in that order.
	 */
	public CipherSuite[] cipherSuites = new CipherSuite[]{CipherSuite.EcdheEcdsaAes128GcmSha256, CipherSuite.EcdheRsaAes128GcmSha256};
	public Object lock2 = new Object();
	public NameValuePair certificate = null;
	public ArrayList<TransportPair> primaryTransports = new ArrayList<TransportPair>();
	public ArrayList<TransportPair> secondaryTransports = new ArrayList<TransportPair>();
	public HashMap<String, ArrayList<TransportPair>> bundledTransports = new HashMap<String, ArrayList<TransportPair>>();
	public HashMap<String, TransportPair> bundleTransports = new HashMap<String, TransportPair>();
	public HashMap<String, TransportPair> dtlsTransportIndex = new HashMap<String, TransportPair>();
	/**
	 * Maps a DTLS transport id to the streams that need it connected; read when that transport
	 * connects and trimmed by removeFromListMap when a stream's RTP stops.
	 */
	public HashMap<String, ArrayList<MediaStream>> dtlsStreams = new HashMap<String, ArrayList<MediaStream>>();
	public HashMap<String, ArrayList<MediaStream>> iceStreams = new HashMap<String, ArrayList<MediaStream>>();
	/**
	 * Keyed by SCTP transport id; handleSctpTransportState uses it to find the data stream whose
	 * reliable transport should start.
	 */
	public HashMap<String, ApplicationStream> applicationStreams2 = new HashMap<String, ApplicationStream>();
	public HashMap<String, ApplicationStream> applicationStreams = new HashMap<String, ApplicationStream>();
	/**
	 * Keyed by pipeline or listener id; the media handlers remove an entry once its stream has
	 * stopped, so a second Stopped event for the same id finds nothing to tear down.
	 */
	public HashMap<String, AudioStream> audioStreams = new HashMap<String, AudioStream>();
	public HashMap<String, VideoStream> videoStreams = new HashMap<String, VideoStream>();
	public GatheringState gatheringState = GatheringState.New;
	/**
	 * Checked by shutdownIfClosed; the connection reaches Closed or Failed only once each gatherer
	 * here is Closed or Failed, or the connection is Failing.
	 */
	public HashMap<String, IceGatherer> gatherers = new HashMap<String, IceGatherer>();
	public ArrayList<Candidate> pendingActions = new ArrayList<Candidate>();
	/**
	 * Its items array is cast to MediaStream[] and each element is closed during final shutdown.
	 */
	public ObjectArrayList streamList = new ObjectArrayList();
	public Promise<SessionDescription> connectPromise = null;
	public boolean initialized = false;
	public boolean localOnly = false;
	public ArrayList<MediaStream> addedStreams = new ArrayList<MediaStream>();
	public CertificateInfo2[] certificates2;
	public ActionScheduler certificate2;
	/**
	* IceRequirement policy for this connection. Defaults to Required.
	*/
	public ConnectionOptions iceRequirement;
	/**
	* Dtls Role for this connection.
	*/
	public DtlsRole dtlsRole;
	/**
	* Preferred address families.
	*/
	public AddressFamily[] certificates;
	public int activeGatherers;
	public int localPort;
	public int bandwidthLimit;
	public int localCount;
	/**
	* ICE role; defaults to Controlling.
	*/
	public ConnectionListener iceRole;

	static {
		ILog defaultLog = Logging.defaultLog;
		String name = Connection.class.getName();
		// Names the log after the fully qualified class name.
		log = new NamedLog(name);
	}

	/** 
	 * Creates a new WebRTC connection using the provided media streams.
	*/
	public Connection(Object config, MediaStream[] streams) {
		// The base constructor runs first, so baseLock and the other base state exist before the
		// assignments below use them.
		super(config);
		// Replaces the null initializer with a message whose handler holds this connection; the
		// numeric arguments are passed through as given.
		activeWork = new ConnectionMessage(new ActiveWorkHandler(this), 0, 60000, -1, -1);
		certificates2 = null;
		// The scheduler shares baseLock, so the actions it runs are serialized with the state
		// handlers in this class.
		certificate2 = new ActionScheduler(baseLock);
		iceRequirement = ConnectionOptions.Required;
		dtlsRole = new DtlsRole();
		certificates = new AddressFamily[] { AddressFamily.IPv4, AddressFamily.IPv6 };
		activeGatherers = 1000;
		localPort = 5;
		bandwidthLimit = 5;
		localCount = 2000;
		iceRole = ConnectionListener.Controlling;

		// The connection id is built from 8 random bytes read as one long; the false argument
		// selects the byte order BitOps uses.
		byte[] connectionIdBuffer = new byte[8];
		RandomUtil.nextBytes(connectionIdBuffer);
		connectionId = BitOps.toLong(connectionIdBuffer, 0, false);
		// Streams are attached last, after every field above has been assigned.
		attachStreams(streams, false);
	}

	/**
	 * Returns an empty array only when both arrays in newStreams are null or empty. If either
	 * holds anything, for example one StreamInfo in first, it throws a RuntimeException that wraps
	 * the explanatory Exception. The transform and add arguments are not consulted.
	 */
	public static MediaStream[] collectNewStreams(ResultPair<StreamInfo[], Object[]> newStreams, Transform<StreamInfo, MediaStream> transform, IAction1<MediaStream> add) {
		StreamInfo[] infos = newStreams.first;
		ArrayList<MediaStream> added = new ArrayList<MediaStream>();
		if (infos != null && infos.length > 0) {
			throw new RuntimeException(new Exception("Remote peer has added new streams but Connection.OnAddStream property is not assigned."));
		}
		Object[] nullStreams = newStreams.second;
		if (nullStreams != null && nullStreams.length > 0) {
			throw new RuntimeException(new Exception("Remote peer has added new streams but Connection.OnAddStream property is not assigned."));
		}
		return added.toArray(new MediaStream[0]);
	}

	/**
	 * Under baseLock, detaches a reliable-channel handler, creates the state tracker on first use,
	 * and registers a new listener for this connection.
	 */
	public static void attachStateListener(Connection _this, ConnectionStateChange att) {
		synchronized (_this.baseLock) {
			att.removeOnStateChange(new ReliableChannelStateHandler(_this));
			ConnectionStateListener listener = new ConnectionStateListener(_this);
			if (att.tracker == null) {
				att.tracker = new StateTracker(att);
			}
			att.listeners.add(listener);
		}
	}

	public static void handleDtlsTransportState(Connection _this, DtlsTransport transport) {
		synchronized (_this.baseLock) {
			// The state is read once under the lock, so every branch below acts on the same
			// snapshot.
			TransportState state = transport.state;
			// if the transport has connected
			if (EnumUtil.areEqual(state, TransportState.Connected)) {
				if (!_this.isClosingDown()) {
					// start the remaining transports of the associated streams
					ArrayList<MediaStream> attached = null;
					boolean gotVal = false;
					// A transport id with no entry in dtlsStreams has no dependent streams, and a
					// Connected event for it only returns.
					if (_this.dtlsStreams.containsKey(transport.id)) {
						attached = _this.dtlsStreams.get(transport.id);
						gotVal = true;
					}
					if (gotVal) {
						log.a(StringUtil2.format("DTLS transport {0} connected. Starting remaining transports on associated streams.", transport.id));
					}
					if (gotVal) {
						for (MediaStream stream : attached) {
							// Data streams depend on their SCTP transport; a missing SCTP
							// transport fails the connection as an architecture error instead of
							// leaving the stream half-started.
							if (EnumUtil.areEqual(stream.mediaType, MediaType2.Application)) {
								// grab out the sctp pair and start it
								SctpTransport sctpPair = ((ApplicationStream) stream).sctpTransport;
								if (sctpPair != null) {
									sctpPair.start();
								} else {
									_this.failWithError(new fm.liveswitch.Error(ErrorCode.ConnectionInvalidArchitecture, new Exception("Data stream does not have SCTP transport assigned.")), ErrorComponent.DtlsTransport);
								}
							} else if (EnumUtil.areEqual(stream.mediaType, MediaType2.Audio) || EnumUtil.areEqual(stream.mediaType, MediaType2.Video)) {
								// grab out the rtp & rtcp pairs
								TransportPair rtpPair = stream.rtpPair;
								TransportPair rtcpPair = stream.rtcpPair;
								DtlsTransport rtcpDtls = rtcpPair == null ? null : rtcpPair.dtlsTransport;
								DtlsTransport rtpDtls = rtpPair == null ? null : rtpPair.dtlsTransport;
								// the RTCP DTLS transport must be connected, and the RTP one too when the rtp pair exists
								if (rtcpDtls != null && EnumUtil.areEqual(rtcpDtls.state, TransportState.Connected) && (rtpPair == null || (rtpDtls != null && EnumUtil.areEqual(rtpDtls.state, TransportState.Connected)))) {
									int profile = rtcpDtls.srtpProfile;
									// A zero SRTP profile means DTLS-SRTP produced no profile,
									// which fails the connection; otherwise the keys and salts
									// come from the RTCP DTLS transport, along with the packet
									// size from the RTCP pair's parameters.
									if (profile != 0) {
										DataBuffer remoteKey = rtcpDtls.getSendKey();
										DataBuffer localKey = rtcpDtls.getReceiveKey();
										DataBuffer remoteSalt = rtcpDtls.getSendSalt();
										DataBuffer localSalt = rtcpDtls.getReceiveSalt();
										_this.startStream(stream, profile, remoteKey, remoteSalt, localKey, localSalt, rtcpPair.parameters.packetSize);
									} else {
										_this.failWithError(new fm.liveswitch.Error(ErrorCode.ConnectionTransportClosed, new Exception(StringUtil2.format("DTLS-SRTP negotiation failed for {0} stream.", stream.mediaType.toString()))), ErrorComponent.DtlsTransport);
									}
								}
							} else {
								_this.failWithError(new fm.liveswitch.Error(ErrorCode.ConnectionInvalidArchitecture, new Exception(StringUtil2.format("Unsupported data stream type {0}.", stream.mediaType.toString()))), ErrorComponent.DtlsTransport);
							}
						}
					}
				}
			} else // if the transport has failed or closed
			if (EnumUtil.areEqual(state, TransportState.Failed) || EnumUtil.areEqual(state, TransportState.Closed)) {
				if (!_this.isClosingDown()) {
					fm.liveswitch.Error err = null;
					// An expected close is not an error: the transport leaves dtlsTransports2 and
					// closeDtlsTransport continues the shutdown of what lies beneath it.
					if (transport.closedExpectedly) {
						log.a(StringUtil2.format("DTLS transport {0} shut down expectedly. Proceeding with Ice Transport shutdown.", transport.id));
						NetworkUtil2.removeIfPresent(_this.dtlsTransports2, transport.id);
						_this.closeDtlsTransport(transport);
					} else {
						// we have an error
						if (EnumUtil.areEqual(state, TransportState.Failed)) {
							fm.liveswitch.Error error = transport.error;
							err = error;
							// The transport's own error is reused and logged with the connection
							// id before the connection is failed.
							log.c(StringUtil2.formatPair("{0}. Connection {1} will shut down.", err.a(), _this.id));
						} else {
							err = new fm.liveswitch.Error(ErrorCode.ConnectionTransportClosed, new Exception("DTLS transport shut down unexpectedly"));
						}
						_this.failWithError(err, ErrorComponent.DtlsTransport);
					}
				} else  // we're already closing
				if (EnumUtil.areEqual(_this.getState(), ConnectionState2.Closing) || EnumUtil.areEqual(_this.getState(), ConnectionState2.Failing)) {
					if (TransportState.Closed == state || TransportState.Failed == state) {
						_this.closeDtlsTransport(transport);
					}
				} else if (EnumUtil.areEqual(_this.getState(), ConnectionState2.Closed) || EnumUtil.areEqual(_this.getState(), ConnectionState2.Failed)) {
					// the connection is already closed; stop listening to this transport
					log.a(StringUtil2.formatPair("DTLS transport reports being in {1} state, but connection {0} is already closed.", _this.id, state.toString()));
					transport.removeOnStateChange(new DtlsStaleStateHandler(_this));
				}
			}
		}
	}

	/** 
	 * If all the gatherers have closed then close the connection.
	*/
	public static void shutdownIfClosed(Connection _this, ConnectionMessage m) {
		// Nothing happens once the connection is already Failed or Closed.
		synchronized (_this.baseLock) {
			if (EnumUtil.areEqual(_this.getState(), ConnectionState2.Failed) || EnumUtil.areEqual(_this.getState(), ConnectionState2.Closed)) {
			} else {
				boolean allPairsClosed = true;
				HashMap<String, IceGatherer> outerGatherers = _this.gatherers;
				if (outerGatherers != null) {
					for (String gatherer : outerGatherers.keySet()) {
						IceGatherer innerGatherer = _this.gatherers.get(gatherer);
						// A gatherer counts as finished when it is Closed or Failed, or for any
						// gatherer while the connection is Failing. For example, with one gatherer
						// Gathering and one Closed during Closing, allPairsClosed becomes false
						// and nothing is torn down yet; during Failing both count as finished.
						if (!EnumUtil.areEqual(innerGatherer.state, GatheringState.Closed) && !EnumUtil.areEqual(innerGatherer.state, GatheringState.Failed) && !EnumUtil.areEqual(_this.getState(), ConnectionState2.Failing)) {
							allPairsClosed = false;
						} else {
							// Finished gatherers get closed and failed handlers bound to this
							// connection.
							innerGatherer.addClosedHandler(new GathererClosedHandler(_this));
							innerGatherer.addFailedHandler(new GathererStateHandler(_this));
						}
					}
				}
				if (allPairsClosed) {
					// With every gatherer finished, both transport-pair lists are emptied and each
					// stream is closed before the final state is set.
					_this.primaryTransports.clear();
					_this.secondaryTransports.clear();
					MediaStream[] streams = (MediaStream[]) _this.streamList.items;
					for (MediaStream stream : streams) {
						stream.close();
					}
					// Only the two in-progress states change: Closing becomes Closed and Failing
					// becomes Failed; any other state is left as it is.
					if (EnumUtil.areEqual(_this.getState(), ConnectionState2.Closing)) {
						_this.setState(ConnectionState2.Closed, null);
					} else if (EnumUtil.areEqual(_this.getState(), ConnectionState2.Failing)) {
						_this.setState(ConnectionState2.Failed, null);
					}
					log.a("Connection shut down.");
				}
			}
		}
	}

	public static void handleConnectTimeout(Connection _this, ConnectionMessage m) {
		synchronized (_this.baseLock) {
			// A timeout matters only while the connection is still Initializing or Connecting;
			// after it has connected, closed or failed, the timeout is ignored.
			if (EnumUtil.areEqual(_this.getState(), ConnectionState2.Connecting) || EnumUtil.areEqual(_this.getState(), ConnectionState2.Initializing)) {
				_this.failWithError(new fm.liveswitch.Error(ErrorCode.ConnectionNotEstablished, new Exception("Could not establish connectivity with remote peer.")), ErrorComponent.Unset);
			}
		}
	}

	/**
	 * Reaches the base class setState through the private superSetState, so a static caller can
	 * use the base implementation.
	 */
	public static void setStateFromBase(Connection _this, ConnectionState2 state, fm.liveswitch.Error error) {
		_this.superSetState(state, error);
	}

	public static void handleSctpTransportState(Connection _this, SctpTransport transport) {
		// The SCTP state is read before baseLock is taken.
		SctpState state = transport.getState();
		synchronized (_this.baseLock) {
			// Once the connection is Closed, Failing or Failed, SCTP events are ignored, and New,
			// Connecting, Failing and Closing states are waited out.
			if (EnumUtil.areEqual(_this.getState(), ConnectionState2.Closed) || EnumUtil.areEqual(_this.getState(), ConnectionState2.Failing) || EnumUtil.areEqual(_this.getState(), ConnectionState2.Failed)) {
			} else // new or connecting: wait
			if (EnumUtil.areEqual(state, SctpState.New) || EnumUtil.areEqual(state, SctpState.Connecting)) {
			} else if (EnumUtil.areEqual(state, SctpState.Connected)) {
				// start the reliable data transport of the data stream
				try {
					// If the transport id is not in applicationStreams2, appstream is null; the
					// resulting exception is caught below and fails the connection.
					ApplicationStream appstream = _this.applicationStreams2.get(transport.transportId);
					DataTransport datapair = appstream.reliableTransport;
					// this is an offer
					if ((appstream.isOfferer)) {
						datapair.start(EnumUtil.areEqual(appstream.extraPair.dtlsTransport.getDtlsConfig().mode, NegotiationMode.Server), (_this.negotiating));
					} else {
						datapair.start(EnumUtil.areEqual(appstream.rtcpPair.dtlsTransport.getDtlsConfig().mode, NegotiationMode.Server), (_this.negotiating));
					}
				} catch (Exception ex) {
					String info = StringUtil2.format("SCTP transport {0} started but corresponding reliable data transport cannot be found for the data stream.", transport.transportId);
					log.s(info, ex);
					_this.failWithError(new fm.liveswitch.Error(ErrorCode.ConnectionInvalidArchitecture, ex), ErrorComponent.SctpTransport);
				}
			} else if (EnumUtil.areEqual(state, SctpState.Failing) || EnumUtil.areEqual(state, SctpState.Closing)) {
			} else if (EnumUtil.areEqual(state, SctpState.Failed) || EnumUtil.areEqual(state, SctpState.Closed)) {
				// A Failed or Closed SCTP transport fails the connection unless shutdown is
				// already under way; Failed reuses the transport's error and Closed creates a
				// transport-closed error.
				if (!_this.isClosingDown()) {
					fm.liveswitch.Error err = null;
					// we have an error
					if (EnumUtil.areEqual(state, SctpState.Failed)) {
						fm.liveswitch.Error error = transport.error;
						err = error;
						log.c(StringUtil2.formatPair("{0}. Connection {1} will shut down.", err.a(), _this.id));
					} else {
						err = new fm.liveswitch.Error(ErrorCode.ConnectionTransportClosed, new Exception("SCTP transport shut down unexpectedly."));
					}
					_this.failWithError(err, ErrorComponent.SctpTransport);
				} else  // we're already closing
				if (EnumUtil.areEqual(_this.getState(), ConnectionState2.Closing) || EnumUtil.areEqual(_this.getState(), ConnectionState2.Failing)) {
					_this.closeSctpTransport(transport);
				} else if (EnumUtil.areEqual(_this.getState(), ConnectionState2.Closed) || EnumUtil.areEqual(_this.getState(), ConnectionState2.Failed)) {
					// the connection is already closed; stop listening to this transport
					log.a(StringUtil2.formatPair("SCTP transport reports being in {1} state, but connection {0} is already closed.", _this.id, state.toString()));
					transport.addStateHandler(new SctpStateHandler(_this));
				}
			}
		}
	}

	public static void handleMediaState(Connection _this, ConnectionStateChange sender) {
		// A null sender is treated as Failed.
		ConnectionState3 state = sender == null ? ConnectionState3.Failed : sender.getState();
		// Connected refreshes the stream states; Closing, Closed and Failed each detach one state
		// handler from the sender.
		if (state == ConnectionState3.Connected) {
			_this.updateStreamStates();
		}
		else if (state == ConnectionState3.Closing) {
			sender.removeOnStateChange(new ReliableDataChannelStateHandler(_this));
		}
		else if (state == ConnectionState3.Closed) {
			sender.removeOnStateChange(new SessionClosedHandler(_this));
		} else if (state == ConnectionState3.Failed) {
			sender.removeOnStateChange(new SessionFailedHandler(_this));
		}
	}

	public static void handleDataTransportState(Connection _this, DataTransport pair) {
		DataTransportState state = pair.state;
		synchronized (_this.baseLock) {
			// Events are dropped once the connection is Closed, Failing or Failed; New, Opening
			// and Connected need no action.
			if (EnumUtil.areEqual(_this.getState(), ConnectionState2.Closed) || EnumUtil.areEqual(_this.getState(), ConnectionState2.Failing) || EnumUtil.areEqual(_this.getState(), ConnectionState2.Failed)) {
			} else // if the state is new, opening or connected, just wait
			if (EnumUtil.areEqual(state, DataTransportState.New) || EnumUtil.areEqual(state, DataTransportState.Opening) || EnumUtil.areEqual(state, DataTransportState.Connected)) {
			} else // if the transport has closed or failed, and we don't expect the closure, fail properly
			if (EnumUtil.areEqual(state, DataTransportState.Failed) || EnumUtil.areEqual(state, DataTransportState.Closing) || EnumUtil.areEqual(state, DataTransportState.Closed)) {
				// Failed, Closing or Closed data transports fail the connection unless it is
				// Closing or Closed.
				if (!EnumUtil.areEqual(_this.getState(), ConnectionState2.Closing) && !EnumUtil.areEqual(_this.getState(), ConnectionState2.Closed)) {
					fm.liveswitch.Error err = null;
					// we have an error
					if (EnumUtil.areEqual(state, DataTransportState.Failed)) {
						fm.liveswitch.Error error = pair.error;
						// A Failed transport may carry no error; failWithError then receives null
						// and only the connection id is logged.
						if (error != null) {
							err = error;
							log.c(StringUtil2.formatPair("{0}. Connection {1} will shut down.", err.a(), _this.id));
						} else {
							log.c(StringUtil2.format("Connection {0} will shut down.", _this.id));
							err = null;
						}
					} else {
						err = new fm.liveswitch.Error(ErrorCode.ConnectionTransportClosed, new Exception("Reliable Transport shut down unexpectedly."));
					}
					_this.failWithError(err, ErrorComponent.ReliableDataTransport);
				} else if (EnumUtil.areEqual(_this.getState(), ConnectionState2.Closing) || EnumUtil.areEqual(_this.getState(), ConnectionState2.Failing)) {
					// Only a fully Closed data transport is closed here; Closing waits for the
					// Closed event that follows.
					if (DataTransportState.Closed == state) {
						_this.closeReliableDataTransport(pair);
					}
				} else if (EnumUtil.areEqual(_this.getState(), ConnectionState2.Closed) || EnumUtil.areEqual(_this.getState(), ConnectionState2.Failed)) {
					// the connection is already closed; stop listening to this transport
					log.a(StringUtil2.formatPair("ReliableData transport reports being in {1} state, but Connection {0} is already closed.", _this.id, state.toString()));
					pair.addStateHandler(new DataTransportStateHandler(_this));
				}
			}
		}
	}

	public static void handleMediaTransportState(Connection _this, StatefulComponent pipeline) {
		// Only the check of the connection state is done under baseLock; the pipeline handling
		// below runs outside it.
		synchronized (_this.baseLock) {
			if (EnumUtil.areEqual(_this.getState(), ConnectionState2.Closed) || EnumUtil.areEqual(_this.getState(), ConnectionState2.Failing) || EnumUtil.areEqual(_this.getState(), ConnectionState2.Failed)) {
				return;
			}
		}
		if (EnumUtil.areEqual(pipeline.getState(), MediaState.Started)) {
			_this.updateStreamStates();
		} else if (EnumUtil.areEqual(pipeline.getState(), MediaState.Stopped)) {
			// On Stopped, the stream keyed by the pipeline id leaves its map, and its RTP
			// transport gets start and stop handlers and is detached from the stream. A pipeline
			// id that is not in the map leaves everything as it is.
			pipeline.addStateChangeHandler(new MediaTransportStateHandler(_this));
			try {
				if (pipeline instanceof AudioPipeline) {
					if ((_this.audioStreams.containsKey(pipeline.getId()))) {
						AudioStream audioStream = _this.audioStreams.get(pipeline.getId());
						NetworkUtil2.removeIfPresent(_this.audioStreams, pipeline.getId());
						RtpTransport audioPipeline = audioStream.rtpTransport;
						if (audioPipeline != null) {
							audioPipeline.addStartedHandler(new RtpSenderStopHandler(_this, audioStream));
							audioPipeline.addStoppedHandler(new RtpReceiverStopHandler(_this, audioStream));
							if (pipeline instanceof AudioPipeline) {
								// disconnect
								audioStream.setRtpTransport(null);
							}
						}
					}
				} else if (pipeline instanceof VideoPipeline) {
					if ((_this.videoStreams.containsKey(pipeline.getId()))) {
						VideoStream videoStream = _this.videoStreams.get(pipeline.getId());
						NetworkUtil2.removeIfPresent(_this.videoStreams, pipeline.getId());
						RtpTransport videoPipeline = videoStream.rtpTransport;
						if (videoPipeline != null) {
							videoPipeline.addStartedHandler(new VideoSenderStopHandler(_this, videoStream));
							videoPipeline.addStoppedHandler(new VideoReceiverStopHandler(_this, videoStream));
							if (pipeline instanceof VideoPipeline) {
								// disconnect
								videoStream.setRtpTransport(null);
							}
						}
					}
				}
			} catch (Exception ex) {
				String message = StringUtil2.format("No Dtls transport found for Reliable Data Transport while shutting down. Will attempt to close all remaining inner transports.", new Object[0]);
				log.s(message, ex);
				fm.liveswitch.Error error = new fm.liveswitch.Error(ErrorCode.ConnectionInvalidArchitecture, ex);
				pipeline.getId();
				_this.failWithError(error, ErrorComponent.SctpTransport);
			}
		} else if (EnumUtil.areEqual(pipeline.getState(), MediaState.Failed)) {
			// A Failed pipeline fails the whole connection as a media transport error.
			fm.liveswitch.Error error = new fm.liveswitch.Error(ErrorCode.MediaTransportFailed, new Exception("Media Transport failed."));
			pipeline.getId();
			_this.failWithError(error, ErrorComponent.MediaTransport);
		}
	}

	public static void handleRtpTransportState(Connection _this, RtpListener listener) {
		// A null listener maps to Failed, but the guard below returns before that state is used.
		MediaState state = listener == null ? MediaState.Failed : listener.state;
		synchronized (_this.baseLock) {
			if (EnumUtil.areEqual(_this.getState(), ConnectionState2.Closed) || EnumUtil.areEqual(_this.getState(), ConnectionState2.Failing) || EnumUtil.areEqual(_this.getState(), ConnectionState2.Failed)) {
				return;
			}
			if (listener == null) {
				return;
			}
		}
		// Only Started and Stopped act: Started refreshes stream states, and Stopped tears down
		// the stream's transports.
		if (state == MediaState.New) {
		} else if (state == MediaState.Starting) {
		} else if (state == MediaState.Started) {
			_this.updateStreamStates();
		} else if (state == MediaState.Stopping) {
		} else if (state == MediaState.Stopped) {
			RtpStoppedHandler stopped = new RtpStoppedHandler(_this);
			listener.addStoppedHandler(stopped);
			MediaStream mediaObj = null;
			try {
				// The video map is checked before the audio map, so an id present in both resolves
				// to the video stream.
				if ((_this.videoStreams.containsKey(listener.id))) {
					mediaObj = _this.videoStreams.get(listener.id);
					NetworkUtil2.removeIfPresent(_this.videoStreams, listener.id);
				} else if ((_this.audioStreams.containsKey(listener.id))) {
					mediaObj = _this.audioStreams.get(listener.id);
					NetworkUtil2.removeIfPresent(_this.audioStreams, listener.id);
				}
				if (mediaObj != null) {
					TransportPair rtcpPair = mediaObj.rtcpPair;
					TransportPair rtpPair = mediaObj.rtpPair;
					TransportPair extraPair = mediaObj.extraPair;
					// rtcpPair is dereferenced without a check; a stream without one ends in the
					// catch below and fails the connection.
					DtlsTransport dtlsTransport = rtcpPair.dtlsTransport;
					if (dtlsTransport != null) {
						// Removing the stream from dtlsStreams keeps a later DTLS Connected event
						// from trying to start it again.
						_this.removeFromListMap(_this.dtlsStreams, dtlsTransport.id, mediaObj);
					}
					_this.shutdownTransport(rtcpPair);
					// The RTP and extra pairs are shut down only when their state differs from the
					// RTCP pair's. For example, if RTCP and RTP are both Connected, only rtcpPair
					// is shut down here.
					if (rtpPair != null && !EnumUtil.areEqual(rtpPair.state, rtcpPair.state)) {
						_this.shutdownTransport(rtpPair);
					}
					if (extraPair != null && !EnumUtil.areEqual(extraPair.state, rtcpPair.state)) {
						_this.shutdownTransport(extraPair);
					}
				}
			} catch (Exception ex) {
				String message = StringUtil2.format("No Dtls transport found for Reliable Data Transport while shutting down. Will attempt to close all remaining inner transports.", new Object[0]);
				log.s(message, ex);
				_this.failWithError(new fm.liveswitch.Error(ErrorCode.ConnectionInvalidArchitecture, ex), ErrorComponent.SctpTransport);
			}
		}
	}

  /**
   * Removes item from the list stored under key, and drops the key once its list is null or empty.
   * For example, with "a" mapped to [s1], removing s1 leaves the list empty, so "a" is removed. A
   * missing key does nothing, and for a duplicated item ArrayList.remove takes out only the first
   * occurrence.
   */
  public final <T> void removeFromListMap(HashMap<String, ArrayList<T>> map, String key, T item) {
    synchronized (syncLock) {
      boolean contained = false;
      ArrayList<T> list = null;
      if (!map.containsKey(key)) {
          contained = false;
      }
      else {
          list = map.get(key);
          contained = true;
      }
      if (contained) {
          if (list != null) {
              list.remove(item);
          }
          if (list == null || list.size() == 0) {
              NetworkUtil2.removeIfPresent(map, key);
          }
      }
    }
  }

    /**
     * Private bridge to the base setState, used by setStateFromBase.
     */
    private boolean superSetState(ConnectionState2 state, fm.liveswitch.Error error) {
        return super.setState(state, error);
    }
}
