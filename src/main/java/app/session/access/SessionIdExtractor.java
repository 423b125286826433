/*
 * Maps a device session ids response to its session field; the single stateless INSTANCE is
 * shared, and a null session is returned as null.
 */
package app.session.access;

import com.brivivel.android.app.model.DeviceSessionIdsResponse;

import io.reactivex.rxjava3.functions.Function;

public final class SessionIdExtractor implements Function<DeviceSessionIdsResponse, String> {
    public static final SessionIdExtractor INSTANCE = new SessionIdExtractor();

    @Override
    public String apply(DeviceSessionIdsResponse deviceSessionIdsResponse) {
        return deviceSessionIdsResponse.session;
    }
}
