/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** The claims of a register token (a JWT) that a client keeps: its roles and region. */
public class RegisterToken {
    public Object value;
    public String[] roles;
    public String region;

    public RegisterToken(Object value) {
        this.value = value;
    }

    public static RegisterToken parse(String registerToken) {
        try {
            JSONObject claims = new JSONObject(new String(Base64.getUrlDecoder().decode(registerToken.split("\\.")[1]), StandardCharsets.UTF_8));
            RegisterToken token = new RegisterToken(claims);
            JSONArray roles = claims.optJSONArray("roles");
            if (roles != null) {
                token.roles = new String[roles.length()];
                for (int i = 0; i < roles.length(); i++) token.roles[i] = roles.getString(i);
            }
            token.region = claims.has("region") ? claims.getString("region") : null;
            return token;
        } catch (Exception e) {
            return null;
        }
    }
}
