/*
 * Callback that forwards an IceGatherer state change, together with the captured connection, to
 * Connection.onGathererStateChanged, and reports a fixed identifier.
 */
package app.media;

public class GathererStateHandler3 implements IdentifiedAction {
    public final Connection connection;

    public GathererStateHandler3(Connection connection) {
        this.connection = connection;
    }

    @Override
    public void invoke(Object stateObj) {
        IceGatherer gatherer = (IceGatherer) stateObj;
        Connection.onGathererStateChanged(connection, gatherer);
    }

    @Override
    public String getId() {
        return "fm.liveswitch.Connection.processGathererStateChange";
    }
}
