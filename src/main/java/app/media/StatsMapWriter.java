/*
 * Two-argument callback that makes a TrackReport write its fields into a given HashMap.
 */
package app.media;

import fm.liveswitch.IAction2;

import java.util.HashMap;

public final class StatsMapWriter implements IAction2 {

    @Override
    public void invoke(Object obj, Object values) {
        ((TrackReport)obj).writeTo((HashMap)values);
    }

}
