package com.talletor.merchandise.models;

import java.util.Comparator;
import java.util.List;

/**
 * Data of the product list calls (popular, featured, category, search and detail).
 */
public class SalesProductModel {

    private List<Products> Products;

    public List<Products> getProducts() {
        return Products;
    }

    public static class Products {
        private String Id;
        private String Name;
        private String CategoryId;
        private String ImageUrl;
        /**
         * Price in money; the points shown are converted from it.
         */
        private double Price;
        /**
         * Discount in percent.
         */
        private double Discount;

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public String getCategoryId() {
            return CategoryId;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public double getPrice() {
            return Price;
        }

        public double getDiscount() {
            return Discount;
        }
    }

    /**
     * Price, low to high.
     */
    public static class OrderByPrice implements Comparator<Products> {
        @Override
        public int compare(Products first, Products second) {
            return Double.compare(first.getPrice(), second.getPrice());
        }
    }

    /**
     * Price, high to low.
     */
    public static class ReverseOrderByPrice implements Comparator<Products> {
        @Override
        public int compare(Products first, Products second) {
            return Double.compare(second.getPrice(), first.getPrice());
        }
    }

    /**
     * Discount, high to low.
     */
    public static class ReverseOrderByDiscount implements Comparator<Products> {
        @Override
        public int compare(Products first, Products second) {
            return Double.compare(second.getDiscount(), first.getDiscount());
        }
    }
}
