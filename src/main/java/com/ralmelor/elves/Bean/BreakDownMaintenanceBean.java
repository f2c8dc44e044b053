/*
 * Describes one repair report as the nested DataBean. The outer class has no fields and only
 * groups it. DataBean is Serializable, so a single row can go through Java serialization on its
 * own.
 */
package com.ralmelor.elves.Bean;

import java.io.Serializable;

/**
 * A repair report as MY_REPAIR_LIST answers it.
 */
public class BreakDownMaintenanceBean {

    public static class DataBean implements Serializable {
        private int id;
        private String info;
        private String name;
        /**
         * status is an int code and stays 0 when unset.
         */
        private int status;
        /**
         * created_at and time are both kept as the strings received and are never parsed here.
         */
        private String created_at;
        private String time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
