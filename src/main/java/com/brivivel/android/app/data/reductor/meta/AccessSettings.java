package com.brivivel.android.app.data.reductor.meta;

import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Actions;
import com.yheriatovych.reductor.Reducer;
import com.yheriatovych.reductor.annotations.ActionCreator;

/**
 * Access to a hub that asks for an access code: the hash of the code that the user gave, and
 * whether the server let it in.
 */
public final class AccessSettings {

    public static final AccessActions actions = Actions.from(AccessActions.class);

    private AccessSettings() {
    }

    @ActionCreator
    public interface AccessActions {
        @ActionCreator.Action("ACCESS_SET_HASH")
        Action setAccessHash(String accessHash);

        @ActionCreator.Action("ACCESS_GRANTED")
        Action accessGranted();

        @ActionCreator.Action("ACCESS_DENIED")
        Action accessDenied();
    }

    public static final class State {
        private final String accessHash;
        private final boolean access;

        public State(String accessHash, boolean access) {
            this.accessHash = accessHash;
            this.access = access;
        }

        /**
         * The hash of the access code given, or null before one is given.
         */
        public String accessHash() {
            return accessHash;
        }

        /**
         * False once the server refused the access code.
         */
        public boolean access() {
            return access;
        }

        public ViewState viewState() {
            return new ViewState(access);
        }
    }

    /**
     * What the screens show of the access state.
     */
    public static final class ViewState {
        private final boolean checkAccess;

        ViewState(boolean checkAccess) {
            this.checkAccess = checkAccess;
        }

        /**
         * The access check passed.
         */
        public boolean checkAccess() {
            return checkAccess;
        }
    }

    /**
     * The access outcome kept between runs, with the hash of the code it was for.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            isGetterVisibility = JsonAutoDetect.Visibility.NONE)
    public static final class AccessCache {
        boolean access;
        String accessHash;

        public static AccessCache create(boolean access, String accessHash) {
            AccessCache cache = new AccessCache();
            cache.access = access;
            cache.accessHash = accessHash;
            return cache;
        }

        public boolean access() {
            return access;
        }

        public String accessHash() {
            return accessHash;
        }
    }

    public static State initialState() {
        return new State(null, true);
    }

    public static Reducer<State> reducer() {
        return (state, action) -> {
            switch (action.type) {
                case "ACCESS_SET_HASH":
                    return new State((String) action.values[0], state.access());
                case "ACCESS_GRANTED":
                    return new State(state.accessHash(), true);
                case "ACCESS_DENIED":
                    return new State(state.accessHash(), false);
                case "META_ACTION_REHYDRATE":
                    // the code given in an earlier run, with the server's answer to it
                    AccessCache cache = ((Persister) action.values[0]).load(StorageKeys.ACCESS_CACHE);
                    return cache != null ? new State(cache.accessHash(), cache.access()) : state;
                default:
                    return state;
            }
        };
    }
}
