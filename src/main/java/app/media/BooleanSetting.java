/*
 * A payload holding one boolean. It serialises as a single byte, 255 for true and 0 for false.
 * setDefaults sets the first ConfigBlock to 1 and the second to 0, and clears both flags.
 */
package app.media;

public class BooleanSetting extends Payload {
    public boolean value;

    public BooleanSetting() {}

    public BooleanSetting(final boolean value) {
        this.value = value;
    }

    @Override
    public byte[] getBytes() {
        return new byte[] { (byte)(this.value ? 255 : 0) };
    }

    @Override
    public void setDefaults(final ConfigBlock configBlock, final ConfigBlock configBlock2, final Flag flag, final Flag flag2) {
        configBlock.value = 1;
        configBlock2.value = 0;
        flag.value = false;
        flag2.value = false;
    }
}
