/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import java.util.Date;

/**
 * A date that may be unset (null).
 */
public class OptionalDate {
    public Date value;

    public boolean hasValue() {
        return value != null;
    }
}
