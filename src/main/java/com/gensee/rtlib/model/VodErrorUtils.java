/*
 * Turns numeric error codes from three sources into Chinese messages for display: on-demand
 * playback, live room join and live session. Each method picks a text with a switch, then appends
 * the code in brackets. The raw number therefore stays visible even when the code falls to the
 * default text.
 */
package com.gensee.rtlib.model;

public class VodErrorUtils {
    /**
     * Covers on-demand codes 14 to 19, -100 to -108 and -201. For example, -104 gives "无网络[-104]"
     * (no network), and an unlisted 99 gives "未处理的异常[99]".
     */
    public static String getVodsitErrorMsg(int error) {
        String msg;
        switch (error) {
            case 14:
                msg = "点播初始化失败";
                break;
            case 15:
                msg = "点播编号不存在或点播不存在";
                break;
            case 16:
                msg = "点播密码错误";
                break;
            case 17:
                msg = "账号或者账号密码错误";
                break;
            case 18:
                msg = "不支持移动设备";
                break;
            case 19:
                msg = "该课程id不存在";
                break;
            case -100:
                msg = "domain不正确";
                break;
            case -101:
                msg = "超时";
                break;
            case -102:
                msg = "未知错误";
                break;
            case -103:
                msg = "站点不可用";
                break;
            case -104:
                msg = "无网络";
                break;
            case -105:
                msg = "数据过期";
                break;
            case -106:
                msg = "服务不正确";
                break;
            case -107:
                msg = "参数不正确";
                break;
            case -108:
                msg = "第三方认证失败";
                break;
            case -201:
                msg = "没有调用getVodObject";
                break;
            default:
                msg = "未处理的异常";
                break;
        }
        msg = msg + "[" + error + "]";
        return msg;
    }

    /**
     * Covers room join codes -2, -1 and 1 to 8; 0 and any other value fall to the default, so 0
     * gives "未处理错误[0]".
     */
    public static String getLiveRoomJoinMsg(int error) {
        String msg;
        switch (error) {
            case -2:
                msg = "动态库缺失或者加载失败";
                break;
            case -1:
                msg = "参数获取失败";
                break;
            case 1:
                msg = "加入错误";
                break;
            case 2:
                msg = "课堂被锁定";
                break;
            case 3:
                msg = "老师已经加入";
                break;
            case 4:
                msg = "当前课堂人数已满";
                break;
            case 5:
                msg = "音频编码不匹配，请取消AAC配置";
                break;
            case 6:
                msg = "进入课堂超时";
                break;
            case 7:
                msg = "IP被封禁";
                break;
            case 8:
                msg = "进入太早了，还没开始";
                break;
            default:
                msg = "未处理错误";
                break;
        }
        msg = msg + "[" + error + "]";
        return msg;
    }

    /**
     * Code 1 maps to the success text "成功", so callers get a message even for a success result.
     * Codes -100 to -108 mostly share text with getVodsitErrorMsg, but -106 reads "服务过期" (service
     * expired) here against "服务不正确" there. Codes -109 and -1 appear only here, while 2, 9 and 10
     * fall to the default.
     */
    public static String getLiveErrorMsg(int error) {
        String msg;
        switch (error) {
            case 0:
                msg = "直播间不存在";
                break;
            case 1:
                msg = "成功";
                break;
            case 5:
                msg = "用户或者密码错误";
                break;
            case 11:
                msg = "过期";
                break;
            case 12:
                msg = "授权不够";
                break;
            case 13:
                msg = "太早";
                break;
            case 3:
                msg = "直播id不正确";
                break;
            case 4:
                msg = "口令错误";
                break;
            case 6:
                msg = "直播未开始或者课程已结束";
                break;
            case 7:
                msg = "只支持web";
                break;
            case 8:
                msg = "直播间不可用";
                break;
            case -100:
                msg = "ip(domain)不正确";
                break;
            case -101:
                msg = "超时";
                break;
            case -102:
                msg = "未知错误";
                break;
            case -103:
                msg = "站点不可用";
                break;
            case -104:
                msg = "无网络";
                break;
            case -105:
                msg = "数据过期";
                break;
            case -106:
                msg = "服务过期";
                break;
            case -107:
                msg = "参数不正确";
                break;
            case -108:
                msg = "第三方认证(用户权限校验)失败";
                break;
            case -109:
                msg = "无法连接 请检查网络";
                break;
            case -1:
                msg = "响应数据格式不正确，请检查网络或参数";
                break;
            default:
                msg = "不清楚什么错误";
                break;
        }
        msg = msg + "[" + error + "]";
        return msg;
    }
}
