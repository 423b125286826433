/*
 * Connection drives one peer connection through negotiation. It applies local and remote session
 * descriptions, starts ICE gathering and DTLS on bundled transport pairs, and updates signaling
 * and connection state. Both setLocalDescription and setRemoteDescription work under `lock` and
 * end in applyDescription. That method processes the description, drops DTLS transports for
 * streams that cannot use DTLS, moves the signaling state and passes the description to promise.j.
 * An exception from any of these steps ends up in the catch of the public setter and is handed to
 * promise.a. onStateChanged schedules the connect timeout on certificate2 and, in later states,
 * refreshes stream sending.
 */
package app.media;
import fm.liveswitch.ILog;
import fm.liveswitch.Promise;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Binds ConnectionBase's type parameters to this package's stream and state-change types. Most
 * mutable state is read and written while holding the inherited `lock`.
 */
public class Connection extends ConnectionBase<Connection, MediaStream, AudioStream, VideoStream, ApplicationStream, ConnectionStateChange> {
    /**
     * Shared by every instance and dereferenced without a null check in logRoundTripTime and in
     * the failure paths of startTransports, so it must be assigned before those run.
     */
    public static ILog log;

    /**
     * Reset by onStateChanged on entering Initializing; the connect-timeout message is scheduled
     * on it.
     */
    public ActionScheduler certificate2;

    public int defaultPriority = -1;

    public IceRequirement bundlePolicy = IceRequirement.Required;

    /**
     * Default offer of two ECDHE AES-128-GCM SHA-256 suites, one for ECDSA certificates and one
     * for RSA certificates.
     */
    public CipherSuite[] cipherSuites = new CipherSuite[]{
        CipherSuite.EcdheEcdsaAes128GcmSha256,
        CipherSuite.EcdheRsaAes128GcmSha256
    };

    /**
     * getFingerprints synchronizes on this monitor rather than on `lock`.
     */
    public Object lock2 = new Object();

    public CertificateInfo2[] certificates2;
    /**
     * Null until the first getCertificate call; after that the same pair is returned each time.
     */
    public NameValuePair certificate = null;

    /**
     * Cache filled by getFingerprints; it stays null while ensureCertificates yields no
     * certificates, so the computation is retried on the next call.
     */
    public Stream[] fingerprints;

    /**
     * setRemoteDescription starts transports for a remote offer only while this list is empty, and
     * startTransports begins gathering on each entry in list order.
     */
    public ArrayList<TransportPair> primaryTransports = new ArrayList<TransportPair>();
    public ArrayList<TransportPair> secondaryTransports = new ArrayList<TransportPair>();

    /**
     * Keyed by IceTransport id; startTransport looks up the pair here to reach its DTLS transport.
     */
    public HashMap<String, TransportPair> bundleTransports = new HashMap<String, TransportPair>();
    /**
     * Keyed by DTLS transport key; applyDescription removes the entries of DTLS transports it
     * drops.
     */
    public HashMap<String, ArrayList<MediaStream>> dtlsStreams = new HashMap<String, ArrayList<MediaStream>>();
    /**
     * Keyed by IceTransport id; startTransport reads the DTLS parameters from the first stream in
     * the list.
     */
    public HashMap<String, ArrayList<MediaStream>> iceStreams = new HashMap<String, ArrayList<MediaStream>>();

    public HashMap<String, ApplicationStream> applicationStreams2 = new HashMap<String, ApplicationStream>();
    public HashMap<String, ApplicationStream> applicationStreams = new HashMap<String, ApplicationStream>();

    public HashMap<String, VideoStream> videoStreams = new HashMap<String, VideoStream>();

    public int localCount;

    /**
     * getStreams, getStreamsOfType and getVideoStreams read its items array directly, casting it
     * to MediaStream[].
     */
    public ObjectArrayList streamList = new ObjectArrayList();

    public int bandwidthLimit;

    public int localPort;

    public Promise<SessionDescription> connectPromise = null;

    /**
     * Created in onStateChanged on Initializing or on Connecting, depending on
     * startTimeoutOnInitializing.
     */
    public ConnectionMessage establishTimeoutTask;

    public ConnectionMessage closeWork;

