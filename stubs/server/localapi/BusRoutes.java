package localapi;

import static localapi.LocalApiServer.find;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Bus search and seat charts over the seed's "Buses" (route, date, fares) and "SeatLayouts" (the
 * decks and seats of each bus, booked ones marked).
 */
final class BusRoutes {
    private BusRoutes() {
    }

    static void register(LocalApiServer server) {
        server.route("/V2/Bus/Search", call -> {
            JsonObject request = call.json();
            JsonArray buses = new JsonArray();
            for (JsonElement element : server.list("Buses")) {
                JsonObject bus = element.getAsJsonObject();
                if (same(bus, request, "FromCityId") && same(bus, request, "ToCityId") && same(bus, request, "DepartureDate")) {
                    buses.add(bus);
                }
            }
            JsonObject departure = new JsonObject();
            departure.add("Buses", buses);
            JsonObject data = new JsonObject();
            data.add("Departure", departure);
            return Envelope.ok(data);
        });
        server.route("/V2/Bus/Chart", call -> {
            JsonObject request = call.json();
            String busId = request.has("DepartureBusId") ? request.get("DepartureBusId").getAsString() : "";
            JsonObject bus = find(server.list("Buses"), "BusId", busId);
            JsonObject layout = find(server.list("SeatLayouts"), "BusId", busId);
            if (bus == null || layout == null || !same(bus, request, "DepartureDate")) {
                return Envelope.error(404, 404, "No seat chart for this bus");
            }
            JsonObject chartInfo = layout.getAsJsonObject("ChartInfo").deepCopy();
            JsonArray seats = layout.getAsJsonArray("Seats");
            // Each deck's AvailSeats is counted from its seats that are still available.
            for (JsonElement deck : chartInfo.getAsJsonArray("DeckInfo")) {
                String deckId = deck.getAsJsonObject().get("Id").getAsString();
                int available = 0;
                for (JsonElement seat : seats) {
                    JsonObject s = seat.getAsJsonObject();
                    if (s.get("Deck").getAsString().equalsIgnoreCase(deckId) && s.get("SeatStatus").getAsString().equals("Available")) {
                        available++;
                    }
                }
                deck.getAsJsonObject().addProperty("AvailSeats", available);
            }
            JsonObject departure = new JsonObject();
            departure.add("ChartInfo", chartInfo);
            departure.add("Seats", seats);
            JsonObject data = new JsonObject();
            data.add("Departure", departure);
            return Envelope.ok(data);
        });
    }

    private static boolean same(JsonObject item, JsonObject request, String key) {
        return request.has(key) && !request.get(key).isJsonNull() && item.get(key).getAsString().equals(request.get(key).getAsString());
    }
}
