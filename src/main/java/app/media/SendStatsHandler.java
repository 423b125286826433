/*
 * A named callback that ignores its argument and asks the held ManagedConnection to send its
 * stats. getId returns a fixed string naming that target method.
 */
package app.media;

import fm.liveswitch.ManagedConnection;

public class SendStatsHandler implements IdentifiedAction<Object>
{
    public final ManagedConnection connection;

    public SendStatsHandler(ManagedConnection connection) {
        this.connection = connection;
    }

    @Override
    public void invoke(Object stats) {
        connection.sendStats();
    }

    @Override
    public String getId() {
        return "fm.liveswitch.ManagedConnection.sendStats";
    }
}
