/*
 * Network helpers: names for connection states, conversion between address strings and raw bytes,
 * address-family detection, a lazily created provider, and enumeration of local addresses.
 * getLocalAddresses walks each interface that is up and not loopback and keeps addresses of the
 * requested families. It drops link-local addresses and pairs each remaining one with a mask
 * string looked up by prefix length. bytesToAddress, addressToBytes and getLocalAddresses wrap
 * failures in RuntimeException, while getAddressFamily returns null instead. The static provider
 * field is shared and is replaced only while it is null.
 */
package app.media;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

public class NetworkUtil2 {
  public static Supplier<Provider> provider;

  /**
   * Each of the seven listed states maps to a dotted lowercase key. Any other value, including
   * null, returns null.
   */
  public static String connectionStateName(ConnectionState2 connectionState) {
    if (connectionState == ConnectionState2.Initializing)  {
      return "connection.initializing";
    } else if (connectionState == ConnectionState2.Connecting) {
      return "connection.connecting";
    } else if (connectionState == ConnectionState2.Connected) {
      return "connection.connected";
    } else if (connectionState == ConnectionState2.Failing) {
      return "connection.failing";
    } else if (connectionState == ConnectionState2.Failed) {
      return "connection.failed";
    } else if (connectionState == ConnectionState2.Closing) {
      return "connection.closing";
    } else if (connectionState == ConnectionState2.Closed) {
      return "connection.closed";
    } else {
      return null;
    }
  }

