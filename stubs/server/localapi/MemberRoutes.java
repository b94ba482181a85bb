package localapi;

import static localapi.LocalApiServer.find;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.talletor.common.CommonController;
import com.talletor.networking.encryptoperation.Aes256Algorithm;

import java.util.UUID;

/**
 * Members: sign-in, registration by card, the point balance and the card BIN list (seed keys Members,
 * BankCards, Bins). Sign-in and registration values arrive AES-encrypted with the app's client secret.
 */
final class MemberRoutes {
    private MemberRoutes() {
    }

    static void register(LocalApiServer server) {
        server.route("/V2/Login", call -> {
            JsonObject body = call.json();
            JsonObject member = find(server.list("Members"), "UserName", decrypt(body, "Value"));
            if (member == null || !member.get("Password").getAsString().equals(decrypt(body, "Password"))) {
                return Envelope.error(401, 4011, "Invalid user ID or password");
            }
            // The token is kept on the member, so later calls can tell who is signed in.
            member.addProperty("Token", UUID.randomUUID().toString().replace("-", ""));
            JsonObject data = new JsonObject();
            for (String key : new String[]{"UniqueCustomerId", "FirstName", "MiddleName", "LastName", "EmailId",
                    "MobileNumber", "Token"}) {
                data.add(key, member.get(key));
            }
            return Envelope.ok(data);
        });

        // Creates the member when the card belongs to a bank customer whose mobile matches.
        server.route("/V2/Register", call -> {
            JsonObject body = call.json();
            String card = decrypt(body, "Value");
            String mobile = decrypt(body, "Mobile");
            if (find(server.list("Members"), "CardNumber", card) != null) {
                return Envelope.error(409, 40041, "This card is already registered. Please sign in.");
            }
            JsonObject holder = find(server.list("BankCards"), "CardNumber", card);
            if (holder == null) {
                return Envelope.error(404, 40051, "No customer found for these details");
            }
            if (!holder.getAsJsonArray("Mobile").contains(new JsonPrimitive(mobile))) {
                return Envelope.error(400, 4007, "The mobile number does not match the card's records");
            }
            JsonObject member = new JsonObject();
            member.addProperty("UniqueCustomerId", "M" + (100001 + server.list("Members").size()));
            member.addProperty("CardNumber", card);
            member.addProperty("FirstName", holder.get("FirstName").getAsString());
            member.addProperty("LastName", holder.get("LastName").getAsString());
            member.addProperty("EmailId", holder.getAsJsonArray("Email").get(0).getAsString());
            member.addProperty("MobileNumber", mobile);
            member.addProperty("Point", 0);
            member.addProperty("PointRate", 0.25);
            server.list("Members").add(member);
            JsonObject data = new JsonObject();
            data.add("Email", holder.get("Email"));
            data.add("Mobile", holder.get("Mobile"));
            return Envelope.ok(data);
        });

        server.route("/V2/Member/{UniqueCustomerId}/GetPointBalance", call -> {
            JsonObject member = find(server.list("Members"), "UniqueCustomerId", call.pathParams.get("UniqueCustomerId"));
            if (member == null) {
                return Envelope.error(404, 4041, "Member not found");
            }
            double point = member.get("Point").getAsDouble();
            double rate = member.get("PointRate").getAsDouble();
            JsonObject data = new JsonObject();
            data.addProperty("Point", point);
            data.addProperty("Amount", point * rate);
            data.addProperty("PointRate", rate);
            return Envelope.ok(data);
        });

        // The wrapped API: GetAllBins answers the program's card prefixes as a JSON string in Content.
        server.route("/V2/Wrap/G/", call -> {
            if (!"GetAllBins".equals(call.json().get("ApiKey").getAsString())) {
                return Envelope.error(400, 400, "Unknown ApiKey");
            }
            JsonArray payload = new JsonArray();
            for (JsonElement bin : server.list("Bins")) {
                JsonObject entry = new JsonObject();
                entry.add("Number", bin);
                payload.add(entry);
            }
            JsonObject content = new JsonObject();
            content.add("payload", payload);
            JsonObject data = new JsonObject();
            data.addProperty("Content", content.toString());
            return Envelope.ok(data);
        });
    }

    private static String decrypt(JsonObject body, String key) throws Exception {
        return body.has(key) ? Aes256Algorithm.decrypt(body.get(key).getAsString(), CommonController.clientSecretHex) : "";
    }
}
