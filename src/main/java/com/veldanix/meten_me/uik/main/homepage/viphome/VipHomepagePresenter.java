/*
 * Connects the VIP home view to its network tasks: each method starts one task and forwards
 * success or failure to the matching view callback. Every callback checks mView first, so results
 * that arrive after onDestroy nulls the view are dropped. init loads the whole page and, through
 * the same listener, also reports the book section's progress and result; getBook reloads only the
 * book section, getLevels the level list, and getLessons the course for one chosen level. The home
 * task exists from construction, the book and lesson tasks are created on first use and reused,
 * and onDestroy cancels whichever exist.
 */
package com.veldanix.meten_me.uik.main.homepage.viphome;

import com.veldanix.meten.ThreeCouple;
import com.veldanix.meten.TwoCouple;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.HomepageCourse;
import com.veldanix.meten_me.model.entity.course.Level;
import com.veldanix.meten_me.model.entity.evaluate.MonthTeacher;
import com.veldanix.meten_me.model.entity.vip.home.VipLevelCourse;
import com.veldanix.meten_me.nettask.task.GetHomeBookTask;
import com.veldanix.meten_me.nettask.task.GetVipHomeTask;
import com.veldanix.meten_me.nettask.task.GetVipLessonTask;
import com.veldanix.meten_me.nettask.taskimp.GetHomeBookTaskImp;
import com.veldanix.meten_me.nettask.taskimp.GetVipHomeTaskImp;
import com.veldanix.meten_me.nettask.taskimp.GetVipLessonTaskImp;

import java.util.List;

public class VipHomepagePresenter implements VipHomepageContract.Presenter{

    private VipHomepageContract.View mView;
    private GetVipHomeTask mGetVipHomeTask;
    /**
     * Levels from the latest init or getLevels result, held separately from the view's own copy.
     */
    private List<Level> mLevels;
    private GetVipLessonTask mGetVipLessonTask;
    private GetHomeBookTask mGetHomeBookTask;

    public VipHomepagePresenter(VipHomepageContract.View view){
        this.mView = view;
        // Hands this presenter to the view, which is how the view gets its presenter; the view
        // must be ready to accept it while the constructor runs.
        mView.setPresenter(this);
        mGetVipHomeTask = new GetVipHomeTaskImp();
    }


    @Override
    public void init(int levelId) {
        // levelId goes straight to the task; the fragment sends 0 until a level is known.
        mGetVipHomeTask.get(levelId, new GetVipHomeTask.OnVipHomeResultListener() {
            @Override
            public void succeed(GetVipHomeTask.Combine combine) {
                // Cached before the view check, so the levels update even when the view is gone.
                VipHomepagePresenter.this.mLevels = combine.courseLevels;
                if(mView!= null){
                    mView.initSucceed(combine);
                }
            }

            @Override
            public void failure(NetworkError error) {
                if(mView!= null){
                    // Login-required errors show a toast and leave for login instead of the normal
                    // failure path.
                    if(error.needLogin()){
                        mView.showToast(error.getMessage());
                        mView.navigationLogin();
                    }else {
                        mView.initFailure(error.getMessage());
                    }
                }
            }

            @Override
            public void showGetBookProgress() {
                if(mView!= null){
                    mView.showLoadingBookData();
                }
            }

            @Override
            public void getBookDataSucceed(TwoCouple<HomepageCourse, MonthTeacher> twoCouple) {
                if(mView!= null){
                    // A null pair still reaches the view as two nulls, so the book section always
                    // gets a result.
                    if(twoCouple==null){
                        mView.getBookSucceed(null,null);
                    }else{
                        mView.getBookSucceed(twoCouple.valueA,twoCouple.valueB);
                    }
                }
            }

            @Override
            public void geBookDataFailure(NetworkError error) {
                if(mView!= null){
                    mView.getBookFailure(error.getMessage());
                }
            }
        });
    }

    @Override
    public void getBook() {
        if(mGetHomeBookTask== null){
            mGetHomeBookTask  = new GetHomeBookTaskImp();
        }
        // Only the first two values of the triple are forwarded; the Integer is not used.
        mGetHomeBookTask.get(new OnResultListener<ThreeCouple<HomepageCourse, MonthTeacher, Integer>, NetworkError>() {
            @Override
            public void onSuccess(ThreeCouple<HomepageCourse, MonthTeacher, Integer> data) {
                if(mView!= null){
                    if(data!=null){
                        mView.getBookSucceed(data.valueA,data.valueB);
                    }else{
                        mView.getBookSucceed(null,null);
                    }
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                if(mView!= null){
                    mView.getBookFailure(error.getMessage());
                }
            }
        });
    }


    @Override
    public void getLevels() {
        mGetVipHomeTask.getLevels(new OnResultListener<List<Level>, NetworkError>() {
            @Override
            public void onSuccess(List<Level> result) {
                mLevels = result;
                if(mView!= null){
                    mView.getLevelsSucceed(result);
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                if(mView!= null){
                    mView.getLevelsFailure(error.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        mView = null;
        // The home task is always present and cancelled unconditionally; the lazily created tasks
        // are cancelled only if they exist.
        mGetVipHomeTask.cancel();
        if(mGetHomeBookTask!= null){
            mGetHomeBookTask.cancel();
        }
        if(mGetVipLessonTask!= null){
            mGetVipLessonTask.cancel();
        }
    }

    @Override
    public void getLessons(Level level) {
        if(mGetVipLessonTask == null){
            mGetVipLessonTask = new GetVipLessonTaskImp();
        }
        // Each call starts a new request on the same reused task; the view gets the result through
        // getLessonSucceed or getLessonFailure.
        mGetVipLessonTask.get(level, new OnResultListener<VipLevelCourse, NetworkError>() {
            @Override
            public void onSuccess(VipLevelCourse result) {
                if(mView!= null){
                    mView.getLessonSucceed(result);
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                if(mView!= null){
                    mView.getLessonFailure(error.getMessage());
                }
            }
        });
    }


}
