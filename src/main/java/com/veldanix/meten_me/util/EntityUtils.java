package com.veldanix.meten_me.util;

import com.veldanix.meten_me.model.entity.book.CourseLevel;

/**
 * 实体比较工具
 */
public class EntityUtils {

    /**
     * Two levels are the same when they would ask for the same courses (product level, contract
     * level and lesson type); two nulls count as equal.
     */
    public static boolean courseLevelEqual(CourseLevel level, CourseLevel level1) {
        // Exactly one null gives false.
        if (level == null || level1 == null) {
            return level == level1;
        }
        // No other field takes part in the comparison.
        return level.getProductLevelId() == level1.getProductLevelId()
                && level.getContractLevelId() == level1.getContractLevelId()
                && level.getLessonType() == level1.getLessonType();
    }
}
