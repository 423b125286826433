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
