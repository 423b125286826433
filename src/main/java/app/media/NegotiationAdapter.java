/*
 * Adapts StreamRegistry.negotiate to the generic five-argument ParamFunction: apply casts each
 * argument to the type negotiate takes and returns its result, so wrong argument types fail with
 * ClassCastException.
 */
package app.media;

import fm.liveswitch.sdp.MediaDescription;

public class NegotiationAdapter implements ParamFunction
{
	public final StreamRegistry negotiator;

	public NegotiationAdapter(StreamRegistry negotiator)
	{
		this.negotiator = negotiator;
	}

	@Override
	public Object apply(Object stream, Object remote, Object index, Object isPrimary, Object rtx)
	{
		return this.negotiator.negotiate((Stream2)stream, (MediaDescription)remote, (Integer)index, (Boolean)isPrimary, (Boolean)rtx);
	}
}
