package localapi;

import static localapi.LocalApiServer.find;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Flights: the cabin classes a search may ask for, the search over the seed's "Flights", and the
 * itinerary of the chosen flights priced for the search's travellers, which an order of the flight
 * module names as its RequestId.
 */
final class FlightRoutes {
    private static final String FLIGHT = "ba28f740-da29-11e7-960e-00155dc90735";

    private FlightRoutes() {
    }

    static void register(LocalApiServer server) {
        server.prices.put(FLIGHT, body -> {
            JsonObject itinerary = find(server.runtime("FlightItineraries"), "ItineraryId", body.get("RequestId").getAsString());
            return itinerary == null ? null : itinerary.get("TotalFare").getAsDouble();
        });

        server.route("/V2/air/CabinTypes", call -> {
            JsonArray cabins = server.list("CabinTypes");
            return cabins == null || cabins.size() == 0
                    ? Envelope.error(200, 404, "No cabin types are configured")
                    : Envelope.ok(cabins);
        });

        // A return search also gets the flights back from the destination on the return date.
        server.route("/V2/air/Search", call -> {
            JsonObject search = call.json();
            JsonObject data = new JsonObject();
            data.add("Departure", flights(server, search, "Origin", "Destination", "DepartureDate"));
            if (search.has("RoundTrip") && search.get("RoundTrip").getAsBoolean()) {
                data.add("Return", flights(server, search, "Destination", "Origin", "ReturnDate"));
            }
            return Envelope.ok(data);
        });

        // The fare of each flight is per traveller; infants, children and adults pay alike.
        server.route("/V2/air/Itinerary", call -> {
            JsonObject body = call.json();
            int travellers = body.get("AdultCount").getAsInt() + body.get("ChildCount").getAsInt() + body.get("InfantCount").getAsInt();
            JsonArray chosen = new JsonArray();
            for (String key : new String[]{"DepartureFlightId", "ReturnFlightId"}) {
                if (body.has(key)) {
                    JsonObject flight = find(server.list("Flights"), "FlightId", body.get(key).getAsString());
                    if (flight == null) {
                        return Envelope.error(404, 404, "No such flight");
                    }
                    chosen.add(flight);
                }
            }
            if (chosen.size() == 0 || travellers < 1) {
                return Envelope.error(400, 400, "Choose a flight and at least one traveller");
            }
            JsonArray itineraries = server.runtime("FlightItineraries");
            JsonObject itinerary = new JsonObject();
            itinerary.addProperty("ItineraryId", "IT" + (1001 + itineraries.size()));
            double total = 0;
            for (String key : new String[]{"BaseFare", "Taxes", "OtherCharges"}) {
                double sum = 0;
                for (JsonElement flight : chosen) {
                    sum += flight.getAsJsonObject().getAsJsonObject("Fare").get(key).getAsDouble() * travellers;
                }
                itinerary.addProperty(key, sum);
                total += sum;
            }
            itinerary.addProperty("TotalFare", total);
            itineraries.add(itinerary);
            return Envelope.ok(itinerary);
        });
    }

    /** The flights of the search's cabin from the search's from-city to its to-city on the date under dateKey. */
    private static JsonArray flights(LocalApiServer server, JsonObject search, String fromKey, String toKey, String dateKey) {
        JsonArray flights = new JsonArray();
        for (JsonElement element : server.list("Flights")) {
            JsonObject flight = element.getAsJsonObject();
            if (same(flight, "Origin", search, fromKey) && same(flight, "Destination", search, toKey)
                    && same(flight, "DepartureDate", search, dateKey) && same(flight, "CabinClass", search, "CabinClass")) {
                flights.add(flight);
            }
        }
        return flights;
    }

    private static boolean same(JsonObject flight, String key, JsonObject search, String searchKey) {
        return search.has(searchKey) && !search.get(searchKey).isJsonNull()
                && flight.get(key).getAsString().equalsIgnoreCase(search.get(searchKey).getAsString().trim());
    }
}
