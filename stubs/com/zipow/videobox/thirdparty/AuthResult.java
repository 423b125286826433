/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package com.zipow.videobox.thirdparty;

/** What a third-party sign-in page handed back (type, link, token, error number and message, expiry). */
public class AuthResult {
    public int f;
    public String l;
    public String o;
    public String s;
    public String c0;
    public String d0;
    public String e0;

    /** Whether both tokens came back. */
    public boolean c() {
        return o != null && !o.isEmpty() && s != null && !s.isEmpty();
    }
}
