/*
 * Holds one page entry of a recorded document: the document it belongs to (id, name, type), the
 * page number, the page title and the time stamp of the page; the fields are filled through the
 * setters, and the document name and time stamp are the values read back.
 */
package com.gensee.rtlib.model.entity;

/**
 * One document page of a recording, flattened by RecordVideoServer for the chapter list.
 */
public class ChapterInfo {
    private String docId;
    private String docName;
    private int docPageNum;
    private int docType;
    private int pageTimeStamp;
    private String pageTitle;

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setDocPageNum(int docPageNum) {
        this.docPageNum = docPageNum;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public int getPageTimeStamp() {
        return pageTimeStamp;
    }

    public void setPageTimeStamp(int pageTimeStamp) {
        this.pageTimeStamp = pageTimeStamp;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }
}
