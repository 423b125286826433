/*
 * Bundles the settings for ICE gathering and connectivity checks; the constructor replaces missing
 * arguments with defaults.
 */
package app.media;

import fm.liveswitch.IceServer;

public class IceConfig {
  public CandidateFilter sessionConfig;
  public IceServer[] iceServers;
  public String[] hosts;
  public String[] userNames;
  public int flags;
  public DtlsRole policy;
  public MediaComponent[] addressFamilies;
  public int gatherTimeout;
  public int checkTimeout;
  public int gatherRetries;
  public int checkRetries;
  public Transform<TransportOptions, AbstractTransport> transform;
  public Transform<Options, OptionsResult> callbacks;

  public IceConfig(CandidateFilter sessionConfig, IceServer[] iceServers, DtlsRole policy, MediaComponent[] addressFamilies, int gatherTimeout, int checkTimeout, int gatherRetries, int checkRetries) {
    // A null server list becomes an empty array, null families become IPv4 plus IPv6, and a null
    // policy gets a new DtlsRole, so these fields are non-null right after construction.
    if (iceServers == null) {
      iceServers = new IceServer[0];
    }
    if (policy == null) {
      policy = new DtlsRole();
    }
    if (addressFamilies == null) {
      addressFamilies = new MediaComponent[] { MediaComponent.IPv4, MediaComponent.IPv6 };
    }
    // -1 stands for the default: both timeouts become 3000 and both retry counts become 5. Any
    // other value, including 0 or other negatives, is kept as passed.
    if (gatherTimeout == -1) {
      gatherTimeout = 3000;
    }
    if (checkTimeout == -1) {
      checkTimeout = 3000;
    }
    if (checkRetries == -1) {
      checkRetries = 5;
    }
    if (gatherRetries == -1) {
      gatherRetries = 5;
    }

    // sessionConfig is stored even when null, while hosts, userNames, flags, transform and
    // callbacks are not set here and keep the Java defaults of null or 0.
    this.sessionConfig = sessionConfig;
    this.iceServers = iceServers;
    this.policy = policy;
    this.addressFamilies = addressFamilies;
    this.gatherTimeout = gatherTimeout;
    this.gatherRetries = gatherRetries;
    this.checkTimeout = checkTimeout;
    this.checkRetries = checkRetries;
  }
}
