package localapi;

import static localapi.LocalApiServer.find;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Random;
import java.util.UUID;

/**
 * Orders and their payment (seed key Orders): create a product's order, send the payment OTP, pay with
 * points and card, confirm, cancel and render the receipt. Each call acts for the member whose sign-in
 * token it carries. The card share goes to the gateway stand-in: a record in "CardGateway" whose Paid
 * stays false unless a test sets it; the OTPs sent are kept in "PaymentOtps".
 */
final class PaymentRoutes {
    private static final String MERCHANDISE = "825362de-db45-11e7-960e-00155dc90735";

    private PaymentRoutes() {
    }

    static void register(LocalApiServer server) {
        server.prices.put(MERCHANDISE, body -> {
            JsonObject product = find(server.list("Products"), "Id", body.get("RequestId").getAsString());
            return product == null ? null : product.get("Price").getAsDouble();
        });

        // The amount comes from the module's own catalogue (the price its routes put in server.prices), the
        // fee from the module's ProcessingFee config.
        server.route("/V2/Order", call -> {
            JsonObject member = server.signedInMember(call);
            if (member == null) {
                return Envelope.error(401, 401, "Please sign in");
            }
            String moduleId = call.headers.getFirst("ModuleId");
            JsonObject body = call.json();
            String requestId = body.get("RequestId").getAsString();
            Double amount = server.prices.containsKey(moduleId) ? server.prices.get(moduleId).apply(body) : null;
            if (amount == null) {
                return Envelope.error(404, 404, "Nothing to order for request " + requestId);
            }
            String fee = config(server, moduleId, "ProcessingFee");
            JsonObject order = new JsonObject();
            order.addProperty("OrderId", "OD" + (100001 + server.list("Orders").size()));
            order.add("UniqueCustomerId", member.get("UniqueCustomerId"));
            order.addProperty("ModuleId", moduleId);
            order.addProperty("RequestId", requestId);
            order.add("Description", body.get("Description"));
            order.addProperty("Amount", amount);
            order.addProperty("ProcessingFee", fee.isEmpty() ? 0 : Double.parseDouble(fee));
            order.addProperty("PointsPaid", 0.0);
            order.addProperty("CardAmount", 0.0);
            order.addProperty("Status", "Pending");
            order.addProperty("OrderDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
            order.addProperty("Channel", "ANDROID");
            server.list("Orders").add(order);
            JsonObject data = new JsonObject();
            data.add("OrderId", order.get("OrderId"));
            data.add("ProcessingFee", order.get("ProcessingFee"));
            return Envelope.ok(data);
        });

        server.route("/V2/SendOTP/PAYMENT/WEB/Anonymous", call -> {
            JsonObject member = server.signedInMember(call);
            if (member == null) {
                return Envelope.error(401, 401, "Please sign in");
            }
            JsonObject otp = new JsonObject();
            otp.addProperty("OtpReference", UUID.randomUUID().toString());
            otp.add("UniqueCustomerId", member.get("UniqueCustomerId"));
            otp.addProperty("Otp", String.format("%06d", new Random().nextInt(1000000)));
            server.runtime("PaymentOtps").add(otp);
            JsonObject data = new JsonObject();
            data.add("OtpReference", otp.get("OtpReference"));
            return Envelope.ok(data);
        });

        // Takes the points share off the balance; without a card share the order is paid, with one the
        // gateway's form and token come back.
        server.route("/V2/Payment", call -> {
            JsonObject member = server.signedInMember(call);
            JsonObject body = call.json();
            JsonObject order = order(server, member, body.get("OrderId").getAsString());
            if (order == null) {
                return Envelope.error(404, 404, "Order not found");
            }
            if (!order.get("Status").getAsString().equals("Pending") || order.get("PointsPaid").getAsDouble() > 0
                    || order.get("CardAmount").getAsDouble() > 0) {
                return Envelope.error(409, 409, "This order is already paid");
            }
            double points = body.get("PayByPointAmount").getAsDouble();
            double card = body.get("PayByCardAmount").getAsDouble();
            String otpType = config(server, order.get("ModuleId").getAsString(), "OtpType");
            String otp = body.get("OTP").getAsString();
            // The OTP is needed where the module's OtpType guards a share that is paid.
            if (!otp.isEmpty() || otpType.equalsIgnoreCase("All") || otpType.equalsIgnoreCase("Point") && points > 0
                    || otpType.equalsIgnoreCase("Cash") && card > 0) {
                JsonObject sent = find(server.runtime("PaymentOtps"), "OtpReference", body.get("OTPReferenceId").getAsString());
                if (sent == null || !sent.get("Otp").getAsString().equals(otp) || !sent.get("UniqueCustomerId").equals(member.get("UniqueCustomerId"))) {
                    return Envelope.error(400, 4001, "Invalid OTP");
                }
                server.runtime("PaymentOtps").remove(sent);
            }
            double rate = member.get("PointRate").getAsDouble();
            if (points < 0 || card < 0 || points > member.get("Point").getAsDouble() * rate + 0.005) {
                return Envelope.error(400, 4002, "Insufficient point balance");
            }
            if (Math.abs(points + card - order.get("Amount").getAsDouble() - order.get("ProcessingFee").getAsDouble()) > 0.005) {
                return Envelope.error(400, 4003, "The payment does not add up to the order total");
            }
            member.addProperty("Point", member.get("Point").getAsDouble() - points / rate);
            order.addProperty("PointsPaid", points / rate);
            order.addProperty("CardAmount", card);
            JsonObject data = new JsonObject();
            if (card > 0) {
                String token = UUID.randomUUID().toString().replace("-", "");
                JsonObject gateway = new JsonObject();
                gateway.addProperty("Token", token);
                gateway.add("OrderId", order.get("OrderId"));
                gateway.addProperty("Amount", card);
                gateway.addProperty("Paid", false);
                server.runtime("CardGateway").add(gateway);
                data.addProperty("HtmlForm", "<form method=\"post\" action=\"https://payments.example/V2/Gateway\">"
                        + "<input type=\"hidden\" name=\"Token\" value=\"" + token + "\"/><input type=\"submit\" value=\"Pay Rs "
                        + card + "\"/></form>");
                data.addProperty("Token", token);
            } else {
                order.addProperty("Status", "Successful");
            }
            return Envelope.ok(data);
        });

        // The app's return from the gateway form: the gateway stand-in's record decides the order (paid:
        // Successful; unpaid: Failed, points returned). Data is the order's status.
        server.route("/V2/Payment/{Token}/Confirm", call -> {
            JsonObject gateway = find(server.runtime("CardGateway"), "Token", call.pathParams.get("Token"));
            if (gateway == null) {
                return Envelope.error(404, 404, "Unknown card payment");
            }
            JsonObject order = find(server.list("Orders"), "OrderId", gateway.get("OrderId").getAsString());
            if (order.get("Status").getAsString().equals("Pending")) {
                if (gateway.get("Paid").getAsBoolean()) {
                    order.addProperty("Status", "Successful");
                } else {
                    refund(server, order);
                    order.addProperty("Status", "Failed");
                }
            }
            return Envelope.ok(order.get("Status").getAsString());
        });

        server.route("/V2/Order/{OrderId}/Confirm", call -> {
            JsonObject order = order(server, server.signedInMember(call), call.pathParams.get("OrderId"));
            if (order == null) {
                return Envelope.error(404, 404, "Order not found");
            }
            JsonObject data = new JsonObject();
            data.add("Status", order.get("Status"));
            return Envelope.ok(data);
        });

        server.route("/V2/Order/{OrderId}/Cancel", call -> {
            JsonObject order = order(server, server.signedInMember(call), call.pathParams.get("OrderId"));
            if (order == null) {
                return Envelope.error(404, 404, "Order not found");
            }
            if (!order.get("Status").getAsString().equals("Pending")) {
                return Envelope.error(409, 409, "Only an unpaid order can be cancelled");
            }
            refund(server, order);
            order.addProperty("Status", "Cancelled");
            return Envelope.ok(new JsonObject());
        });

        // The receipt is the order as an HTML table, in the Email field.
        server.route("/V2/Order/{OrderId}/Receipt", call -> {
            JsonObject order = order(server, server.signedInMember(call), call.pathParams.get("OrderId"));
            if (order == null) {
                return Envelope.error(404, 404, "Order not found");
            }
            StringBuilder html = new StringBuilder("<html><body><h3>Receipt</h3><table>");
            for (String key : new String[]{"OrderId", "OrderDate", "Description", "Amount", "ProcessingFee", "PointsPaid",
                    "CardAmount", "Status"}) {
                html.append("<tr><td>").append(key).append("</td><td>")
                        .append(order.get(key).getAsString().replace("&", "&amp;").replace("<", "&lt;")).append("</td></tr>");
            }
            JsonObject data = new JsonObject();
            data.addProperty("Email", html.append("</table></body></html>").toString());
            return Envelope.ok(data);
        });
    }

    /** Gives the order's points back to its member; the order then shows none paid. */
    private static void refund(LocalApiServer server, JsonObject order) {
        JsonObject member = find(server.list("Members"), "UniqueCustomerId", order.get("UniqueCustomerId").getAsString());
        member.addProperty("Point", member.get("Point").getAsDouble() + order.get("PointsPaid").getAsDouble());
        order.addProperty("PointsPaid", 0.0);
    }

    /** The member's own order with this id, or null. */
    private static JsonObject order(LocalApiServer server, JsonObject member, String orderId) {
        JsonObject order = find(server.list("Orders"), "OrderId", orderId);
        return member != null && order != null && order.get("UniqueCustomerId").equals(member.get("UniqueCustomerId")) ? order : null;
    }

    /** The module's config value for the key, trimmed; "" when there is none. */
    private static String config(LocalApiServer server, String moduleId, String key) {
        for (JsonElement element : server.list("ProgramModuleConfigs")) {
            JsonObject c = element.getAsJsonObject();
            if (c.get("ModuleId").getAsString().equalsIgnoreCase(moduleId) && c.get("ConfigKey").getAsString().equalsIgnoreCase(key)) {
                return c.get("ConfigValue").getAsString().trim();
            }
        }
        return "";
    }
}
