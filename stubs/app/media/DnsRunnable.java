/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import java.net.InetAddress;

/**
 * Resolves the entry's host name and hands its handler the addresses (none when it can't be resolved) with the
 * entry's state.
 */
public class DnsRunnable implements Runnable {
    public ActionEntry entry;

    public DnsRunnable(ActionEntry entry) {
        this.entry = entry;
    }

    @Override
    public void run() {
        String[] addresses;
        try {
            InetAddress[] found = InetAddress.getAllByName(entry.name);
            addresses = new String[found.length];
            for (int i = 0; i < found.length; i++) {
                addresses[i] = found[i].getHostAddress();
            }
        } catch (Exception e) {
            addresses = new String[0];
        }
        entry.handler.invoke(addresses, entry.state);
    }
}
