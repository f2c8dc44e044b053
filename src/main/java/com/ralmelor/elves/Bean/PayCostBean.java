/*
 * Models one payable cost item; the outer class has no fields, and only DataBean implements
 * Serializable, so an item can be serialized while the wrapper cannot.
 */
package com.ralmelor.elves.Bean;

import java.io.Serializable;

/** PAY_COST_LIST items: type 1 a fixed amount (value), else free amounts (values, comma-separated). */
public class PayCostBean {

    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private String icon;
        /**
         * Both value and values exist on every item, so a reader must check type first; value is
         * an int that defaults to 0 and cannot mark itself as absent.
         */
        private int type;
        private int value;
        /**
         * values stays one raw string here, and splitting it on commas is left to the caller.
         */
        private String values;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getValues() {
            return values;
        }

        public void setValues(String values) {
            this.values = values;
        }
    }
}
