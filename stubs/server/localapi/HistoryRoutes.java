package localapi;

import static localapi.LocalApiServer.find;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/**
 * A member's order history, one order's bookings and shipping address, and gift-card activation
 * (seed key Orders; an order made by payment has no Bookings and gets one built from its Description).
 */
final class HistoryRoutes {
    private static final String GIFT_CARD_MODULE = "3a0d3ee2-e422-11e8-9b38-00155dc9974a";

    private HistoryRoutes() {
    }

    static void register(LocalApiServer server) {
        // The member's orders up to EndDate (epoch ms), newest first, one 1-based page.
        server.route("/V2/Member/RedemptionDetails", call -> {
            JsonObject body = call.json();
            String member = body.get("UniqueCustomerId").getAsString();
            if (!member.equals(server.signedInMemberId(call))) {
                return Envelope.error(401, 401, "Please sign in");
            }
            long end = Long.parseLong(body.get("EndDate").getAsString());
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement element : orders(server, member)) {
                JsonObject o = element.getAsJsonObject();
                if (LocalDateTime.parse(o.get("OrderDate").getAsString())
                        .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() <= end) {
                    orders.add(o);
                }
            }
            orders.sort((a, b) -> b.get("OrderDate").getAsString().compareTo(a.get("OrderDate").getAsString()));
            int page = body.get("Page").getAsInt();
            int size = body.get("Size").getAsInt();
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(orders.size(), page * size); i++) {
                JsonObject o = orders.get(i);
                JsonObject row = new JsonObject();
                row.add("Description", o.get("Description"));
                row.add("Channel", o.get("Channel"));
                row.add("Amount", o.get("Amount"));
                row.add("TransactionDate", o.get("OrderDate"));
                row.add("Status", o.get("Status"));
                row.add("MerchantOrderId", o.get("OrderId"));
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("RedemptionDtos", rows);
            data.addProperty("Total", orders.size());
            return Envelope.ok(data);
        });

        server.route("/V2/Order/{OrderId}/TrackOrder", call -> {
            JsonObject order = find(orders(server, server.signedInMemberId(call)), "OrderId", call.pathParams.get("OrderId"));
            if (order == null) {
                return Envelope.error(404, 404, "Order " + call.pathParams.get("OrderId") + " was not found");
            }
            JsonObject data = new JsonObject();
            data.add("BookingDetail", bookings(order));
            JsonObject address = order.getAsJsonObject("ShippingAddress");
            if (address == null) {
                address = new JsonObject();
                JsonObject member = find(server.list("Members"), "UniqueCustomerId", order.get("UniqueCustomerId").getAsString());
                if (member != null) {
                    address.addProperty("FullName", member.get("FirstName").getAsString() + " " + member.get("LastName").getAsString());
                    address.add("ContactNo", member.get("MobileNumber"));
                }
            }
            data.add("ShippingAddress", address);
            return Envelope.ok(data);
        });

        // Activates a gift-card booking when the reference is the one the booking was issued with.
        server.route("/V2/merchandise/GiftCard/Validate", call -> {
            JsonObject body = call.json();
            String id = body.get("BookingDetailId").getAsString();
            for (JsonElement order : orders(server, server.signedInMemberId(call))) {
                JsonObject booking = find(bookings(order.getAsJsonObject()), "BookingDetailId", id);
                if (booking == null) {
                    continue;
                }
                if (!booking.get("IsGiftCard").getAsBoolean() || !booking.has("GiftCardReferenceNumber")
                        || !booking.get("GiftCardReferenceNumber").getAsString().equals(body.get("GiftCardReferenceNumber").getAsString())) {
                    return Envelope.error(400, 400, "Invalid gift card reference number");
                }
                if (booking.has("Activated")) {
                    return Envelope.error(400, 400, "Gift card is already activated");
                }
                booking.addProperty("Activated", true);
                JsonObject data = new JsonObject();
                data.addProperty("Message", "Gift card activated successfully");
                return Envelope.ok(data);
            }
            return Envelope.error(404, 404, "Booking " + id + " was not found");
        });
    }

    /** The orders of this member (none when null). */
    private static JsonArray orders(LocalApiServer server, String memberId) {
        JsonArray orders = new JsonArray();
        for (JsonElement order : server.list("Orders")) {
            if (order.getAsJsonObject().get("UniqueCustomerId").getAsString().equals(memberId)) {
                orders.add(order);
            }
        }
        return orders;
    }

    /** The order's Bookings; for an order made by payment, one booking of its Description. */
    private static JsonArray bookings(JsonObject order) {
        if (order.has("Bookings")) {
            return order.getAsJsonArray("Bookings");
        }
        String status = order.get("Status").getAsString();
        JsonObject booking = new JsonObject();
        booking.addProperty("BookingDetailId", order.get("OrderId").getAsString() + "-1");
        booking.add("ProductName", order.get("Description"));
        booking.addProperty("Quantity", 1);
        booking.addProperty("Status", status.equals("Successful") ? "Processed" : status.equals("Pending") ? "Fresh" : "Cancelled");
        booking.addProperty("IsGiftCard", GIFT_CARD_MODULE.equals(order.get("ModuleId").getAsString()));
        JsonArray bookings = new JsonArray();
        bookings.add(booking);
        return bookings;
    }
}
