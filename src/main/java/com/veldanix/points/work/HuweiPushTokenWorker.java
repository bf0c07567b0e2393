/*
 * Sends the key-value pairs from the work request's input data to the server through
 * PushConfigApi.pushHuaweiToken2 and reports the outcome to WorkManager. The call runs
 * synchronously on the worker thread. Only an HTTP success whose body reports isOk ends the work;
 * every other outcome returns retry so WorkManager schedules another attempt.
 */
package com.veldanix.points.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.veldanix.points.nettask.api.PushConfigApi;
import com.veldanix.points.network.BaseRespond2;
import com.veldanix.points.network.GetPointsRetrofit;

import java.io.IOException;
import java.util.Map;

import retrofit2.Response;

public class HuweiPushTokenWorker extends Worker {

    public HuweiPushTokenWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data inputData = getInputData();
        Map<String, Object> params = inputData.getKeyValueMap();
        // Stays null when execute() throws IOException, so a network failure also ends in retry.
        Response<BaseRespond2<String>> execute = null;
        try {
            execute = GetPointsRetrofit.getRetrofit().create(PushConfigApi.class)
                    .pushHuaweiToken2(params).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (execute == null) {
            return Result.retry();
        } else {
            if (execute.isSuccessful() && execute.body().isOk()) {
                return Result.success();
            } else {
                return Result.retry();
            }
        }
    }
}
