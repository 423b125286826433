/*
 * Gives the crop URL of the origin image of an exhibit map's photo, which is read as a field.
 */
package app.rx.exhibit;

import com.brivivel.android.app.model.features.items.ExhibitMap;

import rx.functions.Func0;

public final class ExhibitMapCropUrl implements Func0<String> {

    public final ExhibitMap exhibitMap;

    public ExhibitMapCropUrl(ExhibitMap exhibitMap) {
        this.exhibitMap = exhibitMap;
    }

    @Override
    public String call() {
        // A null photo or origin throws NullPointerException.
        return exhibitMap.photo.origin().cropUrl();
    }
}
