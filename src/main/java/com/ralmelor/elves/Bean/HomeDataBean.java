/*
 * Groups the home screen's three kinds of rows as types nested in DataBean: MenuBean for menu
 * entries, AdBean for adverts and NewsBean for news items. The outer class holds no data of its
 * own. Its emptyMenus only makes a blank MenuBean. Each leaf is a plain record with a getter and
 * setter per field. Unset ints stay 0 and unset strings stay null.
 */
package com.ralmelor.elves.Bean;

import java.util.ArrayList;
import java.util.List;

/** HOME: menu, adverts and news (built from the JSON by HomeFragment). */
public class HomeDataBean {

    /** An empty menu cell, filling the last page of the paged menu. */
    public DataBean.MenuBean emptyMenus() {
        // Each call returns a new, separate MenuBean with every field at its default (id 0, name
        // and icon null). Cells added to fill out a page therefore share no state with each other.
        return new DataBean.MenuBean();
    }

    public static class DataBean {

        /**
         * A menu entry whose type, route and level are stored exactly as received.
         */
        public static class MenuBean {
            private int id;
            private int type;
            private String name;
            private String icon;
            private String route;
            private int level;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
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

            public String getRoute() {
                return route;
            }

            public void setRoute(String route) {
                this.route = route;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

        /** A menu with no items, shown when the home data cannot be read. */
        public List<MenuBean> emptyHomeMenu() {
            // Returns a new, modifiable ArrayList on every call, so one caller can add to it
            // without changing another caller's list. Because it is an instance method, an
            // existing MenuBean is needed to call it.
            return new ArrayList<>();
        }
        }

        /**
         * An advert: an image address plus a type and route, all stored as given.
         */
        public static class AdBean {
            private String img;
            private int type;
            private String route;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getRoute() {
                return route;
            }

            public void setRoute(String route) {
                this.route = route;
            }
        }

        /**
         * A news item whose time and created_at are both Strings, kept apart and never parsed.
         */
        public static class NewsBean {
            private int id;
            private String title;
            private String logo;
            private String time;
            /**
             * times is an int and stays 0 when unset.
             */
            private int times;
            private String created_at;
            private String content;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public int getTimes() {
                return times;
            }

            public void setTimes(int times) {
                this.times = times;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
