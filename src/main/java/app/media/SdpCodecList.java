/*
 * Empty BaseRequest subclass whose two-argument constructor has an empty body.
 */
package app.media;

public class SdpCodecList extends BaseRequest {
    public SdpCodecList(String[] list, boolean isVideo) {
    }
}
