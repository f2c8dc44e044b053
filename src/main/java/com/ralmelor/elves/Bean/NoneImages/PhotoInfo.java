package com.ralmelor.elves.Bean.NoneImages;

import java.io.Serializable;

/** One image of a post's image grid: its address and, when known, its size. */
public class PhotoInfo implements Serializable {

    public String url;
    public int w;
    public int h;

    public void setUrl(String url) {
        this.url = url;
    }
}
