/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch;

import app.media.ErrorCode;

/**
 * An error of the SDK: its code (a) and the exception behind it. a() is its description, b() its message.
 */
public class Error {
    public ErrorCode a;
    public Exception exception;

    public Error(ErrorCode code, Exception exception) {
        this.a = code;
        this.exception = exception;
    }

    public String a() {
        return b() == null ? String.valueOf(a) : a + ": " + b();
    }

    public String b() {
        return exception == null ? null : exception.getMessage();
    }
}
