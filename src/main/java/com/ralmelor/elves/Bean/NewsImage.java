/*
 * Holds a single image address behind a plain getter and setter, with no checks.
 */
package com.ralmelor.elves.Bean;

public class NewsImage {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
