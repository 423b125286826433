/*
 * Manages one peer connection's transports and streams: stopping gatherers, adding remote ICE
 * candidates, starting renegotiation, applying session descriptions, keeping certificates current
 * and flushing held local candidates. applyDescription does most of the work. After the base class
 * applies the SDP, it removes candidates the negotiator dropped and collapses RTCP onto RTP for
 * multiplexed streams. It then moves bundled streams onto the tagged stream's transports and links
 * rendering synchronization groups. The transport lists and the iceStreams/dtlsStreams maps are
 * shared state, and several methods keep them in step as pairs are released. Stream state is read
 * under the connection's lock, and candidate lists under each ICE transport's own lock.
 */
package app.media;

import common.util.collections.helpers.ArrayListExtensions;

import fm.liveswitch.ILog;
import fm.liveswitch.Promise;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class Connection extends ConnectionBase<Connection, Stream, AudioStream, VideoStream, DataStream, Session2> {
    public NegotiationMode dtlsRoleMode = NegotiationMode.Auto;
    public HashMap<String, IceTransport> iceTransports = new HashMap<>();
    public HashMap<String, DtlsTransport> dtlsTransports = new HashMap<>();
    /**
     * RTP-side transport pairs; renegotiate starts transports only while this list is empty, and
     * applyDescription removes a pair here when its stream joins a bundle.
     */
    public ArrayList<TransportPair> primaryTransports = new ArrayList<>();
    /**
     * RTCP-side pairs; applyDescription removes and releases a stream's pair here once RTCP is
     * multiplexed onto RTP.
     */
    public ArrayList<TransportPair> secondaryTransports = new ArrayList<>();
    /**
     * Keyed by gatherer id; stopGatherer refuses to stop a gatherer whose list here is non-empty.
     */
    public HashMap<String, ArrayList<TransportPair>> bundledTransports = new HashMap<>();
    /**
     * Maps a DTLS transport id to the streams using it; bundling adds streams under the bundle's
     * id and removes them from a previous transport's id.
     */
    public HashMap<String, ArrayList<Stream>> dtlsStreams = new HashMap<>();
    /**
     * Maps an ICE transport id to the streams using it; kept in step with dtlsStreams by
     * applyDescription.
     */
    public HashMap<String, ArrayList<Stream>> iceStreams = new HashMap<>();

    public HashMap<String, DataStream> applicationStreams2 = new HashMap<>();
    public HashMap<String, DataStream> applicationStreams = new HashMap<>();
    public HashMap<String, VideoStream> videoStreams = new HashMap<>();
    public GatheringState gatheringState = GatheringState.New;

    /**
     * Local candidates held back until flushPendingCandidates raises them.
     */
    public ArrayList<Candidate> pendingActions = new ArrayList<Candidate>();
    /**
     * Holds a renegotiation promise while gathering is still running; renegotiate clears it when
     * it negotiates at once or when starting transports fails.
     */
    public Promise<SessionDescription> connectPromise = null;
    public boolean initialized = false;
    public boolean renegotiating = false;

    public int localPort;

    public Negotiator negotiator;
    public boolean negotiating;
    /**
     * Guards lazy creation and renewal of certificates2 in ensureCertificates.
     */
    public Object certificateLock = new Object();

    public CertificateInfo2[] certificates2;

    public ActionScheduler actionScheduler;

    /**
     * Passed as the ICE requirement into each GatheringRequest built by renegotiate.
     */
    public ConnectionOptions iceRequirement;

    /**
     * Shuts the given gatherer down unless transports still use it.
     */
    public final boolean stopGatherer(Gatherer gatherer) {
        // Returns false only when the gatherer's id maps to a non-empty list in bundledTransports.
        // A missing id or an empty list lets the gatherer stop. Any exception in the block,
        // including from gatherer.stop(), is logged and reported through failWithError as
        // ConnectionInvalidArchitecture, and the method still returns true.
        try {
            ArrayList<TransportPair> transports = null;
            var found = false;
            if (bundledTransports.containsKey(gatherer.id)) {
                transports = bundledTransports.get(gatherer.id);
                found = true;
            }

            // The found check comes first, so a missing map entry never dereferences a null list.
            // For example, with 2 transports still listed, the message reports "2 transports" and
            // the gatherer keeps running.
            if (found && transports.size() > 0) {
                log.a(StringUtil.format("A request to stop gatherer {0} has been made; however, {1} transports still use it.", gatherer.id, Integer.valueOf(transports.size()).toString()));
                return false;
            }

            log.a(StringUtil.format("Shutting down gatherer {0}.", gatherer.id));
            gatherer.stop();
        } catch (Exception e) {
            var msg = StringUtil.format("No Gatherer transport found for Core Transport while shutting down. Will attempt to close all remaining inner transports.", new Object[0]);
            log.s(msg, e);
            var error = new fm.liveswitch.Error(ErrorCode.ConnectionInvalidArchitecture, e);
            var component = ErrorComponent.Gatherer;
            var gathererId = gatherer.id;
            failWithError(error, component);
        }
        return true;
    }

    @Override
    public void addRemoteCandidate(Promise<Candidate> promise, Candidate candidate) {
        // The candidate's SDP media index selects the stream, and its SDP attribute carries every
        // ICE field used below. A validation failure throws a RuntimeException wrapping an
        // Exception instead of rejecting the promise.
        var mediaIndex = candidate.sdpMediaIndex;
        var forRtcp = candidate.sdpCandidateAttribute;

        // An index equal to or past the stream count throws; with 2 streams, index 2 is rejected.
        if (mediaIndex >= getStreams().length) {
            throw new RuntimeException(new Exception("Candidate received with invalid media index."));
        }

        // mDNS candidates are rejected.
        if (forRtcp.connectionAddress != null && forRtcp.connectionAddress.endsWith(".local")) {
            throw new RuntimeException(new Exception("mDNS candidates are not supported."));
        }

        var stream = getStreams()[mediaIndex];
        // Component 1 is RTP, any other component is RTCP.
        var tp = forRtcp.componentId == 1 ? stream.rtpTransport : stream.rtcpTransport;
        boolean ended;

        // The closed flag is read under the connection lock so this check agrees with concurrent
        // changes to stream state.
        synchronized (lock) {
            ended = stream.closed;
        }

        // When the stream has no pair for that component, or the stream is closed, the promise
        // resolves with null instead of failing.
        if (tp != null && !ended) {
            // Starts as Host and is overridden by prflx, srflx or relay; any other type string
            // except host throws.
            var type = IceCandidateType.Host;
            if (EnumUtil.matches(forRtcp.candidateType, "prflx")) {
                type = IceCandidateType.PeerReflexive;
            } else if (EnumUtil.matches(forRtcp.candidateType, "srflx")) {
                type = IceCandidateType.ServerReflexive;
            } else if (EnumUtil.matches(forRtcp.candidateType, "relay")) {
                type = IceCandidateType.Relayed;
            } else if (!EnumUtil.matches(forRtcp.candidateType, "host")) {
                throw new RuntimeException(new Exception("Only host, server reflexive, peer reflexive, and relayed candidates are supported by ICE."));
            }

            var priority = forRtcp.priority;
            // Priorities must be positive, with -1 as the only non-positive value let through; it
            // reaches setPriority unchanged.
            if (priority <= 0L && priority != -1L) {
                throw new RuntimeException(new Exception("Invalid priority signaled for remote candidate."));
            }

            // Only a case-insensitive "udp" maps to Udp; any other protocol string, for example
            // "tcp" or "tls", becomes Tcp.
            var protocol = forRtcp.protocol.toLowerCase().equals("udp".toLowerCase()) ? TransportProtocol.Udp : TransportProtocol.Tcp;
            var ice = new IceCandidate(lock, forRtcp.foundation, protocol, forRtcp.connectionAddress, forRtcp.port, type, forRtcp.relatedAddress, forRtcp.relatedPort);
            ice.setPriority(priority);

            var iceTransport = tp.iceTransport;

            // A pair without an ICE transport means the candidate cannot be placed, so it throws
            // instead of resolving with null.
            if (iceTransport == null) {
                throw new RuntimeException(new Exception(StringUtil.format("Could not add SDP candidate '{0}' for {1} stream. No Ice transport has been prepared.", forRtcp.toString(), stream.type.toString(), Integer.valueOf(forRtcp.componentId).toString())));
            }

            // The candidate list is changed under the ICE transport's lock. Before start the
            // candidate is handed to the transport. After start it is merged by hand, and a closed
            // transport ignores it while the promise still resolves with the candidate.
            synchronized (iceTransport.lock) {
                if (!iceTransport.started) {
                    iceTransport.addRemoteCandidate(ice);
                } else {
                    if (!iceTransport.isClosed()) {
                        var alreadyPresent = (IceCandidate) null;

                        // Scans every remote candidate by equals; if several match, the last one
                        // found is kept.
                        for (var at : iceTransport.remoteCandidates) {

                            if (at.equals(ice)) {
                                alreadyPresent = at;
                            }
                        }

                        // Only an entry learned by peer reflection is updated to match the
                        // signalled one. For example, a prflx entry at priority 100 signalled as
                        // srflx at 200 is logged as changing from 100 to 200, then becomes srflx
                        // with the new related address and port.
                        if (alreadyPresent != null && EnumUtil.matches(alreadyPresent.type, IceCandidateType.PeerReflexive)) {
                            if (alreadyPresent.priority != ice.priority) {

                                var msg = StringUtil.format("Remote peer signalled a candidate {0} but this peer is already known via ICE peer reflection. Will update this candidate's properties and change its priority from {1} to {2}. This may change active candidate pair for ICE Transport {3}.",
                                        new Object[]{ice.toString(), Long.valueOf(alreadyPresent.priority).toString(), Long.valueOf(ice.priority).toString(), iceTransport.id});
                                AppLog.logger.a(msg);
                            }

                            alreadyPresent.relatedAddress = ice.relatedAddress;
                            alreadyPresent.relatedPort = ice.relatedPort;
                            alreadyPresent.type = ice.type;
                            alreadyPresent.setPriority(ice.priority);
                        }

                        // A new candidate is appended and paired with each current local
                        // candidate. A duplicate that is not peer-reflexive is left as is and gets
                        // no new pairs.
                        if (alreadyPresent == null) {
                            iceTransport.remoteCandidates.add(ice);

                            for (var al : iceTransport.localCandidates) {
                                iceTransport.addCandidatePair(al, ice);
                            }
                        }
                    }
                }
            }

            // Resolves with the original SDP candidate, not the built ICE candidate.
            promise.j(candidate);
        } else {
            promise.j(null);
        }
    }



    public AudioStream[] getAudioStreams() {

        // Keeps the order of getStreams and casts each Audio stream; returns an empty array when
        // there is none.
        var streams = new ArrayList<AudioStream>();

        for (var ltr : getStreams()) {
            if (EnumUtil.matches(ltr.type, MediaType.Audio)) {
                streams.add((AudioStream) ltr);
            }
        }

        return streams.toArray(new AudioStream[0]);
    }

    /**
     * Starts an SDP renegotiation; the outcome is reported through the given promise.
     */
    @Override
    public boolean renegotiate(Promise<SessionDescription> promise) {
        // The whole decision runs under the connection lock. A New connection moves to
        // Initializing and proceeds, Connected proceeds as is, and any other state rejects the
        // promise and returns false.
        synchronized (lock) {
            if (EnumUtil.matches(getState(), ConnectionState.New)) {
                setState(ConnectionState.Initializing, null);
            } else if (!EnumUtil.matches(getState(), ConnectionState.Connected)) {
                promise.a(new Exception("SDP Renegotiation is only allowed when Connection is in the Connected state."));
                return false;
            }

            var a = getAudioStreams();
            var v = getVideoStreams();
            var ds = getApplicationStreams();

            // The negotiator gets the current audio, video and data streams before any transports
            // start or gathering is checked.
            negotiator.updateStreams(a, v, ds);

            // startTransports runs only when no primary transport exists yet; start is true only
            // if that call returned false.
            var start = primaryTransports.size() == 0 ? !startTransports(null) : false;

            // A failed transport start rejects the promise with renegotiationNotAllowed and resets
            // the flags, yet the method still returns true.
            if (start) {
                promise.a(StringPayload.renegotiationNotAllowed);
                connectPromise = null;
                initialized = false;
                renegotiating = false;
            } else {

                // If gathering was requested or has completed, negotiation starts now with a
                // request built from the connection's transport, session, ICE and bundle settings.
                if (gatheringRequested || EnumUtil.matches(gatheringState, GatheringState.Complete)) {
                    connectPromise = null;
                    initialized = false;
                    renegotiating = false;

                    var req = new GatheringRequest(transportPolicy, sessionOptions, iceRequirement, bundlePolicy);

                    negotiating = true;
                    negotiator.negotiate(true, req, promise);
                } else {
                    // Gathering is still running; the renegotiation resumes once it completes.
                    connectPromise = promise;
                    initialized = true;
                }
            }
        }
        // Returns false only for the state rejection above; every other path returns true,
        // whatever the promise's outcome.
        return true;
    }

    /**
     * The application (data) streams of this connection.
     */
    public DataStream[] getApplicationStreams() {

        // Keeps the order of getStreams and casts each Application stream to DataStream; returns
        // an empty array when there is none.
        var streams = new ArrayList<DataStream>();

        for (var ltr : getStreams()) {
            if (EnumUtil.matches(ltr.type, MediaType.Application)) {
                streams.add((DataStream) ltr);
            }
        }

        return streams.toArray(new DataStream[0]);
    }

    /**
     * Applies the given SDP to the current connection.
     */
    @Override
    public fm.liveswitch.Error applyDescription(SessionDescription ld, boolean local) {
        // Both lists are cleared first, so only entries gathered while this description is applied
        // are handled below.
        negotiator.removedCandidates.clear();
        negotiator.muxedStreams.clear();

        // MaxBundle needs exactly one bundle group in the description; none, or two or more,
        // throws, and the message names the local or remote side.
        if (EnumUtil.matches(bundlePolicy, BundlePolicy.MaxBundle)) {
            var md = ld.sdpMessage.getBundleGroups();

            if (md == null || md.length != 1) {
                throw new RuntimeException(new Exception("Local bundle policy is set to MaxBundle, but " + (local ? "local" : "remote") + " description does not indicate support for bundling."));
            }
        }

        // A base-class error is returned at once, so candidate removal, RTCP muxing, bundling and
        // synchronization are all skipped.
        var error = super.applyDescription(ld, local);

        if (error != null) {
            return error;
        }

        // Iterates a snapshot of the removed candidates rather than the negotiator's live list.
        var rc = negotiator.removedCandidates.toArray(new Candidate[0]);

        for (var c : rc) {
            removeCandidate(c);
        }

        // Each muxed audio or video stream points its RTCP ICE transport at the RTP one. Every muxed
        // stream drops the secondary ICE component, refreshes the gatherer and releases its separate
        // RTCP pair.
        var streams = (NegotiationEntry[]) negotiator.muxedStreams.toArray(new NegotiationEntry[0]);
        for (var negotiationEntry : streams) {
            var str = (Stream) negotiationEntry.first;

            // The entry's second value is the stream's pending-action index, cleared before the
            // stream's transport mode changes.
            removePendingAction((Integer) negotiationEntry.second, 2);
            str.setTransportMode(2);
            var tpr = str.rtcpTransport;
            var tpc = str.rtpTransport;

            // Only audio and video media transports are repointed; data streams skip this step.
            if (EnumUtil.matches(str.type, MediaType.Audio)) {
                var tr = ((AudioStream) str).mediaTransport;
                if (tr != null) {
                    tr.setRtcpIceTransport(tr.rtpIceTransport);
                }
            } else if (EnumUtil.matches(str.type, MediaType.Video)) {
                var tr = ((VideoStream) str).mediaTransport;
                if (tr != null) {
                    tr.setRtcpIceTransport(tr.rtpIceTransport);
                }
            }

            if (tpc != null) {
                var ice = tpc.iceTransport;
                var gatherer = tpc.gatherer;

                // The secondary component is dropped under the ICE transport's own lock, the same
                // lock addRemoteCandidate takes.
                synchronized (ice.lock) {
                    ice.secondaryComponent = null;
                }

                // The gatherer is refreshed after the component is dropped, so it runs against the
                // RTP-only transport.
                gatherer.refresh();
            }

            // A stream with no RTCP pair only has its modes and ICE wiring changed; one with a
            // pair detaches it, removes it from secondaryTransports and releases it.
            if (tpr != null) {
                log.a(StringUtil.format("Multiplexing is supported for stream {0} of type {1}. Secondary (Rtcp) component will be disabled and related sockets will be closed.", str.id, EnumUtil.matches(str.type, MediaType.Audio) ? "Audio" : (EnumUtil.matches(str.type, MediaType.Video) ? "Video" : "Data")));

                str.setRtcpTransport(null);
                secondaryTransports.remove(tpr);
                releaseTransport(tpr);
            }
        }

        // Bundling is applied for answers and for any local description; a remote offer skips it.
        if (!ld.isOffer() || local) {
            var bundles = getStreams();
            var groups = ld.sdpMessage.getBundleGroups();

            var candidates = new ArrayList<Stream>();
            var odds = new ArrayList<TransportAssignment>();
            // Starts with every stream. Each stream found in a bundle group is removed, so what
            // remains are the unbundled streams handled after the group loop.
            ArrayList<Stream> grouped = ArrayListExtensions.toArrayList(bundles);

            // For each group, the first media id names the tagged stream whose transports the
            // other members adopt, and candidates collects every member.
            if (groups != null) for (var group : groups) {
                var id = group.getMediaIds()[0];
                Stream bundle = null;

                for (var b : bundles) {
                    if (EnumUtil.matches(b.mediaId, id)) {
                        bundle = b;
                    }

                    var found = false;
                    for (var e = 0; !found && e < group.getMediaIds().length; e++) {
                        if (EnumUtil.matches(b.mediaId, group.getMediaIds()[e])) {
                            candidates.add(b);
                            grouped.remove(b);
                            found = true;
                        }
                    }
                }

                // The tagged stream's RTP header-extension registry is the target that members'
                // extensions are merged into.
                var selector = bundle.rtpTransport.srtpTransport.headerExtensions;


                for (var candidate : candidates) {
                    // A member other than the tagged stream adopts its settings only when the
                    // group was negotiated or the description is an answer.
                    if (!EnumUtil.matches(candidate.mediaId, bundle.mediaId) && (group.negotiated || !ld.isOffer())) {
                        candidate.encryptionMode = bundle.encryptionMode;

                        if (!EnumUtil.matches(candidate.type, MediaType.Application)) {
                            candidate.setIceParameters(bundle.getIceParameters());
                        }

                        candidate.setDtlsParameters(bundle.dtlsParameters);

                        // Snapshot of the member's own pairs; each one is queued for release after
                        // the group loop.
                        var disabledTransports = candidate.transports.toArray(new TransportPair[0]);

                        for (var tp : disabledTransports) {
                            if (EnumUtil.matches(candidate.type, MediaType.Audio) || EnumUtil.matches(candidate.type, MediaType.Video)) {
                                if (selector != null) {
                                    // Merge the header extensions of the bundled stream into the bundle's registry.
                                    for (var tp2 : disabledTransports) {
                                        var selector2 = tp2.srtpTransport.headerExtensions;

                                        if (selector2 != null) {

                                            synchronized (selector.lock) {
                                                for (var ext : selector2.getAll()) {

                                                    var registry = selector.extensions;
                                                    HeaderExtension registryExt = null;
                                                    var registered = false;
                                                    // An extension id not yet in the registry is
                                                    // registered with the member's uri, direction and
                                                    // parameters.
                                                    if (registry.containsKey(ext.id)) {
                                                        registryExt = registry.get(ext.id);
                                                        registered = true;
                                                    }

                                                    if (!registered) {
                                                        selector.register(ext.uri, ext.direction, ext.parameters, ext.id);
                                                    } else {
                                                        // With the same uri, directions are merged.
                                                        // SendReceive wins, SendOnly plus ReceiveOnly gives
                                                        // SendReceive, and Inactive or Unset takes the
                                                        // incoming one-way direction. For example, a
                                                        // registry entry at ReceiveOnly meeting SendOnly
                                                        // becomes SendReceive.
                                                        if (EnumUtil.matches(ext.uri, registryExt.uri)) {
                                                            if (EnumUtil.matches(ext.direction, MediaDirection.SendReceive)) {
                                                                registryExt.direction = MediaDirection.SendReceive;
                                                            } else if (EnumUtil.matches(ext.direction, MediaDirection.SendOnly)) {
                                                                if (EnumUtil.matches(registryExt.direction, MediaDirection.ReceiveOnly)) {
                                                                    registryExt.direction = MediaDirection.SendReceive;
                                                                } else if (EnumUtil.matches(registryExt.direction, MediaDirection.Inactive) || EnumUtil.matches(registryExt.direction, MediaDirection.Unset)) {
                                                                    registryExt.direction = MediaDirection.SendOnly;
                                                                }
                                                            } else if (EnumUtil.matches(ext.direction, MediaDirection.ReceiveOnly)) {
                                                                if (EnumUtil.matches(registryExt.direction, MediaDirection.SendOnly)) {
                                                                    registryExt.direction = MediaDirection.SendReceive;
                                                                } else if (EnumUtil.matches(registryExt.direction, MediaDirection.Inactive) || EnumUtil.matches(registryExt.direction, MediaDirection.Unset)) {
                                                                    registryExt.direction = MediaDirection.ReceiveOnly;
                                                                }
                                                            }

                                                        } else {
                                                            // A different uri under the same id leaves the
                                                            // registry entry unchanged and only logs the
                                                            // conflict.
                                                            HeaderExtensionRegistry.log.a("Encountered a conflict trying to unify two RTP Header Extension registries. Will keep the entry from the tagged m-section of the SDP.");
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Records the member's pair, the bundle's RTP pair and the member's
                            // pending-action index, to be processed once all groups are done.
                            odds.add(new TransportAssignment(tp, bundle.rtpTransport, new ConfigBlock(candidate.pendingActionIndex)));
                        }

                        // The member now shares the tagged stream's RTP and RTCP pairs, ICE and
                        // DTLS roles and remote parameters.
                        candidate.setTransportMode(1);
                        candidate.setBundled(true);
                        candidate.setRtpTransport(bundle.rtpTransport);
                        candidate.setRtcpTransport(bundle.rtcpTransport);
                        candidate.iceRole = bundle.iceRole;
                        candidate.setRemoteDtlsParameters(bundle.remoteDtlsParameters);
                        candidate.dtlsRole = bundle.dtlsRole;
                        candidate.remoteIceParameters = bundle.remoteIceParameters;

                        // Both RTP and RTCP ICE transports of the member's media transport point
                        // at the bundle's RTP ICE transport.
                        if (EnumUtil.matches(candidate.type, MediaType.Audio)) {
                            var audioStream = (AudioStream) candidate;
                            var track = audioStream.mediaTransport;
                            if (track != null) {
                                track.setRtpIceTransport(candidate.rtpTransport.iceTransport);
                                track.setRtcpIceTransport(candidate.rtpTransport.iceTransport);
                            }

                        } else if (EnumUtil.matches(candidate.type, MediaType.Video)) {
                            var videoStream = (VideoStream) candidate;
                            var track = videoStream.mediaTransport;
                            if (track != null) {
                                track.setRtpIceTransport(candidate.rtpTransport.iceTransport);
                                track.setRtcpIceTransport(candidate.rtpTransport.iceTransport);
                            }

                        } else if (EnumUtil.matches(candidate.type, MediaType.Application)) {
                            var dst = (DataStream) candidate;

                            var path = dst.sctpTransport;
                            var pair = candidate.rtpTransport.srtpTransport;

                            // The data stream's SCTP transport moves onto the bundle's SRTP
                            // transport only when it differs.
                            if (!EnumUtil.matches(path.transport, pair)) {
                                path.transport = pair;
                            }
                        }
                    }
                }

                // Cleared per group so each group starts with an empty member list.
                candidates.clear();
            }

            var pendingActions = odds.toArray(new TransportAssignment[0]);
            var odd = grouped.toArray(new Stream[0]);

            for (var pending : pendingActions) {
                var modified = (TransportPair) pending.first;
                var replaced = (TransportPair) pending.second;
                var pendingActionIndex = ((ConfigBlock) pending.third).value;

                // An index of -1 skips pending-action removal.
                if (pendingActionIndex != -1) {
                    removePendingAction(pendingActionIndex, 1);
                }

                if (modified != null) {
                    var reason = "";

                    // Builds the log reason from the streams that use the pair's ICE transport.
                    // For example, streams a and b give "streams a b are", and a single stream x
                    // gives "stream x is".
                    if (iceStreams.containsKey(modified.iceTransport.id)) {
                        var relatedStreams = iceStreams.get(modified.iceTransport.id);
                        var streamsCount = relatedStreams.size();

                        for (var relatedStream : relatedStreams) {
                            reason = StringUtil.concat(reason, relatedStream.id, " ");
                        }

                        if (streamsCount == 1) {
                            reason = StringUtil.concat("stream ", reason, "is");
                        } else {
                            reason = StringUtil.concat("streams ", reason, "are");
                        }
                        // Each such stream is also listed under the bundle pair's ICE and DTLS
                        // ids, with no duplicate entries.
                        if (replaced != null) {
                            for (var relatedStream : relatedStreams) {
                                var dtls = replaced.dtlsTransport;
                                var ice = replaced.iceTransport;

                                if (ice != null) {
                                    addUniqueToList(iceStreams, ice.id, relatedStream);
                                }
                                if (dtls != null) {
                                    addUniqueToList(dtlsStreams, dtls.id, relatedStream);
                                }
                            }
                        }
                    }

                    log.a(StringUtil.format("Core Transport {0} will be disabled because {1} now bundled with other stream.", modified.id, reason));

                    // The pair leaves primaryTransports before release, so a later renegotiate
                    // sees only the remaining primaries.
                    primaryTransports.remove(modified);
                    releaseTransport(modified);
                }
            }

            // For an unbundled stream whose previous pair differs from its current RTP pair, the
            // stream is removed from the previous pair's ICE and DTLS stream lists.
            // previousTransport is cleared in every case.
            for (var o : odd) {
                var previous = o.previousTransport;
                var current = o.rtpTransport;
                if (previous != null) {
                    if (!EnumUtil.matches(previous.id, current.id)) {
                        var ice = previous.iceTransport;
                        var dtls = previous.dtlsTransport;

                        if (iceStreams.containsKey(ice.id)) {
                            var iceStream = iceStreams.get(ice.id);
                            iceStream.remove(o);
                        }

                        if (dtlsStreams.containsKey(dtls.id)) {
                            var dtlsStream = dtlsStreams.get(dtls.id);
                            dtlsStream.remove(o);
                        }

                    }
                }
                o.previousTransport = null;
            }

        }

        // Synchronization groups are linked only for a remote description that is not a
        // renegotiation.
        if (!ld.renegotiation && !local) {
            var groups = new HashMap<String, ArrayList<SynchronizedStream>>();

            for (var stream : getStreams()) {
                // Skips streams that are not SynchronizedStream, that have sync disabled, or that
                // have no sync group; the rest are grouped by sync group id in stream order.
                var synchronizedStream = (SynchronizedStream) EnumUtil.castTo(stream, SynchronizedStream.class);
                if (synchronizedStream != null) {
                    if (!synchronizedStream.isSyncDisabled()) {
                        var trackId = synchronizedStream.getSyncGroup();
                        if (trackId != null) {
                            ArrayList<SynchronizedStream> tracks = null;
                            if (!groups.containsKey(trackId)) {
                                tracks = new ArrayList<>();
                                groups.put(trackId, tracks);
                            } else {
                                tracks = groups.get(trackId);
                            }
                            tracks.add(synchronizedStream);
                        }
                    }
                }
            }

            for (var trackId : groups.keySet()) {
                var tracks = groups.get(trackId);
                // A group of one is ignored. In a larger group the first stream is the master and
                // the rest are slaves.
                if (tracks.size() > 1) {
                    // Create master and slave list.
                    var master = tracks.get(0);

                    // A master without outputs makes the whole group skipped: no clocks, callback
                    // or master flags are set.
                    if (!hasNoOutputs(EnumUtil.castTo(master, Stream.class))) {
                        var slave = (SynchronizedStream[]) ArrayListExtensions.getRange(tracks, 1, tracks.size() - 1).toArray(new SynchronizedStream[0]);
                        var masterClocks = master.getSynchronizers();

                        // A null master synchronizer array only logs, but the callback and
                        // master/slave flags below are still set.
                        if (masterClocks == null) {
                            log.q(StringUtil.format("Cannot synchronize master {0} stream {1} rendering. Stream outputs do not contain any synchronizers.", master.getType().toString(), master.getId()));
                        } else {
                            var slaveClocks = new ArrayList<TreeNode>();
                            // A slave without outputs adds no clocks yet is still in the callback
                            // and still marked as a non-master.
                            for (var stream : slave) {
                                if (hasNoOutputs(EnumUtil.castTo(stream, Stream.class))) {
                                    continue;
                                }
                                var clocks = stream.getSynchronizers();
                                if (clocks == null || clocks.length == 0) {
                                    log.q(StringUtil.format("Cannot synchronize slave {0} stream {1} rendering. Stream outputs do not contain any synchronizers.", stream.getType().toString(), stream.getId()));
                                } else {
                                    ArrayListExtensions.addRange(slaveClocks, clocks);
                                }
                            }

                            var n = slaveClocks.toArray(new TreeNode[0]);

                            // Each master clock is configured with true and every collected slave
                            // clock; each slave clock is configured with false and no targets.
                            for (var n2 : masterClocks) {
                                n2.configure(true, n);
                            }
                            for (var slaveClock : n) {
                                slaveClock.configure(false, null);
                            }
                        }

                        master.setSyncCallback(new SyncCallback(this, slave));

                        for (var stream : slave) {
                            stream.setSyncMaster(false);
                        }

                        master.setSyncMaster(true);
                    }
                }
            }
        }
        return null;
    }

    public CertificateInfo2[] ensureCertificates() {
        // The whole check runs under certificateLock. The first call generates a single
        // certificate, and every call checks each certificate's expiry.
        synchronized (certificateLock) {

            if (certificates2 == null) {

                if (log.m()) {
                    log.p(StringUtil.format("Generating {0} certificate for connection {1}...", CertificateInfo2.defaultKeyAlgorithm.toString().toUpperCase(), connectionId));
                }

                var now = Clock.now();
                certificates2 = new CertificateInfo2[]{CertificateInfo2.generate()};

                if (log.m()) {
                    // Elapsed ticks are divided down to milliseconds; for example, 2,500,000 ticks
                    // log as 250ms.
                    var time = Clock.now() - now;
                    // 10,000 clock ticks per millisecond.
                    var ts = time / 10000;
                    log.p(StringUtil.format("{0} certificate generated in {1}ms for connection {2}.", CertificateInfo2.defaultKeyAlgorithm.toString().toUpperCase(), Integer.valueOf((int) ts).toString(), connectionId));
                }
            }

            for (int i = 0; i < certificates2.length; i++) {
                var cert = certificates2[i];

                // Milliseconds left until expiry. Anything under renewalMargin, including an
                // already negative value, regenerates that certificate in place if autoRegenerate
                // is set.
                var duration = DateFields.toMillis(cert.expires) - DateFields.toMillis(new Date());

                if (duration < TimeConstants.renewalMargin &&
                        certificates2[i].autoRegenerate) {
                    log.p(StringUtil.format("Regenerating certificate for connection {0}.", connectionId));
                    certificates2[i].regenerate();
                }
            }

            // Returns the field's array itself, so callers see later in-place regenerations.
            return certificates2;
        }
    }

    /**
     * Flush the pending candidates.
     */
    @Override
    public void flushPendingCandidates() {
        // Snapshot then clear before raising. Each held candidate is raised once, in order, and
        // any candidate added to the list while raising waits for the next flush.
        var arr = pendingActions.toArray(new Candidate[0]);

        pendingActions.clear();

        for (var action : arr) {
            raiseLocalCandidate(action);
        }
    }

    /**
     * Logger shared by all instances; calls to log in this class's methods use it.
     */
    public static ILog log;

}
