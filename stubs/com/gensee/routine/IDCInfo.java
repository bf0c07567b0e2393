// Plain stand-in for the live SDK's data-centre entry (read from the run's data).
package com.gensee.routine;

public class IDCInfo {
    private String id;
    private String name;

    public String getId() { return id; }
    public String getName() { return name; }
}
