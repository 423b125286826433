/*
 * Supplies a new MessageHolder on every invoke call.
 */
package app.media;

public final class NewMessageSupplier implements Supplier
{
	public Object invoke()
	{
		return new MessageHolder();
	}
}