    public Negotiator negotiator;

    /**
     * Set to Controlled when a remote offer is applied in setRemoteDescription.
     */
    public ConnectionListener iceRole;

    /**
     * Computes one SHA-256 fingerprint per certificate returned by ensureCertificates, so
     * fingerprints[i] belongs to certs[i]. The result is built once under lock2 and cached. It is
     * null when there are no certificates.
     */
    public Stream[] getFingerprints() {
        synchronized (lock2) {
            if (fingerprints == null) {
                CertificateInfo2[] certs = ensureCertificates();
                if (certs != null && certs.length > 0) {
                    fingerprints = new Stream[certs.length];
                    for (int i = 0; i < certs.length; i++) {
                        fingerprints[i] = certs[i].getFingerprint("sha-256");
                    }
                }
            }

            return fingerprints;
        }
    }

    /**
     * A local offer is refused while a remote offer is pending (HaveRemoteOffer); otherwise the
     * description goes to applyDescription as local. Exceptions thrown there, including the
     * wrapped processing error, are caught below and handed to promise.a.
     */
    @Override
    public void setLocalDescription(final Promise<SessionDescription> promise, final SessionDescription description) {
        try {
            synchronized (lock) {
                if (description.isOffer() && EnumUtil.isEqual(signalingState, SignalingState.HaveRemoteOffer)) {
                    throw new RuntimeException(new Exception("Cannot set a local offer when we have a remote offer."));
                }

                applyDescription(description, true, promise);
            }
        }
        catch (Exception e) {
            promise.a(e);
        }
    }

    /**
     * Lazily builds a pair whose name is the first 8 characters of one random id and whose value
     * is a second random id. The pair is then reused for the life of the connection.
     */
    public NameValuePair getCertificate() {
        synchronized (lock) {
            if (certificate == null) {
                String name = StringExtensions.substring(JsonUtil.randomId(), 0, 8);
                certificate = new NameValuePair(name, JsonUtil.randomId());
            }
            return certificate;
        }
    }

    /**
     * Negotiates the remote description against the current streams, validates bundle policy and
     * connection state, starts transports for a first remote offer, then hands off to
     * applyDescription as remote.
     */
    @Override
    public void setRemoteDescription(final Promise<SessionDescription> promise, final SessionDescription description) {
        try {
            synchronized (lock) {
                // isValid is overwritten from the negotiator's strictValidation before
                // negotiation, so the stream update below and the duplicate check further down
                // follow that setting.
                description.isValid = negotiator.strictValidation;
                // Negotiation is against the current audio, video and application streams; the
                // result carries both streams to add and streams to remove.
                NegotiationResult<StreamElement[], Object[]> negotiation = negotiator.negotiate(description, getAudioStreams(), getVideoStreams(), getApplicationStreams());
                if (description.isValid) {
                    isRenegotiationCompatible(description, getRemoteDescription());

                    // New streams are resolved and attached before the removed ones are detached.
                    MediaStream[] newStreams = resolveStreams(negotiation, null, null);

                    attachStreams(newStreams, true);
                    removeStreams((Object[]) negotiation.removed);

                }

                // An empty or null match means the remote side offered no bundling; that is only
                // an error when the local bundle policy is MaxBundle.
                MediaSpec[] remoteSpecs = JsonUtil.matchStreams(description, getStreams());
                if ((remoteSpecs == null || remoteSpecs.length == 0) && EnumUtil.isEqual(localBundlePolicy, BundlePolicy.MaxBundle)) {
                    throw new RuntimeException(new Exception("Local bundle policy is set to MaxBundle, but remote description does not indicate support for bundling."));
                }

                // New moves to Initializing, which triggers onStateChanged's timeout handling.
                // Connected, or Initializing with no remote description yet, proceeds unchanged.
                // Any other state, for example Connecting, hands an error to the promise and
                // returns without applying anything.
                if (EnumUtil.isEqual(getState(), ConnectionState2.New)) {
                    setState(ConnectionState2.Initializing, null);
                }
                else if (EnumUtil.isEqual(getState(), ConnectionState2.Connected) || (EnumUtil.isEqual(getState(), ConnectionState2.Initializing) && negotiator.remoteDescription == null)) {
                }
                else {
                    promise.a(new Exception("SDP Renegotiation is only allowed when Connection is in the Connected state."));
                    return;
                }

                // When validation is off, a second remote description is rejected once one has
                // been stored.
                if (!description.isValid && getRemoteDescription() != null) {
                    throw new RuntimeException(new Exception("Remote description is already set."));
                }

                // Receiving the offer makes this side Controlled. Transports start only on the
                // first offer (no primary transports yet); on failure the promise receives the
                // connection's stored error's b_4, or null if no error is stored.
                if (description.isOffer()) {
                    iceRole = ConnectionListener.Controlled;
                    if (primaryTransports.size() == 0 && !startTransports(remoteSpecs)) {
                        fm.liveswitch.Error failure = error;
                        promise.a(failure != null ? failure.b_4 : null);
                        return;
                    }
                }

                applyDescription(description, false, promise);
            }
        }
        catch (Exception e) {
            promise.a(e);
        }
    }

