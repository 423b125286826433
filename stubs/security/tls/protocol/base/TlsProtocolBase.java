/*
 * Stand-in for the DTLS protocol base that the LiveSwitch SDK (a vendor media SDK that no registry serves)
 * builds its DTLS session on. Bouncy Castle's served DTLSProtocol has processFinished only as a static
 * method, which the SDK's session overrides; no handshake runs here.
 */
package security.tls.protocol.base;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;

public abstract class TlsProtocolBase {
    public final SecureRandom secureRandom;

    protected TlsProtocolBase(SecureRandom secureRandom) {
        this.secureRandom = secureRandom;
    }

    /** A Finished message must carry the verify data that the handshake expects. */
    public void processFinished(byte[] buffer, byte[] verifyData) throws IOException {
        if (!Arrays.equals(buffer, verifyData)) {
            throw new IOException("Finished message does not carry the expected verify data.");
        }
    }
}
