/*
 * Carries one Sponsor to its screen and parcels itself by hand: writeToParcel stores the sponsor
 * with writeValue, and CREATOR reads it back with readValue through this class's class loader.
 */
package com.brivivel.android.app.ui.navigation.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.ui.navigation.ContentParams;

public final class SponsorParams implements ContentParams {

    public static final Parcelable.Creator<SponsorParams> CREATOR = new Parcelable.Creator<SponsorParams>() {
        @Override
        public SponsorParams createFromParcel(Parcel in) {
            // The cast holds because writeToParcel writes nothing but the sponsor, and a null
            // sponsor comes back as null.
            return new SponsorParams((Sponsor) in.readValue(SponsorParams.class.getClassLoader()));
        }

        @Override
        public SponsorParams[] newArray(int size) {
            return new SponsorParams[size];
        }
    };

    private final Sponsor sponsor;

    /**
     * Private, so instances come only from create or CREATOR.
     */
    private SponsorParams(Sponsor sponsor) {
        this.sponsor = sponsor;
    }

    public static SponsorParams create(Sponsor sponsor) {
        return new SponsorParams(sponsor);
    }

    public Sponsor sponsor() {
        return sponsor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(sponsor);
    }
}
