/*
 * Coordinates a peer connection's transport layers (ICE gatherers, ICE transports, DTLS, SCTP and
 * reliable data transports) and the media streams that use them, and reacts to state changes
 * reported by each layer. Lookup maps index transport pairs by gatherer name, ICE transport id and
 * DTLS id, and index streams by transport id. The close methods walk these maps from the outer
 * layer inward, removing entries and closing the next inner transport. Candidate dispatch and the
 * state handlers take the connection's lock and end in updateGatheringState, updateConnectionState
 * or failWithError. setState stops the action scheduler before applying Closed or Failed, and it
 * adds or removes scheduled work on other transitions.
 */
package app.media;

import app.media.sdp.MidAttribute;
import app.media.sdp.Section;
import fm.liveswitch.Error;
import fm.liveswitch.IAction1;
import fm.liveswitch.ILog;
import fm.liveswitch.Promise;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Binds the base connection to this program's stream and state-change types. Many methods below
 * read and write the public maps inside synchronized(lock), but not all of them do.
 */
public class Connection extends ConnectionBase<Connection, MediaStream, AudioStream, VideoStream, ApplicationStream, ConnectionStateChange> {

    /**
     * Static, so every Connection shares it. All methods here log through it except
     * isRenegotiationCompatible, which logs through LogHolder.log.
     */
    public static ILog log;

    public DtlsRole dtlsRole;

    public IceRole iceRole;

    public boolean connectionOriented = false;

    /**
     * Added to the action scheduler when setState moves to Connected, and removed from it when
     * setState moves to Closing or Failing.
     */
    public ConnectionMessage activeWork = null;

    /**
     * Replaced with a fresh ConnectionVerifyHandler message each time a gatherer reaches Closed
     * while the connection is Closing or Failing. That message is then queued on actionScheduler.
     */
    public ConnectionMessage closeWork;

    /**
     * setState removes this task from the scheduler on entering Closing or Failing.
     */
    public ConnectionMessage establishTimeoutTask;

    public int localCount;

    public int localPort;

    public HashMap<String, CandidatePair> dtlsTransports = new HashMap<String, CandidatePair>();

    /**
     * setState treats a null scheduler as "nothing to stop". In that case Closed and Failed go
     * straight to the base class.
     */
    public ActionScheduler actionScheduler;

    public DtlsVersion minDtlsVersion = DtlsVersion.Dtls10;
    public DtlsVersion dtlsVersion;
    /**
     * The chained assignment also sets dtlsVersion to Dtls12. Field initializers run in textual
     * order, so dtlsVersion starts at the maximum while minDtlsVersion stays at Dtls10.
     */
    public DtlsVersion maxDtlsVersion = dtlsVersion = DtlsVersion.Dtls12;

    public ConnectionOptions iceRequirement;
    public NegotiationMode dtlsRoleMode = NegotiationMode.Auto;

    public MediaComponent[] certificates;
    public NameValuePair certificate = null;

    public Stream[] fingerprints;

    // keyed by gatherer name
    public HashMap<String, ArrayList<TransportPair>> bundledTransports = new HashMap<String, ArrayList<TransportPair>>();

    // keyed by ICE transport id
    public HashMap<String, TransportPair> bundleTransports = new HashMap<String, TransportPair>();

    /**
     * Maps a DTLS transport id to its transport pair. closeDtlsTransport uses it to reach the ICE
     * transport underneath and removes the entry as it does so.
     */
    public HashMap<String, TransportPair> dtlsTransportIndex = new HashMap<String, TransportPair>();
    /**
     * closeDtlsTransport drops a whole entry, and closeSctpTransport removes a single application
     * stream from the list under its primary DTLS id.
     */
    public HashMap<String, ArrayList<MediaStream>> dtlsStreams = new HashMap<String, ArrayList<MediaStream>>();
    /**
     * dispatchCandidates reads these lists to decide which streams get a candidate.
     * closeIceTransport removes the entry for a closing transport.
     */
    public HashMap<String, ArrayList<MediaStream>> iceStreams = new HashMap<String, ArrayList<MediaStream>>();

    public HashMap<String, ApplicationStream> applicationStreams2 = new HashMap<String, ApplicationStream>(); // by sctp transport id
    /**
     * closeReliableDataTransport looks up and removes entries in this map, while
     * closeSctpTransport does the same in applicationStreams2.
     */
    public HashMap<String, ApplicationStream> applicationStreams = new HashMap<String, ApplicationStream>();  // by data id

