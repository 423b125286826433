/*
 * Creates, registers and wires the ICE gatherers, ICE transports and optional DTLS transports
 * behind a connection's audio, video and data streams, and reacts once an ICE transport connects.
 * prepareBundledTransports works out how many primary and secondary transport pairs are needed
 * from the bundle policy, the ICE requirement and any remote media specs. It then calls
 * buildCoreTransports once per pair under the lock and links each stream to its pairs.
 * buildCoreTransports records every new object in the connection's shared maps and lists and
 * subscribes handlers to its events. onIceTransportConnected later starts the DTLS transport, or
 * without one starts the streams with SDES keys, and startConnection runs the negotiator only once
 * the connection is ready or gathering is complete.
 */
package app.media;

import fm.liveswitch.Error;
import fm.liveswitch.ILog;
import fm.liveswitch.IceServer;
import fm.liveswitch.Promise;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the transport indexes that buildCoreTransports fills and that the ICE event methods below
 * read by transport id.
 */
public class Connection extends ConnectionBase<Connection, MediaStream, AudioStream, VideoStream, ApplicationStream, ConnectionStateChange> {
    public static ILog log;

    public ConnectionMessage message;

    public boolean negotiating;

    public Fingerprint[] fingerprints;

    public CreateSessionBase negotiator;

    public ConnectionMessage activeWork = null;

    /**
     * Applied to every IceTransport that buildCoreTransports creates.
     */
    public IceRequirement iceTransportRequirement = IceRequirement.Required;

    /**
     * Passed into the IceOptions of each new IceTransport.
     */
    public int gatherTimeout = 1000;

    /**
     * Copied onto each new IceTransport before it is wrapped in a pair.
     */
    public boolean autoStart = true;

    public long connectionId = -1;

    /**
     * Keyed by ICE transport id and holds both primary and secondary transports.
     */
    public HashMap<String, IceTransport> iceTransports = new HashMap<String, IceTransport>();

    /**
     * Keyed by CandidatePair id. A pair is entered here even when no DTLS transport is attached to
     * it.
     */
    public HashMap<String, CandidatePair> dtlsTransports = new HashMap<String, CandidatePair>();

    /**
     * Keyed by DTLS transport id and filled only when buildCoreTransports runs with useDtls set.
     */
    public HashMap<String, DtlsTransport> dtlsTransports2 = new HashMap<String, DtlsTransport>();

    /**
     * The minimum, maximum and preferred versions are passed together to every DtlsTransport,
     * primary and secondary.
     */
    public DtlsVersion minDtlsVersion = DtlsVersion.Dtls10;

    public DtlsVersion maxDtlsVersion = DtlsVersion.Dtls12;

    public DtlsVersion dtlsVersion = DtlsVersion.Dtls12;

    /**
     * Used both for new DTLS transports and for the SrtpOptions given to each enabled stream.
     */
    public NegotiationMode dtlsRoleMode = NegotiationMode.Auto;

    /**
     * Offered to every DtlsTransport in this order.
     */
    public CipherSuite[] cipherSuites = new CipherSuite[]{
            CipherSuite.EcdheEcdsaAes128GcmSha256,
            CipherSuite.EcdheRsaAes128GcmSha256
    };

    public Object lock2 = new Object();

    public NameValuePair certificate = null;

    /**
     * Primary pairs in build order, one per loop pass of prepareBundledTransports.
     */
    public ArrayList<TransportPair> primaryTransports = new ArrayList<>();

    /**
     * Secondary pairs, added only for passes where a secondary pair was built.
     */
    public ArrayList<TransportPair> secondaryTransports = new ArrayList<>();

    /**
     * Gatherer id to its pairs, added through addUniqueToList so the same pair is not listed
     * twice.
     */
    public HashMap<String, ArrayList<TransportPair>> bundledTransports = new HashMap<String, ArrayList<TransportPair>>();

    /**
     * onIceTransportConnected looks pairs up here to find a DTLS transport, and both primary and
     * secondary pairs are entered.
     */
    public HashMap<String, TransportPair> bundleTransports = new HashMap<String, TransportPair>(); //iceTransportId -> transportPair

