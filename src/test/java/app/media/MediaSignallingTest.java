/*
 * Drives the media engine's signalling classes directly, with no network: small helpers build host
 * candidates, candidate pairs, handshake results and RTP packets. Each test sets fields on plain
 * objects, calls one or two methods and asserts on the resulting fields, arrays or JSON. Within
 * each check-list test every pair shares one local host candidate, so the ordering depends only on
 * remote address and priority. The last test swaps in a counter whose first read runs a second
 * thread, which fixes the order of the drain and the wait across two threads.
 */
package app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The media engine's signalling rules: the ICE check list keeps its pairs by priority and by their
 * candidates' addresses (a server-reflexive pair through its base) and hands out the next pair to check;
 * Bayeux messages are read from and written to their JSON, their channels checked; a handshake's answer
 * picks the client's preferred transport among the server's; a track's stats report is written with only
 * its set fields and read back; a candidate pair's report names its state only when it changed; a header
 * extension's direction is negotiated against what the remote sends and receives; the packet index keeps
 * one packet per sequence number in order; an enabled flag can be made active; waiting for a work queue to
 * drain returns when it drains.
 */
public class MediaSignallingTest {

    /**
     * Builds a host candidate from an address and port; the tests vary only these two, and the
     * other arguments are fixed at "1", null or zero.
     */
    private static CandidateEvent host(String address, int port) {
        return new CandidateEvent(null, "1", null, address, port, IceCandidateType.Host, null, 0);
    }

    /**
     * Fills a bare CandidatePair field by field and leaves its state untouched, so the test can
     * watch tryAdd set it.
     */
    private static CandidatePair pair(CandidateEvent local, CandidateEvent remote, long priority) {
        CandidatePair pair = new CandidatePair();
        pair.localCandidate = local;
        pair.remoteCandidate = remote;
        pair.priority = priority;
        return pair;
    }

    @Test
    public void theCheckListKeepsPairsByPriorityAndRefusesALivePairsTwin() {
        CandidateEvent local = host("10.0.0.2", 5000);
        NegotiationQueue queue = new NegotiationQueue(new Object());
        CandidatePair low = pair(local, host("10.0.0.3", 6000), 1);
        CandidatePair high = pair(local, host("10.0.0.4", 6000), 9);
        CandidatePair middle = pair(local, host("10.0.0.5", 6000), 5);
        // Pairs go in out of priority order (1, 9, 5), so the next assertion shows that the
        // waiting list sorts them highest first: 9, 5, 1.
        assertTrue(queue.tryAdd(low));
        assertTrue(queue.tryAdd(high));
        assertTrue(queue.tryAdd(middle));
        assertArrayEquals(new CandidatePair[] {high, middle, low}, queue.waiting.toArray());
        // An accepted pair is moved to Waiting.
        assertEquals(ConnectionState.Waiting, middle.state);

        // A server-reflexive candidate is checked through its base: its pair is the host pair's twin.
        LocalCandidate reflexive = new LocalCandidate(local, "2", null, "203.0.113.7", 41000,
                IceCandidateType.ServerReflexive);
        // The twin's base is the shared local host candidate and its remote has high's address and
        // port, so it matches high even though its own address and priority (7) differ.
        CandidatePair twin = pair(reflexive, host("10.0.0.4", 6000), 7);
        // While high is still live the twin is refused and marked Failed, and the waiting list
        // keeps its three pairs.
        assertFalse(queue.tryAdd(twin));
        assertEquals(ConnectionState.Failed, twin.state);
        assertEquals(3, queue.waiting.size());
        // find matches by address: a newly built remote with high's address and port returns the
        // high object itself.
        assertSame(high, queue.find(local, host("10.0.0.4", 6000)));

        // Once the first pair has failed, its twin takes its place.
        high.fail();
        // The same twin object, though marked Failed earlier, is now accepted, and at priority 7
        // it heads the list ahead of 5 and 1, with high gone.
        assertTrue(queue.tryAdd(twin));
        assertArrayEquals(new CandidatePair[] {twin, middle, low}, queue.waiting.toArray());
    }

