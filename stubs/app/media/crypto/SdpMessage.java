/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media.crypto;

/**
 * A session description's text; its header keeps the text's lowest and highest payload numbers
 * as the "m=" lines give them (-1 without).
 */
public class SdpMessage {
    public static class Header {
        public long minValue = -1;
        public long maxValue = -1;
    }

    public final Header header = new Header();
    private final String text;

    private SdpMessage(String text) {
        this.text = text;
    }

    public static SdpMessage parse(String text) {
        if (text == null) {
            return null;
        }
        SdpMessage message = new SdpMessage(text);
        for (String line : text.split("\r?\n")) {
            if (!line.startsWith("m=")) continue;
            String[] parts = line.split(" ");
            for (int i = 3; i < parts.length; i++) {
                try {
                    long value = Long.parseLong(parts[i]);
                    if (message.header.minValue < 0 || value < message.header.minValue) message.header.minValue = value;
                    if (value > message.header.maxValue) message.header.maxValue = value;
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return message;
    }

    public String toSdp() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
