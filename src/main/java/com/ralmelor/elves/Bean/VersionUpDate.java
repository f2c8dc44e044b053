/*
 * Holds the version-check answer in public fields, with a nested DataBean for the update details.
 */
package com.ralmelor.elves.Bean;

/** CHECK_VERSION answer (Gson): status 1 no update / 2 update; is_force 1 forced / 2 optional. */
public class VersionUpDate {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public int status;
        public int is_force;
        public String descript;
        public String url;

        @Override
        public String toString() {
            // Prints all four fields; a null string shows as null inside the quotes.
            return "DataBean{status=" + status + ", is_force=" + is_force + ", descript='" + descript + "', url='" + url + "'}";
        }
    }
}
