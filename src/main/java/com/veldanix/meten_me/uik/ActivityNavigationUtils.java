/*
 * Static entry points that open course screens, each recording an analytics event with a fixed id.
 * Courseware opens by course id, live lessons go through NetCourseUtil with the course number and
 * display name, and recorded lessons also pass a JSON video list built by getNumJson.
 * checkOpenAndNavigation returns whether KAccountManger.isOpen holds and, when an activity can
 * host it, shows NotUserDialog. navigationToActivities opens a screen by URI alone.
 */
package com.veldanix.meten_me.uik;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.model.entity.BackVideo;
import com.veldanix.meten_me.model.entity.NetCourse;
import com.veldanix.meten_me.model.entity.book.Course;
import com.veldanix.meten_me.uik.adapter.CourseTextUtils;
import com.veldanix.meten_me.uik.course.elib.netcourse.NetCourseWare2Activity;
import com.veldanix.meten_me.uik.dialog.NotUserDialog;
import com.veldanix.meten_me.util.netcourse.NetCourseUtil;
import com.veldanix.supplier.umeng.UmentEventManager;

import java.util.ArrayList;
import java.util.List;

public class ActivityNavigationUtils {

    /**
     * Differs from navigationToWareAfer only in the event id it logs; both open the same
     * courseware screen.
     */
    public static void navigationToWareBefore(Context context, Course course) {
        NetCourseWare2Activity.quickStart(context, course.getCourseId());
        UmentEventManager.addEvent(context, "130002");
    }

    public static void navigationToWareAfer(Context context, Course course) {
        NetCourseWare2Activity.quickStart(context, course.getCourseId());
        UmentEventManager.addEvent(context, "130003");
    }

    public static void navigationToLiving(Context context, Course course) {
        NetCourseUtil.startLive(context, course.getCourseNo(), CourseTextUtils.getCourseName(context, course));
        UmentEventManager.addEvent(context, "130004");
    }

    public static void navigationToVideo(Context context, Course course) {
        // Logs the same event id as navigationToLiving.
        NetCourseUtil.startVod(context, getNumJson(course.getOnlineCourseVideoNums(), course.getCourseNo()), CourseTextUtils.getCourseName(context, course));
        UmentEventManager.addEvent(context, "130004");
    }

    /**
     * Unlike the Course overload, the name is taken straight from the course, and two events are
     * logged, the second being the one the other overload logs.
     */
    public static void navigationToVideo(Context context, NetCourse course) {
        NetCourseUtil.startVod(context, getNumJson(course.getOnlineCourseVideoNums(), course.getCourseNo()), course.getCourseName());
        UmentEventManager.addEvent(context, "130005");
        UmentEventManager.addEvent(context, "130004");
    }

    /**
     * With a null or empty list, a one-element list is built whose only video number is the course
     * number, e.g. courseNo "C1" gives a single BackVideo with videoNum "C1"; otherwise the given
     * list is serialized unchanged.
     */
    public static String getNumJson(List<BackVideo> onlineCourseVideoNums, String courseNo) {
        Gson gson = new Gson();
        List<BackVideo> videos;
        if (onlineCourseVideoNums == null || onlineCourseVideoNums.isEmpty()) {
            videos = new ArrayList<>(1);
            BackVideo video = new BackVideo();
            videos.add(video);
            video.setVideoNum(courseNo);
        } else {
            videos = onlineCourseVideoNums;
        }
        return gson.toJson(videos);
    }

    public static boolean checkOpenAndNavigation(Context context){
        if(KAccountManger.isOpen()){
            // The dialog needs an AppCompatActivity's fragment manager, so other contexts and
            // finishing or destroyed activities skip it.
            if (context instanceof AppCompatActivity){
                AppCompatActivity activity = (AppCompatActivity) context;
                if (!activity.isDestroyed() && !activity.isFinishing()){
                    NotUserDialog dialog = NotUserDialog.newInstance();
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    dialog.show(fragmentManager, "---");
                    VdsAgent.showDialogFragment(dialog, fragmentManager, "---");
                }
            }
            // True is returned whenever isOpen holds, whether or not a dialog was shown.
            return true;
        }
        return false;
    }

    public static void navigationToActivities(Context context) {
        Intent intent = new Intent();
        // Only the data URI is set, so the system chooses the target by matching it, and
        // startActivity throws ActivityNotFoundException when nothing matches.
        String uri = "meten://app/activities/index";
        Uri data = Uri.parse(uri);
        intent.setData(data);
        context.startActivity(intent);

    }
}
