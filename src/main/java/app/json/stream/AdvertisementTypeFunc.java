/*
 * Supplies the type string of an advertisement's target, read through its entities at each call
 * rather than once at construction.
 */
package app.json.stream;

import com.brivivel.android.app.model.ads.Advertisement;

import rx.functions.Func0;

public final class AdvertisementTypeFunc implements Func0<String> {

    public final Advertisement advertisement;

    @Override
    public final String call() {
        return advertisement.entities().target().getType();
    }

    public AdvertisementTypeFunc(Advertisement advertisement) {
        this.advertisement = advertisement;
    }
}
