/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

public enum za {
    EcdheEcdsaAes128CbcSha256, EcdheEcdsaAes128GcmSha256, EcdheEcdsaAes128Sha, EcdheRsaAes128CbcSha256, EcdheRsaAes128GcmSha256, EcdheRsaAes128Sha, RsaAes128CbcSha256, RsaAes128GcmSha256, RsaAes128Sha
}
