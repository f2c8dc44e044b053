/*
 * Holds the answer envelope (code and msg) and a list of grid items; the fields have getters only,
 * so values arrive solely by field-level mapping.
 */
package com.ralmelor.elves.Bean;

import java.util.List;

/** SCHOOL_LIFE answer (Gson): the school-life grid; type 1 an app screen (url names it), 2 a web page. */
public class SchoolLifeBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * An item is read-only after mapping; an absent type reads as 0, which matches neither of the
     * two documented kinds.
     */
    public static class DataBean {
        private int id;
        private String name;
        private String icon;
        private int type;
        private String intro;
        /**
         * url is one string whose meaning depends on type.
         */
        private String url;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getType() {
            return type;
        }

        public String getIntro() {
            return intro;
        }

        public String getUrl() {
            return url;
        }
    }
}
