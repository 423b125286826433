/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package com.zipow.videobox.ptapp;

/** The SDK's signed-in user app: the stand-in is never signed in. */
public class PTApp {
    private static final PTApp instance = new PTApp();
    private final FBAuthHelper fbAuthHelper = new FBAuthHelper();

    public static PTApp getInstance() {
        return instance;
    }

    /** The signed-in user's profile; none. */
    public Object getCurrentUserProfile() {
        return null;
    }

    public FBAuthHelper getFBAuthHelper() {
        return fbAuthHelper;
    }

    public boolean isWebSignedOn() {
        return false;
    }

    public boolean autoSignin() {
        return false;
    }
}
