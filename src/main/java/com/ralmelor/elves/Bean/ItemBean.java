package com.ralmelor.elves.Bean;

/** A named choice with its id: a post topic, a goods category. */
public class ItemBean {

    public String topicName;
    public String id;

    public ItemBean() {
    }

    public ItemBean(String topicName, String id) {
        this.topicName = topicName;
        this.id = id;
    }
}
