/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.ILog;

/** The SDK's log under the names the transports read it by: AppLog's. */
public class LogRegistry {
    public static ILog rootLog = AppLog.logger;
    public static ILog defaultLog = AppLog.logger;
}
