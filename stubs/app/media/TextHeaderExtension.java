/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import java.nio.charset.StandardCharsets;

/** A header extension element whose data is UTF-8 text (the SDES ids). */
public class TextHeaderExtension extends RtpHeaderExtension {
    public TextHeaderExtension(RtpHeaderExtensionType rtpHeaderExtensionType, HeaderExtensionType headerExtensionType, int i, byte[] bArr) {
        super(rtpHeaderExtensionType, headerExtensionType, i, bArr);
    }

    public TextHeaderExtension(RtpHeaderExtensionType rtpHeaderExtensionType, HeaderExtensionType headerExtensionType, String str) {
        super(rtpHeaderExtensionType, headerExtensionType, -1, str.getBytes(StandardCharsets.UTF_8));
    }

    public String getValue() {
        return new String(data, StandardCharsets.UTF_8);
    }
}
