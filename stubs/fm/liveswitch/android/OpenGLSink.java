/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch.android;

import android.content.Context;
import android.widget.FrameLayout;

import app.media.ScaleMode;
import fm.liveswitch.ViewSink;

/**
 * Shows received video in a view; the view stays empty here.
 */
public class OpenGLSink extends ViewSink<FrameLayout> {
    private final FrameLayout view;

    public OpenGLSink(Context context, ScaleMode scaleMode) {
        view = new FrameLayout(context);
    }

    @Override
    public FrameLayout getView() {
        return view;
    }
}
