/*
 * Builds the reward request for a finished course rating from a CommentDto. The constructor fixes
 * the event type to FinishTeacherRating and stores a JSON string holding the booking record id and
 * teacher id; get then returns that finished object.
 */
package com.veldanix.meten_me.model.points.toolbox;

import com.veldanix.meten_me.model.points.GetRewardParams;
import com.veldanix.meten_me.model.points.RewardEvent;
import com.veldanix.meten_me.model.points.RewardParams;
import com.veldanix.meten_me.nettask.dto.CommentDto;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardCommentCourseParams implements GetRewardParams {
    /**
     * Filled once in the constructor; each get call returns this same instance, so changes made
     * through one caller are seen by the next.
     */
    private RewardParams rewardParams = new RewardParams();

    public RewardCommentCourseParams(CommentDto params) {
        rewardParams.setEventType(RewardEvent.FinishTeacherRating.getValue());
        JSONObject jData = new JSONObject();
        // A JSONException from either put is swallowed, and whatever keys were already added are
        // still serialized into the data below.
        try {
            jData.put("BookRecordId", params.getBookRecordId());
            jData.put("TeacherEmeUserId", params.getTeacherId());
        } catch (JSONException ignored) {
        }
        rewardParams.setData(jData.toString());
    }

    @Override public RewardParams get() {
        return rewardParams;
    }
}
