/*
 * Runs NetworkService against its own LocalApiServer rather than the rule, with a /V2/Echo route
 * that answers with the HTTP verb and the JSON body it received. send sets the base URL, path and
 * response type on a Request, dispatches it, and blocks in Result.await until one of the three
 * callbacks fires. The tests check that the presence of model fields decides between GET and POST,
 * that server errors reach onError while connection failures reach onFailure, and that the
 * api.base system property sends requests for example hosts to the local server.
 */
package com.talletor.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talletor.networking.interfaces.RetrofitListener;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.model.TokenResponse;
import com.talletor.networking.request.Request;
import com.talletor.networking.service.NetworkService;
import com.talletor.networking.utility.RetrofitException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import localapi.Envelope;
import localapi.LocalApiServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkServiceTest {
    private LocalApiServer server;
    private String base;

    /** A request model: only its own fields make the body. */
    public static class EchoRequest extends Request<JsonObject> {
        String Name = "Asha";
        int Count = 2;
    }

    /** Keeps the one callback that came. */
    static class Result implements RetrofitListener {
        Object success;
        RetrofitException failure;
        CommonJsonObjModel<?> error;

        @Override
        public void onSuccess(Object response) {
            success = response;
        }

        @Override
        public void onFailure(RetrofitException exception) {
            failure = exception;
        }

        @Override
        public void onError(CommonJsonObjModel response) {
            error = response;
        }

        Result await() throws InterruptedException {
            // Polls up to 500 times with a 10 ms sleep, about five seconds in all, idling the main
            // looper on each pass so callbacks posted there can run. If nothing arrives, it
            // returns with all three fields null.
            for (int i = 0; i < 500 && success == null && failure == null && error == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalApiServer();
        base = server.start();
        // Answers with the verb and the JSON body it was sent.
        server.route("/V2/Echo", call -> {
            JsonObject echo = new JsonObject();
            echo.addProperty("Method", call.method);
            echo.add("Body", call.json());
            return Envelope.ok(echo);
        });
    }

    @After
    public void tearDown() {
        // The property is cleared so that the override set by one test does not reach later tests.
        System.clearProperty("api.base");
        server.stop();
    }

    private Result send(Request<?> request, String baseUrl, String url, TypeToken<?> type) throws InterruptedException {
        request.setBaseUrl(baseUrl);
        request.setUrl(url);
        request.setResponseType(type);
        Result result = new Result();
        NetworkService.getInstance().sendRequest(request, result, false);
        return result.await();
    }

    @Test
    public void plainRequestGoesAsGetAndModelAsPostWithItsBody() throws Exception {
        TypeToken<CommonJsonObjModel<JsonObject>> echoType = new TypeToken<CommonJsonObjModel<JsonObject>>() {
        };
        // A bare Request has no fields of its own, so it goes out as GET.
        JsonObject get = ((CommonJsonObjModel<JsonObject>) send(new Request<>(), base + "/V2/", "Echo", echoType).success).getData();
        assertEquals("GET", get.get("Method").getAsString());
        JsonObject post = ((CommonJsonObjModel<JsonObject>) send(new EchoRequest(), base + "/V2/", "Echo", echoType).success).getData();
        assertEquals("POST", post.get("Method").getAsString());
        assertEquals("{\"Name\":\"Asha\",\"Count\":2}", post.get("Body").toString());
    }

    @Test
    public void errorsAndFailuresReachTheirCallbacks() throws Exception {
        TypeToken<CommonJsonObjModel<Object>> type = new TypeToken<CommonJsonObjModel<Object>>() {
        };
        // An unknown route comes back as an error envelope and reaches onError, carrying the
        // server's message and a failure code of 404.
        Result notFound = send(new Request<>(), base + "/V2/", "Nowhere", type);
        assertEquals("No route for /V2/Nowhere", notFound.error.getMessage());
        assertEquals(404, notFound.error.getFailureReasons().get(0).getCode());

        int closedPort;
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
        // so the request is refused and reaches onFailure.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Result refused = send(new Request<>(), "http://127.0.0.1:" + closedPort + "/V2/", "GenerateToken", type);
        assertNotNull(refused.failure.getMessage());
    }

    @Test
    public void apiBaseSendsExampleHostsToTheLocalServer() throws Exception {
        // With api.base set, the request to the example host is answered by the local server,
        // whose GenerateToken reply holds a non-empty access token.
        System.setProperty("api.base", base);
        Result token = send(new Request<>(), "https://memb9.api.example/V2/", "GenerateToken",
                new TypeToken<CommonJsonObjModel<TokenResponse>>() {
                });
        CommonJsonObjModel<TokenResponse> reply = (CommonJsonObjModel<TokenResponse>) token.success;
        assertTrue(reply.isSuccess());
        assertFalse(reply.getData().getAccessToken().isEmpty());
    }
}