    public HashMap<String, TransportPair> dtlsTransportIndex = new HashMap<String, TransportPair>(); //dtlsTransportId -> transportPair

    /**
     * Read by onIceTransportConnected and enableTrackFlags. A transport with no entry starts no
     * streams and flags no receivers.
     */
    public HashMap<String, ArrayList<MediaStream>> iceStreams = new HashMap<String, ArrayList<MediaStream>>(); // iceTransportId -> streams

    public HashMap<String, ApplicationStream> applicationStreams = new HashMap<String, ApplicationStream>();

    /**
     * Complete lets startConnection run the negotiator even when ready is false.
     */
    public GatheringState gatheringState = GatheringState.New;

    public HashMap<String, IceGatherer> gatherers = new HashMap<String, IceGatherer>();

    /**
     * Set by startConnection when it cannot negotiate yet, together with renegotiatePending.
     */
    public Promise<SessionDescription> connectPromise = null;

    public boolean renegotiatePending = false;

    public CertificateInfo2[] certificates2;

    public ActionScheduler certificate2;

    /**
     * Forced to Required under MaxBundle. Otherwise Required makes prepareBundledTransports share
     * the primary transport and skip secondary ones.
     */
    public ConnectionOptions iceRequirement;

    public Statistics statistics;

    /**
     * Builds one primary transport pair, and a secondary pair unless tpMissing is true, then
     * returns them through the two holders. It returns null on success or an Error after clearing
     * the connection's transport collections. index goes to createIceGatherer.
     */
    public final Error buildCoreTransports(IceGatherer existingGatherer, Holder<TransportPair> pairHolder, Holder<TransportPair> pairHolder2, boolean tpMissing, boolean useDtls, int index) {
        try {
            // Both outputs start as null, so the values a caller seeded the holders with are never
            // returned.
            pairHolder.value = null;
            pairHolder2.value = null;
            // New objects are built only without an existing gatherer; prepareBundledTransports
            // always passes null here.
            if (existingGatherer == null) {
                // Initialize the configuration for the local IceGatherer
                IceGatherer localGatherer = new IceGatherer(lock, certificate2, createIceGatherer(index), getCertificate(), TransportType.Rtp);

                IceConfig config = localGatherer.config;

                IceServer[] servers = config.iceServers;
                CandidateFilter candidateFilter = config.sessionConfig;
                String serversArr = "no stun or turn servers";

                // Builds a label for the log: no servers gives "no stun or turn servers", one
                // gives "server: a", two give "servers: a, b". A null string on a server becomes
                // an empty entry.
                if (servers != null && servers.length != 0) {
                    String[] serversParsed = new String[servers.length];
                    for (int b = 0; b < servers.length; b++)
                        serversParsed[b] = servers[b].d != null ? servers[b].d : "";
                    if (serversParsed.length == 1)
                        serversArr = StringUtil2.concat("server: ", StringUtil2.join(", ", serversParsed));
                    else
                        serversArr = StringUtil2.concat("servers: ", StringUtil2.join(", ", serversParsed));
                }

                String policy = "All";
                // Any filter other than All or NoHost is logged as "Relay only".
                if (EnumUtil.areEqual(candidateFilter, CandidateFilter.All)) {
                    policy = "All";
                } else if (EnumUtil.areEqual(candidateFilter, CandidateFilter.NoHost)) {
                    policy = "No host";
                } else {
                    policy = "Relay only";
                }

                log.a(StringUtil2.formatThree("Prepared Gatherer {0} with gather policy {1} and {2}.", localGatherer.gathererId, policy, serversArr));

                // The transport is given IceCandidateFilter.All whatever filter the gatherer's
                // config holds.
                IceTransport iceTransport = new IceTransport(lock, name, certificate2, new IceOptions(IceCandidateFilter.All, portRange, gatherTimeout));
                iceTransport.autoStart = autoStart;
                iceTransport.setIceRequirement(iceTransportRequirement);
                // The candidate pair starts with only the ICE transport; the DTLS transport is
                // attached at the next step when useDtls is true.
                CandidatePair pair = new CandidatePair(iceTransport, null, null);

                dtlsTransports.put(pair.pairId, pair);

                if (useDtls) {
                    DtlsTransport dtlsTransport = new DtlsTransport(lock, name, iceTransport, ensureCertificates(), cipherSuites, minDtlsVersion, maxDtlsVersion, dtlsVersion, dtlsRoleMode);
                    pair.dtlsTransport = dtlsTransport;

                    pairHolder.value = new TransportPair(lock, name, certificate2, localGatherer, iceTransport, dtlsTransport, pair);
                } else {
                    pairHolder.value = new TransportPair(lock, name, certificate2, localGatherer, iceTransport, null, pair);
                }

                // Gatherers are indexed by gatherer id so they can be found across pairs.
                gatherers.put(pairHolder.value.gatherer.gathererId, pairHolder.value.gatherer);

                pairHolder.value.gatherer.addOnDone(new GathererStateHandler2(this));

                // the state change event is created on first use
                IceGatherer gatherer = pairHolder.value.gatherer;
                GathererStateHandler3 gathererStateHandler = new GathererStateHandler3(this);
                if (gatherer.stateChangeEvent == null) {
                    gatherer.stateChangeEvent = new GathererStateChangeEvent(gatherer);
                }
                gatherer.stateChangeHandlers.add(gathererStateHandler);

                pairHolder.value.gatherer.addOnError(new GathererErrorHandler(this));

                pairHolder.value.gatherer.addOnComplete(new GathererCompleteHandler(this));

                // A secondary pair is derived from the primary one, with DTLS when useDtls is
                // true. It gets its own gatherer, registered and subscribed with a separate set of
                // handler classes.
                if (!tpMissing) {
                    if (useDtls) {
                        pairHolder2.value = pairHolder.value.createSecondaryWithDtls(ensureCertificates(), cipherSuites, minDtlsVersion, maxDtlsVersion, dtlsVersion, dtlsRoleMode);
                    } else {
                        pairHolder2.value = pairHolder.value.createSecondary();
                    }

                    gatherers.put(pairHolder2.value.gatherer.gathererId, pairHolder2.value.gatherer);

                    pairHolder2.value.gatherer.addOnDone(new GathererDoneHandler(this));

                    IceGatherer gatherer2 = pairHolder2.value.gatherer;
                    GathererStateListenerBackup gathererStateHandler2 = new GathererStateListenerBackup(this);
                    if (gatherer2.stateChangeEvent == null) {
                        gatherer2.stateChangeEvent = new GathererStateChangeEvent(gatherer2);
                    }
                    gatherer2.stateChangeHandlers.add(gathererStateHandler2);

                    pairHolder2.value.gatherer.addOnError(new LocalCandidateHandler3(this));

                    pairHolder2.value.gatherer.addOnComplete(new LocalCandidateHandler4(this));
                }
            }

            // Registration from here on runs for the pair in pairHolder whichever way it was
            // produced.
            addUniqueToList(bundledTransports, pairHolder.value.gatherer.gathererId, pairHolder.value);

            iceTransports.put(pairHolder.value.iceTransport.transportId, pairHolder.value.iceTransport);

            bundleTransports.put(pairHolder.value.iceTransport.transportId, pairHolder.value);

            // A fresh handler instance is passed to removeOnStateChange before the state handler
            // is added.
            pairHolder.value.iceTransport.removeOnStateChange(new IceStateHandler(this));

            IceTransport iceTransport = pairHolder.value.iceTransport;
            IceTransportStateHandler2 iceStateHandler = new IceTransportStateHandler2(this);
            if (iceTransport.stateChangeEvent == null) {
                iceTransport.stateChangeEvent = new IceTransportStateChangeEvent(iceTransport);
            }
            iceTransport.stateChangeHandlers.add(iceStateHandler);

            pairHolder.value.iceTransport.addOnError(new IceErrorHandler(this));

            IceTransport candidateTransport = pairHolder.value.iceTransport;
            IceCandidateListener candidateListener = new IceCandidateListener(this);
            if (candidateTransport.candidateEvent == null) {
                candidateTransport.candidateEvent = new IceTransportCandidateEvent(candidateTransport);
            }
            candidateTransport.candidateHandlers.add(candidateListener);

            // DTLS indexes are filled only with useDtls, the same flag that decided whether the
            // pair got a DTLS transport.
            if (useDtls) {
                dtlsTransports2.put(pairHolder.value.dtlsTransport.transportId, pairHolder.value.dtlsTransport);

                dtlsTransportIndex.put(pairHolder.value.dtlsTransport.transportId, pairHolder.value);

                pairHolder.value.dtlsTransport.removeOnStateChange(new DtlsStateHandler(this));

                DtlsTransport dtlsTransport = pairHolder.value.dtlsTransport;
                DtlsStateListener dtlsStateListener = new DtlsStateListener(this);
                if (dtlsTransport.stateChangeEvent == null) {
                    dtlsTransport.stateChangeEvent = new DtlsTransportStateChangeEvent(dtlsTransport);
                }
                dtlsTransport.stateChangeHandlers.add(dtlsStateListener);
            }

            // Only reached once every registration above succeeded for the primary pair.
            primaryTransports.add(pairHolder.value);

            // The secondary pair goes through the same steps as the primary one, using the backup
            // handler classes, and lands in secondaryTransports.
            if (pairHolder2.value != null) {

                addUniqueToList(bundledTransports, pairHolder2.value.gatherer.gathererId, pairHolder2.value);

                iceTransports.put(pairHolder2.value.iceTransport.transportId, pairHolder2.value.iceTransport);

                bundleTransports.put(pairHolder2.value.iceTransport.transportId, pairHolder2.value);

                pairHolder2.value.iceTransport.removeOnStateChange(new IceStateHandlerBackup(this));

                IceTransport iceTransport2 = pairHolder2.value.iceTransport;
                IceTransportStateHandler iceStateHandler2 = new IceTransportStateHandler(this);
                if (iceTransport2.stateChangeEvent == null) {
                    iceTransport2.stateChangeEvent = new IceTransportStateChangeEvent(iceTransport2);
                }
                iceTransport2.stateChangeHandlers.add(iceStateHandler2);

                pairHolder2.value.iceTransport.addOnError(new IceErrorListenerBackup(this));

                IceTransport candidateTransport2 = pairHolder2.value.iceTransport;
                IceCandidateListenerBackup candidateListener2 = new IceCandidateListenerBackup(this);
                if (candidateTransport2.candidateEvent == null) {
                    candidateTransport2.candidateEvent = new IceTransportCandidateEvent(candidateTransport2);
                }
                candidateTransport2.candidateHandlers.add(candidateListener2);

                if (useDtls) {
                    dtlsTransports2.put(pairHolder2.value.dtlsTransport.transportId, pairHolder2.value.dtlsTransport);

                    dtlsTransportIndex.put(pairHolder2.value.dtlsTransport.transportId, pairHolder2.value);

                    pairHolder2.value.dtlsTransport.removeOnStateChange(new DtlsStateHandlerBackup(this));

                    DtlsTransport dtlsTransport2 = pairHolder2.value.dtlsTransport;
                    DtlsStateListenerBackup dtlsStateListener2 = new DtlsStateListenerBackup(this);
                    if (dtlsTransport2.stateChangeEvent == null) {
                        dtlsTransport2.stateChangeEvent = new DtlsTransportStateChangeEvent(dtlsTransport2);
                    }
                    dtlsTransport2.stateChangeHandlers.add(dtlsStateListener2);
                }

                secondaryTransports.add(pairHolder2.value);
            }
            return null;
        } catch (Exception ex) {

            // On any exception the outputs are cleared along with the gatherer, pair-list and
            // transport indexes. A later call therefore starts from empty collections for these
            // maps.
            pairHolder.value = null;
            pairHolder2.value = null;

            gatherers.clear();

            primaryTransports.clear();
            secondaryTransports.clear();

            bundleTransports.clear();
            dtlsTransportIndex.clear();
            dtlsTransports2.clear();
            iceTransports.clear();

            String errorString = StringUtil2.format("Could not build core transport for connection {0}.", name);

            log.s(errorString, ex);

            // Every exception becomes a ConnectionInternalError that wraps it.
            Error error = new Error(ErrorCode.ConnectionInternalError, ex);
            error.b_4 = ex;
            return error;
        }
    }