    /**
     * Returns streamList.items itself rather than a copy, so callers see the live backing array.
     */
    @Override
    public MediaStream[] getStreams() {
        return (MediaStream[]) streamList.items;
    }

    /**
     * Filters streams by mediaType into a raw list that is returned as ArrayList<TStream> without
     * an element type check. The caller must pick TStream to match mediaType.
     */
    public <TStream extends MediaStream> ArrayList<TStream> getStreamsOfType(MediaType2 mediaType) {
        ArrayList list = new ArrayList<>();
        MediaStream[] items = (MediaStream[]) streamList.items;
        for (Stream2 stream : items) {
            if (EnumUtil.isEqual(stream.mediaType, mediaType)) {
                list.add(stream);
            }
        }
        return list;
    }

    /**
     * Same filter for Video, copied into a new typed array; with no video streams the array is
     * empty.
     */
    public VideoStream[] getVideoStreams() {
        ArrayList list = new ArrayList<>();
        for (Stream2 stream : getStreams()) {
            if (EnumUtil.isEqual(stream.mediaType, MediaType2.Video)) {
                list.add((VideoStream) stream);
            }
        }
        return (VideoStream[]) list.toArray(new VideoStream[0]);
    }

    /**
     * Null until a negotiator exists, which getSessionState creates on demand.
     */
    @Override
    public SessionDescription getRemoteDescription() {
        if (negotiator != null) {
            return negotiator.remoteDescription;
        }

        return null;
    }

    /**
     * True when the stream's outputs are null or empty. Only audio and video streams are accepted;
     * an application stream throws.
     */
    public final boolean hasNoOutputs(MediaStream stream) {
        if (EnumUtil.isEqual(stream.mediaType, MediaType2.Audio)) {
            return EnumUtil.castTo(stream, AudioStream.class).getOutputs() == null || EnumUtil.castTo(stream, AudioStream.class).getOutputs().length == 0;
        }
        else if (EnumUtil.isEqual(stream.mediaType, MediaType2.Video)) {
            return EnumUtil.castTo(stream, VideoStream.class).getOutputs() == null || EnumUtil.castTo(stream, VideoStream.class).getOutputs().length == 0;
        }
        else {
            throw new RuntimeException(new Exception("Cannot test whether a stream other than of type Audio and Video has null outputs"));
        }
    }

    /**
     * Creates the negotiator lazily. setRemoteDescription dereferences negotiator directly, so
     * this must have run before a remote description is set.
     */
    @Override
    public StreamRegistry<MediaStream, AudioStream, VideoStream, ApplicationStream, ConnectionStateChange> getSessionState() {
        if (negotiator == null) {
            negotiator = new Negotiator();
        }
        return negotiator;
    }

