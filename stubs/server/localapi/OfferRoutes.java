package localapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Offers: the seed's "Offers" filtered by category and paged, and one offer by id. */
final class OfferRoutes {
    private OfferRoutes() {
    }

    static void register(LocalApiServer server) {
        server.route("/V2/Offers/{OfferId}", call -> {
            JsonObject offer = LocalApiServer.find(server.list("Offers"), "OfferId", call.pathParams.get("OfferId"));
            if (offer == null) {
                return Envelope.error(404, 404, "Offer " + call.pathParams.get("OfferId") + " was not found");
            }
            JsonObject detail = withImages(offer);
            // The detail model spells the category key correctly.
            detail.add("CategoryId", detail.remove("CatagoryId"));
            if (!detail.has("OfferDescription")) {
                detail.addProperty("OfferDescription", "");
            }
            return Envelope.ok(detail);
        });
        // Added after the {OfferId} route, so "List" is matched here first.
        server.route("/V2/Offers/List", call -> {
            JsonObject body = call.json();
            JsonArray categoryIds = body.getAsJsonArray("CategoryIds");
            int page = body.get("PageNumber").getAsInt();
            int size = body.get("ItemCount").getAsInt();
            JsonArray matching = new JsonArray();
            for (JsonElement offer : server.list("Offers")) {
                if (categoryIds.contains(offer.getAsJsonObject().get("CatagoryId"))) {
                    matching.add(withImages(offer.getAsJsonObject()));
                }
            }
            JsonArray items = new JsonArray();
            for (int i = page * size; i < Math.min(matching.size(), (page + 1) * size); i++) {
                items.add(matching.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("TotalRecords", matching.size());
            data.addProperty("PreviousIndex", Math.max(page - 1, 0));
            // 0 marks the last page: the app stops paging there.
            data.addProperty("NextIndex", (page + 1) * size < matching.size() ? page + 1 : 0);
            data.add("Offers", items);
            return Envelope.ok(data);
        });
    }

    /** A copy of the offer with an Images object, empty when the seed has no pictures for it. */
    private static JsonObject withImages(JsonObject offer) {
        JsonObject copy = offer.deepCopy();
        if (!copy.has("Images")) {
            JsonObject images = new JsonObject();
            images.addProperty("bannerimg", "");
            images.addProperty("thumbimg", "");
            copy.add("Images", images);
        }
        return copy;
    }
}
