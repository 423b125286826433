/*
 * Passes each IceGatherer it is invoked with to Connection.onGathererStateChanged together with
 * the stored connection; getId returns a fixed string.
 */
package app.media;

public class GathererStateRelay implements IdentifiedAction {
    public GathererStateRelay(Connection connection) {
        this.connection = connection;
    }

    @Override
    public void invoke(Object obj) {
        Connection.onGathererStateChanged(this.connection, (IceGatherer) obj);
    }

    public final Connection connection;

    @Override
    public String getId() {
        return "fm.liveswitch.Connection.processGathererStateChange";
    }
}
