/*
 * Groups MonthRecord entries under one period string, and counts the records across a list of such
 * groups.
 */
package com.veldanix.meten_me.model.entity.evaluate;

import java.util.List;

public class ClassifyMonthRecord {
    private String period;// 所属学期
    private List<MonthRecord> quesBaseInfoList;// 分类后的评课记录

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public List<MonthRecord> getQuesBaseInfoList() {
        return quesBaseInfoList;
    }

    public void setQuesBaseInfoList(List<MonthRecord> quesBaseInfoList) {
        this.quesBaseInfoList = quesBaseInfoList;
    }

    /**
     * Adds up the sizes of the inner lists. A null argument gives 0 and a group whose list is null
     * adds nothing, so groups holding 3, null and 2 records give 5. The groups themselves must not
     * be null.
     */
    public static int getSize(List<ClassifyMonthRecord> monthRecordList) {
        if (monthRecordList == null)
            return 0;
        int total = 0;
        for (int i = 0; i < monthRecordList.size(); i++) {
            ClassifyMonthRecord classifyMonthRecord = monthRecordList.get(i);
            if (classifyMonthRecord.getQuesBaseInfoList() != null)
                total += classifyMonthRecord.getQuesBaseInfoList().size();

        }
        return total;
    }
}
