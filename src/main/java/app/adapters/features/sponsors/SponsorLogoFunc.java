/*
 * Supplies a sponsor's logo URL lazily as an RxJava Func0, reading it from the held sponsor each
 * time call runs.
 */
package app.adapters.features.sponsors;

import com.brivivel.android.app.model.features.items.Sponsor;

import rx.functions.Func0;

public final class SponsorLogoFunc implements Func0<String> {
    public final Sponsor sponsor;

    public SponsorLogoFunc(Sponsor sponsor) {
        this.sponsor = sponsor;
    }

    @Override
    public String call() {
        return sponsor.logo().getURL();
    }
}
