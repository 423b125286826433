/*
 * Returns the URL of a sponsor's logo, read on every call.
 */
package app.rx.exhibit;

import com.brivivel.android.app.model.features.items.Sponsor;

import rx.functions.Func0;

public final class SponsorLogoUrl implements Func0<String> {

    public final Sponsor sponsor;

    public SponsorLogoUrl(Sponsor sponsor) {
        this.sponsor = sponsor;
    }

    @Override
    public String call() {
        // Throws NullPointerException when logo() returns null.
        return sponsor.logo().getURL();
    }
}
