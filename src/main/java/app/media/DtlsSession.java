/*
 * Runs the Bouncy Castle DTLS protocol with a new SecureRandom. Each Finished message is logged
 * before the base class processes it.
 */
package app.media;

import org.bouncycastle.crypto.tls.DTLSProtocol;

import java.io.IOException;
import java.security.SecureRandom;

public class DtlsSession extends DTLSProtocol {
   public DtlsSession() {
      super(new SecureRandom());
   }

   @Override
   public void processFinished(byte[] buffer, byte[] verifyData) throws IOException {
      AppLog.logger.log("Processing DTLS 'finished' message.");
      super.processFinished(buffer, verifyData);
   }
}
