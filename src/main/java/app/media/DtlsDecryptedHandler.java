/*
 * A named callback that forwards decrypted data to the transport's onDataDecrypted action. getId
 * returns a fixed string naming the target.
 */
package app.media;

import fm.liveswitch.IAction1;

public class DtlsDecryptedHandler implements IdentifiedAction<DataBuffer>
{
    public final DtlsTransport transport;

    public DtlsDecryptedHandler(DtlsTransport transport) {
        this.transport = transport;
    }

    @Override
    public void invoke(DataBuffer data) {
        // The field is read into a local once, so the null check and the call act on the same
        // action even if the field is reassigned.
        IAction1<DataBuffer> action = transport.onDataDecrypted;
        if (action != null) {
            action.invoke(data);
        }
    }

    @Override
    public String getId() {
        return "fm.liveswitch.DtlsTransport.processDataDecrypted";
    }
}
