/*
 * Casts the incoming object to IceCandidatePair and forwards it to the transport's state-change
 * method; getId returns a fixed string naming that action.
 */
package app.media;

public class CandidatePairHandler implements IdentifiedAction
{
	public final IceTransport transport;

	public CandidatePairHandler(IceTransport transport)
	{
		this.transport = transport;
	}

	@Override
	public void invoke(Object obj)
	{
		IceCandidatePair candidatePair = (IceCandidatePair)obj;
		transport.onCandidatePairStateChange(candidatePair);
	}

	@Override
	public String getId()
	{
		return "fm.liveswitch.IceTransport.processCandidatePairStateChange";
	}
}
