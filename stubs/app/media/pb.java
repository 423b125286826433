/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/** An ECDSA private key: its value's bytes and its curve's name. */
public class pb extends e0 {
    public byte[] b;
    public String a_4;

    @Override
    public f0 b() {
        return f0.Ecdsa;
    }
}
