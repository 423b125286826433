/*
 * A BaseValue carrying a long; the constructor sets kind to 1 and stores the value.
 */
package app.media;

public class LongValue extends BaseValue
{
    public static final int NONE;

    static {
        NONE = 0;
        ClassRegistry.register(LongValue.class);
    }

    public long value;

    public LongValue(long value) {
        kind = 1;
        this.value = value;
    }
}
