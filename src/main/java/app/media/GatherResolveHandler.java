/*
 * Handles a DNS resolution result for one ICE server under the gatherer's lock. Results are
 * ignored once gathering has failed or is closing. Only valid IP addresses are kept and stored on
 * the server, with the server's own address used when it is already a literal IP. With no usable
 * address it warns and finishes gathering. For RTP gathering against a server not marked UDP-only,
 * it tries the addresses in turn until stream sockets open, and hands relay sockets to the relay
 * gatherer. Success ends with onResolved and finishGathering.
 */
package app.media;

import app.common.helper.CollectionHelpers;
import fm.liveswitch.IceServer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * * This class handles the dns resolve callback for each ice server.
 */
public class GatherResolveHandler implements BiCallback {
    public final IceGatherer gatherer;

    public GatherResolveHandler(IceGatherer gatherer) {
        this.gatherer = gatherer;
    }

    @Override
    public void invoke(Object addressesObj, Object iceObj) {
        String[] ipAddresses = (String[]) addressesObj;
        synchronized (this.gatherer.lock) {
            // bailout if not in a good state
            if (EnumUtil.matches(this.gatherer.state, GatheringState.Failed)
                    || EnumUtil.matches(this.gatherer.state, GatheringState.Closing)
                    || EnumUtil.matches(this.gatherer.state, GatheringState.Closed)) {
                return;
            }

            // callback data
            IceServer ice = (IceServer) iceObj;

            // An empty or missing lookup result is replaced by the server address itself when that
            // is already an IP literal.
            if (ipAddresses == null || ipAddresses.length == 0) {
                if (NetAddress.isAddress(ice.a())) {
                    ipAddresses = new String[] { ice.a() };
                }
            }

            // check the results
            boolean resolve = false;
            ArrayList<String> ipAddressesList = new ArrayList<>();
            ArrayList<String> ipAddressesLogList = new ArrayList<>();

            if (ipAddresses != null && ipAddresses.length > 0) {
                for (String ipAddress : ipAddresses) {
                    if (NetAddress.isAddress(ipAddress)) {
                        resolve = true;
                        ipAddressesList.add(ipAddress);

                        String formatted;
                        // IPv6 addresses are wrapped in brackets before the colon-joined suffix,
                        // so the separator cannot be confused with the colons inside the address.
                        if (EnumUtil.matches(NetworkUtil2.getAddressFamily(ipAddress), AddressFamily.IPv4)) {
                            formatted = StringUtil2.format("{0}:{1}", ipAddress, Integer.toString(ice.g()));
                        }
                        else {
                            formatted = StringUtil2.format("[{0}]:{1}", ipAddress, Integer.toString(ice.g()));
                        }
                        ipAddressesLogList.add(formatted);
                    }
                }

                // The log line is written only when the first returned entry differs from the
                // configured server address.
                if (!EnumUtil.matches(ice.a(), ipAddresses[0])) {
                    IceGatherer.log.debug(StringUtil2.format("Server address '{0}' resolved to {1}.", ice.a(), StringUtil2.join(", ", ipAddressesLogList.toArray(new String[0]))));
                }

                // save the list for later
                ice.b = ipAddressesList.toArray(new String[0]);
            }

            // resolve is true only if at least one returned entry passed NetAddress.isAddress.
            if (!resolve) {
                IceGatherer.log.warn(StringUtil2.formatMessage("Server address '{0}' could not be resolved.", ice.a()));
                this.gatherer.finishGathering();
            } else {
                // Stream sockets are only opened for servers that are not UDP-only.
                if (!(ice.d.endsWith("?transport=udp"))
                        && EnumUtil.matches(this.gatherer.transportType, TransportType.Rtp)) {
                    boolean open = false;
                    HashMap protocolRemap = new HashMap<>();

                    // Consecutive entries of ice.c() become key/value pairs, and an odd trailing
                    // entry is dropped. Example: [x, y, z] maps x to y and ignores z.
                    for (int i = 0; i < ice.c().length; i = i + 2) {
                        if (ice.c().length > i + 1) {
                            protocolRemap.put(ice.c()[i], ice.c()[i+1]);
                        }
                    }

                    TransportBase[] sockets = null;
                    TransportBase[] relaySockets = null;

                    // Stops at the first address for which tryOpen succeeds; later addresses are
                    // not tried.
                    for (int i = 0; i < ipAddressesList.size() && !open; ++i) {
                        String ipAddress = ipAddressesList.get(i);

                        // The holders act as out-parameters for tryOpen; their values are copied
                        // back after each call.
                        Holder<TransportBase[]> sockets_holder = new Holder<>(sockets);
                        Holder<TransportBase[]> relaySockets_holder = new Holder<>(relaySockets);

                        open = this.gatherer.tryOpen(ice, ipAddressesList.get(i), protocolRemap, sockets_holder, relaySockets_holder);

                        sockets = sockets_holder.value;
                        relaySockets = relaySockets_holder.value;

                        if (open) {
                            ice.a = ipAddress;
                            CollectionHelpers.addArray(this.gatherer.sockets, sockets);

                            if (this.gatherer.relayGatherer != null
                                    && relaySockets != null) {
                                this.gatherer.relayGatherer.handleResult((new ResolvedCandidates(relaySockets, ice)));
                            }
                        }
                    }

                    if (!open) {
                        // Only when the gatherer is on its first attempt and can retry does this
                        // path mark it Failed and return. An existing error is kept, otherwise a
                        // SocketClosed error is created. In all other cases it falls through to
                        // onResolved and finishGathering.
                        if (this.gatherer.retryCount == 0 && this.gatherer.canRetry()) {
                            fm.liveswitch.Error error = this.gatherer.error;
                            this.gatherer.error = error == null
                                    ? new fm.liveswitch.Error(ErrorCode.SocketClosed, new Exception("Failed to open stream sockets."))
                                    : error;
                            this.gatherer.setState(GatheringState.Failed);
                            return;
                        }
                    }
                }

                this.gatherer.onResolved(ice, this.gatherer.config.options);

                this.gatherer.finishGathering();
            }
        }
    }

    @Override
    public String getId() {
        return "fm.liveswitch.IceGatherer.dnsResolveCallback";
    }
}
