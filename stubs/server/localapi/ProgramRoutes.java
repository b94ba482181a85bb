package localapi;

/** The program configuration: every module's config rows (ModuleId, ConfigKey, ConfigValue) from the seed. */
final class ProgramRoutes {
    private ProgramRoutes() {
    }

    static void register(LocalApiServer server) {
        server.route("/V2/ProgramConfiguration", call -> Envelope.ok(server.list("ProgramModuleConfigs")));
    }
}
