/*
 * Mutable state for one media section, keyed by mid. It holds overall, local and remote direction
 * strings, each starting as "sendrecv", plus local and remote encodings and presence flags.
 */
package app.media;

import fm.liveswitch.EncodingInfo;

public class MediaSectionState
{
    public String mid;
    public String direction = "sendrecv";

    public boolean isLocal;
    public EncodingInfo localEncoding;
    public String localDirection = "sendrecv";

    public boolean isRemote;
    public EncodingInfo remoteEncoding;
    public String remoteDirection = "sendrecv";
}