    @Test
    public void theNextPairToCheckComesFromThePendingPairsFirst() {
        CandidateEvent local = host("10.0.0.2", 5000);
        NegotiationQueue queue = new NegotiationQueue(new Object());
        // Priorities 9 and 1 put first at the head of the waiting list.
        CandidatePair first = pair(local, host("10.0.0.3", 6000), 9);
        CandidatePair retried = pair(local, host("10.0.0.4", 6000), 1);
        queue.tryAdd(first);
        queue.tryAdd(retried);
        assertSame(first, queue.nextWaiting());

        // A failed check goes back to Waiting in the pending list and is taken before the waiting list.
        retried.setState(ConnectionState.Failed);
        queue.update(retried, true);
        assertEquals(ConnectionState.Waiting, retried.state);
        assertSame(retried, queue.nextWaiting());
        // first is handed out a second time, so the earlier nextWaiting call did not take it off
        // the waiting list, and retried came out ahead of it despite its priority of 1.
        assertSame(first, queue.nextWaiting());

        // clearAll empties the queue and fails the pairs it held; first, which was never checked,
        // ends Failed.
        queue.clearAll();
        assertEquals(0, queue.toArray().length);
        assertEquals(ConnectionState.Failed, first.state);
    }

    @Test
    public void aBayeuxMessageIsReadFromItsJsonAndWrittenBack() throws Exception {
        BayeuxMessage reply = BayeuxMessage.parse("{\"channel\":\"/meta/handshake\",\"clientId\":\"c1\","
                + "\"successful\":true,\"version\":\"1.0\",\"supportedConnectionTypes\":[\"websocket\",\"long-polling\"],"
                + "\"advice\":{\"reconnect\":\"retry\"}}");
        // The /meta/handshake channel maps to SubscriptionAction.Connect.
        assertEquals(SubscriptionAction.Connect, reply.getMetaType());
        assertEquals("c1", reply.clientId);
        assertTrue(reply.successful);
        // Transport names map to enum values in their JSON order: websocket to WebSocket,
        // long-polling to LongPolling.
        assertArrayEquals(new ConnectionType[] {ConnectionType.WebSocket, ConnectionType.LongPolling},
                reply.supportedConnectionTypes);

        // The reply is written back and parsed again, so the fields are checked by name rather
        // than by the layout of the text.
        JSONObject json = new JSONObject(StatsConverter.serializeObject(reply, new ConnectionRequestSerializer()));
        assertEquals("/meta/handshake", json.getString("channel"));
        assertEquals("c1", json.getString("clientId"));
        assertTrue(json.getBoolean("successful"));
        assertEquals("1.0", json.getString("version"));
        assertEquals("long-polling", json.getJSONArray("supportedConnectionTypes").getString(1));
        assertEquals("retry", json.getJSONObject("advice").getString("reconnect"));
        // connectionType was never set on the reply, so the key is absent from the output instead
        // of being written as null.
        assertFalse(json.has("connectionType"));
    }

    @Test
    public void aServiceChannelSubscribesBelowItAndAWildcardChannelIsRefused() {
        BayeuxMessage service = new BayeuxMessage("/service/chat");
        assertEquals(SubscriptionAction.Service, service.getMetaType());
        // The first subscription is the channel with the service prefix cut off: /service/chat
        // gives /chat.
        assertEquals("/chat", service.getFirstSubscription());
        // A channel with neither a meta nor a service prefix is a Publish.
        assertEquals(SubscriptionAction.Publish, new BayeuxMessage("/chat").getMetaType());
        try {
            // setChannel throws a RuntimeException whose cause carries the message, which is why
            // the catch reads the cause and not the outer exception.
            new BayeuxMessage().setChannel("/chat/*");
            throw new AssertionError("a wildcard channel was taken");
        } catch (RuntimeException expected) {
            assertEquals("Invalid channel. Channel may not contain asterisks (*).", expected.getCause().getMessage());
        }
    }

    /**
     * Wraps a parsed handshake reply in a ChannelResult, the form in which the response handler
     * receives it.
     */
    private static ChannelResult handshake(String json) {
        ChannelResult result = new ChannelResult();
        result.setItem(BayeuxMessage.parse(json));
        return result;
    }

