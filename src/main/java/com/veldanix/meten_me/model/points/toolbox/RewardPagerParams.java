/*
 * Builds the reward request for a finished pager exercise from its PagerConfig and a star score.
 * The constructor copies the user, level, lesson, preview, review and test identifiers into a JSON
 * string together with the score; get returns the result.
 */
package com.veldanix.meten_me.model.points.toolbox;

import com.veldanix.meten_me.model.points.GetRewardParams;
import com.veldanix.meten_me.model.points.RewardParams;
import com.veldanix.meten_me.uik.p.web.pager.PagerConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardPagerParams implements GetRewardParams {
    private RewardParams params = new RewardParams();

    public RewardPagerParams(PagerConfig config, float score) {
        // The event code comes from the config rather than a fixed RewardEvent, so this one
        // builder serves whichever activity the pager was configured for.
        params.setEventType(config.getEventType());
        JSONObject jData = new JSONObject();
        try {
            jData.put("StudentEmeUserId", config.getEmeUserId());
            jData.put("ProductLevelId", config.getProductLevelId());
            jData.put("LessonId", config.getLessonId());
            // The float score is stored as a JSON number; for example 2.5f is written as
            // ScoreStars 2.5.
            jData.put("ScoreStars", score);
            jData.put("PreviewTypeId", config.getPreviewTypeId());
            jData.put("ReviewTypeId", config.getReviewTypeId());
            // LevelId is read from the same getProductLevelId call as ProductLevelId, so both keys
            // carry the same value.
            jData.put("LevelId", config.getProductLevelId());
            jData.put("TestId", config.getTestId());
        } catch (JSONException ignored) {
        }
        params.setData(jData.toString());
    }

    @Override public RewardParams get() {
        return params;
    }
}
