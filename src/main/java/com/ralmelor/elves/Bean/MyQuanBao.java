/*
 * Holds the coupon reply: code and msg describe the reply, and data lists the coupons, each with
 * logo, name, count, status and time. Only getters exist, so nothing here can change a value once
 * it is filled.
 */
package com.ralmelor.elves.Bean;

import java.util.List;

/**
 * 我的券包（MY_COUPONS 应答）
 */
public class MyQuanBao {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    @Override
    public String toString() {
        // Builds debug text; data is printed through the list's own toString, which calls each
        // DataBean's toString.
        return "MyQuanBao{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }

    public static class DataBean {
        private String card_logo;
        private String card_name;
        private int num;
        private int status;
        private String time;

        public String getCard_logo() { return card_logo; }
        public String getCard_name() { return card_name; }
        public int getNum() { return num; }
        public int getStatus() { return status; }
        public String getTime() { return time; }

        @Override
        public String toString() {
            // Prints the name and the count, so a coupon named A with num 3 gives "Ax3", and a
            // null name prints as "nullx3".
            return card_name + "x" + num;
        }
    }
}
