/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import org.json.JSONObject;

public class SessionDescriptionSerializer {
    private final SessionDescription description;

    public SessionDescriptionSerializer(SessionDescription description) {
        this.description = description;
    }

    String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("sdpMessage", description.description == null ? JSONObject.NULL : description.description.toString());
            json.put("tieBreaker", description.tieBreaker == null ? JSONObject.NULL : description.tieBreaker);
            json.put("isOffer", description.isOffer());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
