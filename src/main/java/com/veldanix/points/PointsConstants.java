/*
 * Integer codes shared across the points module: task states, task types, coin kinds, payment
 * methods and order states. Values repeat between groups, for example GOLD and PAY_GOLD are both
 * 2, and TASK_ACTIVITIES and TASK_TYPE_AttendingPM are both 10. A code therefore has meaning only
 * together with the group it is compared against.
 */
package com.veldanix.points;

public class PointsConstants {
    public static final int TASK_PENDING = 0;
    public static final int TASK_PROCESSING = 1;
    public static final int TASK_FINISHED = 2;
    public static final int TASK_OVERTIME = 3;

    //任务类型
    //预习
    public static final int TASK_TYPE_PREVIEW = 1;
    //复习
    public static final int TASK_TYPE_REVIEW = 2;
    //评价老师 评价课程
    public static final int TASK_TYPE_EvaluateTeacher = 3;
    //月评价
    public static final int TASK_TYPE_MonthEvaluateTeachers = 4;
    //升级考
    public static final int TASK_TYPE_UpgradeExam = 5;
    //入学考
    public static final int TASK_TYPE_EntranceExam = 6;
    public static final int TASK_TYPE_AttendingMajor = 7;
    public static final int TASK_TYPE_AttendingElective = 8;
    public static final int TASK_TYPE_AttendingAM = 9;
    public static final int TASK_TYPE_AttendingPM = 10;
    public static final int TASK_TYPE_SixMajorsEveryMonth = 11;


    //加油站，活动
    public static final int TASK_TYPE_ACTIVITIES = 100;
    //参与活动
    public static final int TASK_ACTIVITIES = 10;

    //积分兑换
    public static final int GOLD = 2;
    /**
     * Deprecated, but CoinsUtils still maps it to a label and an icon.
     */
    @Deprecated
    public static final int SILVER = 1;
    public static final int DIAMOND = 3;
    public static final int RMB = 4;

    //支付方式
    //积分支付
    @Deprecated
    public static final int PAY_SILVER = 1;
    /**
     * These hold the same numbers as GOLD and DIAMOND.
     */
    public static final int PAY_GOLD = 2;
    public static final int PAY_DIAMOND = 3;

    public static final int PAY_COIN_WECHAT = 4;
    public static final int PAY_COIN_ALIPAY = 5;
    public static final int PAY_ALIPAY = 6;
    public static final int PAT_WECHAT = 7;

    //积分订单
    public static final int ORDER_NOT_PAY = 1;
    /**
     * Order states run from 1 to 5 with no zero value.
     */
    public static final int ORDER_PAY_COMPLETE = 2;
    public static final int ORDER_DELIVER = 3;
    public static final int ORDER_COMPLETE = 4;
    public static final int ORDER_CLOSED = 5;
}
