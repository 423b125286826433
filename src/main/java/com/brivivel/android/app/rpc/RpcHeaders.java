/*
 * Immutable set of identifying values that become the HTTP headers of each RPC call. The public
 * constructors fix the api key and signature key. The optional event, session, device and access
 * values are added through toBuilder, which copies the current set and builds a new one.
 * toHttpHeaders turns the set into OkHttp headers and skips absent values, and equals and hashCode
 * let callers compare sets.
 */
package com.brivivel.android.app.rpc;

import com.brivivel.android.app.EndpointHelper;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.utils.Utils;

import okhttp3.Headers;

public class RpcHeaders {

    private final String apiKey;

    /**
     * This value is never sent as it is; toHttpHeaders first passes it through Utils.sign.
     */
    private final String signatureKey;

    private final String eventKey;

    private final String sessionId;

    private final String deviceId;

    private final String accessCode;

    /**
     * The signature key defaults to "app." plus the api key, so key "k1" signs "app.k1".
     */
    public RpcHeaders(@AppId String apiKey) {
        this(apiKey, "app." + apiKey);
    }

    public RpcHeaders(String apiKey, String signatureKey) {
        this(apiKey, signatureKey, null, null, null, null);
    }

    private RpcHeaders(String apiKey, String signatureKey, String eventKey, String sessionId,
                       String deviceId, String accessCode) {
        this.apiKey = apiKey;
        this.signatureKey = signatureKey;
        this.eventKey = eventKey;
        this.sessionId = sessionId;
        this.deviceId = deviceId;
        this.accessCode = accessCode;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RpcHeaders that = (RpcHeaders) o;

        // apiKey and signatureKey are compared without null checks, so both must be non-null; the
        // other four may be null.
        if (!apiKey.equals(that.apiKey)) return false;
        if (!signatureKey.equals(that.signatureKey)) return false;
        if (eventKey != null ? !eventKey.equals(that.eventKey) : that.eventKey != null) return false;
        if (sessionId != null ? !sessionId.equals(that.sessionId) : that.sessionId != null) return false;
        if (deviceId != null ? !deviceId.equals(that.deviceId) : that.deviceId != null) return false;
        return accessCode != null ? accessCode.equals(that.accessCode) : that.accessCode == null;
    }

    @Override public int hashCode() {
        int result = apiKey.hashCode();
        result = 31 * result + signatureKey.hashCode();
        result = 31 * result + (eventKey != null ? eventKey.hashCode() : 0);
        result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
        result = 31 * result + (deviceId != null ? deviceId.hashCode() : 0);
        result = 31 * result + (accessCode != null ? accessCode.hashCode() : 0);
        return result;
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    /**
     * Headers are added in this order: application id, event, session or instance, signature,
     * access code and user agent, then whatever EndpointHelper adds.
     */
    public Headers toHttpHeaders() {
        Headers.Builder builder = new Headers.Builder();
        addHttpHeader(builder, "x-kitapps-application-id", apiKey);
        addHttpHeader(builder, "x-kitapps-application-event", eventKey);

        // The device header goes out only when there is no session. Session "s1" with device "d1"
        // sends just the session header, while a null session sends the device header.
        if(!addHttpHeader(builder, "x-kitapps-application-session", sessionId)) {
            addHttpHeader(builder, "x-kitapps-application-instance", deviceId);
        }
        addHttpHeader(builder, "x-kitapps-application-signature", Utils.sign(signatureKey));
        addHttpHeader(builder, "x-brivivel-access-code", accessCode);
        addHttpHeader(builder, "User-Agent", "Android v2.13.2.2");

        EndpointHelper.addHeaders(builder);

        return builder.build();
    }

    /**
     * The return value reports whether a header was added, so callers can chain a fallback; a null
     * value adds nothing.
     */
    private boolean addHttpHeader(Headers.Builder builder, String name, String value) {
        if(value == null) {
            return false;
        } else {
            builder.add(name, value);
            return true;
        }
    }

    /**
     * The builder copies every field of a source set. The api and signature keys cannot change,
     * and the setters accept null to drop a header.
     */
    public static class Builder {

        private final String apiKey;

        private final String signatureKey;

        private String eventKey;

        private String sessionId;

        private String deviceId;

        private String accessCode;

        public Builder(RpcHeaders src) {
            apiKey = src.apiKey;
            signatureKey = src.signatureKey;

            eventKey = src.eventKey;
            sessionId = src.sessionId;
            deviceId = src.deviceId;
            accessCode = src.accessCode;
        }

        public Builder event(String eventKey) {
            this.eventKey = eventKey;
            return this;
        }

        public Builder session(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder device(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder access(String accessCode) {
            this.accessCode = accessCode;
            return this;
        }

        public RpcHeaders build() {
            return new RpcHeaders(apiKey, signatureKey, eventKey, sessionId, deviceId, accessCode);
        }

    }

}
