package app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The media engine's signalling rules: the ICE check list keeps its pairs by priority and by their
 * candidates' addresses (a server-reflexive pair through its base) and hands out the next pair to check.
 */
public class MediaSignallingTest {

    private static CandidateEvent host(String address, int port) {
        return new CandidateEvent(null, "1", null, address, port, IceCandidateType.Host, null, 0);
    }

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
        assertTrue(queue.tryAdd(low));
        assertTrue(queue.tryAdd(high));
        assertTrue(queue.tryAdd(middle));
        assertArrayEquals(new CandidatePair[] {high, middle, low}, queue.waiting.toArray());
        assertEquals(ConnectionState.Waiting, middle.state);

        // A server-reflexive candidate is checked through its base: its pair is the host pair's twin.
        LocalCandidate reflexive = new LocalCandidate(local, "2", null, "203.0.113.7", 41000,
                IceCandidateType.ServerReflexive);
        CandidatePair twin = pair(reflexive, host("10.0.0.4", 6000), 7);
        assertFalse(queue.tryAdd(twin));
        assertEquals(ConnectionState.Failed, twin.state);
        assertEquals(3, queue.waiting.size());
        assertSame(high, queue.find(local, host("10.0.0.4", 6000)));

        // Once the first pair has failed, its twin takes its place.
        high.fail();
        assertTrue(queue.tryAdd(twin));
        assertArrayEquals(new CandidatePair[] {twin, middle, low}, queue.waiting.toArray());
    }

    @Test
    public void theNextPairToCheckComesFromThePendingPairsFirst() {
        CandidateEvent local = host("10.0.0.2", 5000);
        NegotiationQueue queue = new NegotiationQueue(new Object());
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
        assertSame(first, queue.nextWaiting());

        queue.clearAll();
        assertEquals(0, queue.toArray().length);
        assertEquals(ConnectionState.Failed, first.state);
    }
}
