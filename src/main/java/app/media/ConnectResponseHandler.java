/*
 * Handles the server's reply to a connect request while holding the transport's lock. On an
 * error-free reply it copies the client id, stream id, auth token and timeout onto the transport,
 * then picks the connection type the client ranks highest among those the server offers. A failed
 * negotiation turns the reply into an error. An error marks the transport Disconnected and reports
 * the failure. Otherwise the socket is connected as needed, the state becomes Connected, a
 * DefaultSession is built and onSuccess runs asynchronously. Both paths end by raising
 * OnConnectEnd.
 */
package app.media;

import fm.liveswitch.IAction1;
import fm.liveswitch.ILog;

public class ConnectResponseHandler implements IAction1 {
    public final MessageTransport connection;
    public final ConnectOptions connectOptions;

    public ConnectResponseHandler(MessageTransport connection, ConnectOptions connectOptions) {
        this.connection = connection;
        this.connectOptions = connectOptions;
    }

    @Override
    public void invoke(Object arg) {
        ChannelResult response = (ChannelResult) arg;
        synchronized (this.connection.lock) {
            MessageTransport transport = this.connection;
            ILog startLog = MessageTransport.log;
            // OnConnectResponse is raised before the reply is examined, so it fires even when
            // negotiation later fails.
            transport.raiseEvent(null, new ConnectStartAction(this.connectOptions), "OnConnectResponse", response);
            if (response.error == null) {
                this.connection.sessionId = response.getItem().clientId;
                this.connection.streamId = StatsConverter.asString(response.getItem().getPayload().getValue("fm.streamId"));
                this.connection.authToken = StatsConverter.asString(response.getItem().getPayload().getValue("fm.authToken"));

                NumericStats timeout = StatsConverter.parseNumeric(response.getItem().getPayload().getValue("fm.timeout"));
                if (timeout.valid) {
                    this.connection.timeout = timeout.value;
                }
                else {
                    // 25000 is used whenever fm.timeout is missing or does not parse as valid.
                    this.connection.timeout = 25000;
                }

                // lowest index in the client's preference list among the types the server offers
                int index = Integer.MAX_VALUE;
                for (int j = 0; j < response.getItem().supportedConnectionTypes.length; ++j) {
                    // Example: with client preferences [A, B, C] and the server offering C then B,
                    // matches occur at k = 2 and then k = 1, so index ends at 1 and B is chosen.
                    for (int k = 0; k < this.connection.transports.length; ++k) {
                        if (!EnumUtil.matches(this.connection.transports[k], response.getItem().supportedConnectionTypes[j])) {
                            continue;
                        }

                        if (k < index) {
                            index = k;
                        }
                        // Later k values for this server type can only be higher, so scanning
                        // stops at the first match.
                        break;
                    }
                }

                // If no offered type matched, index is still Integer.MAX_VALUE and fails this
                // bound, so the reply becomes an error.
                if (index >= 0 && index <= this.connection.transports.length) {
                    this.connection.transportType = this.connection.transports[index];
                }
                else {
                    response.state = ResultState.Message;
                    response.error = new Exception("Could not negotiate a connection type with the server.");
                }
            }

            if (response.error != null) {
                this.connection.failure = response.error;
                this.connection.setState(ClientState.Disconnected);
                this.connection.onConnectFailed(this.connectOptions, response);

                ILog failureLog = MessageTransport.log;
                this.connection.raiseEndEvent(null, new ConnectEndAction(this.connectOptions), "OnConnectEnd", response);
            }
            else {
                // For WebSocket while not closing, connectSocket is skipped when the transport is
                // already ready. In every other case it is called.
                if (EnumUtil.matches(this.connection.transportType, ConnectionType.WebSocket)
                        && !this.connection.closing) {
                    if (!this.connection.isReady()) {
                        this.connection.connectSocket();
                    }
                }
                else {
                    this.connection.connectSocket();
                }

                this.connection.setState(ClientState.Connected);
                DefaultSession session = new DefaultSession();
                session.setSessionData(MessageTransport.buildSessionData(response.getItem(), this.connectOptions));
                session.setServerData(MessageTransport.buildServerData(response.getItem()));
                session.setDynamicProperties(this.connectOptions.getDynamicProperties());
                if (this.connectOptions.onSuccess != null) {
                    this.connection.invokeAsync(this.connectOptions.onSuccess, session, "Client -> Connect -> OnSuccess");
                }

                ILog endLog = MessageTransport.log;
                this.connection.raiseEndEvent(null, new ConnectEndAction(this.connectOptions), "OnConnectEnd", response);
            }
        }
    }
}
