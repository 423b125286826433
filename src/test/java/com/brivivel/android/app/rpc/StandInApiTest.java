package com.brivivel.android.app.rpc;

import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.utils.JsonUtils;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import standin.api.StandInApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The app's RPC client, pointed by its setting at the stand-in API server on this machine: it
 * reads the encoded answers, and a hub that asks for an access code refuses calls without the
 * code's hash.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInApiTest {

    private static final String APP_ID = "conftgv0vh";

    private static ObjectNode defaultData() throws Exception {
        try (InputStream in = StandInApiServer.class.getResourceAsStream("data.json")) {
            return (ObjectNode) new ObjectMapper().readTree(in);
        }
    }

    private static StandInApiServer serve(ObjectNode data) throws Exception {
        return StandInApiServer.start(new ByteArrayInputStream(new ObjectMapper().writeValueAsBytes(data)));
    }

    private static RpcApiClient client() {
        return new RpcApiClient(Utils.buildOkHttpClient(), JsonUtils.buildObjectMapper());
    }

    @Test
    public void hubSettingsArriveDecoded() throws Exception {
        StandInApiServer server = serve(defaultData());

        HubSettings settings = client().<HubSettings>call(new RpcRequest("settings.hub"), HubSettings.class,
                new RpcHeaders(APP_ID)).blockingGet();

        assertFalse(settings.accessCode);
        assertEquals("support@brivivel.example", settings.accessCodeHelpEmail);
        assertEquals(1, server.calls("settings.hub").size());
    }

    @Test
    public void accessCodeIsRequiredByTheHub() throws Exception {
        ObjectNode data = defaultData();
        ((ObjectNode) data.path("apps").path(APP_ID)).put("accessCode", "open-sesame");
        serve(data);
        RpcApiClient client = client();

        // The hub settings, which say that a code is needed, come without it; the content does not.
        assertTrue(client.<HubSettings>call(new RpcRequest("settings.hub"), HubSettings.class,
                new RpcHeaders(APP_ID)).blockingGet().accessCodeHelpMsg.startsWith("Please"));
        try {
            client.call(new RpcRequest("hub.snapshot"), JsonNode.class, new RpcHeaders(APP_ID)).blockingGet();
            fail("the hub answered without the access code");
        } catch (SecurityRpcException expected) {
            // refused: the splash then asks for the code
        }
        JsonNode snapshot = client.<JsonNode>call(new RpcRequest("hub.snapshot"), JsonNode.class,
                new RpcHeaders(APP_ID).toBuilder().access(Utils.hashAccessCode("open-sesame")).build()).blockingGet();
        assertEquals("updated", snapshot.path("status").asText());
    }
}
