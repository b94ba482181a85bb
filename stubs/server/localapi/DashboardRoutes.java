package localapi;

/** The dashboard's gift cards (e-vouchers), seed key GiftCards. */
final class DashboardRoutes {
    private DashboardRoutes() {
    }

    static void register(LocalApiServer server) {
        server.route("/V2/GiftCard/Products", call -> Envelope.ok(server.list("GiftCards")));
    }
}