    /**
     * Creates the transport pairs for all streams and assigns each stream its pairs. It returns
     * null on success, the first Error from buildCoreTransports or from building a stream, or a
     * ConnectionInvalidArchitecture error when an exception escapes, including the Balanced policy
     * rejection.
     */
    public final Error prepareBundledTransports(MediaSpec[] remoteSpecs) {
        try {
            AudioStream[] audioStreams = getStreamsOfType(MediaType2.Audio).toArray(new AudioStream[0]);
            VideoStream[] videoStreams = getStreamsOfType(MediaType2.Video).toArray(new VideoStream[0]);
            ApplicationStream[] dataStreams = getStreamsOfType(MediaType2.Application).toArray(new ApplicationStream[0]);

            //Check bundling policy setting
            int transports = 0;
            boolean usePrimaryTransportBundle = false;

            // Balanced throws, and the exception ends in the catch below. MaxBundle always builds
            // a single shared transport.
            if (EnumUtil.areEqual(bundlePolicy, BundlePolicy.Balanced)) {
                throw new RuntimeException(new Exception("Balanced Bundle Policy is not supported."));
            } else if (EnumUtil.areEqual(bundlePolicy, BundlePolicy.MaxBundle)) {
                usePrimaryTransportBundle = true;
                transports = 1;
                iceRequirement = ConnectionOptions.Required;
            } else {
                // Without bundling there is one transport per stream, for example 2 audio, 1 video
                // and 1 data give 4. Remote specs, unless bundling is Disabled, switch this to one
                // transport per remote spec on the primary bundle.
                transports = audioStreams.length + videoStreams.length + dataStreams.length;
                usePrimaryTransportBundle = EnumUtil.areEqual(iceRequirement, ConnectionOptions.Required);

                if (remoteSpecs != null && remoteSpecs.length > 0 && !EnumUtil.areEqual(bundlePolicy, BundlePolicy.Disabled)) {
                    transports = remoteSpecs.length;
                    usePrimaryTransportBundle = true;
                }
            }
            // Secondary pairs exist only when the primary bundle is not used, one per audio or
            // video stream. With 2 audio and 1 video that makes 3.
            int secondaryTransports = !usePrimaryTransportBundle ? audioStreams.length + videoStreams.length : 0;

            // Create the array of transports with the correct index
            TransportPair[] pairs = new TransportPair[transports];
            TransportPair[] secondaryPairs = new TransportPair[secondaryTransports];
            boolean useDtls = false;
            // useDtls becomes true as soon as any stream has bundled set and then stays true.
            for (MediaStream stream : getStreams()) {
                if (useDtls || stream.bundled) {
                    useDtls = true;
                }
            }

            // Prepare the list of core transports
            TransportPair primaryPair = null;
            TransportPair secondaryPair = null;

            Error error = null;

            for (int i = 0; i < transports; i++) {
                // tpMissing is true once i reaches secondaryTransports. With 4 transports and 3
                // secondaries, only i = 3 gets no secondary pair; with 0 secondaries no pass does.
                boolean tpMissing = i > secondaryTransports - 1;

                // The holders are seeded with the previous pass's pairs, but buildCoreTransports
                // resets them before use.
                Holder<TransportPair> pairHolder = new Holder<>(primaryPair);
                Holder<TransportPair> pairHolder2 = new Holder<>(secondaryPair);

                // Only the build of each pair holds the lock; the stream linking below runs
                // without it.
                synchronized (lock) {
                    error = buildCoreTransports(null, pairHolder, pairHolder2, tpMissing, useDtls, i);
                }

                primaryPair = pairHolder.value;
                secondaryPair = pairHolder2.value;

                if (error != null) {
                    return error;
                }

                // pairs and secondaryPairs share the loop index, so secondaryPairs[i] belongs with
                // pairs[i].
                pairs[i] = primaryPair;

                if (!tpMissing) {
                    secondaryPairs[i] = secondaryPair;
                }
            }

            // Link transports to tracks
            int merge = 0;
            int sparse = -1;
            for (int j = 0; j < getStreams().length; j++) {
                MediaStream stream = getStreams()[j];

                // Disabled gives each stream the pair at its own position, so stream j uses
                // pairs[j] for both.
                if (EnumUtil.areEqual(bundlePolicy, BundlePolicy.Disabled) || EnumUtil.areEqual(bundlePolicy, BundlePolicy.Balanced)) {
                    merge = j;
                    sparse = j;
                } else if (EnumUtil.areEqual(bundlePolicy, BundlePolicy.MaxCompatibility)) {
                    // With remote specs every stream shares pair 0, and a stream whose mid differs
                    // from the first media id of the first remote spec is marked bundle-only.
                    // Without remote specs each stream keeps its own main pair, while sparse stays
                    // at 0.
                    if (remoteSpecs != null && remoteSpecs.length > 0) {
                        String[] spec = remoteSpecs[0].getMediaIds();

                        // See if we match position 0
                        if (!EnumUtil.areEqual(stream.mid, spec[0])) {
                            stream.setBundleOnly(true);
                        }
                        merge = 0;
                    } else {
                        merge = j;
                    }

                    sparse = 0;
                } else if (EnumUtil.areEqual(bundlePolicy, BundlePolicy.MaxBundle)) {
                    // merge is never changed on this branch, so every stream uses pair 0, the only
                    // pair MaxBundle builds.
                    if (remoteSpecs != null && remoteSpecs.length > 0) {
                        String[] spec = remoteSpecs[0].getMediaIds();

                        // See if we match position 0
                        if (!EnumUtil.areEqual(stream.mid, spec[0])) {
                            stream.setBundleOnly(true);
                        }
                    }

                    sparse = 0;
                }

                // Hook up bundle transports
                TransportPair match = pairs[merge];
                TransportPair secondaryMatch = null;

                // A secondary pair is offered only when the main index has one. For example, with
                // 3 secondaries and a data stream at index 3 it gets none.
                if (merge < secondaryTransports) {
                    secondaryMatch = secondaryPairs[merge];
                }

                // Audio and video go through buildMediaStream with the secondary pair. Application
                // streams go through buildDataChannel, which takes no secondary pair.
                if (EnumUtil.areEqual(stream.mediaType, MediaType2.Audio) || EnumUtil.areEqual(stream.mediaType, MediaType2.Video)) {
                    error = buildMediaStream(stream, match, secondaryMatch, pairs[sparse]);
                } else if (EnumUtil.areEqual(stream.mediaType, MediaType2.Application)) {
                    error = buildDataChannel((ApplicationStream) stream, match, pairs[sparse]);
                }

                // SRTP options are set on every stream that is not Disabled, before the error from
                // building it is checked.
                if (!EnumUtil.areEqual(stream.state, StreamState.Disabled)) {
                    stream.setSrtpOptions(new SrtpOptions(NegotiationMode.Auto, getFingerprints(), dtlsRoleMode));
                }

                if (error != null) {
                    return error;
                }

                // For streams whose transports are not yet prepared, the stream key goes to the
                // gatherer and the remote setting to the DTLS transport of the RTP and RTCP pairs.
                // Null pairs or parts are skipped.
                if (!stream.transportsPrepared) {
                    TransportPair[] connectedTransports = {stream.rtpPair, stream.rtcpPair};
                    for (TransportPair transport : connectedTransports) {
                        if (transport != null) {
                            IceGatherer gatherer = transport.gatherer;
                            DtlsTransport dtlsTransport = transport.dtlsTransport;
                            if (gatherer != null) {
                                gatherer.streamKey = stream.streamKey;
                            }
                            if (dtlsTransport != null) {
                                dtlsTransport.remoteSetting = stream.remoteSetting;
                            }
                        }
                    }
                }
            }
            return null;

        } catch (Exception ex) {
            return new Error(ErrorCode.ConnectionInvalidArchitecture, ex);
        }
    }

