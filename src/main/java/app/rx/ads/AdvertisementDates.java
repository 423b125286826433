/*
 * Supplies an advertisement's list of dates, read through moveTop() each time call runs rather
 * than at construction.
 */
package app.rx.ads;

import com.brivivel.android.app.model.ads.Advertisement;

import java.util.List;

import rx.functions.Func0;

public final class AdvertisementDates implements Func0<List<Long>> {

    public final Advertisement advertisement;

    public AdvertisementDates(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    @Override
    public List<Long> call() {
        // A null moveTop() result makes this throw NullPointerException.
        return advertisement.moveTop().dates();
    }
}
