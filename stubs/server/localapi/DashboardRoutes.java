package localapi;

import static localapi.LocalApiServer.find;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The dashboard's gift cards (e-vouchers, seed key GiftCards, each with its Denominations) and the prices of
 * gift card and mobile recharge orders, whose Description ends with the amount asked ("… Rs 500").
 */
final class DashboardRoutes {
    private static final String GIFT_CARD = "3a0d3ee2-e422-11e8-9b38-00155dc9974a";
    private static final String RECHARGE = "99aff46f-bdfa-11e7-8376-00155d0a0867";

    private DashboardRoutes() {
    }

    static void register(LocalApiServer server) {
        server.route("/V2/GiftCard/Products", call -> Envelope.ok(server.list("GiftCards")));

        // A gift card (the RequestId) costs the amount asked only when it is one of the card's denominations.
        server.prices.put(GIFT_CARD, body -> {
            JsonObject card = find(server.list("GiftCards"), "Id", body.get("RequestId").getAsString());
            Double amount = asked(body);
            if (card != null && amount != null) {
                for (JsonElement denomination : card.getAsJsonArray("Denominations")) {
                    if (denomination.getAsDouble() == amount) {
                        return amount;
                    }
                }
            }
            return null;
        });
        server.prices.put(RECHARGE, DashboardRoutes::asked);
    }

    /** The number the order's Description ends with, or null. */
    private static Double asked(JsonObject body) {
        String description = body.has("Description") ? body.get("Description").getAsString() : "";
        try {
            return Double.valueOf(description.substring(description.lastIndexOf(' ') + 1));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