    /**
     * Starts the DTLS side of a bundled transport pair once its ICE transport is ready. If no pair
     * or no DTLS transport exists for the id, nothing happens. Any problem is collected in `error`
     * and reported once through failWithError at the end.
     */
    public final void startTransport(IceTransport transport) {
        ErrorComponent type = ErrorComponent.Unset;
        ErrorCode errorCode = ErrorCode.ConnectionInternalError;
        boolean pairFound;
        TransportPair audioPair;
        Object audioPairItem;
        {
            String pairKey = transport.id;
            pairFound = bundleTransports.containsKey(pairKey);
            audioPairItem = bundleTransports.get(pairKey);
        }
        audioPair = (TransportPair) audioPairItem;
        DtlsTransport dtls = pairFound && audioPair != null ? audioPair.dtls : null;
        String error = null;
        if (dtls != null) {
            boolean streamsFound;
            ArrayList<MediaStream> streams;
            Object streamsItem;
            {
                String streamsKey = transport.id;
                streamsFound = iceStreams.containsKey(streamsKey);
                streamsItem = iceStreams.get(streamsKey);
            }
            streams = (ArrayList<MediaStream>) streamsItem;
            SrtpOptions param = null;

            // Only the first stream sharing this ICE transport supplies the remote DTLS
            // parameters.
            if (streamsFound && streams.size() >= 1) {
                MediaStream stream = streams.get(0);
                param = stream.dtlsParameters;
                if (param == null) {
                    type = ErrorComponent.DtlsTransport;
                    error = "Remote DTLS parameters are not set.";
                }
            }
            else {
                // With no associated streams, the error keeps the default ConnectionInternalError
                // code and the Unset component.
                error = StringExtensions.format("Core transport {0} cannot start because there are no streams associated with core transport.", audioPair.label);
            }
            if (error == null) {
                try {
                    dtls.setRemoteParameters(param);
                    // Remote parameters are always applied, but connect is called here only when
                    // the local DTLS role is Server.
                    if (EnumUtil.isEqual(dtls.getParameters().role, NegotiationMode.Server)) {
                        dtls.connect();
                    }
                }
                catch (Exception e) {
                    error = e.getMessage();
                    errorCode = ErrorCode.ConnectionTransportStartError;
                    type = ErrorComponent.DtlsTransport;
                }
            }
        }
        if (error != null) {
            fm.liveswitch.Error werr = new fm.liveswitch.Error(errorCode, new Exception(error));
            // The component passed is `type`, which stays Unset unless a DTLS problem set it.
            failWithError(werr, !EnumUtil.isEqual(type, ErrorComponent.Unset) ? type : ErrorComponent.Unset);
        }
    }

    /**
     * Logs the selected candidate pair's round trip time; -1 marks a missing pair, and then
     * nothing is logged. Example: id "t1", RTT 42, Audio, primary gives "Round Trip Time on the
     * primary IceTransport t1 for Audio stream is 42 ms.". Placeholders {3}, {0}, {2} and {1} map
     * to roleName, id, name and duration.
     */
    public final void logRoundTripTime(IceTransport transport, MediaType2 type, boolean primary) {
        if (transport != null) {
            final int duration;
            if (transport.candidatePair != null) {
                duration = transport.candidatePair.roundTripTime;
            }
            else {
                duration = -1;
            }

            String id = transport.id;
            String roleName = primary ? "primary" : "secondary";
            String name = "Undefined";

            // Application streams are labelled "Data"; any type other than Audio, Application or
            // Video stays "Undefined".
            if (EnumUtil.isEqual(type, MediaType2.Audio)) {
                name = "Audio";
            }
            else if (EnumUtil.isEqual(type, MediaType2.Application)) {
                name = "Data";
            }
            else if (EnumUtil.isEqual(type, MediaType2.Video)) {
                name = "Video";
            }
            if (duration != -1) {
                Connection.log.a(StringExtensions.formatObjects("Round Trip Time on the {3} IceTransport {0} for {2} stream is {1} ms.", new Object[]{id, ((Integer) duration).toString(), name, roleName}));
                final int relayDuration2;
                // A second line with the relay round trip time is logged only when the local
                // candidate is Relayed, which is what makes the RelayCandidate cast valid.
                if (transport.candidatePair != null && EnumUtil.isEqual(transport.candidatePair.localCandidate.type, IceCandidateType.Relayed)) {
                    relayDuration2 = ((RelayCandidate) transport.candidatePair.localCandidate).relayRoundTripTime;
                }
                else {
                    relayDuration2 = -1;
                }
                if (relayDuration2 != -1) {
                    Connection.log.a(StringExtensions.formatObjects("Round Trip Time to the relay server on the {3} IceTransport {0} for {2} stream is {1} ms.", new Object[]{id, ((Integer) relayDuration2).toString(), name, roleName}));
                }
            }
        }
    }

