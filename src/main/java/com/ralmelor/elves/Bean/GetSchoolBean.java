/*
 * Read-only reply of the school lookup: code and msg describe the reply, and data lists the
 * schools, each with an id, name and image address. There are no setters, so only something that
 * writes the private fields directly can fill them.
 */
package com.ralmelor.elves.Bean;

import java.util.List;

/** The schools of GET_SCHOOL: code, msg and data[]. */
public class GetSchoolBean {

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

    public static class DataBean {

        private int sh_id;
        private String sh_school;
        private String school_image;

        public int getSh_id() {
            return sh_id;
        }

        public String getSh_school() {
            return sh_school;
        }

        public String getSchool_image() {
            return school_image;
        }
    }
}
