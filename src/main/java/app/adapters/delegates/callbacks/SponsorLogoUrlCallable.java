/*
 * Defers reading a sponsor's logo URL until call(), which reads logo().getURL() from the stored
 * sponsor each time it runs.
 */
package app.adapters.delegates.callbacks;

import com.brivivel.android.app.model.features.items.Sponsor;

import rx.functions.Func0;

public final class SponsorLogoUrlCallable implements Func0 {
  public SponsorLogoUrlCallable(Sponsor sponsor) {
    this.sponsor = sponsor;
  }
  @Override public final Object call() {
    return sponsor.logo().getURL();
  }
  public final Sponsor sponsor;
}
