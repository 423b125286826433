/*
 * Holds the fingerprint, remote candidate id and base64 strings. They are filled either one named
 * parameter at a time from JSON string values, or by merging two certificate stats objects.
 */
package app.media;

public class CertificateInfo extends TrackStatsBase {
  public String fingerprint;
  public String remoteCandidateId;
  public String base64;

  public CertificateInfo() {
  }

  @Override
  public void setParameter(String name, String value) {
    super.setParameter(name, value);

    // Null names are ignored, and names other than these three reach only the base class.
    if (name != null) {
      if (EnumUtil.areEqual(name, "fingerprint")) {
        this.fingerprint = JsonUtility.deserializeString(value);
      } else if (EnumUtil.areEqual(name, "remoteCandidateId")) {
        this.remoteCandidateId = JsonUtility.deserializeString(value);
      } else if (EnumUtil.areEqual(name, "base64")) {
        this.base64 = JsonUtility.deserializeString(value);
      }
    }
  }

  public CertificateInfo(CertificateStats cs0, CertificateStats cs1) {
    // When the second stats object is null, the first one's values are copied as they are;
    // otherwise each field is merged pairwise, and cs0 must be non-null either way.
    boolean csflag = cs1 == null;

    this.fingerprint = csflag ? cs0.fingerprint : TrackStatsBase.mergeValue(cs0.fingerprint, cs1.fingerprint);
    this.remoteCandidateId = csflag ? cs0.remoteCandidateId : TrackStatsBase.mergeValue(cs0.remoteCandidateId, cs1.remoteCandidateId);
    this.base64 = csflag ? cs0.base64 : TrackStatsBase.mergeValue(cs0.base64, cs1.base64);
  }
}
