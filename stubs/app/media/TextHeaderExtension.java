/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

public class TextHeaderExtension {
    public String str;
    public RtpHeaderExtensionType rtpHeaderExtensionType;
    public HeaderExtensionType headerExtensionType;
    public int i;
    public byte[] bArr;

    public TextHeaderExtension(RtpHeaderExtensionType rtpHeaderExtensionType, HeaderExtensionType headerExtensionType, int i, byte[] bArr) {
        this.rtpHeaderExtensionType = rtpHeaderExtensionType;
        this.headerExtensionType = headerExtensionType;
        this.i = i;
        this.bArr = bArr;
    }

    public TextHeaderExtension(RtpHeaderExtensionType rtpHeaderExtensionType, HeaderExtensionType headerExtensionType, String str) {
        this.rtpHeaderExtensionType = rtpHeaderExtensionType;
        this.headerExtensionType = headerExtensionType;
        this.str = str;
    }
}
