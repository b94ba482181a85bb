package localapi;

import static localapi.LocalApiServer.find;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bus cities, search and seat charts over the seed's "BusCities", "Buses" (route, date, fares) and
 * "SeatLayouts" (the decks and seats of each bus, booked ones marked). A bus order's RequestId is
 * "busId:seatNo,seatNo"; it costs the fare and tax of those seats, which show booked once it is paid.
 */
final class BusRoutes {
    private static final String BUS = "df7691da-282f-11e8-931f-00155dc905b9";

    private BusRoutes() {
    }

    static void register(LocalApiServer server) {
        server.prices.put(BUS, body -> {
            String[] request = body.get("RequestId").getAsString().split(":");
            JsonArray seats = seats(server, request[0]);
            if (seats == null || request.length < 2) {
                return null;
            }
            double amount = 0;
            for (String seatNo : request[1].split(",")) {
                JsonObject seat = find(seats, "SeatNo", seatNo);
                if (seat == null || !seat.get("SeatStatus").getAsString().equals("Available")) {
                    return null;
                }
                amount += seat.get("BaseFare").getAsDouble() + seat.get("Tax").getAsDouble();
            }
            return amount;
        });
        server.route("/V2/Bus/Cities", call -> Envelope.ok(server.list("BusCities")));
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
            JsonArray seats = seats(server, busId);
            if (bus == null || layout == null || !same(bus, request, "DepartureDate")) {
                return Envelope.error(404, 404, "No seat chart for this bus");
            }
            JsonObject chartInfo = layout.getAsJsonObject("ChartInfo").deepCopy();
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

    /** A copy of the bus's seats with those of its paid orders marked booked; null when it has no layout. */
    private static JsonArray seats(LocalApiServer server, String busId) {
        JsonObject layout = find(server.list("SeatLayouts"), "BusId", busId);
        if (layout == null) {
            return null;
        }
        List<String> paid = new ArrayList<>();
        for (JsonElement element : server.list("Orders")) {
            JsonObject order = element.getAsJsonObject();
            String[] request = order.get("RequestId").getAsString().split(":");
            if (order.get("ModuleId").getAsString().equals(BUS) && order.get("Status").getAsString().equals("Successful")
                    && request[0].equals(busId) && request.length > 1) {
                paid.addAll(Arrays.asList(request[1].split(",")));
            }
        }
        JsonArray seats = layout.getAsJsonArray("Seats").deepCopy();
        for (JsonElement seat : seats) {
            if (paid.contains(seat.getAsJsonObject().get("SeatNo").getAsString())) {
                seat.getAsJsonObject().addProperty("SeatStatus", "Booked");
            }
        }
        return seats;
    }

    private static boolean same(JsonObject item, JsonObject request, String key) {
        return request.has(key) && !request.get(key).isJsonNull() && item.get(key).getAsString().equals(request.get(key).getAsString());
    }
}
