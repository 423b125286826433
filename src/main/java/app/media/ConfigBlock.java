package app.media;

/**
 * An int that a callee sets for its caller: a header field's value, or the bytes a parser consumed.
 */
public class ConfigBlock {
    public int value;
    public int consumed;

    public ConfigBlock() {
    }

    public ConfigBlock(int value) {
        this.value = value;
    }
}
