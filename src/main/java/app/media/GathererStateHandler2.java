/*
 * Forwards a gatherer state change, received as an IceGatherer, to
 * Connection.onGathererStateChanged for the wrapped connection, under a fixed id.
 */
package app.media;

public class GathererStateHandler2 implements IdentifiedAction {
    public GathererStateHandler2(Connection connection) {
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
