/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch.android;

import android.view.View;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lays the local and remote video views out in a container. z is the renamed container; L adds a
 * remote view, Y replaces one under a new id, O and P look one up, V removes them all and Z
 * removes the local view.
 */
public class LayoutManager {
    public final FrameLayout z;
    private View localView;
    private final Map<String, View> remoteViews = new LinkedHashMap<>();

    public LayoutManager(FrameLayout container) {
        this.z = container;
    }

    public FrameLayout getContainer() {
        return z;
    }

    public void setLocalView(View view) {
        unsetLocalView();
        localView = view;
        attach(view);
    }

    public void unsetLocalView() {
        if (localView != null) {
            z.removeView(localView);
            localView = null;
        }
    }

    public void Z() {
        unsetLocalView();
    }

    public void L(String id, View view) {
        removeRemoteView(id);
        remoteViews.put(id, view);
        attach(view);
    }

    public void Y(String previousId, String id, View view) {
        removeRemoteView(previousId);
        L(id, view);
    }

    public View O(String id) {
        return remoteViews.get(id);
    }

    public View P(String id) {
        return remoteViews.get(id);
    }

    public void removeRemoteView(String id) {
        View view = remoteViews.remove(id);
        if (view != null) {
            z.removeView(view);
        }
    }

    public void V() {
        for (View view : remoteViews.values()) {
            z.removeView(view);
        }
        remoteViews.clear();
    }

    private void attach(View view) {
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        z.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
