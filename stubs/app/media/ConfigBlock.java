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
