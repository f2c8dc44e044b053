/*
 * Holds one trading record in the nested DataBean as nine upper-case string fields with plain
 * getters and setters; the outer class carries no data.
 */
package com.ralmelor.elves.Bean;

public class TradingDetailBean {

    public static class DataBean {
        /**
         * GLOBALORDER and UNIQUEID are separate strings, and nothing here enforces that either one
         * is unique.
         */
        private String GLOBALORDER;
        private String UNIQUEID;
        private String PERNAME;
        private String SONAPPID;
        private String SONAPPNAME;
        private String TRADECOMMENT;
        private String HAPPENPAY;
        /**
         * HAPPENPAY is an amount kept as text, so any sum or comparison needs a parse by the
         * caller, and a malformed value fails there, not here.
         */
        private String HAPPENTIME;
        /**
         * HAPPENTIME and SETTLETIME are plain strings as well, so sorting records by time depends
         * on their text format.
         */
        private String SETTLETIME;

        public String getGLOBALORDER() { return GLOBALORDER; }
        public void setGLOBALORDER(String GLOBALORDER) { this.GLOBALORDER = GLOBALORDER; }
        public String getUNIQUEID() { return UNIQUEID; }
        public void setUNIQUEID(String UNIQUEID) { this.UNIQUEID = UNIQUEID; }
        public String getPERNAME() { return PERNAME; }
        public void setPERNAME(String PERNAME) { this.PERNAME = PERNAME; }
        public String getSONAPPID() { return SONAPPID; }
        public void setSONAPPID(String SONAPPID) { this.SONAPPID = SONAPPID; }
        public String getSONAPPNAME() { return SONAPPNAME; }
        public void setSONAPPNAME(String SONAPPNAME) { this.SONAPPNAME = SONAPPNAME; }
        public String getTRADECOMMENT() { return TRADECOMMENT; }
        public void setTRADECOMMENT(String TRADECOMMENT) { this.TRADECOMMENT = TRADECOMMENT; }
        public String getHAPPENPAY() { return HAPPENPAY; }
        public void setHAPPENPAY(String HAPPENPAY) { this.HAPPENPAY = HAPPENPAY; }
        public String getHAPPENTIME() { return HAPPENTIME; }
        public void setHAPPENTIME(String HAPPENTIME) { this.HAPPENTIME = HAPPENTIME; }
        public String getSETTLETIME() { return SETTLETIME; }
        public void setSETTLETIME(String SETTLETIME) { this.SETTLETIME = SETTLETIME; }
    }
}
