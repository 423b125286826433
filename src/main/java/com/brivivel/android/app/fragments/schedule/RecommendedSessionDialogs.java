package com.brivivel.android.app.fragments.schedule;

import com.brivivel.android.app.R;

/**
 * The dialogs of the recommended session screen: why a recommended session is discarded. The key is what the
 * analytics report sends; the discard dialog lists the first five in this order.
 */
public final class RecommendedSessionDialogs {

    private RecommendedSessionDialogs() {
    }

    public enum DiscardReason {
        NOT_INTERESTED("not-interested", R.string.discard_reason_not_interested),
        NOT_RELEVANT("not-relevant", R.string.discard_reason_not_relevant),
        ALREADY_KNOWN("already-known", R.string.discard_reason_already_known),
        BAD_TIME("bad-time", R.string.discard_reason_bad_time),
        OTHER("other", R.string.discard_reason_other);

        public final String key;
        public final int textRes;

        DiscardReason(String key, int textRes) {
            this.key = key;
            this.textRes = textRes;
        }
    }
}
