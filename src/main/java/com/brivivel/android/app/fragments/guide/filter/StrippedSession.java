package com.brivivel.android.app.fragments.guide.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.model.features.items.Session;

import java.math.BigInteger;
import java.util.Map;

/**
 * What the schedule filter screen keeps of a session: its tracks, as bits of the filter's track
 * list (bit i stands for the track at index i).
 */
public class StrippedSession implements Parcelable {

    public final BigInteger trackMap;

    /**
     * Sets the bit of each of the session's tracks that trackIndexes holds; tracks it doesn't
     * hold are left out.
     */
    public StrippedSession(Session session, Map<String, Integer> trackIndexes) {
        BigInteger bits = BigInteger.ZERO;
        for (String trackId : session.track()) {
            Integer index = trackIndexes.get(trackId);
            if (index != null) {
                bits = bits.setBit(index);
            }
        }
        this.trackMap = bits;
    }

    private StrippedSession(BigInteger trackMap) {
        this.trackMap = trackMap;
    }

    public static final Creator<StrippedSession> CREATOR = new Creator<StrippedSession>() {
        @Override
        public StrippedSession createFromParcel(Parcel in) {
            return new StrippedSession(new BigInteger(in.createByteArray()));
        }

        @Override
        public StrippedSession[] newArray(int size) {
            return new StrippedSession[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(trackMap.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
