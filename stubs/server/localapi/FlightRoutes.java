package localapi;

import com.google.gson.JsonArray;

/** Flights: the cabin classes a search may ask for. */
final class FlightRoutes {
    private FlightRoutes() {
    }

    static void register(LocalApiServer server) {
        server.route("/V2/air/CabinTypes", call -> {
            JsonArray cabins = server.list("CabinTypes");
            return cabins == null || cabins.size() == 0
                    ? Envelope.error(200, 404, "No cabin types are configured")
                    : Envelope.ok(cabins);
        });
    }
}
