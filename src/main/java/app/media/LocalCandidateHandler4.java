/*
 * Callback bound to a Connection. It passes an IceGatherer and a CandidateEvent to
 * Connection.dispatchCandidates, and getId returns a fixed identifier string.
 */
package app.media;

public class LocalCandidateHandler4 implements BiCallback
{
    public final Connection connection;

    public LocalCandidateHandler4(Connection aThis)
    {
        this.connection = aThis;
    }

    public void invoke(Object aParameter,
                       Object aParameter2)
    {
        // Argument order matters: first the gatherer, then the event. Swapping them throws
        // ClassCastException.
        IceGatherer gather = (IceGatherer)aParameter;
        CandidateEvent evt = (CandidateEvent)aParameter2;
        Connection.dispatchCandidates(this.connection, gather, evt);
    }

    public String getId()
    {
        return "fm.liveswitch.Connection.processNewLocalCandidate";
    }
}
