package com.veldanix.supplier.umeng;

/**
 * Event ids are sent as plain strings, so each constant's value, not its name, is what the
 * statistics backend groups by.
 */
public interface UmengEventId {

    /**
     * 后台服务统一事件
     */
    String POINT_ENTRY = "20001";
    /*牛币接口*/
    String POINT_COIN = "200010";

    /**
     * ****************************************************************************
     * 事件模型统一事件，key事件一般为一个页面入口，value可根据具体子模块进行区分
     */
    //互动模块0，作答模块1，评论模块4，任务模块8，我的模块6，笔记模块5，问题模块7，作品模块3，成长模块2，礼品模块9，口语模块10

    //互动模块0，(试听课、循环播放、)
    String HOME_BANNER = "111001";//primaryKey

    String PUNCH_CARD_SHARE = "111002"; // 打卡界面的分享按钮
    String PUNCH_CARD_CONTINUE_SHARE = "111003";//连续打卡 分享
    String COURSE_TIME_TABLE_DETAIL = "111004";//首页课程表，点击展示当天的那一课时的课程内容。
    //***除学习进度，课包进度，和学习状态即学习流程，其他的都是互动相关模块的统计

    //作答模块1，(测试题、筛选考试、升级考试、练一练)，练习册
    String COURSE_ITEM_ENTRANCE_EXAMINATION = "100002";//课包，入班考试
    String COURSE_ITEM_UPGRADE_EXAMINATION = "100003";//课包，升级考试

    //*我的测试主Key
    String MY_TEST = "100004";

    String MY_TEST_ENTER = "100005";//0
    String MY_TEST_LOOK_TEST_REPORT = "100006";//1
    String MY_TEST_DO_AGAIN = "100007";//2

    String HOME_MY_TEST = "100001";

    //单元 词与句学习
    String COURSE_LEARN_WORD = "101002";//词与句
    String COURSE_LEARN_VIDEO = "101003";//微视频
    String COURSE_LEARN_EXERCISE = "101004";//练习

    String HOME_MY_PREVIEW = "101001";//我的预习

    //成长模块2  （学习状态全部移到互动模块)
    String MY_GROWTH_CURVE = "105001";

    String VIP_GROWTH_CURVE = "115001";//VIP成长曲线

    //点评模块3
    String COURSE_DETAIL_REVIEW = "102000";
    String HOME_MY_REVIEW = "102001";

    //笔记模块5
    String COURSE_DETAIL_LOOK_SUMMARY = "107000";
    //问题模块7（没有）
    //评论模块4
    String HOME_MY_COMMENT = "104001";

    //我的模块6
    //我的设置
    String MY_SETTING = "106001";
    String MY_EXIT = "106002";
    //帮助中心
    String MY_HELP_CENTER = "106003";
    //意见反馈
    String MY_USER_FEEDBACK = "106004";

    //任务模块8
    String HOME_MY_TASK_BEGIN = "108001";//我的任务
    String HOME_MY_TASK_MESSAGE_CENTER = "108002";//消息中心

    /**
     * All three message counters share a comment but have distinct ids, so their counts stay
     * separate.
     */
    String MESSAGE_TASK = "110001";//收到的消息总数
    String MESSAGE_ROBOT = "110002";//收到的消息总数
    String MESSAGE_SELF_DEFINE = "110003";//收到的消息总数

    //*我的补习计划主Key
    String HOME_STUDY_PLAN = "103001";

    //仅做统计人数，不做其他统计（没有点击事件）
    String HOME_LECTURE = "150001"; // 学堂

    //VIP学堂
    String HOME_VIP_LECTURE = "150011";

    String COURSE_ITEM_SINGLE_COURSE = "108100";//选择单品课程点击事件

