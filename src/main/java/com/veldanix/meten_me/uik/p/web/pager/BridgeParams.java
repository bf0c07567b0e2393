package com.veldanix.meten_me.uik.p.web.pager;

/**
 * JSON the pager page sends through event2: event 0 reports a finished action (a page code such
 * as PagerWebActivity.PREVIEW_TEST) with its score and the experience earned.
 */
public class BridgeParams {
    /**
     * There are no setters. Fields are only filled from the page's JSON, and any field not present
     * keeps 0.
     */
    private int event;
    private int action;
    private int experience;
    private float score;

    public int getEvent() {
        return event;
    }

    public int getAction() {
        return action;
    }

    public int getExperience() {
        return experience;
    }

    public float getScore() {
        return score;
    }
}
