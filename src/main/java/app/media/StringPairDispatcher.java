/*
 * Three-argument action that casts its first argument to Tracker and calls track with the other
 * two as strings.
 */
package app.media;

public final class StringPairDispatcher implements Action32 {
    public void invoke(Object p, Object s1, Object s2) {
        ((app.media.Tracker)p).track((java.lang.String)s1, (java.lang.String)s2);
    }
}