    /** Keyed by IceGatherer.name **/
    public HashMap<String, IceGatherer> gatherers = new HashMap<String, IceGatherer>();

    /**
     * Holds local candidates produced while the connection is not both initialized and Connecting
     * or Connected. These candidates are queued here instead of being raised at once.
     */
    public ArrayList<Candidate> pendingActions = new ArrayList<Candidate>();

    /**
     * Reacts to one gatherer's state under the connection lock. A Failed, Closing or Closed
     * gatherer is handled according to whether the connection is still live, whether the gatherer
     * shut down gracefully, or whether the connection is shutting down or already terminal. Every
     * path ends in updateGatheringState.
     */
    public static void onGathererStateChanged(final Connection connection, IceGatherer gatherer) {
        synchronized (connection.lock) {
            // First check to see if this gatherer is in a tear down state
            GatheringState gathererState = (gatherer != null) ? gatherer.state : GatheringState.Failed;
            if (EnumUtil.equal(gathererState, GatheringState.Failed)
                    || EnumUtil.equal(gathererState, GatheringState.Closing)
                    || EnumUtil.equal(gathererState,GatheringState.Closed)) {
                // The connection is still live and the gatherer did not ask for a graceful
                // shutdown, so the loss was unexpected.
                if (!EnumUtil.equal(connection.getState(),ConnectionState.Closing) &&
                        !EnumUtil.equal(connection.getState(),ConnectionState.Closed) &&
                        !EnumUtil.equal(connection.getState(),ConnectionState.Failing) &&
                        !EnumUtil.equal(connection.getState(),ConnectionState.Failed) &&
                        !gatherer.gracefulShutdown) {
                    // A Failed gatherer is only logged here, using its error text or a generic
                    // text. A Closing or Closed gatherer fails the whole connection with
                    // ConnectionTransportClosed.
                    if (EnumUtil.equal(gathererState,GatheringState.Failed)) {
                        String message = StringUtil.format("Connection {0}: Gatherer {1} error {2}",
                                connection.connectionId, gatherer.name,
                                gatherer.error != null ? gatherer.error.a() : "Generic gatherer error.");
                        log.c(message);
                    } else {
                        String message = StringUtil.format("Connection {0}: Gatherer {1} shut down unexpectedly.",
                                connection.connectionId, gatherer.name);
                        Error error = new Error(ErrorCode.ConnectionTransportClosed, new Exception(message));
                        connection.failWithError(error, ErrorComponent.Gatherer);
                    }
                } else if (gatherer.gracefulShutdown) {
                    // in graceful shutdown only the gatherer bookkeeping is left to do
                    if (EnumUtil.equal(gathererState, GatheringState.Closed) ||
                            EnumUtil.equal(gathererState,GatheringState.Failed)) {
                        // A graceful shutdown is complete only at Closed or Failed. At that point
                        // the gatherer leaves the name-keyed map; a Closing gatherer is left in
                        // place.
                        NetworkUtil.removeIfPresent(connection.gatherers, gatherer.name);

                        // These handlers are attached after the gatherer has been removed from
                        // connection.gatherers.
                        gatherer.addStateHandler(new GathererCloseHandler(connection));
                        gatherer.addCandidateHandler(new LocalCandidateHandler(connection));

                        log.a(StringUtil.format("Gatherer {0} shut down gracefully.", gatherer.name));
                    }
                } else if (EnumUtil.equal(connection.getState(), ConnectionState.Closing)
                        || EnumUtil.equal(connection.getState(),ConnectionState.Failing)) {
                    // we are currently in shut down mode
                    if (EnumUtil.equal(gathererState, GatheringState.Closed)) {
                        log.a(StringUtil.format("Gatherer {0} shut down gracefully.", gatherer.name));

                        // Each gatherer that closes during shutdown queues another verification
                        // step. closeWork keeps only the latest message.
                        connection.closeWork = new ConnectionMessage(new ConnectionVerifyHandler(connection), 1, -1, -1, 1);
                        connection.actionScheduler.add(connection.closeWork);
                    }
                } else if ((EnumUtil.equal(connection.getState(),ConnectionState.Closed)
                        || EnumUtil.equal(connection.getState(),ConnectionState.Failed))) {

                    // The connection is already Closed or Failed, so only relay handlers are
                    // attached and no state is changed.
                    log.a(StringUtil.format("Gatherer reports being in {1} state, but Connection {0} is already closed.",
                            connection.connectionId,gathererState.toString()));
                    gatherer.addStateHandler(new GathererStateRelay(connection));
                    gatherer.addCandidateHandler(new GathererCandidateRelay(connection));
                }
                // Runs for every teardown branch above, including the one that changes nothing.
                connection.updateGatheringState();
            } else {
                // When a gatherer starts Gathering, its linkedGatherer is closed if one is set.
                // Every non-teardown state then recomputes the aggregate gathering state.
                if (EnumUtil.equal(gathererState, GatheringState.Gathering)) {
                    if (gatherer.linkedGatherer != null) {
                        gatherer.linkedGatherer.close();
                    }
                    connection.updateGatheringState();
                } else {
                    connection.updateGatheringState();
                }
            }
        }
    }

