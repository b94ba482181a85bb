package com.talletor.merchandise.models;

import java.util.List;

/**
 * The member's cart.
 */
public class CartModel {

    private List<CartProducts> CartProducts;

    public List<CartProducts> getCartProducts() {
        return CartProducts;
    }

    public void setCartProducts(List<CartProducts> cartProducts) {
        CartProducts = cartProducts;
    }

    public static class CartProducts {
        private String ProductId;
        private String Name;
        private int Quantity;

        public String getProductId() {
            return ProductId;
        }

        public void setProductId(String productId) {
            ProductId = productId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public int getQuantity() {
            return Quantity;
        }

        public void setQuantity(int quantity) {
            Quantity = quantity;
        }
    }
}
