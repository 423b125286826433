/*
 * Three-argument callback bound to an IceGatherer. It casts its arguments to a DataBuffer, a
 * CandidateEvent and a NetAddress, and passes them to IceGatherer.processReceivedData. getId
 * returns a fixed identifier string.
 */
package app.media;

public class ReceivedDataHandler implements IdentifiedAction3 {
    public final IceGatherer gatherer;

    public ReceivedDataHandler(IceGatherer aGatherer) {
        this.gatherer = aGatherer;
    }

    public void invoke(Object aParameter,
                               Object aParameter2,
                               Object aParameter3) {
        // The order of the three arguments is fixed. A mismatch throws ClassCastException before
        // processing.
        DataBuffer data = (DataBuffer)aParameter;
        CandidateEvent candidate = (CandidateEvent)aParameter2;
        NetAddress remoteServer = (NetAddress)aParameter3;
        IceGatherer.processReceivedData(gatherer, data, candidate, remoteServer);
    }

    public String getId() {
        return "fm.liveswitch.IceGatherer.processReceivedData";
    }
}