    /**
     * Builds one local candidate per eligible stream for each transport pair bound to this
     * gatherer. Each candidate is then either queued in pendingActions or raised at once.
     */
    public static void dispatchCandidates(final Connection connection, IceGatherer gatherer, CandidateEvent event) {
        ArrayList<Candidate> candidates = new ArrayList<Candidate>();
        synchronized (connection.lock) {
            // Skips New and the four shutdown states. In those states the list stays empty, so the
            // raise loop below has nothing to send either.
            if (!EnumUtil.equal(connection.getState(),ConnectionState.Closed)
                    && !EnumUtil.equal(connection.getState(),ConnectionState.Closing)
                    && !EnumUtil.equal(connection.getState(),ConnectionState.Failing)
                    && !EnumUtil.equal(connection.getState(),ConnectionState.Failed)
                    && !EnumUtil.equal(connection.getState(),ConnectionState.New)) {

                // get TransportPairs by the gatherer id
                if (connection.bundledTransports.containsKey(gatherer.name)) {
                    ArrayList<TransportPair> transportPairs = connection.bundledTransports.get(gatherer.name);

                    for (TransportPair transportPair : transportPairs) {
                        IceTransport iceTransport = transportPair.iceTransport;

                        // get all streams impacted by iceTransport id
                        if (connection.iceStreams.containsKey(iceTransport.id)) {
                            ArrayList<MediaStream> streams = connection.iceStreams.get(iceTransport.id);

                            // ICE component 1 is used for an Rtp transport; any other transport
                            // type gets component 2.
                            int componentId = (EnumUtil.equal(transportPair.iceTransport.transportType, TransportType.Rtp)) ? 1 : 2;

                            for (MediaStream mediaStream : streams) {
                                // A stream gets a candidate only if it has not ended and is bound
                                // to this exact transport pair. For example, with pairs A and B on
                                // one gatherer, a stream on A receives candidates only while A is
                                // being iterated.
                                if (!mediaStream.ended &&
                                        EnumUtil.equal(mediaStream.transport.transportId,transportPair.transportId)) {

                                    // The candidate starts inactive and is also recorded on the
                                    // stream itself, not just in the outgoing list.
                                    Candidate c = event.createCandidate(componentId, mediaStream.streamId);
                                    c.active = false;
                                    candidates.add(c);

                                    mediaStream.candidates.add(c);
                                }
                            }
                        }
                    }
                }

                // This condition is the exact negation of the one at the raise loop, so each
                // candidate is either queued or raised, never both.
                if (!(
                        (EnumUtil.equal(connection.getState(),ConnectionState.Connected) ||
                                EnumUtil.equal(connection.getState(),ConnectionState.Connecting)) &&
                                connection.initialized
                )) {
                    connection.pendingActions.addAll(candidates);
                }

            }

            // Raising requires initialized plus Connecting or Connected. This check runs outside
            // the state guard above, but then the list is empty.
            if ((EnumUtil.equal(connection.getState(),ConnectionState.Connected) ||
                    EnumUtil.equal(connection.getState(),ConnectionState.Connecting)) &&
                    connection.initialized) {

                for (Candidate candidate : candidates) {
                    connection.raiseLocalCandidate(candidate);
                }
            }
        }
    }

