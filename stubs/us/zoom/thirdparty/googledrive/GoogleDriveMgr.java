/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package us.zoom.thirdparty.googledrive;

import android.content.Context;

/** The SDK's Google Drive link: it keeps the auth code or error that a sign-in page handed back. */
public class GoogleDriveMgr {
    private static final GoogleDriveMgr instance = new GoogleDriveMgr();
    private final GoogleDrive drive = new GoogleDrive();

    public static GoogleDriveMgr getInstance() {
        return instance;
    }

    public GoogleDrive getGoogleDrive(Context context) {
        return drive;
    }

    public static class GoogleDrive {
        public String authCode;
        public String authErrorMsg;

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public void setAuthErrorMsg(String authErrorMsg) {
            this.authErrorMsg = authErrorMsg;
        }
    }
}
