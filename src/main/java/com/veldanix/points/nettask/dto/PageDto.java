package com.veldanix.points.nettask.dto;

import java.util.List;

/**
 * One page of a paged list answer.
 */
public class PageDto<T> {
    private List<T> rows;

    /**
     * Only this page's rows; null rather than empty when never set.
     */
    public List<T> getRows() {
        return rows;
    }
}