    /**
     * Recomputes the aggregate connection state first, then reacts to this transport's new state.
     * The reaction for Connected depends on whether this transport has been connected before.
     */
    public static void onIceStateChanged(final Connection connection, IceTransport transport) {
        synchronized (connection.lock) {
            IceTransportState state = transport.state;

            connection.updateConnectionState();

            if (EnumUtil.equal(state,IceTransportState.Connected)) {

                // The dynamic value marks a transport that has connected once. The first Connected
                // calls onIceTransportConnected, and later ones, after a Disconnected, only
                // re-enable the track flags.
                if (transport.getDynamicValue("fm.icelink.IceTransportAlreadyConnected") == null) {
                    transport.setDynamicValue("fm.icelink.IceTransportAlreadyConnected", new Object());
                    connection.onIceTransportConnected(transport);
                } else {
                    log.a(StringUtil.format(
                            "Connectivity is now available with peer for connection {0}.",
                            connection.connectionId));
                    connection.enableTrackFlags(transport);
                }

            } else if (EnumUtil.equal(state,IceTransportState.Disconnected)) {
                // A single disconnected transport is logged only when hasConnectivity reports no
                // connectivity at all.
                if (!connection.hasConnectivity()) {
                    log.a(StringUtil.format(
                            "Connectivity currently not available with peer for connection {0}.",
                            connection.connectionId));
                }

            } else if (EnumUtil.equal(state,IceTransportState.Closed)) {
                // Closed leads to onIceTransportReady, and Failed fails the connection with the
                // transport's own error.
                connection.onIceTransportReady(transport);
            } else if (EnumUtil.equal(state,IceTransportState.Failed)) {
                connection.failWithError(transport.error, ErrorComponent.IceTransport);
            }
        }
    }

    /**
     * Decides whether an updated session description may replace the existing one. It first checks
     * that both use mids or both do not, then compares the sets of mids when the media section
     * counts match, and otherwise compares the mid of the first section.
     */
    public static boolean isRenegotiationCompatible(SessionDescription existing, SessionDescription updated) {

        // First check that the renegotbaition will not change whether the client is using bundling.
        // That is not allowed.

        int numMLines = existing.description.getMediaSections().length;
        int numMLinesNew = updated.description.getMediaSections().length;

        boolean bundlingSupportedCurrent;
        boolean bundlingSupportedNew;

        // Bundling is judged only from the first media section's mid, so both descriptions must
        // have at least one media section.
        bundlingSupportedCurrent = (existing.description.getMediaSections()[0].getMid() != null);
        bundlingSupportedNew = (updated.description.getMediaSections()[0].getMid() != null);

        // Exactly one side using mids is rejected, so a renegotiation cannot switch bundling on or
        // off.
        if (bundlingSupportedCurrent && !bundlingSupportedNew
                || (!bundlingSupportedCurrent && bundlingSupportedNew)) {

            if (bundlingSupportedCurrent) {
                LogHolder.log.c("Attempted to renegotiate session, where the existing remote description did " +
                        "not contain SDP mid attributes, but the new remote description contains SDP mid " +
                        "attributes.");
            } else {
                LogHolder.log.c("Attempted to renegotiate session, where the existing remote description " +
                        "contained SDP mid attributes, but the new remote description did not contain " +
                        "SDP mid attributes.");
            }

            return false;
        }


        if (numMLines == numMLinesNew) {
            String[] currentMids = new String[numMLines];
            String[] newMids = new String[numMLines];

            // Equal counts with no mids on either side means the layout cannot be compared further
            // and is accepted.
            if (!bundlingSupportedCurrent && !bundlingSupportedNew) {
                return true;
            }

            // Reaching the loop means both sides use mids. Any existing section without a mid
            // rejects the update outright.
            for (int i = 0; i < numMLines; i++) {
                MidAttribute currentMidTag = existing.description.getMediaSections()[i].getMid();
                if (currentMidTag != null) {
                    if (bundlingSupportedCurrent) {
                    currentMids[i] = currentMidTag.value;
                    } else {
                        LogHolder.log.c("Attempted to renegotiate session, where the remote description " +
                                "contains SDP mid attributes for some but not for all the streams.");

                        return false;
                    }
                }  else if (bundlingSupportedCurrent) {
                    LogHolder.log.c("Attempted to renegotiate session, where the remote description contains SDP " +
                            "mid attributes for some but not for all the streams.");
                    return false;
                }

                // A new section without a mid leaves null in newMids, and null can never match a
                // recorded current mid.
                MidAttribute midTag = updated.description.getMediaSections()[i].getMid();

                if (midTag != null) {
                    newMids[i] = midTag.value;
                }
            }

            // Every current mid must appear somewhere in the new list, regardless of order. For
            // example, current [a, v] against new [v, a] returns true, while against new [a, x] it
            // falls through to the section check.
            boolean matchSame = true;

            for (int i = 0; i < numMLines; i++) {

                String current = currentMids[i];
                boolean matchFound = false;

                // The inner loop does not stop at the first hit, so duplicate mids in the new list
                // make no difference.
                for (int j = 0; j < numMLines; j++) {
                    if (EnumUtil.equal(newMids[j],current)) {
                        matchFound = true;
                    }
                }
                matchSame = matchSame && matchFound;
            }

            if (matchSame) {
                return true;
            }
        }

        // Reached when the media section counts differ or some current mid is missing from the new
        // list. It compares getSections, which is a separate list from getMediaSections.
        final Section[] sections = updated.description.getSections();
        final Section[] sectionsCurrent = existing.description.getSections();

        // Only a single-section description on either side can pass here. For example, sections
        // with mids "0", "1" against one section with mid "0" return true, because only the two
        // first sections are compared.
        if (sections.length == 1 || sectionsCurrent.length == 1) {
            if (sections[0].section.getMid() == null || sectionsCurrent[0].section.getMid() == null) {
                return false;
            }
            String newTargetStream = sections[0].section.getMid().value;
            String existingTargetStream = sectionsCurrent[0].section.getMid().value;

            if (EnumUtil.equal(newTargetStream,  existingTargetStream)) {
                return true;
            } else {
                LogHolder.log.c(StringUtil.format("Attempted to renegotiate session by changing the stream in tagged m section. Existing {0}, now is {1}.", newTargetStream, existingTargetStream));
                return false;
            }
        } else {
            LogHolder.log.c("Attempted to renegotiate session by changing number of streams, where bundling is either not supported or number of bundle groups is greater than 1.");
        }
        // More than one section on both sides always ends here as incompatible.
        return false;
    }

