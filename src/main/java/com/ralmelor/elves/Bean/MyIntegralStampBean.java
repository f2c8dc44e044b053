/*
 * One exchange-record row as DataBean with the goods logo and name, pay time, status and number;
 * the outer class only nests it.
 */
package com.ralmelor.elves.Bean;

/**
 * 兑换记录（MY_INTEGRAL_STAMPS 应答的一行）
 */
public class MyIntegralStampBean {

    public static class DataBean {
        private String goods_logo;
        private String goods_name;
        private String pay_time;
        /**
         * status is a String here, unlike the int status of other beans, so it is compared as
         * text.
         */
        private String status;
        /**
         * number is an int and stays 0 when unset.
         */
        private int number;

        public String getGoods_logo() { return goods_logo; }
        public void setGoods_logo(String goods_logo) { this.goods_logo = goods_logo; }
        public String getGoods_name() { return goods_name; }
        public void setGoods_name(String goods_name) { this.goods_name = goods_name; }
        public String getPay_time() { return pay_time; }
        public void setPay_time(String pay_time) { this.pay_time = pay_time; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public int getNumber() { return number; }
        public void setNumber(int number) { this.number = number; }
    }
}
