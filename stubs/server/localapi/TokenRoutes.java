package localapi;

import com.google.gson.JsonObject;

import java.util.UUID;

/** Access tokens: each call issues a new one. */
final class TokenRoutes {
    private TokenRoutes() {
    }

    static void register(LocalApiServer server) {
        server.route("/V2/GenerateToken", call -> {
            JsonObject token = new JsonObject();
            token.addProperty("AccessToken", UUID.randomUUID().toString().replace("-", ""));
            token.addProperty("TokenType", "Bearer");
            token.addProperty("ExpiresIn", 3600);
            return Envelope.ok(token);
        });
    }
}
