/*
 * Holds one school calendar entry; the outer class is empty, and the nested DataBean stores a
 * month and a day along with content text and a times string.
 */
package com.ralmelor.elves.Bean;

public class SchoolCalendarBean {

    public static class DataBean {
        private int id;
        private int school_id;
        private int created_at;
        private int updated_at;
        private int deleted_at;
        /**
         * month and day are separate ints with no range check, so a pair such as month 2, day 30
         * is kept as is, and both read 0 when unset.
         */
        private int month;
        private int day;
        private String content;
        /**
         * times is free text beside the numeric month and day; nothing here keeps the two
         * consistent.
         */
        private String times;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public int getSchool_id() { return school_id; }
        public void setSchool_id(int school_id) { this.school_id = school_id; }
        public int getCreated_at() { return created_at; }
        public void setCreated_at(int created_at) { this.created_at = created_at; }
        public int getUpdated_at() { return updated_at; }
        public void setUpdated_at(int updated_at) { this.updated_at = updated_at; }
        public int getDeleted_at() { return deleted_at; }
        public void setDeleted_at(int deleted_at) { this.deleted_at = deleted_at; }
        public int getMonth() { return month; }
        public void setMonth(int month) { this.month = month; }
        public int getDay() { return day; }
        public void setDay(int day) { this.day = day; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getTimes() { return times; }
        public void setTimes(String times) { this.times = times; }
    }
}
