/*
 * A gift card product: the id matches taps and the egvId extra, the name and image are shown, and
 * the list holds its integer denominations.
 */
package com.talletor.egiftcard.models;

import java.util.List;

/**
 * A gift card (e-voucher) product.
 */
public class EgvProductModel {
    private String Id;
    private String Name;
    private String ImageUrl;
    /**
     * The detail screen builds one radio button for each entry.
     */
    private List<Integer> Denominations;

    public final String getId() {
        return Id;
    }

    public final void setId(String id) {
        Id = id;
    }

    public final String getName() {
        return Name;
    }

    public final void setName(String name) {
        Name = name;
    }

    public final String getImageUrl() {
        return ImageUrl;
    }

    public final List<Integer> getDenominations() {
        return Denominations;
    }
}
