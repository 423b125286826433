package app.mvp.schedule;

import com.brivivel.android.app.mvp.schedule.RecommendedSessionListPesenter;

public final class RecommendedSessionListDefaults {

    // Default attachView(Object) of RecommendedSessionListPesenter, forwarding to the typed overload.
    public static void $default$attachView(RecommendedSessionListPesenter _this, Object data) {
        // Throws ClassCastException if data is not a RecommendedSessionListPesenter.View.
        _this.attachView((RecommendedSessionListPesenter.View) data);
    }
}
