package com.talletor.merchandise.models;

import java.util.List;

/**
 * The member's cart: the products in it.
 */
public class CartModel {

    private List<SalesProductModel.Products> CartProducts;

    public List<SalesProductModel.Products> getCartProducts() {
        return CartProducts;
    }
}
