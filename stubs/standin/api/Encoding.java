package standin.api;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the stand-in API server (see StandInApiServer): the API's response encoding, as the
 * app's Utils.decrypt reads it: "#brivivel:1#" + Base64(iv + AES/CBC/PKCS5Padding(key, iv, body)),
 * the key being the first 16 bytes of SHA-256 over "brivivel-response-v1"; and the access hash,
 * the lower-case hex SHA-256 of the code.
 */
final class Encoding {

    private static final byte[] HEADER = "#brivivel:1#".getBytes(StandardCharsets.US_ASCII);
    private static final String KEY = "brivivel-response-v1";
    private static final SecureRandom RANDOM = new SecureRandom();

    private Encoding() {
    }

    static byte[] encode(byte[] body) {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(Arrays.copyOf(sha256(KEY.getBytes(StandardCharsets.US_ASCII)), 16), "AES"),
                    new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(body);
            byte[] raw = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, raw, iv.length, encrypted.length);
            byte[] text = Base64.getEncoder().encode(raw);
            byte[] out = Arrays.copyOf(HEADER, HEADER.length + text.length);
            System.arraycopy(text, 0, out, HEADER.length, text.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hashAccessCode(String code) {
        StringBuilder hex = new StringBuilder();
        for (byte b : sha256(code.getBytes(StandardCharsets.UTF_8))) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }

    private static byte[] sha256(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(bytes);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
