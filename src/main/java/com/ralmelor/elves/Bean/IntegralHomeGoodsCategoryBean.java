/*
 * Describes one points-shop goods item as DataBean.GoodsBean; the outer classes only nest it.
 * Unlike the home-shop goods, type and token are Strings here. Checking type therefore means
 * comparing text such as "1" or "2", not numbers.
 */
package com.ralmelor.elves.Bean;

/** INTEGRAL_SHOP_GOODS items (type "1" points goods, "2" cash goods; classX is the JSON "class"). */
public class IntegralHomeGoodsCategoryBean {

    public static class DataBean {

        public static class GoodsBean {
            private int id;
            /**
             * Per the class comment, "1" marks points goods and "2" cash goods. Compare with
             * equals, because == on Strings compares references.
             */
            private String type;
            private String name;
            private String logo;
            /**
             * token is a String, so it must be parsed before any arithmetic, and Integer.parseInt
             * throws NumberFormatException on text that is not a number.
             */
            private String token;
            private int is_virtual;
            /**
             * classX stands for the JSON key "class", which cannot be a Java field name because
             * class is a keyword.
             */
            private int classX;
            private String price;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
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

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }

            public int getIs_virtual() {
                return is_virtual;
            }

            public void setIs_virtual(int is_virtual) {
                this.is_virtual = is_virtual;
            }

            public int getClassX() {
                return classX;
            }

            public void setClassX(int classX) {
                this.classX = classX;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
