/*
 * Builds the header maps for the app's requests in three layers: the default map carries only
 * ClientId, getHeaders adds an Authorization bearer entry when TokenOperator reports a valid
 * token, and getModuleHeaders adds a ModuleId on top. The per-feature getters either return the
 * token layer as is or pass a fixed module id to the private module layer. So every getter starts
 * from getDefaultHeaders and returns a new map that the caller may change.
 */
package com.talletor.common;

import com.talletor.networking.tokenoperation.TokenOperator;

import java.util.HashMap;

/**
 * Request headers: the client id, the bearer token once one is stored, and the module id of the
 * module getters. Each call returns a fresh map.
 */
public class ModuleHeaderGenerator {

    /**
     * CommonController.clientId is read on each call, so a value set later is picked up by the
     * next request.
     */
    public static HashMap<String, String> getDefaultHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("ClientId", CommonController.clientId);
        return headers;
    }

    public static HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = getDefaultHeaders();
        // Without a valid token the map has no Authorization key at all rather than an empty one;
        // with token abc the entry reads Bearer abc.
        if (TokenOperator.isTokenValid()) {
            headers.put("Authorization", "Bearer " + TokenOperator.getAccessToken());
        }
        return headers;
    }

    /**
     * Starts from getHeaders, so module requests also carry the client id and the token.
     */
    private static HashMap<String, String> getModuleHeaders(String moduleId) {
        HashMap<String, String> headers = getHeaders();
        headers.put("ModuleId", moduleId);
        return headers;
    }

    /**
     * Offers, wrap, communication and order requests send no ModuleId.
     */
    public static HashMap<String, String> getOffersHeaders() {
        return getHeaders();
    }

    public static HashMap<String, String> getWrapHeaders() {
        return getHeaders();
    }

    public static HashMap<String, String> getCommunicationHeaders() {
        return getHeaders();
    }

    public static HashMap<String, String> getOrderHeaders() {
        return getHeaders();
    }

    /**
     * Merchandise, bus, flight and egv reuse the getters of aga, website, pay and dc, so changing
     * one of those ids changes both getters.
     */
    public static HashMap<String, String> getMerchandiseHeaders() {
        return getAgaHeaders();
    }

    public static HashMap<String, String> getBusHeaders() {
        return getWebSiteHeaders();
    }

    public static HashMap<String, String> getFlightHeaders() {
        return getPayHeaders();
    }

    public static HashMap<String, String> getEgvHeaders() {
        return getDcHeaders();
    }

    public static HashMap<String, String> getAgaHeaders() {
        return getModuleHeaders("825362de-db45-11e7-960e-00155dc90735");
    }

    public static HashMap<String, String> getLoyaltyHeaders() {
        return getModuleHeaders("53d0ad6e-2f5c-11e9-9b37-00155d360e1e");
    }

    public static HashMap<String, String> getPayHeaders() {
        return getModuleHeaders("ba28f740-da29-11e7-960e-00155dc90735");
    }

    public static HashMap<String, String> getWebSiteHeaders() {
        return getModuleHeaders("df7691da-282f-11e8-931f-00155dc905b9");
    }

    public static HashMap<String, String> getMmtHeaders() {
        return getModuleHeaders("99aff46f-bdfa-11e7-8376-00155d0a0867");
    }

    public static HashMap<String, String> getWebkyneticHeaders() {
        return getModuleHeaders("a875d9e5-f928-11e8-83a3-00155dc997a9");
    }

    public static HashMap<String, String> getPinesHeaders() {
        return getModuleHeaders("ac8469c0-d430-11e7-960e-00155dc90735");
    }

    public static HashMap<String, String> getElleElleHeaders() {
        return getModuleHeaders("e1427d3b-db3f-11e7-960e-00155dc90735");
    }

    public static HashMap<String, String> getChangiHeaders() {
        return getModuleHeaders("f5bd690b-d9cd-11e7-960e-00155dc90735");
    }

    public static HashMap<String, String> getDcHeaders() {
        return getModuleHeaders("3a0d3ee2-e422-11e8-9b38-00155dc9974a");
    }
}
