/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import android.util.Log;

import fm.liveswitch.ILog;

/**
 * The log of one class of the media engine: writes under that class's name.
 */
public class NamedLog implements ILog {
    public final String name;

    public NamedLog(String name) {
        this.name = name;
    }

    @Override
    public void j(String scope, String message) {
        Log.w(name, "[" + scope + "] " + message);
    }
}
