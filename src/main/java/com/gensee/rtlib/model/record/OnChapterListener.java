/*
 * Receives a ChapterInfo list and an int chapter time; RecordVideoServer calls both on
 * registration.
 */
package com.gensee.rtlib.model.record;

import com.gensee.rtlib.model.entity.ChapterInfo;

import java.util.List;

public interface OnChapterListener {
    void chapter(List<ChapterInfo> chapterInfos);
    void page(int chapterTime);
}
