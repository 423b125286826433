/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

public class CandidatePairCounters {
    public Object bytesSent;
    public Object bytesReceived;
    public Object requestsSent;
    public Object requestsReceived;
    public Object responsesSent;
    public Object responsesReceived;
    public Object consentRequestsSent;
    public Object consentRequestsReceived;
    public Object consentResponsesSent;
    public Object consentResponsesReceived;
    public Object totalRoundTripTime;
    public Object currentRoundTripTime;
}
