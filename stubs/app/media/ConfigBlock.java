/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/**
 * An int that a callee sets for its caller: a header field's value, or the bytes a parser consumed or a writer wrote.
 */
public class ConfigBlock {
    public int value;
    public int consumed;
    public int written;

    public ConfigBlock() {
    }

    public ConfigBlock(int value) {
        this.value = value;
    }
}