    @Test
    public void aHandshakeTakesTheClientsPreferredTransportAmongTheServersOrFails() {
        MessageTransport transport = new MessageTransport();
        List<DefaultSession> sessions = new ArrayList<>();
        ConnectOptions options = new ConnectOptions();
        // onSuccess collects each session, so the test can count the callbacks.
        options.onSuccess = sessions::add;
        // The server lists long-polling first and websocket second, yet WebSocket is chosen: the
        // client's preference, not the server's order, decides.
        new ConnectResponseHandler(transport, options).invoke(handshake(
                "{\"channel\":\"/meta/handshake\",\"clientId\":\"c7\",\"supportedConnectionTypes\":[\"long-polling\",\"websocket\"]}"));
        assertEquals(ConnectionType.WebSocket, transport.transportType);
        assertEquals("c7", transport.sessionId);
        // The reply sets no timeout, and the transport still ends with 25000.
        assertEquals(25000, transport.timeout);
        assertEquals(ClientState.Connected, transport.clientState);
        assertEquals(1, sessions.size());

        MessageTransport refused = new MessageTransport();
        List<ErrorResponse> failures = new ArrayList<>();
        ConnectOptions refusedOptions = new ConnectOptions();
        refusedOptions.onFailure = failures::add;
        // The server offers only flash, which matches none of the client's transports, so the
        // handshake fails.
        new ConnectResponseHandler(refused, refusedOptions).invoke(handshake(
                "{\"channel\":\"/meta/handshake\",\"clientId\":\"c8\",\"supportedConnectionTypes\":[\"flash\"]}"));
        // Failing leaves the client Disconnected and reports the negotiation error through
        // onFailure.
        assertEquals(ClientState.Disconnected, refused.clientState);
        assertEquals("Could not negotiate a connection type with the server.", failures.get(0).error.getMessage());
    }

    @Test
    public void aTrackReportWritesOnlyItsSetFieldsAndReadsThemBack() throws Exception {
        TrackReport report = new TrackReport();
        report.id = "track-1";
        // Only id, synchronizationSource and the codec's mimeType and clockRate are set; every
        // other field stays null.
        report.synchronizationSource = new CounterValue(1234);
        CodecStats codec = new CodecStats();
        codec.mimeType = "video/VP8";
        codec.clockRate = new NumericStats(90000);
        report.codec = codec;
        String json = JsonUtility.serializeObject(report, new StatsMapWriter());
        JSONObject written = new JSONObject(json);
        assertEquals(1234, written.getLong("synchronizationSource"));
        // Unset fields, such as track and the codec's payloadType, are left out of the JSON, not
        // written as null.
        assertFalse(written.has("track"));
        assertFalse(written.getJSONObject("codec").has("payloadType"));

        // The reader builds a TrackReport and passes each property name and value to readProperty;
        // the later asserts show that the nested codec comes back as CodecStats.
        TrackReport read = JsonUtility.deserializeObject(json, TrackReport::new,
                (target, name, value) -> ((TrackReport) target).readProperty((String) name, (String) value));
        assertEquals("track-1", read.id);
        assertEquals(1234, read.synchronizationSource.value);
        assertEquals("video/VP8", read.codec.mimeType);
        assertEquals(90000, read.codec.clockRate.value);
        // A field that is absent from the JSON stays null after reading.
        assertNull(read.track);
    }

    @Test
    public void aCandidatePairReportNamesItsStateOnlyWhenItChanged() {
        CandidatePairSource current = new CandidatePairSource();
        current.connectionState = c3.InProgress;
        current.counter = 7;
        current.nominated = true;
        CandidatePairSource previous = new CandidatePairSource();
        previous.connectionState = c3.InProgress;
        // With no previous source the state is written: InProgress becomes the string inProgress.
        assertEquals("inProgress", new CandidatePairReport(current, null).state);
        // A previous source in the same state makes state null, so only a change is reported.
        assertNull(new CandidatePairReport(current, previous).state);
        previous.connectionState = c3.Waiting;
        CandidatePairReport changed = new CandidatePairReport(current, previous);
        assertEquals("inProgress", changed.state);
        // The source's counter is reported as the priority: 7 in, 7 out.
        assertEquals(7, changed.priority.value);
        assertTrue(changed.nominated.value);

        // Reading goes through PropertySetHandler; the state string is kept as written and
        // priority becomes a numeric value (42).
        CandidatePairReport read = JsonUtility.deserializeObject("{\"state\":\"succeeded\",\"priority\":42,\"type\":\"candidate-pair\"}",
                CandidatePairReport::new, new PropertySetHandler());
        assertEquals("succeeded", read.state);
        assertEquals(42, read.priority.value);
        assertEquals("candidate-pair", read.type);
    }

