/*
 * Receives the HTTP outcome of one RPC call and settles the single-value emitter with it. A
 * successful response is parsed into the requested type by the client; error statuses become a
 * security exception, a timeout, or a JSON-RPC exception built from the body's error field;
 * transport failures pass through unchanged. The request name serves exceptions and logging, the
 * headers only logging.
 */
package app.network.rpc;

import com.brivivel.android.app.rpc.JsonRpcException;
import com.brivivel.android.app.rpc.RpcApiClient;
import com.brivivel.android.app.rpc.RpcError;
import com.brivivel.android.app.rpc.SecurityRpcException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;

import io.reactivex.rxjava3.core.SingleEmitter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

import timber.log.Timber;

/**
 * Turns one call outcome into exactly one emitter signal: a parsed value, or an exception chosen
 * from the status code and the body text.
 */
public class RpcResponseCallback implements Callback {

    public final RpcApiClient client;

    public final Type responseType;
    public final String requestName;
    public final Headers headers;
    public final SingleEmitter emitter;

    public RpcResponseCallback(RpcApiClient client,
                               SingleEmitter emitter,
                               Type responseType,
                               String requestName,
                               Headers headers) {
        this.client = client;
        this.emitter = emitter;
        this.responseType = responseType;
        this.requestName = requestName;
        this.headers = headers;
    }

    @Override
    public void onResponse(Call call, Response response) {

        // try-with-resources closes the body on every path, including when reading or parsing
        // throws, so the connection is released.
        try (ResponseBody body = response.body()) {
            if (response.isSuccessful()) {
                emitter.onSuccess(RpcApiClient.parseResponseFor(client, body.source(), responseType));
            } else {
                // Map the error response to a typed exception
                String bodyString = body.string();

                // Only a 403 status with this exact phrase in the body becomes a SecurityRpcException;
                // any other 403 body falls through to the JSON error branch below.
                if (response.code() == 403 && bodyString.contains("Invalid Access Code")) {
                    // tryOnError is used so that an emitter already disposed, for example after
                    // the call was cancelled, drops the error instead of sending it to the global
                    // RxJava error handler.
                    emitter.tryOnError(new SecurityRpcException(
                            bodyString,
                            requestName,
                            response.code()));
                } else if (response.code() == 504) {
                    // A 504 becomes a TimeoutException carrying the raw body text, whatever that
                    // text holds.
                    emitter.tryOnError(new TimeoutException(bodyString));
                } else {
                    // For status 500 with body {"error":{...}} the inner object is read into
                    // RpcError; a 403 body such as plain Forbidden is not JSON, so readTree throws
                    // and the catch below reports the parse error instead.
                    JsonNode errorNode = RpcApiClient.getMapper(client).readTree(bodyString).path("error");
                    RpcError error = RpcApiClient.getMapper(client).treeToValue(errorNode, RpcError.class);
                    Object[] logArgs = {errorNode, requestName, headers.toString()};
                    // Only this branch logs; the 403 and 504 branches emit without a log line.
                    Timber.d("rpc error: [%s], for request [%s] with headers %s", logArgs);
                    emitter.tryOnError(new JsonRpcException(error, requestName));
                }
            }
        } catch (JsonProcessingException jsonException) {
            // Any JsonProcessingException from reading the error JSON, or IOException from reading
            // the body, ends here as the emitter's error.
            emitter.tryOnError(jsonException);
        } catch (IOException ioException) {
            emitter.tryOnError(ioException);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Network failures, including a cancelled call, arrive here and are passed on as they are.
        emitter.tryOnError(e);
    }
}