    /**
     * Only acts while Connected or while Closing or Failing. In the terminal states audio and video
     * sending is turned off.
     */
    public final void updateStreamSending(MediaStream stream) {

        synchronized (lock) {

            // Only Closing and Failing count as terminal here. Closed, Failed and every other
            // state except Connected make the method do nothing.
            boolean terminal = EnumUtil.equal(getState(),ConnectionState.Closing) || EnumUtil.equal(getState(),ConnectionState.Failing);

            if (EnumUtil.equal(getState(),ConnectionState.Connected) || terminal) {
                // Application streams match neither branch and are left unchanged.
                if (EnumUtil.equal(stream.mediaType,MediaType.Video)) {

                    VideoStream videoStream = (VideoStream) stream;
                    MediaTrack mediaTrack = videoStream.mediaTrack;

                    boolean sendingEnabled = EnumUtil.equal(videoStream.enabledState,EnabledState.Enabled)
                            && !terminal;

                    if (mediaTrack != null) {
                        // When the stream is enabled and the connection is not terminal, sending
                        // follows the sender's isActive(); otherwise sending is forced off. Video
                        // and audio share this rule.
                        mediaTrack.sendingEnabled = (sendingEnabled)
                                ? videoStream.sender.isActive()
                                : false;
                    }
                } else if (EnumUtil.equal(stream.mediaType,MediaType.Audio)) {
                    AudioStream audioStream = (AudioStream) stream;
                    MediaTrack mediaTrack = audioStream.mediaTrack;

                    boolean sendingEnabled = EnumUtil.equal(audioStream.enabledState,EnabledState.Enabled)
                            && !terminal;

                    if (mediaTrack != null) {
                        mediaTrack.sendingEnabled = (sendingEnabled)
                                ? audioStream.sender.isActive()
                                : false;
                    }
                }
            }
        }
    }

    /**
     * Tears down one DTLS transport. It detaches its state handler, forgets its streams and index
     * entry, then closes the ICE transport beneath it. Any exception fails the connection with a
     * DtlsTransport component.
     */
    public final void closeDtlsTransport(DtlsTransport transport) {

        // The anonymous action forwards to handleDtlsTransportState and carries the id string of
        // the DTLS state handler.
        transport.removeOnStateChange(new IIdentifiedAction() {
            @Override
            public void invoke(Object o) {
                DtlsTransport param = (DtlsTransport) o;
                handleDtlsTransportState(Connection.this, param);
            }

            @Override
            public String getId() {
                return "fm.liveswitch.Connection.processDtlsTransportStateChange";
            }
        });

        // The stream list is dropped before the index lookup, so it is gone even if the lookup
        // below throws.
        NetworkUtil.removeIfPresent(dtlsStreams, transport.id);

        try {
            IceTransport iceTransport = null;

            if (dtlsTransportIndex.containsKey(transport.id)) {
                TransportPair transportPair = dtlsTransportIndex.get(transport.id);
                NetworkUtil.removeIfPresent(dtlsTransportIndex, transport.id);
                if (transportPair != null) {
                    iceTransport = transportPair.iceTransport;
                }
            }

            // If the ICE transport is already Failed after close(), closeIceTransport runs
            // directly here as well.
            if (iceTransport != null) {
                synchronized(lock) {
                    log.a(StringUtil.format("Shutting down Ice Transport {0} for connection {1}.", iceTransport.id, connectionId));
                    iceTransport.close();
                    if (EnumUtil.equal(iceTransport.state,IceTransportState.Failed)) {
                        closeIceTransport(iceTransport);
                    }
                }
            }

        } catch (Exception e) {
            String message = "No Ice transport found for a core transport while shutting down. " +
                    "Will attempt to close all remaining inner transports.";
            log.b(StringUtil.format(message, new Object[0]), e);
            failWithError(new Error(ErrorCode.ConnectionInvalidArchitecture,e),ErrorComponent.DtlsTransport);
        }
    }

