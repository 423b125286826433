/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/**
 * IP address text: whether a text is an IPv4 or IPv6 address, an address without its host name or zone, and
 * the IPv4 subnet mask of each prefix length.
 */
public class NetAddress {
    public static final String[] subnetMasks = new String[33];

    static {
        for (int prefix = 0; prefix <= 32; prefix++) {
            long mask = prefix == 0 ? 0 : (0xFFFFFFFFL << (32 - prefix)) & 0xFFFFFFFFL;
            subnetMasks[prefix] = ((mask >> 24) & 0xFF) + "." + ((mask >> 16) & 0xFF) + "." + ((mask >> 8) & 0xFF) + "." + (mask & 0xFF);
        }
    }

    /** "host/1.2.3.4" or "/fe80::1%wlan0" as 1.2.3.4 or fe80::1. */
    public static String normalize(String text) {
        if (text == null) {
            return null;
        }
        String address = text.substring(text.lastIndexOf('/') + 1);
        int zone = address.indexOf('%');
        return zone < 0 ? address : address.substring(0, zone);
    }

    public static boolean isAddress(String text) {
        if (text == null) {
            return false;
        }
        if (text.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            for (String part : text.split("\\.")) {
                if (Integer.parseInt(part) > 255) {
                    return false;
                }
            }
            return true;
        }
        return text.contains(":") && text.matches("[0-9A-Fa-f:.]+");
    }
}
