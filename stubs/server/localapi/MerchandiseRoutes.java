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
        // The app asks only with a blank categoryId: the whole tree from the top-level categories.
        server.route("/V2/merchandise/Categories", call -> Envelope.ok(server.list("MerchandiseCategories")));

        // Every filter given must hold; a category takes in its sub categories. Data is never null.
        server.route("/V2/merchandise/Products", call -> {
            Set<String> categoryIds = null;
            if (call.query.containsKey("e.categoryId")) {
                categoryIds = new HashSet<>();
                collectIds(server.list("MerchandiseCategories"), call.query.get("e.categoryId"), false, categoryIds);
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
            JsonObject cart = LocalApiServer.find(server.list("Carts"), "UniqueCustomerId", memberId);
            if (cart != null) {
                for (JsonElement productId : cart.getAsJsonArray("ProductIds")) {
                    cartProducts.add(LocalApiServer.find(server.list("Products"), "Id", productId.getAsString()));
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

    /** Adds the ids of the category with this id and of everything under it. */
    private static void collectIds(JsonArray groups, String id, boolean inside, Set<String> ids) {
        for (JsonElement element : groups) {
            JsonObject group = element.getAsJsonObject();
            boolean in = inside || group.get("Id").getAsString().equals(id);
            if (in) {
                ids.add(group.get("Id").getAsString());
            }
            collectIds(group.getAsJsonArray("SubCategories"), id, in, ids);
        }
    }

    private static String lower(String s) {
        return s.toLowerCase(Locale.ROOT);
    }
}
