/*
 * Options holding a two-byte buffer, a flag and a PacketBuffer reference named owner.
 */
package app.media;

public class ExtendedStats extends app.media.BaseOptions {
    public byte[] buffer = new byte[2];
    public boolean flag;
    public app.media.PacketBuffer owner;
}
