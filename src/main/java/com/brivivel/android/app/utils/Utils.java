package com.brivivel.android.app.utils;

import android.graphics.Rect;
import android.view.View;

import com.brivivel.android.app.model.features.items.SearchableItem;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.rx.functions.DecryptInterceptor;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * Shared helpers.
 *
 * <p>Response encoding. The API answers successful calls, and bundled assets are stored, as
 * <pre>
 *   "#brivivel:1#" + Base64(iv + AES/CBC/PKCS5Padding(key, iv, plain bytes))
 * </pre>
 * The 12-byte ASCII header marks an encoded body (DecryptInterceptor peeks at exactly those 12
 * bytes); the Base64 text is the standard alphabet with padding and no line breaks; iv is 16
 * random bytes; key is the first 16 bytes of SHA-256 over the ASCII text of {@link #RESPONSE_KEY}.
 * A body without the header is plain and is read as it is.
 *
 * <p>Request signature ({@link #sign}): {@code "<unix seconds>.<hex HMAC-SHA256(signatureKey,
 * "<unix seconds>")>"}, lower-case hex, where signatureKey is "app." + the application id.
 *
 * <p>Access hash ({@link #hashAccessCode}): lower-case hex SHA-256 of the access code's UTF-8
 * bytes.
 */
public final class Utils {

    public static final String ENCRYPTED_HEADER = "#brivivel:1#";
    public static final String RESPONSE_KEY = "brivivel-response-v1";

    private static final byte[] HEADER_BYTES = ENCRYPTED_HEADER.getBytes(StandardCharsets.US_ASCII);
    private static final int IV_LENGTH = 16;

    private Utils() {
    }

    /**
     * Tells from the first bytes of a body whether it is encoded.
     */
    public static boolean isEncrypted(byte[] prefix) {
        return prefix != null && prefix.length >= HEADER_BYTES.length
                && Arrays.equals(Arrays.copyOf(prefix, HEADER_BYTES.length), HEADER_BYTES);
    }

    /**
     * Decodes an encoded body (header included) to its plain bytes.
     */
    public static byte[] decrypt(byte[] data) {
        byte[] raw = Base64.getDecoder().decode(
                new String(data, HEADER_BYTES.length, data.length - HEADER_BYTES.length, StandardCharsets.US_ASCII).trim());
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, responseKey(), new IvParameterSpec(raw, 0, IV_LENGTH));
            return cipher.doFinal(raw, IV_LENGTH, raw.length - IV_LENGTH);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("cannot decrypt body", e);
        }
    }

    public static String decrypt(String data) {
        return new String(decrypt(data.getBytes(StandardCharsets.US_ASCII)), StandardCharsets.UTF_8);
    }

    /**
     * The function's result, or null where it runs into a null on the way.
     */
    public static <T> T nullSafe(Func0<T> func) {
        return nullSafe(func, null);
    }

    public static <T> T nullSafe(Func0<T> func, T defaultValue) {
        try {
            T result = func.call();
            return result != null ? result : defaultValue;
        } catch (NullPointerException e) {
            return defaultValue;
        }
    }

    /**
     * Whether any of the item's texts contains the query, case aside.
     */
    public static boolean match(String query, SearchableItem item) {
        String lowerQuery = query.toLowerCase(Locale.getDefault());
        for (String text : item.searchBy()) {
            if (text != null && text.toLowerCase(Locale.getDefault()).contains(lowerQuery)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The soft keyboard takes more than a quarter of the window's height.
     */
    public static boolean isKeyboardShown(View view) {
        View root = view.getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        return root.getHeight() - visible.height() > root.getHeight() / 4;
    }

    /**
     * Orders items by the key that the function picks.
     */
    public static <T, C extends Comparable<? super C>> Comparator<T> compareBy(Func1<T, C> key) {
        return (first, second) -> key.call(first).compareTo(key.call(second));
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * The app's base HTTP client; others are derived from it with newBuilder().
     */
    public static OkHttpClient buildOkHttpClient() {
        return new OkHttpClient();
    }

    public static Interceptor createDecryptInterceptor() {
        return DecryptInterceptor.INSTANCE;
    }

    public static String sign(String signatureKey) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signatureKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return timestamp + "." + hex(mac.doFinal(timestamp.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hashAccessCode(String code) {
        return hex(sha256(code.getBytes(StandardCharsets.UTF_8)));
    }

    private static SecretKeySpec responseKey() {
        return new SecretKeySpec(Arrays.copyOf(sha256(RESPONSE_KEY.getBytes(StandardCharsets.US_ASCII)), 16), "AES");
    }

    private static byte[] sha256(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(bytes);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }
}