    String VIP_IDENTITY_SWITCH = "120002";//大学生身份切换
    String VIP_SERVER = "119001";//VIP客服入口
    String VIP_MY_ESTIMATE = "118001";//VIP我的课程评价
    String VIP_MY_TEST = "117001"; // VIP考试入口
    String VIP_STUDY_PLAN = "116001"; // VIP学习计划
    String VIP_BEGIN_STUDY = "114001"; // VIP学习入口
    String VIP_LEVEL_SWITCH = "113001"; // 班级切换入口
    String VIP_COURSE_SWITCH = "112001"; //  课包切换入口
    String VIP_SETTING = "120001";//VIP设置入口

    /**
     * ***************************************************************************************
     * 以下主要集中在我的直播课模块以及课程表（在我的预约模块）
     */
    //视频事件（试听课、循环播放、)，课件事件(全部视频课件资料)，MP3事件（听音）这三个都是课程表和直播课的额外点击事件

    //网课模块
    String NET_COURSE_ENTER_CLASS = "130004";//直播事件，直播被动点击进教室量
    String NET_COURSE_LIVE = "130001";//autoKey，根据点击，课程中自动决定登录进去的是直播还是回放。
    String NET_COURSE_HISTORY_COURSE = "130007";//对应的原听课点击事件，历史课被动点击进教室量。
    String NET_COURSE_LOOK_HISTORY = "130005";//对应的点击历史课次按钮。
    String NET_COURSE_LOOK_WARE_BEFORE_CLASS = "130002";//课前预览
    String NET_COURSE_LOOK_WARE_AFTER_CLASS = "130003";//课后重温
    String NET_COURSE_MESSAGE = "130006";// 直播课已预约信息

    //课程表 原
    String TIMETABLE_HOMEPAGE_ENTRY = "140020";//主+
    String TIMETABLE_BOOK_ENTRY = "140021";//广播
    /**
     * The T and H variants of an action differ only in the last digit, which is the only thing
     * that separates them in the statistics.
     */
    String TIMETABLE_T_CANCEL_BOOK = "140031"; //取消预约
    String TIMETABLE_H_CANCEL_BOOK = "140030"; //取消预约
    String TIMETABLE_T_CANCEL_QUEUE = "140051";//取消排队
    String TIMETABLE_H_CANCEL_QUEUE = "140050";//取消排队
    String TIMETABLE_T_ENTRY_LIVE = "140071";//成功入教室
    String TIMETABLE_H_ENTRY_LIVE = "140070";//成功入教室

    //预约模块
    String HISTORY_LOOK_WARE = "140040";//replaceHistory_look_ware
    String HISTORY_LOOK_BACK = "140041";//replaceHistory_look_back
    String HISTORY_LOOK_COMMENT = "140042";//进入课点评通过的是预约模块的点评按钮

    String BOOK_OFFLINE = "140012";//必出这个
    String BOOK_ONLINE = "140013";//必出这个
    String BOOK_HOMEPAGE_ENTRY = "140010";//主+

    String LOOK_TEACHER = "140011"; //查看老师

    //老师的个人中心页面不同状态的点击入口
    String WAITING_TEACHER = "140060";//待上课


    String WAITING_COMMENT = "140061";//待点评

    String BOOK_BOOK = "140014";// 立即预约


    String BOOK_QUEUE = "140015";//replaceBooking_queue

    //能力模块
    String ABILITY_REPORT = "100008"; //能力报告

    //课程表课节详情
    String COURSE_DETAIL_E_LIB = "109001";//课节详情
    /**
     * These three ids have seven digits, unlike the six-digit ids elsewhere; changing their values
     * splits their data from earlier counts.
     */
    String COURSE_DETAIL_E_LIB_VIDEO = "1091010";//课节详情视频
    String COURSE_DETAIL_E_LIB_AUDIO = "1091020";//课节详情音频
    String COURSE_DETAIL_E_LIB_FILE = "1091030";//课节详情课件


    /**
     * 消息推送
     * 按分页统计
     */
    //人工回复
    String PERSON_REQUEST = "160002";

    //机器人回复
    String MSG_REQUEST = "160002";

    //主页
    String HOMEPAGE_REQUEST = "160001";


}
