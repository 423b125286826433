/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/** An RSA private key's parts, each as its big-endian bytes. */
public class qs extends e0 {
    /** Modulus, public and private exponent, the primes, their exponents and the coefficient. */
    public byte[] d;
    public byte[] h;
    public byte[] g;
    public byte[] e;
    public byte[] f;
    public byte[] b;
    public byte[] c;
    public byte[] a;

    @Override
    public f0 b() {
        return f0.Rsa;
    }
}
