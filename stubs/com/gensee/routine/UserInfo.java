// Plain stand-in for the live SDK's room user (read from the run's data).
package com.gensee.routine;

import com.gensee.common.RoleType;

public class UserInfo {
    private long id;
    private String name;
    private String userData;
    private int role;

    public UserInfo(long id, String name, String userData, int role) {
        this.id = id;
        this.name = name;
        this.userData = userData;
        this.role = role;
    }

    public long getId() { return id; }
    public String getName() { return name; }
    public String getUserData() { return userData; }
    public boolean isAttendee() { return RoleType.isAttendee(role); }
    public boolean isAttendeeWeb() { return RoleType.isAttendeeWeb(role); }
    public boolean isHost() { return (role & 1) != 0; }
}
