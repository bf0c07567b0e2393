/*
 * Submits a word-learning result. The PushResult is serialized to JSON with Gson, Base64-encoded
 * and sent as the single "para" field through WordApi's commit. A successful response's
 * LearnResult is stamped with the submitted product level id. It is then passed to TriggerReward,
 * which asks the points component for experience and silver coin and writes them into that same
 * LearnResult. Work runs on the io scheduler, and the listener receives the result or the
 * converted error on the main thread.
 */
package com.veldanix.meten_me.nettask.taskimp.word;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.veldanix.meten.network.BaseRespond;
import com.veldanix.meten.network.ExceptionHandle;
import com.veldanix.meten.network.GetRetrofit;
import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.util.common.Base64;
import com.veldanix.meten_me.model.entity.word.LearnResult;
import com.veldanix.meten_me.model.entity.word.PushResult;
import com.veldanix.meten_me.model.points.toolbox.RewardVocabularyParams;
import com.veldanix.meten_me.nettask.api.WordApi;
import com.veldanix.meten_me.nettask.task.word.CommitWordResultTask;
import com.veldanix.meten_me.nettask.toolbox.TriggerReward;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class CommitWordResultTaskImp implements CommitWordResultTask{

    private WordApi api;
    /**
     * Holds only the latest commit's subscription; a second commit replaces it, and cancel then
     * stops only that one.
     */
    private Disposable disposable;

    Gson gson = new Gson();

    public CommitWordResultTaskImp(){
        api = GetRetrofit.get(WordApi.class);
    }

    @Override
    public void commit(final PushResult pushResult, final OnResultListener<LearnResult, NetworkError> listener) {
        Map<String,String> param = new ArrayMap<>();
        String para = null;
        try {
            String json = gson.toJson(pushResult);
            para = new String(Base64.encode(json));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        param.put("para",para);


            api.commit(param).map((Function<BaseRespond<LearnResult>, LearnResult>) respond -> {
                // An unsuccessful envelope becomes a NetworkError, so the flatMap and the reward
                // call are skipped and onError receives the code and message.
                if(!respond.isSuccessful()){
                    throw new NetworkError(respond.getCode(),respond.getMessage());
                }

                return respond.getData();
            }).flatMap((Function<LearnResult, ObservableSource<LearnResult>>) learnResult -> {
                            // The server's LearnResult gets the productLevelId from the PushResult
                            // that was sent, so the listener sees the level that was committed.
                            learnResult.setProductLevelId(pushResult.getProductLevelId());
                            // The reward parameters take the star score as a float. If the reward
                            // call reports failure, the whole commit reaches onFailure even though
                            // the commit request itself succeeded.
                            return TriggerReward.trigger(learnResult, new RewardVocabularyParams(pushResult,(float) learnResult.getScoreStar()));
                        })
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<LearnResult>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposable = d;
                            }

                            @Override
                            public void onNext(LearnResult learnResult) {
                                listener.onSuccess(learnResult);
                            }

                            @Override
                            public void onError(Throwable e) {
                                listener.onFailure(ExceptionHandle.handleException(e));
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }



    @Override
    public void cancel() {
        if(disposable != null &&  !disposable.isDisposed()){
            disposable.dispose();
        }
    }
}
