/*
 * Fixes GenericWrapper to CallbackHolder and passes the holder straight to it.
 */
package app.media;

public class TypedWrapper extends GenericWrapper<CallbackHolder>
{
	public TypedWrapper(CallbackHolder holder)
	{
		super(holder);
	}
}
