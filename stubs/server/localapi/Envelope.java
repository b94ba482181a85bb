package localapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The app's reply envelope: {"Success", "Message", "Data", "FailureReasons": [{"Code", "Message"}]}.
 */
public final class Envelope {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private Envelope() {
    }

    /** 200, Success true, with data (any object Gson can write, or a JsonElement). */
    public static LocalApiServer.Reply ok(Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("Success", true);
        body.addProperty("Message", "Success");
        body.add("Data", GSON.toJsonTree(data));
        body.add("FailureReasons", new JsonArray());
        return new LocalApiServer.Reply(200, GSON.toJson(body));
    }

    /** Success false with one FailureReason, under the given HTTP status. */
    public static LocalApiServer.Reply error(int status, int code, String message) {
        JsonObject reason = new JsonObject();
        reason.addProperty("Code", code);
        reason.addProperty("Message", message);
        JsonArray reasons = new JsonArray();
        reasons.add(reason);
        JsonObject body = new JsonObject();
        body.addProperty("Success", false);
        body.addProperty("Message", message);
        body.add("Data", null);
        body.add("FailureReasons", reasons);
        return new LocalApiServer.Reply(status, GSON.toJson(body));
    }
}
