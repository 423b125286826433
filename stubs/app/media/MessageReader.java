/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/** Makes the message that a gateway message's JSON fields are read into. */
public class MessageReader implements Supplier<Message2> {
    @Override
    public Message2 invoke() {
        return new Message2(null);
    }
}
