/*
 * The outer class only nests DataBean, which is one goods item with its id, name, logo, token,
 * price and is_virtual values.
 */
package com.ralmelor.elves.Bean;

/** GOODS_LIST items. */
public class GoodsCategoryBean {

    public static class DataBean {
        private int id;
        private String name;
        private String logo;
        /**
         * token is an int while price is a String, so a price keeps whatever text format the reply
         * gave it.
         */
        private int token;
        private String price;
        /**
         * is_virtual is an int flag and stays 0 when unset.
         */
        private int is_virtual;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getToken() {
            return token;
        }

        public void setToken(int token) {
            this.token = token;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getIs_virtual() {
            return is_virtual;
        }

        public void setIs_virtual(int is_virtual) {
            this.is_virtual = is_virtual;
        }
    }
}
