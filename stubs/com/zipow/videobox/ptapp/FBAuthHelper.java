/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package com.zipow.videobox.ptapp;

/** The sign-in helper of third-party accounts. */
public class FBAuthHelper {
    /** The Google auth code that a sign-in page hands back; the stand-in receives it as it is. */
    public String decryptGoogleAuthCode(String code) {
        return code;
    }
}
