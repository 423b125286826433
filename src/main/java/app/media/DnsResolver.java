package app.media;

import fm.liveswitch.IAction2;
import fm.liveswitch.ILog;

/**
 * Container for DNS resolution helper methods.
 */
public abstract class DnsResolver
{
    public static ILog log;

    static
    {
        log = new NamedLog(DnsResolver.class.getName());
    }

    /**
     * Resolve a host and return IP addresses.
     *
     * @param hostName The host name to resolve.
     * @param action An action to notify with the results once complete.
     * @param state The user state to include with the callback.
     */
    public static void resolveHost(String hostName, IAction2<String[], Object> action, Object state)
    {
        try
        {
            // Store the action entry and kick off a thread to perform the actual resolution
            ActionEntry entry = new ActionEntry(hostName, action, state);
            // Resolution runs on its own thread, so this returns before the action is called.
            new ManagedThread(new DnsRunnable(entry)).thread.start();
        }
        catch (Exception ex)
        {
            log.s(StringUtil2.format("Could not resolve DNS name '{0}'.", hostName), ex);
            // If the thread cannot be started, the action runs at once on the caller's thread with
            // an empty array.
            action.invoke(new String[] { }, state);
        }
    }
}
