/*
 * Sends RPC requests as JSON over HTTP POST and returns the results as RxJava Singles. call builds
 * the HTTP headers on the io scheduler. executeCall then serializes the request with the shared
 * mapper, and post sends it to one endpoint through a client whose interceptor decrypts responses.
 * RpcCallSubscriber handles the response and reads bodies back through parseResponseFor and
 * getMapper. The whole chain times out after one minute.
 */
package com.brivivel.android.app.rpc;

import com.brivivel.android.app.dagger.AppScope;
import com.brivivel.android.app.utils.StethoHelper;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import app.network.rpc.RpcCallSubscriber;

import okio.BufferedSource;

import timber.log.Timber;

/**
 * There is an assumption that all responses are encrypted ones.
 */
@AppScope
public class RpcApiClient {

    private static final int CODE_GATEWAY_TIMEOUT = 504;
    private static final int CODE_PERMISSION_DENIED = 403;
    private static final String INVALID_ACCESS_CODE_MESSAGE = "Invalid Access Code";

    /**
     * A system property can override the endpoint. Every request goes to this one URL, and the
     * method name travels in the body.
     */
    private final HttpUrl URL = HttpUrl.parse(System.getProperty("brivivel.api.url", "https://api.brivivel.com/v4/"));
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient okHttpClient;
    private final ObjectMapper mapper;

    public RpcApiClient(OkHttpClient baseOkHttpClient,
                        ObjectMapper mapper) {
        // The client is derived from the injected one so it keeps that client's settings, and the
        // decrypt interceptor is added only on this copy.
        OkHttpClient okHttpClient = baseOkHttpClient.newBuilder()
            .addInterceptor(Utils.createDecryptInterceptor())
            .build();

        this.okHttpClient = StethoHelper.applyStethoOnDebug(okHttpClient);
        this.mapper = mapper;
    }

    public <T> Single<T> call(RpcRequest request, Type type, RpcHeaders headers) {
        // The headers are built inside the Single, so they are computed per subscription and off
        // the main thread.
        return Single.fromCallable(headers::toHttpHeaders)
            .subscribeOn(Schedulers.io())
            .flatMap(headersToAttach -> executeCall(request, type, headersToAttach));
    }

    private <T> Single<T> executeCall(RpcRequest request,
                                      Type type,
                                      Headers headers) {
        try {
            String json = mapper.writeValueAsString(request);
            Timber.d("rpc request: [%s], with headers: %s", json, headers.toString());
            return post(json, headers, type);

        } catch (JsonProcessingException e) {
            // A serialization failure surfaces as an error Single instead of a thrown exception.
            return Single.error(e);
        }
    }

    private <T> T parseResponse(BufferedSource in, Type type) throws IOException {
        // Answers are read as RpcSuccess<T>, with T taken from the caller's Type, and only the
        // result field is returned. For example, a List<String> type reads the JSON as
        // RpcSuccess<List<String>>.
        JavaType parametizedType = mapper.getTypeFactory().constructParametricType(RpcSuccess.class, mapper.constructType(type));
        return mapper.<RpcSuccess<T>>readValue(in.inputStream(), parametizedType).result;
    }

    /**
     * Reads a successful answer for the callback that receives it.
     */
    public static <T> T parseResponseFor(RpcApiClient client, BufferedSource in, Type type) throws IOException {
        return client.parseResponse(in, type);
    }

    public static ObjectMapper getMapper(RpcApiClient client) {
        return client.mapper;
    }

    @SuppressWarnings("ConstantConditions")
    private <T> Single<T> post(String json, Headers headers, Type type) {
        Request.Builder requestBuilder = new Request.Builder()
            .url(URL)
            .post(RequestBody.create(JSON, json))
            .headers(headers);

        final Call call = okHttpClient.newCall(requestBuilder.build());

        // Disposing cancels the call. A non-2xx answer becomes a SecurityRpcException (an invalid
        // access code), a TimeoutException (504) or a JsonRpcException carrying the answer's error.
        Single<T> single = Single.create(new RpcCallSubscriber(this, type, json, headers, call));
        return single.timeout(1, TimeUnit.MINUTES, Schedulers.io())
            .subscribeOn(Schedulers.io());
    }
}