    /**
     * Tears down one ICE transport. It detaches its state handler, forgets the streams and the
     * bundle entries for it, then stops the gatherer that fed it. A missing bundle entry or any
     * exception fails the connection.
     */
    public final void closeIceTransport(IceTransport transport) {

        log.a(StringUtil.format("IceTransport {0} shut down gracefully.", transport.id));

        transport.removeOnStateChange(new IIdentifiedAction() {
            @Override
            public void invoke(Object o) {
                IceTransport param = (IceTransport) o;
                onIceStateChanged(Connection.this, param);
            }

            @Override
            public String getId() {
                return "fm.liveswitch.Connection.processIceTransportStateChange";
            }
        });

        // Registers a no-op active-pair handler under the same id used for active candidate pair
        // changes.
        transport.addActiveCandidatePairHandler(new IIdentifiedBiAction() {
            @Override
            public void invoke(Object t, Object candidatePair) {
                // nothing to do when the active candidate pair changes
            }

            @Override
            public String getId() {
                return "fm.liveswitch.Connection.processActiveCandidatePairChange";
            }
        });

        try {
            NetworkUtil.removeIfPresent(iceStreams, transport.id);

            // The pair is removed from both bundle maps, by ICE id and from the gatherer's list,
            // before the gatherer is stopped under the lock.
            if (bundleTransports.containsKey(transport.id)) {
                TransportPair transportPair = bundleTransports.get(transport.id);

                NetworkUtil.removeIfPresent(bundleTransports, transport.id);

                if (transportPair != null) {
                    IceGatherer gatherer = transportPair.gatherer;
                    removeFromListMap(bundledTransports, gatherer.name, transportPair);

                    synchronized(lock) {
                            stopGatherer(gatherer);
                    }
                }
            } else {
                Exception e = new Exception("No Gatherer transport found for Core Transport while " +
                        "shutting down. Will attempt to close all remaining inner transports.");

                failWithError(new Error(ErrorCode.ConnectionInvalidArchitecture, e), ErrorComponent.IceTransport);
            }

        } catch (Exception e) {

            String message = "No Gatherer transport found for Core Transport while shutting down. " +
                    "Will attempt to close all remaining inner transports.";
            log.b(StringUtil.format(message, new Object[0]), e);
            failWithError(new Error(ErrorCode.ConnectionInvalidArchitecture,e),ErrorComponent.IceTransport);
        }
    }

    /**
     * Closes the SCTP transport beneath a reliable data transport, found through the application
     * stream stored under the data transport's id.
     */
    public final void closeReliableDataTransport(DataTransport transport) {

        transport.addStateHandler(new IIdentifiedAction() {
            @Override
            public void invoke(Object o) {
                DataTransport param = (DataTransport) o;
                handleDataTransportState(Connection.this, param);
            }

            @Override
            public String getId() {
                return "fm.liveswitch.Connection.processReliableDataTransportStateChange";
            }
        });

        try {
            // HashMap.get returns null for an absent id. The sctpTransport read then throws, and
            // the catch turns that into a ConnectionInvalidArchitecture failure.
            ApplicationStream applicationStream = applicationStreams.get(transport.id);
            NetworkUtil.removeIfPresent(applicationStreams, transport.id);

            SctpTransport sctpTransport = applicationStream.sctpTransport;

            if (sctpTransport != null) {
                sctpTransport.close();
            }
        } catch (Exception e) {
            String message = "No Sctp transport found for Reliable Data Transport while shutting " +
                    "down. Will attempt to close all remaining inner transports.";
            log.b(StringUtil.format(message, new Object[0]), e);
            failWithError(new Error(ErrorCode.ConnectionInvalidArchitecture,e),ErrorComponent.ReliableDataTransport);
        }
    }

