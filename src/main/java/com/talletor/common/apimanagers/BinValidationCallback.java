/*
 * Adapts BinValidationApi's two result callbacks to the single onComplete, so an implementer
 * writes only one method.
 */
package com.talletor.common.apimanagers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * BinValidationApi's result as one call: onComplete(true, {"IINList":[{"IIN":"…"},…]}) with the
 * loaded card prefixes, or onComplete(false, null) on failure.
 */
public interface BinValidationCallback extends BinValidationApi.BinListResponseListener {

    void onComplete(boolean result, String response);

    @Override
    default void onBinsLoaded(ArrayList<String> bins) {
        JSONArray iinList = new JSONArray();
        try {
            // An empty list still succeeds, giving IINList as an empty array.
            for (String bin : bins) {
                iinList.put(new JSONObject().put("IIN", bin));
            }
            onComplete(true, new JSONObject().put("IINList", iinList).toString());
        } catch (JSONException e) {
            // A failure to build the JSON is reported the same way as an API error.
            onComplete(false, null);
        }
    }

    @Override
    default void onBinError(String msg) {
        // The error message is dropped; the caller only learns that the call failed.
        onComplete(false, null);
    }
}
