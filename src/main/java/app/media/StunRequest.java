package app.media;

import app.media.stun.StunRequestType;
import fm.liveswitch.IAction1;

/**
 * All fields are public and mutable; nothing keeps them consistent after construction.
 */
public class StunRequest
{
    public String transactionId;

    public NetAddress address;

    public StunRequestType request;

    public boolean valid;

    public boolean isSent;

    public long timestamp;

    public NetAddress localAddress;

    public String identifier;

    public IAction1<StunSuccess> successHandler;

    public IAction1<StunResponse> failureHandler;

    /**
     * Initializes a new instance of the StunRequest class.
     *
     * @param request The request.
     * @param address The address.
     * @throws RuntimeException The specified request or address was null.
     */
    public StunRequest(StunRequestType request, NetAddress address) {
        if (request == null) {
            throw new RuntimeException(new Exception("request cannot be null."));
        }
        if (address == null) {
            throw new RuntimeException(new Exception("address cannot be null."));
        }
        this.request = request;
        this.address = address;
        // Only valid is set here. isSent stays false, timestamp stays 0 and the handlers stay null
        // until callers set them.
        valid = true;
    }
}
