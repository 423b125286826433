/*
 * Tracks candidate pairs for connectivity checks in two lists and two keyed maps that share one
 * caller-supplied lock. waiting is kept in descending priority order and mirrored in byKey under
 * each pair's string form. pending queues pairs for the next check, and nextWaiting drains it
 * before falling back to waiting. tryAdd and update put pairs into these structures, the query
 * methods read them, and clearAll fails and drops every pair.
 */
package app.media;

import app.common.helper.CollectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;

public class NegotiationQueue {
    public ArrayList<CandidatePair> pending;
    public ArrayList<CandidatePair> waiting;
    /**
     * Maps pair.toString() to the pair last registered through tryAdd.
     */
    public HashMap<String, CandidatePair> byKey;
    /**
     * Second keyed map; find prefers its entry over byKey when both hold the same key.
     */
    public HashMap<String, CandidatePair> byKeyExtra;
    /**
     * The lists and maps are only read or changed while holding this lock.
     */
    public Object lock;

    public NegotiationQueue(Object lock) {
        this.pending = new ArrayList<>();
        this.waiting = new ArrayList<>();
        this.byKey = new HashMap<>();
        this.byKeyExtra = new HashMap<>();
        this.lock = lock;
    }

    /**
     * Inserts a pair into waiting by priority, registers it in byKey and sets it Waiting,
     * returning true. If a different pair already holds the key and is neither Closed nor Failed,
     * the new pair is failed and false is returned. A closed or failed holder is removed from
     * waiting and replaced.
     */
    public boolean tryAdd(CandidatePair pair) {
        // Server-reflexive pairs take their local candidate's parent before the string key is
        // computed.
        if (EnumUtil.matches(pair.localCandidate.type, IceCandidateType.ServerReflexive)) {
            pair.setParent(((LocalCandidate) pair.localCandidate).parent);
        }

        String key = pair.toString();
        synchronized (this.lock)
        {
        boolean contains = byKey.containsKey(key);
        CandidatePair existing = null;
        if (contains) {
            existing = byKey.get(key);
        }

        // Re-adding the same pair skips the conflict check; the contains tests below keep it from
        // appearing twice in waiting.
        if (contains && !EnumUtil.matches(existing, pair)) {
            if (EnumUtil.matches(existing.state, ConnectionState.Closed) || EnumUtil.matches(existing.state, ConnectionState.Failed)) {
                this.waiting.remove(existing);
            } else {
                pair.fail();
                return false;
            }
        }

            // keep the list ordered by descending priority
            boolean add = false;
            // Inserts before the first entry whose priority is not higher. Example: with
            // priorities [90, 50, 10], a new 50 lands at index 1, ahead of the existing 50.
            for (int i = 0; !add && i < this.waiting.size(); ++i) {
                CandidatePair tempPair = this.waiting.get(i);
                if (tempPair.priority <= pair.priority) {
                    if (!this.waiting.contains(pair)) {
                        this.waiting.add(i, pair);
                    }
                    add = true;
                }
            }

            // An empty list, or a priority lower than every entry, appends at the end.
            if (!add && !this.waiting.contains(pair)) {
                this.waiting.add(pair);
            }

            pair.setState(ConnectionState.Waiting);
            this.byKey.put(key, pair);
        }

        return true;
    }

    /**
     * Requeues a pair for checking. With isMock, a New pair is reset and re-added first, then
     * Waiting, InProgress and Failed pairs are put in pending, and the latter two are set back to
     * Waiting. Without isMock, any pair not Succeeded is put in pending, un-nominated and re-added
     * through tryAdd; relayed pairs run checkRelay first.
     */
    public void update(CandidatePair pair, boolean isMock) {
        if (isMock) {
            if ((EnumUtil.matches(pair.state, ConnectionState.New))) {
                pair.response = null;
                pair.setNominated(false);
                // A successful tryAdd leaves the pair Waiting, so the Waiting branch below then
                // queues it in pending.
                this.tryAdd(pair);

                synchronized (lock) {
                    String key = pair.toString();
                    // Removing the byKeyExtra entry makes find return the byKey pair for this key.
                    NetworkUtil2.removeIfPresent(byKeyExtra, key);
                }
            }

            if (EnumUtil.matches(pair.state, ConnectionState.Waiting)) {
                synchronized (this.lock) {
                    if (!this.pending.contains(pair)) {
                        this.pending.add(pair);
                    }
                }
            }
            else if ((EnumUtil.matches(pair.state, ConnectionState.InProgress))) {
                if (pair.request != null) {
                    ((StunRequest) pair.request.payload).isSent = true;
                }

                synchronized (this.lock) {
                    if (!this.pending.contains(pair)) {
                        this.pending.add(pair);
                    }
                }

                pair.setState(ConnectionState.Waiting);
            }
            else if ((EnumUtil.matches(pair.state, ConnectionState.Failed))) {
                synchronized (this.lock) {
                    if (!this.pending.contains(pair)) {
                        this.pending.add(pair);
                    }
                }

                pair.setState(ConnectionState.Waiting);
            }
        }
        else {
            if (!EnumUtil.matches(pair.state, ConnectionState.Succeeded)) {
                if (EnumUtil.matches(pair.localCandidate.type, IceCandidateType.Relayed)) {
                    pair.checkRelay();
                }

                synchronized (this.lock) {
                    if (!this.pending.contains(pair)) {
                        this.pending.add(pair);
                    }
                }

                pair.setNominated(false);
                this.tryAdd(pair);
            }
        }
    }