    /**
     * Tears down an SCTP transport. It removes its application stream, takes that stream out of
     * the DTLS-keyed list, then shuts down the primary transport pair and, if it is different, the
     * secondary one.
     */
    public final void closeSctpTransport(SctpTransport transport) {

        transport.addStateChangeHandler(new IIdentifiedAction() {
            @Override
            public void invoke(Object o) {
                SctpTransport param = (SctpTransport) o;
                handleSctpTransportState(Connection.this, param);
            }

            @Override
            public String getId() {
                return "fm.liveswitch.Connection.processSctpTransportStateChange";
            }
        });

        try {
            ApplicationStream applicationStream = applicationStreams2.get(transport.id);
            NetworkUtil.removeIfPresent(applicationStreams2, transport.id);

            TransportPair primaryTransport = applicationStream.transport;
            TransportPair secondaryTransport = applicationStream.secondaryTransport;
            
            // The stream is filed under the primary pair's DTLS id, so only that list is updated.
            removeFromListMap(dtlsStreams, primaryTransport.dtls.id, applicationStream);
            
            shutdownTransport(primaryTransport);

            // The secondary pair is shut down only when its transportId differs. For example, if
            // both pairs have id "t1", shutdownTransport runs once.
            if (secondaryTransport != null &&
                    !EnumUtil.equal(primaryTransport.transportId,secondaryTransport.transportId)) {
                shutdownTransport(secondaryTransport);
            }
        } catch (Exception e) {
            String message = "No Dtls transport found for Reliable Data Transport while shutting " +
                    "down. Will attempt to close all remaining inner transports.";
            log.s(StringUtil.format(message, new Object[0]), e);
            failWithError(new Error(ErrorCode.ConnectionInvalidArchitecture,e),ErrorComponent.SctpTransport);
        }
    }


    /**
     * Checks that every non-stopped, non-inactive application, audio and video stream is ready. It
     * returns false at the first one that is not ready, and streams checked before that may
     * already have moved from Connecting to Connected.
     */
    public final boolean updateStreamStates() {
        synchronized (lock) {
            for (MediaStream mediaStream : getStreams()) {
                if (EnumUtil.equal(mediaStream.mediaType,MediaType.Application) && !mediaStream.stopped &&
                        !EnumUtil.equal(mediaStream.getDirection(),MediaDirection.Inactive)) {

                    ApplicationStream applicationStream = (ApplicationStream) mediaStream;
                    ConnectionStateChange[] connectionStates = applicationStream.getChannels();

                    // With no data channels, readiness falls back to the SCTP transport being
                    // Connected. A missing SCTP transport counts as not ready.
                    if (connectionStates == null || connectionStates.length == 0) {
                        SctpTransport sctpTransport = applicationStream.sctpTransport;

                        if (sctpTransport == null) {
                            return false;
                        } else {
                            if (!EnumUtil.equal(sctpTransport.getState(),SctpState.Connected)) {
                                return false;
                            }
                        }

                    } else {
                        // When channels exist, each one must be Connected; the SCTP state is not
                        // checked.
                        for (ConnectionStateChange nextChannel : applicationStream.getChannels()) {
                            if (!EnumUtil.equal(nextChannel.getState(), DataChannelState.Connected)) {
                                return false;
                            }
                        }
                    }

                    if (EnumUtil.equal(applicationStream.getState(),StreamState.Connecting))
                        applicationStream.setState(StreamState.Connected);
                } else if (EnumUtil.equal(mediaStream.mediaType,MediaType.Audio) &&
                        !mediaStream.stopped &&
                        !EnumUtil.equal(mediaStream.getDirection(),MediaDirection.Inactive)) {

                    AudioStream audioStream = (AudioStream) mediaStream;
                    MediaTrack mediaTrack = audioStream.mediaTrack;

                    // Audio is ready only when the track exists, its play state is Started, and
                    // its rtpListener exists and is Started.
                    if (mediaTrack == null) {
                        return false;
                    } else if (!EnumUtil.equal(mediaTrack.playState,PlaybackState.Started)) {
                        return false;
                    } else {
                        if (mediaTrack.rtpListener != null) {
                            if (!EnumUtil.equal(mediaTrack.rtpListener.state,PlaybackState.Started)) {
                                return false;
                            }
                        }
                        else {
                            return false;
                        }
                    }
                    // Only a stream in Connecting is promoted; other stream states are left as
                    // they are.
                    if (EnumUtil.equal(audioStream.getState(),StreamState.Connecting)) {
                        audioStream.setState(StreamState.Connected);
                    }
                } else if (EnumUtil.equal(mediaStream.mediaType,MediaType.Video) &&
                        !mediaStream.stopped &&
                        !EnumUtil.equal(mediaStream.getDirection(),MediaDirection.Inactive)) {

                    // Video uses the same three readiness checks as audio.
                    VideoStream videoStream = (VideoStream) mediaStream;
                    MediaTrack mediaTrack = videoStream.mediaTrack;

                    if (mediaTrack == null) {
                        return false;
                    } else if (!EnumUtil.equal(mediaTrack.playState,PlaybackState.Started)) {
                        return false;
                    } else {
                        if (mediaTrack.rtpListener != null) {
                            if (!EnumUtil.equal(mediaTrack.rtpListener.state,PlaybackState.Started)) {
                                return false;
                            }
                        }
                        else {
                            return false;
                        }
                    }
                    if (EnumUtil.equal(videoStream.getState(),StreamState.Connecting)) {
                        videoStream.setState(StreamState.Connected);
                    }
                }
            }
            // With every stream ready, Connecting becomes Connected. Any other state is left
            // alone, but the method still returns true.
            if (EnumUtil.equal(getState(),ConnectionState.Connecting)) {
                setState(ConnectionState.Connected, null);
            }

            return true;
        }
    }


