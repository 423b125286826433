/*
 * Payload that wraps a string. setDefaults fills the caller's out-parameters with opcode 0x16,
 * port 0 and both flags false, and encode converts the text to bytes through StatsConverter.
 */
package app.media;

public class StringPayload extends Payload
{
    public String text;

    public StringPayload(String text) {

        this.text = text;
    }

    @Override
    public void setDefaults(ConfigBlock opcode, ConfigBlock port, Flag isSynced, Flag isUnsure)
    {
        opcode.value = 0x16;
        port.value = 0;
        isSynced.value = false;
        isUnsure.value = false;
    }

    @Override
    public byte[] encode()
    {
        return StatsConverter.encodeString(this.text);
    }
}
