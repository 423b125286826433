/*
 * Event callback bound to one Connection: it casts each event to a ConnectionMessage and passes
 * both to Connection.shutdownIfClosed. getId returns a fixed string that names this action.
 */
package app.media;

public class ConnectionVerifyHandler implements IdentifiedAction {
    public final Connection connection;

    public ConnectionVerifyHandler(Connection connection) {
        this.connection = connection;
    }

    @Override
    public void invoke(Object evt) {
        ConnectionMessage message = (ConnectionMessage) evt;
        Connection.shutdownIfClosed(this.connection, message);
    }

    @Override
    public String getId() {
        return "fm.liveswitch.Connection.verifyGatherersDown";
    }
}
