/*
 * Requests the error words for a product level, lesson and batch through WordApi's getErrorWords.
 * Subscription, threading and listener delivery are handed to the inherited SingleTaskExecute task
 * method.
 */
package com.veldanix.meten_me.nettask.taskimp.word;

import android.util.ArrayMap;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten.network.SingleTaskExecute;
import com.veldanix.meten_me.model.entity.word.PackWord;
import com.veldanix.meten_me.nettask.api.WordApi;
import com.veldanix.meten_me.nettask.task.word.GetErrorWordsTask;

import java.util.Map;

public class GetErrorWordsTaskImp extends SingleTaskExecute<WordApi,PackWord> implements GetErrorWordsTask {

    public GetErrorWordsTaskImp() {
        super(WordApi.class);
    }

    @Override
    public void get(int productLevelId,int lessonId, String batchNo, OnResultListener<PackWord, NetworkError> listener) {
        // Both ints are autoboxed to Integer values in the Object-valued map, and batchNo goes in
        // as passed.
        Map<String,Object> params = new ArrayMap<>();
        params.put("productLevelId",productLevelId);
        params.put("lessonId",lessonId);
        params.put("batchNo",batchNo);

        task(getService().getErrorWords(params),listener);

    }
}
