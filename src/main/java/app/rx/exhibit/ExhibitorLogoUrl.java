/*
 * Returns the URL of an exhibitor's logo, read on every call.
 */
package app.rx.exhibit;

import com.brivivel.android.app.model.features.items.Exhibitor;

import rx.functions.Func0;

public final class ExhibitorLogoUrl implements Func0<String> {

    public final Exhibitor exhibitor;

    public ExhibitorLogoUrl(Exhibitor exhibitor) {
        this.exhibitor = exhibitor;
    }

    @Override
    public String call() {
        // Throws NullPointerException when logo() returns null.
        return exhibitor.logo().getURL();
    }
}
