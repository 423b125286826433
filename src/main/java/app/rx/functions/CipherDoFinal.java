/*
 * Runs a single-part doFinal over the held bytes with whichever cipher is passed in, so the
 * cipher's own init decides what happens.
 */
package app.rx.functions;

import javax.crypto.Cipher;

import okio.ByteString;

import rx.exceptions.Exceptions;

import rx.functions.Func1;

public final class CipherDoFinal implements Func1<Cipher, byte[]> {
    public final ByteString data;
    public CipherDoFinal(ByteString data) {
        this.data = data;
    }
    @Override
    public final byte[] call(Cipher c) {
        try {
            return c.doFinal(data.toByteArray());
        } catch (Throwable e) {
            // Checked crypto exceptions are rethrown unchecked so they reach the Rx error path.
            throw Exceptions.propagate(e);
        }
    }
}
