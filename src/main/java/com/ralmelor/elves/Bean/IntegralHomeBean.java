/*
 * Models the points-shop home reply as types nested in DataBean: BannerBean rows, TypeBean goods
 * categories, and GoodsBean items inside GoodsBeanX. The outer classes hold no fields and only
 * group these types. Each leaf is a plain record with getters and setters. Unset ints stay 0 and
 * unset strings stay null.
 */
package com.ralmelor.elves.Bean;

/** INTEGRAL_SHOP_HOME: banner, goods types and goods. */
public class IntegralHomeBean {

    public static class DataBean {

        /**
         * A banner: image address, route and type, stored as given.
         */
        public static class BannerBean {
            private String img;
            private String route;
            private int type;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getRoute() {
                return route;
            }

            public void setRoute(String route) {
                this.route = route;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        /**
         * A goods category with its id, name and icon.
         */
        public static class TypeBean {
            private int id;
            private String name;
            private String icon;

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

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }

        /**
         * Holds no fields of its own; it exists only to nest GoodsBean.
         */
        public static class GoodsBeanX {

            /**
             * A goods item; token is an int here, while price is kept as a String.
             */
            public static class GoodsBean {
                private int id;
                private String name;
                private String logo;
                private int token;
                /**
                 * type is an int here, whereas IntegralHomeGoodsCategoryBean keeps its goods type
                 * as a String. Code that handles both must convert one of them before comparing.
                 */
                private int type;
                /**
                 * is_virtual is an int flag and stays 0 when unset.
                 */
                private int is_virtual;
                private String price;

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

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getIs_virtual() {
                    return is_virtual;
                }

                public void setIs_virtual(int is_virtual) {
                    this.is_virtual = is_virtual;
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
}
