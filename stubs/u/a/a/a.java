/*
 * Stand-in for the Zoom Meeting SDK (mobilertc), which no registry serves (a vendor download).
 * It is a meeting service, so this only lets the project's code run: there is no meeting engine
 * behind it. The SDK reached the code renamed, so members the code calls by a renamed name keep
 * that name here; only the members the code calls are declared.
 */
package u.a.a;

/** The SDK's share state; nothing is shared without a meeting. */
public class a {
    public static final a b = new a();

    public boolean c(boolean checkOnly) {
        return false;
    }

    /** Whether viewing the share is paused; nothing is shared without a meeting. */
    public boolean d() {
        return false;
    }
}
