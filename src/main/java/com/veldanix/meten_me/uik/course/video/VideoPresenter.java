/*
 * Drives the video screen. From the VideoPlayConfig it decides whether to show a description,
 * fetch lecture details or play at once, then reacts to the view's callbacks and uploads study
 * records. With a Preview the content is a course item whose id is the preview's material id;
 * without one it is a lecture identified by the config's video id. The constructor registers
 * itself on the view and starts the first step immediately, so the view must handle those calls
 * during construction. onDestroy drops the view and cancels the save task.
 */
package com.veldanix.meten_me.uik.course.video;

import android.text.TextUtils;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.model.entity.Reward;
import com.veldanix.meten_me.model.entity.lecture.Lecture;
import com.veldanix.meten_me.nettask.dto.SaveVideoParams;
import com.veldanix.meten_me.nettask.task.exercise.SaveRecordTask;
import com.veldanix.meten_me.nettask.taskimp.exercise.SaveRecordTaskImp;
import com.veldanix.meten_me.nettask.taskimp.lecture.SaveVideoRecoredImp;
import com.veldanix.meten_me.uik.course.video.f.GetDetailsFragment;

public class VideoPresenter implements VideoContract.Presenter {

    private VideoContract.View mView;
    private VideoPlayConfig mConfig;
    private SaveRecordTask mSaveRecordTask;
    private Lecture mLecture;
    private int sourceType;


    /**
     * Course-branch example: a preview with empty explain content and canLike true calls
     * needGetDetails(materialId, 102). With explain content the description is shown first, and
     * descriptionNext continues from there.
     */
    public VideoPresenter(VideoContract.View view, VideoPlayConfig config) {
        this.mView = view;
        this.mConfig = config;
        this.mView.setPresenter(this);

        // The record task differs by path; the course task is told up front whether the preview
        // carries an exercise.
        if (config.getPreview() == null) {
            mSaveRecordTask = new SaveVideoRecoredImp();
        } else {
            mSaveRecordTask = new SaveRecordTaskImp(hasExercise());
        }

        if (config.getPreview() != null) {
            sourceType = GetDetailsFragment.SOURCE_TYPE_COURSE;
            if (!TextUtils.isEmpty(config.getPreview().getExplainContent())) {
                this.mView.needShowDescription(config.getTitle(), config.getPreview().getExplainTitle(), config.getPreview().getExplainContent());
            } else if (config.isLecture()) {
                this.mView.needGetDetails(getVideoId(), sourceType);
            } else {
                //非讲座且无课程描述信息:直接跳转播放
                this.mView.playVideo(config.getPreview().getMaterialUrl(), config.getFaceImg());
            }

        } else {
            sourceType = GetDetailsFragment.SOURCE_TYPE_LECTURE;
            this.mView.needGetDetails(config.getVideoId(), sourceType);
        }
    }

    /**
     * 描述浏览完毕后的操作
     */
    @Override
    public void descriptionNext() {
        //跳转到获取视频详情页(若可讲座,才进行跳转)
        if (isNeedGetLecture()) {
            // In the flow the constructor starts, a description is shown only when a preview
            // exists, so the else branch below reads a non-null preview.
            this.mView.needGetDetails(getVideoId(), sourceType);
        } else {
            this.mView.playVideo(mConfig.getPreview().getMaterialUrl(), mConfig.getFaceImg());
        }
    }


    /**
     * 获取视频信息成功后的操作
     */
    @Override
    public void getLectureSucceedNext(Lecture lecture) {
        // Kept so isComplete can read the watch flag on the lecture path.
        this.mLecture = lecture;

        mView.playVideo(mLecture.getVideoUrl(), lecture.getFaceImg());

        // -1 tells the view there is no score. For example, a preview with test paper id 0 yields
        // -1 even if it has a score.
        float score = mConfig.getPreview() != null && mConfig.getPreview().getEtestTestPaperId() > 0 ? mConfig.getPreview().getScore() : -1;

        mView.needShowVideoStudyState(score, lecture);

        if (!TextUtils.isEmpty(mLecture.getVideoDesc())) {
            mView.needShowIntroduction(mLecture.getVideoTitle(), lecture.getVideoDesc());
        }

    }

