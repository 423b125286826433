/*
 * Header subtype whose constructor sets the inherited version field to 2.
 */
package app.media;

public class ProtocolV2Header extends VersionedHeader
{
	public ProtocolV2Header()
	{
		version = 2;
	}

}
