package com.ralmelor.elves.Bean;

/** One day of the sign-in week. */
public class SignTimeBean {
    public String week;
    public boolean isSign;

    public void setWeek(String week) {
        this.week = week;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }
}
