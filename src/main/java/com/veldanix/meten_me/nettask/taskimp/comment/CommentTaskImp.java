/*
 * Submits a course comment and then requests the reward for commenting. The listener gets the
 * resulting Reward on the main thread, or a NetworkError if either request fails. The subscription
 * is kept so cancel can stop the chain.
 */
package com.veldanix.meten_me.nettask.taskimp.comment;

import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.Reward;
import com.veldanix.meten_me.model.points.toolbox.RewardCommentCourseParams;
import com.veldanix.meten_me.nettask.api.CommentCourseApi;
import com.veldanix.meten_me.nettask.dto.CommentDto;
import com.veldanix.meten_me.nettask.task.comment.CommentTask;
import com.veldanix.meten_me.nettask.toolbox.TriggerReward;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CommentTaskImp implements CommentTask {


    /**
     * The Retrofit service is created once in the constructor and reused by every commit.
     */
    private CommentCourseApi mApi;
    private Disposable mDisposable;
    public CommentTaskImp() {
        this.mApi = GetRetrofit.get(CommentCourseApi.class);
    }

    @Override
    public void commit(CommentDto data, final OnResultListener<Reward, NetworkError> listener) {
        // The reward is requested only after the comment step passes. The listener receives that
        // Reward, not the comment response, and an error in either request goes to onFailure.
        mApi.courseComment(data)
                .map(trueBaseRespond -> {
                    // Code 500011 is accepted alongside success, so that response also leads to
                    // the reward step. Any other code ends the chain with the server's code and
                    // message.
                    if(trueBaseRespond.isSuccessful()||trueBaseRespond.getCode()==500011){
                        return true;
                    }else{
                        throw new NetworkError(trueBaseRespond.getCode(),trueBaseRespond.getMessage());
                    }
                })
                .flatMap(aBoolean -> TriggerReward.trigger(new RewardCommentCourseParams(data)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Reward>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Only the latest commit's subscription is kept, so an earlier commit in
                        // progress can no longer be cancelled.
                        mDisposable=d;
                    }

                    @Override
                    public void onNext(Reward reward) {
                        listener.onSuccess(reward);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ExceptionHandle converts any failure, including the NetworkError thrown
                        // above, into the listener's error type.
                        listener.onFailure(ExceptionHandle.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void cancel() {
        if(mDisposable!=null&&!mDisposable.isDisposed()){
            mDisposable.dispose();
        }
    }
}