    /**
     * Prepares bundled transports for the matched specs, then starts gathering on each primary
     * pair in order and stops at the first error. Outside Closing and Closed, an error moves the
     * connection to Failing. If that transition is accepted, it logs the error and moves to
     * Failed. Any error returns false; false is also returned silently while closing or closed.
     */
    public final boolean startTransports(MediaSpec[] specs) {
        synchronized (lock) {
            fm.liveswitch.Error prepareError;
            synchronized (lock) {
                prepareError = prepareBundledTransports(specs);
            }

            if (prepareError != null && !EnumUtil.isEqual(getState(), ConnectionState2.Closed) && !EnumUtil.isEqual(getState(), ConnectionState2.Closing)) {
                boolean failing = setState(ConnectionState2.Failing, prepareError);
                if (failing) {
                    Connection.log.c(StringExtensions.format("Connection: internal transports could not be initialised: {0}", prepareError.a()));
                    setState(ConnectionState2.Failed, null);
                }

                return false;
            }
            else if (prepareError != null) {
                return false;
            }

            for (TransportPair tp : primaryTransports) {
                fm.liveswitch.Error startGatheringError = startGathering(tp);
                if (startGatheringError != null && !EnumUtil.isEqual(getState(), ConnectionState2.Closed) && !EnumUtil.isEqual(getState(), ConnectionState2.Closing)) {
                    boolean failing = setState(ConnectionState2.Failing, startGatheringError);
                    if (failing) {
                        Connection.log.c(StringExtensions.format("Cannot start gathering: {0}", startGatheringError.a()));
                        setState(ConnectionState2.Failed, null);
                    }

                    return false;
                }
                else if (startGatheringError != null) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Runs the base handling first, then acts on the new state. The connect timeout is scheduled
     * on Initializing when startTimeoutOnInitializing is set, otherwise on Connecting, so only one
     * of the two states starts it.
     */
    @Override
    public void onStateChanged() {
        super.onStateChanged();

        if (EnumUtil.isEqual(getState(), ConnectionState2.Initializing)) {
            certificate2.reset();
            if (startTimeoutOnInitializing) {
                // The message's action calls handleConnectTimeout with this connection and the
                // message it receives; connectionTimeout is its first timing argument.
                establishTimeoutTask = new ConnectionMessage(new IdentifiedAction() {
                    @Override
                    public void invoke(Object o) {
                        ConnectionMessage message = (ConnectionMessage) o;
                        Connection.handleConnectTimeout(Connection.this, message);
                    }

                    @Override
                    public String getId() {
                        return "fm.liveswitch.Connection.establishConnectionTimeout";
                    }
                }, connectionTimeout, -1, -1, 1);
                certificate2.schedule(establishTimeoutTask);
            }
        }
        else if (EnumUtil.isEqual(getState(), ConnectionState2.Connecting)) {
            if (!startTimeoutOnInitializing) {
                establishTimeoutTask = new ConnectionMessage(new IdentifiedAction() {
                    @Override
                    public void invoke(Object o) {
                        ConnectionMessage message = (ConnectionMessage) o;
                        Connection.handleConnectTimeout(Connection.this, message);
                    }

                    @Override
                    public String getId() {
                        return "fm.liveswitch.Connection.establishConnectionTimeout";
                    }
                }, connectionTimeout, -1, -1, 1);
                certificate2.schedule(establishTimeoutTask);
            }
        }
        else if (EnumUtil.isEqual(getState(), ConnectionState2.Connected) || EnumUtil.isEqual(getState(), ConnectionState2.Closing) || EnumUtil.isEqual(getState(), ConnectionState2.Failing)) {
            for (MediaStream s : getStreams()) {
                updateStreamSending(s);
            }
        }
        else if (EnumUtil.isEqual(getState(), ConnectionState2.Closed) || EnumUtil.isEqual(getState(), ConnectionState2.Failed)) {
            for (Stream2 s : getStreams()) {
                if (EnumUtil.isEqual(s.mediaType, MediaType2.Audio)) {
                    ((AudioStream) s).setBandwidthAdaptationListener(new IdentifiedAction() {
                        @Override
                        public void invoke(Object id) {
                            updateStreamSending((MediaStream) id);
                        }

                        @Override
                        public String getId() {
                            return "fm.liveswitch.Connection.processBandwidthAdaptationPolicyChanged";
                        }
                    });
                }
                else if (EnumUtil.isEqual(s.mediaType, MediaType2.Video)) {
                    ((VideoStream) s).setBandwidthAdaptationListener(new IdentifiedAction() {
                        @Override
                        public void invoke(Object id) {
                            updateStreamSending((MediaStream) id);
                        }

                        @Override
                        public String getId() {
                            return "fm.liveswitch.Connection.processBandwidthAdaptationPolicyChanged";
                        }
                    });
                }
            }
        }
    }

    /**
     * Processes the description under `lock`. On error it reports through failWithError and throws
     * the error's b_4, or a wrapper of its text, back to the calling setter. On success it drops
     * unusable DTLS transports, applies the description and sets signaling state, then passes the
     * description to promise.j.
     */
    public final void applyDescription(final SessionDescription description, final boolean local, final Promise<SessionDescription> promise) {
        fm.liveswitch.Error doError;
        synchronized (lock) {
            doError = processDescription(description, local);
        }

        if (doError != null) {
            failWithError(doError, ErrorComponent.Unset);
            if (doError.b_4 != null) {
                throw new RuntimeException(doError.b_4);
            }
            else {
                throw new RuntimeException(new Exception(doError.toString()));
            }
        }
        else {
            synchronized (lock) {
                // Drop the DTLS transports of streams that do not support DTLS.
                ArrayList<DtlsTransport> remove = new ArrayList<DtlsTransport>();
                // Transports are collected first and closed in a second loop. Because each pair's
                // dtls is nulled right after being added, a pair shared by two non-DTLS streams
                // contributes its transport only once.
                for (MediaStream dtlsStream : getStreams()) {
                    if (!dtlsStream.dtlsSupported) {
                        Connection.log.a(StringExtensions.formatArgs("DTLS encryption is not supported for {0} stream {1}. DTLS transport will be disabled.", EnumUtil.isEqual(dtlsStream.mediaType, MediaType2.Audio) ? "audio" : (EnumUtil.isEqual(dtlsStream.mediaType, MediaType2.Video) ? "video" : "data"), dtlsStream.id));
                        TransportPair primary = dtlsStream.primaryTransport;
                        TransportPair secondary = dtlsStream.secondaryTransport;

                        if (primary != null) {
                            if (primary.dtls != null) {
                                remove.add(primary.dtls);
                            }
                            primary.dtls = null;
                        }
                        if (secondary != null) {
                            if (secondary.dtls != null) {
                                remove.add(secondary.dtls);
                            }
                            secondary.dtls = null;
                        }

                    }
                }
                // Each dropped transport is removed from dtlsStreams by key, then marked disposed,
                // detached from its state handler and owner, and closed last.
                for (DtlsTransport dtls : remove) {
                    NetworkUtil2.removeIfPresent(dtlsStreams, dtls.key);

                    dtls.disposed = true;
                    dtls.removeOnStateChange(new DtlsTransportStateHandler(this));
                    dtls.owner = null;
                    dtls.close();
                }
            }
            // Local descriptions also go through applyRemoteDescription, with the flag set to
            // true. A local offer leads to HaveLocalOffer, a remote offer to HaveRemoteOffer, and
            // any answer to Stable.
            if (local) {
                applyRemoteDescription(description, true);
                if (description.isOffer()) {
                    setSignalingState(SignalingState.HaveLocalOffer);
                }
                else {
                    setSignalingState(SignalingState.Stable);
                }
            }
            else {
                applyRemoteDescription(description, false);
                if (description.isOffer()) {
                    setSignalingState(SignalingState.HaveRemoteOffer);
                }
                else {
                    setSignalingState(SignalingState.Stable);
                }
            }
            promise.j(description);
        }
    }

    /**
     * Returns the connection itself as its own base.
     */
    @Override
    public ConnectionBase getBase() {
        return this;
    }
}
