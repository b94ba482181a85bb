package localapi;

import static localapi.LocalApiServer.find;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.talletor.common.CommonController;
import com.talletor.networking.encryptoperation.Aes256Algorithm;

import java.util.Random;
import java.util.UUID;

/**
 * Members: sign-in, registration by card, the point balance and the card BIN list (seed keys Members,
 * BankCards, Bins), and the credentials: sign-up's OTP, forgot password, forgot user ID and change
 * password. User IDs, passwords and contacts arrive AES-encrypted with the app's client secret. The
 * codes sent are kept in "MemberOtps", the texts sent in "MemberMessages".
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

        // Creates the member when the card belongs to a bank customer whose mobile matches. A card whose
        // member has no user ID yet (sign-up left before its OTP) registers again, on the same member.
        server.route("/V2/Register", call -> {
            JsonObject body = call.json();
            String card = decrypt(body, "Value");
            String mobile = decrypt(body, "Mobile");
            JsonObject registered = find(server.list("Members"), "CardNumber", card);
            if (registered != null && registered.has("UserName")) {
                return Envelope.error(409, 40041, "This card is already registered. Please sign in.");
            }
            JsonObject holder = find(server.list("BankCards"), "CardNumber", card);
            if (holder == null) {
                return Envelope.error(404, 40051, "No customer found for these details");
            }
            if (!holder.getAsJsonArray("Mobile").contains(new JsonPrimitive(mobile))) {
                return Envelope.error(400, 4007, "The mobile number does not match the card's records");
            }
            if (registered == null) {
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
            }
            JsonObject data = new JsonObject();
            data.add("Email", holder.get("Email"));
            data.add("Mobile", holder.get("Mobile"));
            return Envelope.ok(data);
        });

        // The code goes to the mobile and email picked from the card holder's records, which become the member's.
        server.route("/V2/Register/SendOtp", call -> {
            JsonObject body = call.json();
            JsonObject member = newMember(server, decrypt(body, "Mobile"));
            if (member == null) {
                return Envelope.error(404, 4041, "No registration found for this mobile number");
            }
            member.addProperty("MobileNumber", decrypt(body, "Mobile"));
            member.addProperty("EmailId", decrypt(body, "Email"));
            return sendOtp(server, member);
        });

        server.route("/V2/Register/VerifyOtp", call -> {
            JsonObject body = call.json();
            JsonObject member = newMember(server, decrypt(body, "Mobile"));
            if (member == null) {
                return Envelope.error(404, 4041, "No registration found for this mobile number");
            }
            if (find(server.list("Members"), "UserName", decrypt(body, "Value")) != null) {
                return Envelope.error(409, 4009, "This user ID is already taken");
            }
            if (!takeOtp(server, member, body)) {
                return Envelope.error(400, 4001, "Invalid OTP");
            }
            member.addProperty("UserName", decrypt(body, "Value"));
            member.addProperty("Password", decrypt(body, "Password"));
            return Envelope.ok("Your user ID and password are set. Please sign in.");
        });

        server.route("/V2/ForgotPassword/SendOtp", call -> {
            JsonObject member = find(server.list("Members"), "UserName", decrypt(call.json(), "Value"));
            return member == null ? Envelope.error(404, 4041, "No member found with this user ID") : sendOtp(server, member);
        });

        server.route("/V2/ForgotPassword/Reset", call -> {
            JsonObject body = call.json();
            JsonObject member = find(server.list("Members"), "UserName", decrypt(body, "Value"));
            if (member == null || !takeOtp(server, member, body)) {
                return Envelope.error(400, 4001, "Invalid OTP");
            }
            member.addProperty("Password", decrypt(body, "Password"));
            return Envelope.ok("Your password has been reset. Please sign in.");
        });

        server.route("/V2/ForgotUserId", call -> {
            JsonObject member = find(server.list("Members"), "MobileNumber", decrypt(call.json(), "Mobile"));
            if (member == null || !member.has("UserName")) {
                return Envelope.error(404, 4041, "No member found with this mobile number");
            }
            JsonObject message = new JsonObject();
            message.add("Mobile", member.get("MobileNumber"));
            message.addProperty("Text", "Your user ID is " + member.get("UserName").getAsString());
            server.runtime("MemberMessages").add(message);
            return Envelope.ok("Your user ID has been sent to your registered mobile number");
        });

        server.route("/V2/ChangePassword", call -> {
            JsonObject body = call.json();
            JsonObject member = server.signedInMember(call);
            if (member == null) {
                return Envelope.error(401, 401, "Please sign in");
            }
            if (!member.get("Password").getAsString().equals(decrypt(body, "Password"))) {
                return Envelope.error(400, 4012, "The current password is incorrect");
            }
            member.addProperty("Password", decrypt(body, "NewPassword"));
            return Envelope.ok("Your password has been changed");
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

    /** The registered member with no user ID yet whose card holder has this mobile number, or null. */
    private static JsonObject newMember(LocalApiServer server, String mobile) {
        for (JsonElement element : server.list("Members")) {
            JsonObject member = element.getAsJsonObject();
            JsonObject holder = find(server.list("BankCards"), "CardNumber", member.get("CardNumber").getAsString());
            if (!member.has("UserName") && holder != null && holder.getAsJsonArray("Mobile").contains(new JsonPrimitive(mobile))) {
                return member;
            }
        }
        return null;
    }

    /** Keeps a new code for the member (in place of any earlier one), as sent to its mobile. */
    private static LocalApiServer.Reply sendOtp(LocalApiServer server, JsonObject member) {
        JsonObject earlier = find(server.runtime("MemberOtps"), "UniqueCustomerId", member.get("UniqueCustomerId").getAsString());
        server.runtime("MemberOtps").remove(earlier);
        JsonObject otp = new JsonObject();
        otp.add("UniqueCustomerId", member.get("UniqueCustomerId"));
        otp.add("Mobile", member.get("MobileNumber"));
        otp.addProperty("Otp", String.format("%06d", new Random().nextInt(1000000)));
        server.runtime("MemberOtps").add(otp);
        return Envelope.ok("A one-time code has been sent to your registered mobile number");
    }

    /** True when the body's Otp is the member's code, which is then used up. */
    private static boolean takeOtp(LocalApiServer server, JsonObject member, JsonObject body) {
        JsonObject sent = find(server.runtime("MemberOtps"), "UniqueCustomerId", member.get("UniqueCustomerId").getAsString());
        return sent != null && body.has("Otp") && sent.get("Otp").getAsString().equals(body.get("Otp").getAsString())
                && server.runtime("MemberOtps").remove(sent);
    }

    private static String decrypt(JsonObject body, String key) throws Exception {
        return body.has(key) ? Aes256Algorithm.decrypt(body.get(key).getAsString(), CommonController.clientSecretHex) : "";
    }
}
