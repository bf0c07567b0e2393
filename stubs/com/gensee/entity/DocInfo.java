// Plain stand-in for the VOD SDK's document of a recording (read from the run's data).
package com.gensee.entity;

import java.util.List;

public class DocInfo {
    private String docId;
    private String docName;
    private int pageNum;
    private int type;
    private List<PageInfo> pages;

    public String getDocId() { return docId; }
    public String getDocName() { return docName; }
    public int getPageNum() { return pageNum; }
    public int getType() { return type; }
    public List<PageInfo> getPages() { return pages; }
}
