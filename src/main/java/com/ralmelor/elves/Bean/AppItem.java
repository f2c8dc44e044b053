package com.ralmelor.elves.Bean;

/**
 * EventBus message: a result code, with the chosen school's name and badge for 510.
 */
public class AppItem {
    public String name;
    public String imgUrl;
    public int resultCode;

    public AppItem(String name, String imgUrl, int resultCode) {
        this.name = name;
        this.imgUrl = imgUrl;
        this.resultCode = resultCode;
    }

    public AppItem(int resultCode) {
        this.resultCode = resultCode;
    }
}
