package com.veldanix.meten_me.model.entity.course;

/**
 * The new test handed out when a test is launched again.
 */
public class RedoTest {

    /**
     * Its id and url can be copied into a TestLesson through that class's setters.
     */
    private int testId;
    private String testUrl;

    public int getTestId() {
        return testId;
    }

    public String getTestUrl() {
        return testUrl;
    }
}
