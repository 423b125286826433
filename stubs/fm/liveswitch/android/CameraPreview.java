/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch.android;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.media.ScaleMode;

/**
 * The camera's preview view; it stays empty here.
 */
public class CameraPreview {
    private final FrameLayout view;

    public CameraPreview(Context context, ScaleMode scaleMode) {
        view = new FrameLayout(context);
    }

    public View getView() {
        return view;
    }
}
