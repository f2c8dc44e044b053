/*
 * Holds one entry of a payment detail list as three strings: a type name, a creation time and an
 * amount.
 */
package com.ralmelor.elves.Bean;

public class PayCostDetailBean {

    public static class DataBean {
        private String type_name;
        private String created_at;
        private String money;

        public String getType_name() { return type_name; }
        public void setType_name(String type_name) { this.type_name = type_name; }
        public String getCreated_at() { return created_at; }
        public void setCreated_at(String created_at) { this.created_at = created_at; }
        /**
         * money is kept as text, so any arithmetic first needs a parse by the caller.
         */
        public String getMoney() { return money; }
        public void setMoney(String money) { this.money = money; }
    }
}
