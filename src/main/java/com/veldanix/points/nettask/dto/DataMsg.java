package com.veldanix.points.nettask.dto;

/**
 * Answer of using tools: data carries what the use opened (a book card's book id).
 */
public class DataMsg {
    private String data;

    /**
     * May be null; UseToolTaskImp then passes on an empty string.
     */
    public String getData() {
        return data;
    }
}
