/*
 * Text RTP header extension whose extension type is fixed to SdesRtpStreamId. It can be built from
 * a header extension type, an integer and raw bytes, or from a header extension type and a string.
 */
package app.media;

public class SdesRtpStreamIdAttribute extends TextHeaderExtension {
	public SdesRtpStreamIdAttribute(HeaderExtensionType headerExtensionType, int i, byte[] bArr) {
		super(RtpHeaderExtensionType.SdesRtpStreamId, headerExtensionType, i, bArr);
	}

	public SdesRtpStreamIdAttribute(HeaderExtensionType headerExtensionType, String str) {
		super(RtpHeaderExtensionType.SdesRtpStreamId, headerExtensionType, str);
	}
}
