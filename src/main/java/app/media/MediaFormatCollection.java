/*
 * A typed collection of media formats, kept in the inherited item list and also in a map keyed by
 * registered payload type written as a decimal string. addFormat and removeFormat keep the map in
 * step. findByPayloadType looks formats up by that key, while the compatibility and equivalence
 * searches scan the items in list order.
 */
package app.media;

import fm.liveswitch.MediaFormat;

import java.util.HashMap;

public abstract class MediaFormatCollection<TFormat extends MediaFormat<TFormat>, TFormatCollection extends MediaFormatCollection<TFormat, TFormatCollection>> extends ObjectCollection
{
    public HashMap<String, TFormat> formatsByPayloadType;
    /**
     * listLock guards scans of the inherited items and mapLock guards formatsByPayloadType; no
     * method here holds both at once.
     */
    public Object listLock;
    public Object mapLock;

    public MediaFormatCollection() {
        formatsByPayloadType = new HashMap<String, TFormat>();
        mapLock = new Object();
        listLock = new Object();
    }

    @Override
    public void addFormat(Object o) {
        final TFormat format = (TFormat) o;
        // Only formats with a non-negative payload type are indexed, so a format with type 96 is
        // stored under "96" and a negative one is never found by findByPayloadType.
        if (format.getRegisteredPayloadType() >= 0) {
            final String key = ((Integer)format.getRegisteredPayloadType()).toString();
            synchronized (mapLock) {
                formatsByPayloadType.put(key, format);
            }
        }
    }

    @Override
    public void removeFormat(Object o) {
        final TFormat format = (TFormat) o;
        if (format.getRegisteredPayloadType() >= 0) {
            final String key = ((Integer)format.getRegisteredPayloadType()).toString();
            synchronized (mapLock) {
                NetworkUtil2.removeIfPresent(formatsByPayloadType, key);
            }
        }
    }

    /**
     * The key is the decimal string, for example "96". Any key not in the map yields null.
     */
    public TFormat findByPayloadType(final String s) {
        synchronized (mapLock) {
            if (formatsByPayloadType.containsKey(s)) {
                return formatsByPayloadType.get(s);
            }
        }
        return null;
    }

    /**
     * Calls the argument's isCompatible on each element, unlike the equivalence searches, which
     * call isEquivalent on the element. Matches are gathered in a collection from
     * createCollection, and its items array is returned.
     */
    public TFormat[] findCompatible(final TFormat tFormat) {
        final ObjectCollection objectCollection = this.createCollection();
        synchronized (listLock) {
            for (final TFormat obj : (TFormat [])items) {
                if (tFormat.isCompatible(obj)) {
                    objectCollection.add(obj);
                }
            }
        }
        return (TFormat[])objectCollection.items;
    }

    /**
     * Returns the first equivalent element in list order, or null when none matches.
     */
    public TFormat findEquivalent(final TFormat tFormat) {
        synchronized (listLock) {
            for (final TFormat tFormat2 : (TFormat [])items) {
                if (tFormat2.isEquivalent(tFormat)) {
                    return tFormat2;
                }
            }
            return null;
        }
    }

    /**
     * Uses the same test as findEquivalent but reports only whether a match exists.
     */
    public boolean containsEquivalent(final TFormat tFormat) {
        synchronized (listLock) {
            for (final TFormat tFormat2 : (TFormat [])items) {
                if (tFormat2.isEquivalent(tFormat)) {
                    return true;
                }
            }
            return false;
        }
    }
}
