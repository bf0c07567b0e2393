package com.veldanix.meten_me.model.entity.course;

/**
 * One document of a lesson's data package. docExt ("mp4", "mp3", "pdf", ...) decides how it opens;
 * docSize is display text.
 */
public class ELibData {

    private int docId;
    private String docName;
    /**
     * Matched as text such as "pdf"; nothing here normalizes case or a leading dot.
     */
    private String docExt;
    private String docSize;
    private String url;

    public int getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public String getDocExt() {
        return docExt;
    }

    public String getDocSize() {
        return docSize;
    }

    public String getUrl() {
        return url;
    }
}
