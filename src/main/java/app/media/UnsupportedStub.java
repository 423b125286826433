/*
 * unsupported() never returns normally: throw null raises a NullPointerException on every call.
 */
package app.media;

public class UnsupportedStub {
    public boolean unsupported() {
        throw null;
    }
}