    /**
     * Negotiation runs at once only when the connection is ready or gathering is complete.
     * Otherwise the promise is stored and renegotiatePending is set, and this method does not
     * resolve it.
     */
    public void startConnection(Promise<SessionDescription> promise) {
        synchronized (lock) {
            if (ready || EnumUtil.areEqual(gatheringState, GatheringState.Complete)) {
                GatheringRequest request = new GatheringRequest(sessionId, sessionConfig, iceRequirement, bundlePolicy);

                negotiating = false;

                negotiator.execute(false, request, promise);

            } else {
                connectPromise = promise;
                renegotiatePending = true;
            }
        }
    }

    /**
     * When the connection or the transport is closed, a closed transport is dropped from
     * iceTransports and then closed. In any other state the event counts as an unexpected shutdown
     * and fails the connection.
     */
    public final void onIceTransportReady(IceTransport iceTransport) {
        if (isClosed() || iceTransport.closed) {
            if (iceTransport.closed) {
                NetworkUtil2.removeIfPresent(iceTransports, iceTransport.transportId);
            }

            closeIceTransport(iceTransport);
        } else {
            Exception shutdownException = new Exception("IceTransport shut down unexpectedly.");

            failWithError(new Error(ErrorCode.ConnectionTransportClosed, shutdownException), ErrorComponent.IceTransport);
        }
    }

