/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import javax.crypto.Mac;

/** A keyed digest stage: its engine (a JDK Mac) processes a buffer in one pass; nothing in the app creates one. */
public class CryptoStage extends CipherStage {
    public CryptoType options;
    public DataBuffer key;
    public Mac engine;

    public CryptoStage(CryptoType options, DataBuffer key) {
        super(options);
        this.options = options;
        this.key = key;
    }
}