  public static String bytesToAddress(byte[] bytes) {
    try {
      return InetAddress.getByAddress(bytes).toString();
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  public static byte[] addressToBytes(String address) {
    try {
      // getByName accepts host names as well as literals, and for a host name it may perform a DNS
      // lookup.
      return InetAddress.getByName(address).getAddress();
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  public static AddressFamily getAddressFamily(String address) {
    try {
      InetAddress addr = InetAddress.getByName(address);
      if (addr instanceof Inet6Address) {
        return AddressFamily.IPv6;
      } else if (addr instanceof Inet4Address) {
        return AddressFamily.IPv4;
      } else {
        return null;
      }
    } catch (Exception ex) {
      // A name that cannot be resolved gives null here instead of an exception.
      return null;
    }
  }


  /**
   * Returns the value of the provider, creating the default provider factory on first use.
   */
  public static Provider getProvider() {
    // The default factory is installed only while provider is null, so a factory assigned earlier
    // is kept.
    if (NetworkUtil2.provider == null) {
      NetworkUtil2.provider = new ProviderFactory();
    }
    Provider value = NetworkUtil2.provider.invoke();
    if (value == null) {
      // A DefaultProvider is used when the factory yields null. It is returned for this call only
      // and is not stored.
      value = new DefaultProvider();
    }
    return value;
  }

  /**
   * Gets the local IP addresses of the given address families, skipping loopback, inactive and link-local ones.
   * @param addressFamilies Set this value to get addresses of particular address families.
   */
  public static LocalAddress[] getLocalAddresses(AddressFamily[] addressFamilies) {
    try {
      boolean useV6 = false;
      boolean useV4 = false;
      // Families other than IPv4 and IPv6 are ignored. An empty array sets neither flag, so the
      // result is empty.
      for (int i = 0, n = addressFamilies.length; i < n; i++) {
        AddressFamily family = addressFamilies[i];
        if (family == AddressFamily.IPv4) {
          useV4 = true;
        }
        if (family == AddressFamily.IPv6) {
          useV6 = true;
        }
      }
      ArrayList<LocalAddress> addrs = new ArrayList<LocalAddress>();
      Enumeration<NetworkInterface> interfaceEnumerator = NetworkInterface.getNetworkInterfaces();
  		while (interfaceEnumerator.hasMoreElements()) {
  			NetworkInterface anInterface = interfaceEnumerator.nextElement();
        if (!anInterface.isLoopback() && anInterface.isUp()) {
          List<InterfaceAddress> interfaceAddrs = anInterface.getInterfaceAddresses();
          for (InterfaceAddress interfaceAddr : interfaceAddrs) {
            InetAddress addr = interfaceAddr.getAddress();
            if ((useV6 && addr instanceof Inet6Address) || (useV4 && addr instanceof Inet4Address)) {
              // The toString output goes through NetAddress.normalize before it is stored and
              // before the byte round trip below.
              String ipAddr = NetAddress.normalize(addr.toString());

              boolean isLinkLocalAddress = false;
              // Filter out link-local addresses.
              try {
                // The normalized string is parsed back to bytes. If parsing fails, the catch below
                // logs a warning and keeps the address.
                byte[] addrBytes = addressToBytes(ipAddr);

                if (addrBytes.length == 16) { // IPv6
                  // Check first two octets.
                  byte b0 = addrBytes[0] < 0 ? (byte) (addrBytes[0] + 256) : addrBytes[0];
                  // Casting back to byte leaves each value as it was, so the comparisons below
                  // match signed bytes against (byte) constants.
                  byte b1 = addrBytes[1] < 0 ? (byte) (addrBytes[1] + 256) : addrBytes[1];
                  // For example, fe80:0000:0000:0000:... passes this check, and the loop then also
                  // requires bytes 2 to 7 to be zero. So fe80:0:0:0:... is dropped but
                  // fe80:0001::1 is kept.
                  isLinkLocalAddress = (b0 == (byte)0xfe && b1 == (byte)0x80);

                  // Check all remaining octets.
                  for (int j = 2; j < 8; j++) {
                    // The loop stops at the first nonzero byte, because the flag cannot become
                    // true again.
                    if (isLinkLocalAddress) {
                      byte b = addrBytes[j] < 0 ? (byte) (addrBytes[j] + 256) : addrBytes[j];
                      isLinkLocalAddress = b == (byte)(0x00);
                    } else {
                      break;
                    }
                  }

                } else { // IPv4
                  // check first two octets.
                  byte b0 = addrBytes[0] < 0 ? (byte) (addrBytes[0] + 256) : addrBytes[0];
                  byte b1 = addrBytes[1] < 0 ? (byte) (addrBytes[1] + 256) : addrBytes[1];
                  // IPv4 link-local addresses are 169.254.x.x, whose first two bytes are 0xa9 and
                  // 0xfe.
                  isLinkLocalAddress = (b0 == (byte)0xa9 && b1 == (byte)0xfe);
                }
              } catch (Exception ex) {
                AppLog.logger.warn(StringUtil2.format("Error parsing IP address '{0}'; could not determine if it is a link-local address.", ipAddr), ex);
                isLinkLocalAddress = false;
              }

              if (isLinkLocalAddress) {
                continue;
              }

              int subnetSize = interfaceAddr.getNetworkPrefixLength();
              // A prefix length outside the subnetMasks table, including a negative one, leaves
              // cidr null rather than throwing.
              String cidr = subnetSize < NetAddress.subnetMasks.length && subnetSize >= 0 ? NetAddress.subnetMasks[subnetSize] : null;

              // Every address gets the same fixed 1000000 value and the Unknown network type.
              LocalAddress addr2 = new LocalAddress(ipAddr, cidr, 1000000L, NetworkType.Unknown);
              addrs.add(addr2);
            }
          }
  			}
  		}
  		// The result follows interface enumeration order and then each interface's own address
  		// order.
  		return addrs.toArray(new LocalAddress[addrs.size()]);
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * Removes the key and associated value if present.
   * Returns whether the key was present.
   */
  public static <K, V> boolean removeIfPresent(HashMap<K, V> map, K key) {
    // Checking containsKey first tells a key mapped to null apart from an absent key, which the
    // return value of remove alone cannot do.
    if (!map.containsKey(key)) {
      return false;
    }
    map.remove(key);
    return true;
  }

  public static double roundValue(double value) {
    // Math.round returns a long that is widened back to double, and halves round upward, so 2.5
    // gives 3.0 and -2.5 gives -2.0.
    return Math.round(value);
  }

  public static String integerToString(Integer value) {
    // A null argument throws NullPointerException.
    return value.toString();
  }

  public static String longToString(Long value) {
    // A null argument throws NullPointerException.
    return value.toString();
  }
}