    /**
     * A pair with a DTLS transport only starts that transport here. Without DTLS, each stream
     * linked to the transport through iceStreams is started directly with SDES keys, or with no
     * keys.
     */
    public final void onIceTransportConnected(IceTransport iceTransport) {
        ErrorCode errorCode = ErrorCode.ConnectionInternalError;
        ErrorComponent component = ErrorComponent.Unset;
        String error = null;

        TransportPair pair = bundleTransports.containsKey(iceTransport.transportId) ? bundleTransports.get(iceTransport.transportId) : null;

        DtlsTransport dtlsTransport = pair != null ? pair.dtlsTransport : null;

        // A failure to start DTLS is only recorded here and reported once at the end of the
        // method.
        if (dtlsTransport != null) {

            try {
                dtlsTransport.start();
            } catch (Exception e) {
                errorCode = ErrorCode.ConnectionTransportStartError;
                error = e.getMessage();
                component = ErrorComponent.DtlsTransport;
            }
        } else {

            boolean hasStreams = iceStreams.containsKey(iceTransport.transportId);
            ArrayList<MediaStream> forTransport = hasStreams ? iceStreams.get(iceTransport.transportId) : null;

            if (hasStreams) {
                log.a(StringUtil2.format("ICE transport {0} connected. Starting remaining transports on associated streams.", iceTransport.transportId));
                for (MediaStream stream : forTransport) {
                    if (EnumUtil.areEqual(stream.mediaType, MediaType2.Audio) || EnumUtil.areEqual(stream.mediaType, MediaType2.Video)) {
                        TransportPair rtcp = stream.rtcpPair;
                        TransportPair rtp = stream.rtpPair;

                        // with a separate RTCP transport, both transports must be connected first
                        if (rtcp == null || ((EnumUtil.areEqual(rtp.iceTransport.state, ConnectionState4.Connected) || EnumUtil.areEqual(rtp.iceTransport.state, ConnectionState4.Disconnected)) && ((EnumUtil.areEqual(rtcp.iceTransport.state, ConnectionState4.Connected) || EnumUtil.areEqual(rtcp.iceTransport.state, ConnectionState4.Disconnected))))) {

                            SrtpKeys.SrtpContext sendContext = stream.getSrtpKeys().getContext(true);

                            ByteReader sendKey = sendContext != null ? sendContext.getKey() : null;

                            SrtpKeys.SrtpContext recvContext = stream.getSrtpKeys().getContext(false);

                            ByteReader recvKey = recvContext != null ? recvContext.getKey() : null;

                            SrtpKeys.SrtpContext sendContext1 = stream.getSrtpKeys().getContext(true);

                            ByteReader sendSalt = sendContext1 != null ? sendContext1.getSalt() : null;

                            SrtpKeys.SrtpContext recvContext1 = stream.getSrtpKeys().getContext(false);

                            ByteReader recvSalt = recvContext1 != null ? recvContext1.getSalt() : null;

                            // All four of send key, send salt, receive key and receive salt must
                            // be present to start with SDES keying.
                            if (sendKey != null && recvKey != null && sendSalt != null && recvSalt != null) {
                                CipherType cipherType = CipherType.Null;
                                if (stream.ciphers != null && stream.ciphers.length > 0) {
                                    cipherType = stream.ciphers[0];
                                }

                                // Only the first offered cipher decides the code: Aes128Strong 1,
                                // Aes128Weak 2, NullStrong 5, NullWeak 6, anything else 0.
                                int cipher = EnumUtil.areEqual(cipherType, CipherType.Aes128Strong) ? 1 : EnumUtil.areEqual(cipherType, CipherType.Aes128Weak) ? 2 : EnumUtil.areEqual(cipherType, CipherType.NullStrong) ? 5 : EnumUtil.areEqual(cipherType, CipherType.NullWeak) ? 6 : 0;

                                startStream(stream, cipher, sendKey, sendSalt, recvKey, recvSalt, rtp.gatherer.bundleIndex);
                            } else if (stream.ciphers != null && stream.ciphers.length > 0 && !EnumUtil.areEqual(stream.ciphers[0], CipherType.Null)) {
                                // Names the side without a full key and salt. A complete send pair
                                // reports "remote", a complete receive pair alone reports "local",
                                // and neither reports "local and remote".
                                String missing = (sendKey != null && sendSalt != null || recvKey != null && recvSalt != null) ? (sendKey != null && sendSalt != null) ? "remote" : "local" : "local and remote";
                                failWithError(new Error(ErrorCode.ConnectionInvalidArchitecture,
                                        new Exception(StringUtil2.formatThree("SDES is in use for stream {0} of type {1}. But {2} attributes are missing.", stream.streamId, stream.mediaType.toString(), missing))),
                                        ErrorComponent.SrtpTransport);
                                return;
                            } else {
                                // With no ciphers, or Null first, the stream starts with code 0
                                // and no keys.
                                startStream(stream, 0, null, null, null, null, rtp.gatherer.bundleIndex);
                            }
                        }
                    } else if (EnumUtil.areEqual(stream.mediaType, MediaType2.Application)) {
                        failWithError(new Error(ErrorCode.ConnectionInvalidArchitecture,
                                new Exception("Data streams must use DTLS, but no DTLS transport has been prepared.")),
                                ErrorComponent.DtlsTransport);
                        return;
                    } else {
                        failWithError(new Error(ErrorCode.ConnectionInvalidArchitecture,
                                new Exception(StringUtil2.format("Unsupported data stream type {0}.", stream.mediaType.toString()))),
                                ErrorComponent.DtlsTransport);
                        return;
                    }
                }
            }
        }

        // Only the DTLS start failure reaches this point; each stream failure above has already
        // failed the connection and returned.
        if (error != null) {
            Error certError = new Error(errorCode, new Exception(error));

            EnumUtil.areEqual(component, ErrorComponent.Unset);

            failWithError(certError, component);
        }
    }

    /**
     * Marks every receiver on the tracks of the audio and video streams linked to this ICE
     * transport by setting nackResetPending. Application streams, and tracks or receiver lists
     * that are null, are skipped.
     */
    public final void enableTrackFlags(IceTransport iceTransport) {

        boolean hasStreams = iceStreams.containsKey(iceTransport.transportId);
        ArrayList<MediaStream> forTransport = hasStreams ? iceStreams.get(iceTransport.transportId) : null;

        if (hasStreams) {
            for (MediaStream stream : forTransport) {
                if (EnumUtil.areEqual(stream.mediaType, MediaType2.Audio)) {
                    MediaTrack track = ((AudioStream) stream).track;
                    if (track != null && track.receivers != null) {
                        for (RtpReceiver receiver : track.receivers) {
                            receiver.nackResetPending = true;
                        }
                    }
                } else if (EnumUtil.areEqual(stream.mediaType, MediaType2.Video)) {
                    MediaTrack track = ((VideoStream) stream).track;
                    if (track != null && track.receivers != null) {
                        for (RtpReceiver receiver : track.receivers) {
                            receiver.nackResetPending = true;
                        }
                    }
                }
            }
        }
    }
}
