/*
 * Builds the reward request for a finished preview video from CommitPagerParams and a star count.
 * The event type is fixed to FinishPreviewVideo and the data is a JSON string with student,
 * product level, lesson, score and preview type; get returns the object built here.
 */
package com.veldanix.meten_me.model.points.toolbox;

import com.veldanix.meten_me.model.points.GetRewardParams;
import com.veldanix.meten_me.model.points.RewardEvent;
import com.veldanix.meten_me.model.points.RewardParams;
import com.veldanix.meten_me.nettask.dto.CommitPagerParams;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoPagerParams implements GetRewardParams {
    private RewardParams rewardParams = new RewardParams();

    public RewardVideoPagerParams(CommitPagerParams params,float stars) {
        rewardParams.setEventType(RewardEvent.FinishPreviewVideo.getValue());
        JSONObject jData = new JSONObject();
        try {
            jData.put("StudentEmeUserId", params.getEmUserId());
            jData.put("ProductLevelId", params.getProductLevelId());
            jData.put("LessonId", params.getLessonId());
            // The caller's stars value is stored as the score, whereas RewardVideoParams writes a
            // fixed -1 for the same event type.
            jData.put("ScoreStars", stars);
            jData.put("PreviewTypeId", params.getPreviewTypeId());
        } catch (JSONException ignored) {
        }
        rewardParams.setData(jData.toString());
    }

    @Override public RewardParams get() {
        return rewardParams;
    }
}