    @Test
    public void anUnsetHeaderExtensionIsNotAddedAndOneSendsWhenTheRemoteReceives() {
        HeaderExtensionRegistry registry = new HeaderExtensionRegistry();
        // An Unset direction registers nothing, so the registry stays empty.
        registry.update(RtpHeaderExtensionType.SdesMid, MediaDirection.Unset, "urn:ietf:params:rtp-hdrext:sdes:mid");
        assertEquals(0, registry.size());

        MediaDirection local = MediaDirection.SendReceive;
        // With a local SendReceive the result mirrors the remote: ReceiveOnly gives SendOnly,
        // SendOnly gives ReceiveOnly, and SendReceive stays SendReceive.
        assertEquals(MediaDirection.SendOnly, HeaderExtensionRegistry.negotiateDirection(NegotiationMode.Auto, local, MediaDirection.ReceiveOnly));
        assertEquals(MediaDirection.ReceiveOnly, HeaderExtensionRegistry.negotiateDirection(NegotiationMode.Auto, local, MediaDirection.SendOnly));
        assertEquals(MediaDirection.SendReceive, HeaderExtensionRegistry.negotiateDirection(NegotiationMode.Auto, local, MediaDirection.SendReceive));
        // A local Inactive gives Inactive even against a SendReceive remote.
        assertEquals(MediaDirection.Inactive, HeaderExtensionRegistry.negotiateDirection(NegotiationMode.Auto, MediaDirection.Inactive, MediaDirection.SendReceive));
    }

    /**
     * Builds packets that differ only in sequence number; every other argument is fixed, with an
     * empty payload.
     */
    private static RtpPacket packet(long sequenceNumber) {
        return new RtpPacket(false, false, false, sequenceNumber, 0, 96, -1L, new byte[0], false);
    }

    @Test
    public void thePacketIndexKeepsOnePacketPerSequenceNumberInOrder() {
        // An empty anonymous subclass; the test calls only the methods it inherits.
        ItemIndex index = new ItemIndex() {};
        // Packets go in as 2, 1, 3, so the keys show that they are held in sequence order.
        index.add(packet(2));
        index.add(packet(1));
        index.add(packet(3));
        assertArrayEquals(new long[] {1, 2, 3}, index.keys());
        assertEquals(1, index.firstKey());

        // A retransmitted packet takes the place of the one held under its sequence number.
        RtpPacket again = packet(2);
        index.add(again);
        // Re-adding under key 2 leaves three keys, not four.
        assertArrayEquals(new long[] {1, 2, 3}, index.keys());
        assertSame(again, index.get(2));

        // removeBefore(2) also drops the packet at the bound, leaving only key 3.
        index.removeBefore(2);
        assertArrayEquals(new long[] {3}, index.keys());
    }

    @Test
    public void anEnabledFlagCanBeMadeActive() {
        ToggleFlag flag = new ToggleFlag(true);
        flag.setActive(true);
        assertTrue(flag.getActive());
        ToggleFlag disabled = new ToggleFlag(false);
        // A disabled flag ignores setActive(true) and stays inactive, while the enabled one took
        // it.
        disabled.setActive(true);
        assertFalse(disabled.getActive());
    }

    @Test
    public void waitingForAQueueToDrainReturnsWhenItDrainsBetweenTheCheckAndTheWait() throws Exception {
        WorkQueue<String> queue = new WorkQueue<String>();
        // The processor drains the queue and signals the waiter.
        Thread processor = new Thread(() -> {
            // The drain and the notify happen together under the waiter's lock, which notifyAll
            // requires to be held.
            synchronized (queue.waiter.lock) {
                queue.counter.subtract(1);
                queue.waiter.lock.notifyAll();
            }
        });
        // It runs once the waiter has read the counter and before the waiter waits.
        queue.counter = new AtomicCounter() {
            @Override
            public long get() {
                // Reads the count first, then runs the processor to its end (or for at most 200
                // ms) before returning the old value, so the caller sees a pending item that is
                // already gone.
                long pending = super.get();
                // Only the first read starts the processor; later reads find it past NEW and just
                // return the count, and this also keeps start from being called twice, which
                // Thread forbids.
                if (processor.getState() == Thread.State.NEW) {
                    processor.start();
                    try {
                        processor.join(200);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
                return pending;
            }
        };
        // Queues one item, so the waiter finds work pending.
        queue.a("item");

        Thread waiter = new Thread(queue::waitForDrain);
        // A daemon thread, so a waiter that never wakes cannot keep the JVM alive after the test.
        waiter.setDaemon(true);
        waiter.start();
        waiter.join(2000);
        // If the waiter is still alive after two seconds, waitForDrain missed the drain that
        // happened between its check and its wait.
        assertFalse(waiter.isAlive());
    }
}
