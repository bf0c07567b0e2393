/*
 * Builds the reward request for a finished vocabulary preview from a PushResult and a star score.
 * The event type is fixed to FinishPreviewWord, and the student, product level, lesson, score and
 * preview type are written into a JSON string that get returns.
 */
package com.veldanix.meten_me.model.points.toolbox;

import com.veldanix.meten_me.model.entity.word.PushResult;
import com.veldanix.meten_me.model.points.GetRewardParams;
import com.veldanix.meten_me.model.points.RewardEvent;
import com.veldanix.meten_me.model.points.RewardParams;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVocabularyParams implements GetRewardParams {
    private RewardParams rewardParams = new RewardParams();

    public RewardVocabularyParams(PushResult res, float stars) {
        rewardParams.setEventType(RewardEvent.FinishPreviewWord.getValue());

        JSONObject jData = new JSONObject();
        try {
            jData.put("StudentEmeUserId", res.getEmeUserId());
            jData.put("ProductLevelId", res.getProductLevelId());
            // The LessonId key takes its value from the PushResult's getProductId.
            jData.put("LessonId", res.getProductId());
            // Stored as a JSON number, so 3f is written as ScoreStars 3.0.
            jData.put("ScoreStars", stars);
            jData.put("PreviewTypeId", res.getPreviewTypeId());
        } catch (JSONException ignored) {
        }
        rewardParams.setData(jData.toString());
    }

    @Override public RewardParams get() {
        return rewardParams;
    }
}