    /**
     * Closed and Failed are deferred until the scheduler stops, when a scheduler exists.
     * Connected, Closing and Failing adjust scheduled work before the base class applies them.
     */
    @Override
    public boolean setState(final ConnectionState connectionState, final Error connectionError) {

        final ActionScheduler scheduler = this.actionScheduler;

        if (scheduler != null &&
                (EnumUtil.equal(connectionState,ConnectionState.Closed) || EnumUtil.equal(connectionState,ConnectionState.Failed))) {

            // Both callbacks make the same setStateFromBase call with the requested state and
            // error.
            IAction1<Object> thenCallback = new IAction1<Object>() {
                @Override
                public void invoke(Object output) {
                    setStateFromBase(Connection.this, connectionState, connectionError);
                }
            };

            IAction1<Exception> catchCallback = new IAction1<Exception>() {
                @Override
                public void invoke(Exception e) {
                    setStateFromBase(Connection.this, connectionState, connectionError);
                }
            };

            // stop the scheduler before the final state is applied
            Promise<Object> promise;
            // The labelled block lets each early exit leave with a new promise holding an
            // exception. The normal path leaves with the scheduler's stopPromise.
            stop:
            {
                // startLock and stopLock are taken one after the other, never nested.
                synchronized(scheduler.startLock) {
                    if (!scheduler.started) {
                        promise = new Promise<Object>();
                        promise.a(new Exception("Scheduler has never been started."));
                        break stop;
                    }
                }
                synchronized(scheduler.stopLock) {
                    if (!scheduler.running) {
                        promise = new Promise<Object>();
                        promise.a(new Exception("Scheduler has already been stopped."));
                        break stop;
                    }
                    // stopPromise is created before running is cleared and a waiter on stopLock is
                    // notified, all under stopLock.
                    scheduler.stopPromise = new Promise<Object>();
                    scheduler.running = false;
                    scheduler.stopLock.notify();
                }
                promise = scheduler.stopPromise;
            }
            promise.c(thenCallback, null).b(catchCallback);
            // Returns true without calling super.setState. The state change is made through
            // setStateFromBase in the callbacks instead.
            return true;
        } else {
            // Entering Connected schedules activeWork. Entering Failing or Closing cancels both
            // the establish timeout and activeWork.
            if (scheduler != null && EnumUtil.equal(connectionState, ConnectionState.Connected)) {
                scheduler.add(activeWork);
            } else if (scheduler != null && (EnumUtil.equal(connectionState, ConnectionState.Failing) || EnumUtil.equal(connectionState,ConnectionState.Closing))) {
                scheduler.remove(establishTimeoutTask);
                scheduler.remove(activeWork);
            }

            // Also reached for Closed and Failed when there is no scheduler, so the state is
            // applied at once.
            return super.setState(connectionState, connectionError);
        }
    }

}
