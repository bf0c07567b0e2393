/*
 * Builds the FinishPreviewVideo reward request from the SaveVideoParams used to record a watched
 * video. It writes the student, product level, lesson and preview type ids into a JSON string; get
 * returns the prepared object.
 */
package com.veldanix.meten_me.model.points.toolbox;

import com.veldanix.meten_me.model.points.GetRewardParams;
import com.veldanix.meten_me.model.points.RewardEvent;
import com.veldanix.meten_me.model.points.RewardParams;
import com.veldanix.meten_me.nettask.dto.SaveVideoParams;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoParams implements GetRewardParams {
    private RewardParams rewardParams = new RewardParams();

    public RewardVideoParams(SaveVideoParams params) {
        rewardParams.setEventType(RewardEvent.FinishPreviewVideo.getValue());
        JSONObject jData = new JSONObject();
        try {
            jData.put("StudentEmeUserId", params.getEmeUserId());
            jData.put("ProductLevelId", params.getProductLevelId());
            jData.put("LessonId", params.getLessonId());
            // ScoreStars is a fixed -1 rather than read from the input, so every request built
            // here reports the same score, unlike RewardVideoPagerParams which passes a caller's
            // stars value.
            jData.put("ScoreStars", -1);
            jData.put("PreviewTypeId", params.getPreviewTypeId());
        } catch (JSONException ignored) {
        }
        rewardParams.setData(jData.toString());
    }

    @Override public RewardParams get() {
        return rewardParams;
    }
}
