package localapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Merchandise: the category tree, products filtered by the app's query keys, the signed-in member's
 * cart and shipping addresses (seed keys MerchandiseCategories, Products, Carts, Addresses).
 */
final class MerchandiseRoutes {
    private MerchandiseRoutes() {
    }

    static void register(LocalApiServer server) {
        // A blank categoryId lists the top-level categories; an id lists that category's children.
        server.route("/V2/merchandise/Categories", call -> {
            String id = call.query.getOrDefault("categoryId", "").trim();
            if (id.isEmpty()) {
                return Envelope.ok(server.list("MerchandiseCategories"));
            }
            JsonObject group = findGroup(server.list("MerchandiseCategories"), id);
            return Envelope.ok(group == null ? new JsonArray() : group.getAsJsonArray("SubCategories"));
        });

        // Every filter given must hold; a category takes in its sub categories. Data is never null.
        server.route("/V2/merchandise/Products", call -> {
            Set<String> categoryIds = null;
            if (call.query.containsKey("e.categoryId")) {
                categoryIds = new HashSet<>();
                collectIds(findGroup(server.list("MerchandiseCategories"), call.query.get("e.categoryId")), categoryIds);
            }
            String key = call.query.get("e.key");
            JsonArray products = new JsonArray();
            for (JsonElement element : server.list("Products")) {
                JsonObject p = element.getAsJsonObject();
                if (("true".equals(call.query.get("e.IsFeatured")) && !p.get("IsFeatured").getAsBoolean())
                        || ("true".equals(call.query.get("e.IsPopular")) && !p.get("IsPopular").getAsBoolean())
                        || (categoryIds != null && !categoryIds.contains(p.get("CategoryId").getAsString()))
                        || (key != null && !lower(p.get("Name").getAsString()).contains(lower(key)))
                        || (call.query.containsKey("e.productId") && !p.get("Id").getAsString().equals(call.query.get("e.productId")))) {
                    continue;
                }
                products.add(p);
            }
            JsonObject data = new JsonObject();
            data.add("Products", products);
            return Envelope.ok(data);
        });

        server.route("/V2/merchandise/Cart", call -> {
            String memberId = server.signedInMemberId(call);
            if (memberId == null) {
                return Envelope.error(401, 401, "Please sign in");
            }
            JsonArray cartProducts = new JsonArray();
            for (JsonElement cart : server.list("Carts")) {
                if (cart.getAsJsonObject().get("UniqueCustomerId").getAsString().equals(memberId)) {
                    for (JsonElement productId : cart.getAsJsonObject().getAsJsonArray("ProductIds")) {
                        for (JsonElement p : server.list("Products")) {
                            if (p.getAsJsonObject().get("Id").equals(productId)) {
                                cartProducts.add(p);
                            }
                        }
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("CartProducts", cartProducts);
            return Envelope.ok(data);
        });

        // Saves the address first in the member's list and answers that list.
        server.route("/V2/merchandise/Address", call -> {
            String memberId = server.signedInMemberId(call);
            if (memberId == null) {
                return Envelope.error(401, 401, "Please sign in");
            }
            JsonObject address = call.json();
            for (String field : new String[]{"FullName", "ContactNo", "Address1", "State", "City", "Pincode"}) {
                if (!address.has(field) || address.get(field).getAsString().trim().isEmpty()) {
                    return Envelope.error(400, 400, field + " is required");
                }
            }
            address.addProperty("UniqueCustomerId", memberId);
            JsonArray all = new JsonArray();
            all.add(address);
            all.addAll(server.list("Addresses"));
            server.state.add("Addresses", all);
            JsonArray list = new JsonArray();
            for (JsonElement saved : all) {
                if (saved.getAsJsonObject().get("UniqueCustomerId").getAsString().equals(memberId)) {
                    list.add(saved);
                }
            }
            return Envelope.ok(list);
        });
    }

    private static JsonObject findGroup(JsonArray groups, String id) {
        for (JsonElement element : groups) {
            JsonObject group = element.getAsJsonObject();
            JsonObject found = group.get("Id").getAsString().equals(id) ? group
                    : findGroup(group.getAsJsonArray("SubCategories"), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collectIds(JsonObject group, Set<String> ids) {
        if (group != null) {
            ids.add(group.get("Id").getAsString());
            for (JsonElement sub : group.getAsJsonArray("SubCategories")) {
                collectIds(sub.getAsJsonObject(), ids);
            }
        }
    }

    private static String lower(String s) {
        return s.toLowerCase(Locale.ROOT);
    }
}