    /**
     * 存储学习记录
     */
    @Override
    public void saveRecord() {
        // Fields come from the config, so on the lecture path the level, lesson, type and type-id
        // are all -1 from VideoPlayConfig's fallbacks.
        SaveVideoParams params = new SaveVideoParams();

        params.setProductLevelId(mConfig.getLevelId());
        params.setLessonId(mConfig.getLessonId());
        params.setBatchNo(mConfig.getBatchNo());
        params.setVideoType(mConfig.getPreviewType());
        params.setStudyLenth(mView.getStudyLength());
        params.setVideoId(getVideoId());
        params.setPreviewTypeId(mConfig.getPreviewTypeId());
        params.setVideoLenth(mView.getPlayDuration());
        // Clamps study length to the play duration; for example, 120 studied against a video 90
        // long uploads 90.
        if (params.getStudyLenth() > params.getVideoLenth()) {
            params.setStudyLenth(params.getVideoLenth());
        }
        params.setEmeUserId(KAccountManger.getEmUserId());
        mSaveRecordTask.save(params, new OnResultListener<Reward, NetworkError>() {
            @Override
            public void onSuccess(Reward reward) {
                // mView is null after onDestroy, so a reply arriving later is dropped instead of
                // touching a destroyed view.
                if (mView != null) {
                    mView.saveRecordSucceed(reward);
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                if (mView != null) {
                    mView.saveRecordFailure(error.getMessage());
                }
            }
        });
    }

    @Override
    public void saveVideoRecord() {
        // Builds the same params as saveRecord but passes a listener with empty bodies, so the
        // view hears neither success nor failure.
        SaveVideoParams params = new SaveVideoParams();

        params.setProductLevelId(mConfig.getLevelId());
        params.setLessonId(mConfig.getLessonId());
        params.setBatchNo(mConfig.getBatchNo());
        params.setVideoType(mConfig.getPreviewType());
        params.setStudyLenth(mView.getStudyLength());
        params.setVideoId(getVideoId());
        params.setPreviewTypeId(mConfig.getPreviewTypeId());
        params.setVideoLenth(mView.getPlayDuration());
        if (params.getStudyLenth() > params.getVideoLenth()) {
            params.setStudyLenth(params.getVideoLenth());
        }
        params.setEmeUserId(KAccountManger.getEmUserId());
        mSaveRecordTask.save(params, new OnResultListener<Reward, NetworkError>() {
            @Override
            public void onSuccess(Reward reward) {

            }

            @Override
            public void onFailure(NetworkError error) {

            }
        });
    }

    @Override
    public boolean hasExercise() {
        return mConfig.getPreview() != null && mConfig.getPreview().getEtestTestPaperId() > 0;
    }

    private boolean isNeedGetLecture() {
        // Same rule as VideoPlayConfig.isLecture: no preview, or a preview that can be liked,
        // means details must be fetched.
        return mConfig.getPreview() == null || mConfig.getPreview().isCanLike();
    }

    @Override
    public boolean isComplete() {
        // On the lecture path this reads mLecture, which is set only in getLectureSucceedNext, so
        // details must have loaded first.
        if (mConfig.getPreview() == null) {
            return mLecture.isIsWatch();
        } else {
            return mConfig.getPreview().isComplete();
        }
    }

    /**
     * 获取视频id
     */
    @Override
    public int getVideoId() {
        // The id sent to the server and to the details screen: the config's video id for lectures,
        // the preview's material id for course items.
        return mConfig.getPreview() == null ? mConfig.getVideoId() : mConfig.getPreview().getMaterialId();
    }

    @Override
    public void nextExercise() {
        // Does nothing when there is no exercise.
        if (hasExercise()) {
            this.mView.needShowExercise(mConfig.getBatchNo(), mConfig.getPreview());
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the view first makes any save callback that still fires skip its view update;
        // cancel then stops the pending save.
        mView = null;
        mSaveRecordTask.cancel();
    }

}
