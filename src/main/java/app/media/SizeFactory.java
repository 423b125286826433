/*
 * Supplier that returns a new default Size on each call.
 */
package app.media;

import fm.liveswitch.Size;

public final class SizeFactory implements Supplier
{
	@Override
	public Object invoke()
	{
		return new Size();
	}
}
