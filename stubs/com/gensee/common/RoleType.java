// Plain stand-in for the live/VOD SDK's role bits (8 attendee, 16 web attendee).
package com.gensee.common;

public class RoleType {
    public static boolean isAttendee(int role) {
        return (role & 8) != 0;
    }

    public static boolean isAttendeeWeb(int role) {
        return (role & 16) != 0;
    }
}
