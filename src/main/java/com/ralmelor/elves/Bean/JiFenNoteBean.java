/*
 * One points-record row as DataBean with type, money, created_at and time, all held as Strings
 * with no parsing; the outer class only nests it.
 */
package com.ralmelor.elves.Bean;

/**
 * 积分记录（JI_FEN_NOTE 应答的一行）
 */
public class JiFenNoteBean {

    public static class DataBean {
        private String type;
        /**
         * money is text, so amounts are shown as given and must be parsed before they can be
         * summed.
         */
        private String money;
        private String created_at;
        private String time;

        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getMoney() { return money; }
        public void setMoney(String money) { this.money = money; }
        public String getCreated_at() { return created_at; }
        public void setCreated_at(String created_at) { this.created_at = created_at; }
        public String getTime() { return time; }
        public void setTime(String time) { this.time = time; }
    }
}