    /**
     * Fails each pair in pending, waiting and byKeyExtra, then empties all four structures.
     */
    public void clearAll() {
        synchronized (this.lock) {
            for (CandidatePair pair : this.pending) {
                pair.fail();
            }
            this.pending.clear();

            for (CandidatePair tempPair : this.waiting) {
                tempPair.fail();
            }
            this.waiting.clear();

            this.byKey.clear();

            for (CandidatePair extraPair : this.byKeyExtra.values()) {
                extraPair.fail();
            }
            this.byKeyExtra.clear();
        }
    }

    /**
     * Returns the byKeyExtra pair for the local/remote key if present, else the byKey pair, else
     * null.
     */
    public CandidatePair find(CandidateEvent local, CandidateEvent remote) {
        synchronized (this.lock) {
            String key = CandidatePair.pairKey(local, remote);
            CandidatePair primary = null;
            boolean foundPrimary = false;
            if (this.byKey.containsKey(key)) {
                primary = this.byKey.get(key);
                foundPrimary = true;
            }

            boolean foundExtra = false;
            CandidatePair result = primary;
            if (this.byKeyExtra.containsKey(key)) {
                result = this.byKeyExtra.get(key);
                foundExtra = true;
            }

            return !foundPrimary && !foundExtra ? primary : result;
        }
    }

    /**
     * Only waiting is consulted; pending and byKeyExtra are ignored.
     */
    public boolean hasSucceeded() {
        synchronized (this.lock) {
            for (CandidatePair pair : this.waiting) {
                if (EnumUtil.matches(pair.state, ConnectionState.Succeeded)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Snapshot of all of waiting, followed by pending and byKeyExtra pairs whose key is absent
     * from byKey.
     */
    public CandidatePair[] toArray() {
        ArrayList<CandidatePair> pairs = new ArrayList<>();
        synchronized (this.lock) {
            CollectionHelpers.addAll(pairs, this.waiting);

            for (CandidatePair pair : this.pending) {
                String key = pair.toString();
                if (!byKey.containsKey(key)) {
                    pairs.add(pair);
                }
            }

            for (CandidatePair pair : this.byKeyExtra.values()) {
                String key = pair.toString();
                if (!byKey.containsKey(key)) {
                    pairs.add(pair);
                }
            }
        }

        return pairs.toArray(new CandidatePair[0]);
    }

    /**
     * True when no pair in waiting is InProgress, Succeeded, Waiting or New; an empty list counts
     * as finished.
     */
    public boolean allFinished() {
        synchronized (this.lock) {
            for (CandidatePair pair : this.waiting) {
                if (EnumUtil.matches(pair.state, ConnectionState.InProgress)
                        || EnumUtil.matches(pair.state, ConnectionState.Succeeded)
                        || EnumUtil.matches(pair.state, ConnectionState.Waiting)
                        || EnumUtil.matches(pair.state, ConnectionState.New)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Returns the first Waiting pair in pending, else the first Waiting pair in waiting, else
     * null.
     */
    public CandidatePair nextWaiting() {
        CandidatePair pair = null;
        boolean waiting = false;
        synchronized (this.lock) {
            ArrayList<CandidatePair> remove = new ArrayList<>();
            // Each pending entry scanned up to and including the found pair is removed. Example:
            // pending [Failed A, Waiting B, Waiting C] returns B and leaves [C].
            for (int i = 0; i < this.pending.size() && !waiting; ++i) {
                if (EnumUtil.matches(this.pending.get(i).state, ConnectionState.Waiting)) {
                    waiting = true;
                    pair = this.pending.get(i);
                    remove.add(pair);
                }
                else {
                    remove.add(this.pending.get(i));
                }
            }

            for (CandidatePair p : remove) {
                this.pending.remove(p);
            }
        }

        if (!waiting) {
            synchronized (this.lock) {
                // Pairs chosen from waiting stay in the list; only their state decides whether
                // they are picked again.
                for (int i = 0; i < this.waiting.size() && !waiting; ++i) {
                    if (EnumUtil.matches(this.waiting.get(i).state, ConnectionState.Waiting)) {
                        waiting = true;
                        pair = this.waiting.get(i);
                    }
                }
            }
        }

        return pair;
    }

    @Override
    public String toString () {
        StringBuilder sb = new StringBuilder();
        synchronized (this.lock) {
            for (CandidatePair pair : this.waiting) {
                sb.append(StringUtil2.concat(pair.toString(), "\n"));
            }

            for (CandidatePair pair : this.byKeyExtra.values()) {
                sb.append(StringUtil2.concat(pair.toString(), "\n"));
            }
        }

        // Strips newline characters at the ends of the text, such as the one after the last pair.
        return StringUtil2.trimChars(sb.toString(), new char[]{ '\n' } );
    }
}
