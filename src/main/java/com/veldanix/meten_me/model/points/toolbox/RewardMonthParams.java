/*
 * Builds the reward request for a monthly teacher rating from a MonthQestionDto. The event type is
 * fixed to FinishMonthTeacherRating and the data is a JSON string with the student and teacher
 * user ids; get returns the object prepared in the constructor.
 */
package com.veldanix.meten_me.model.points.toolbox;

import com.veldanix.meten_me.model.points.GetRewardParams;
import com.veldanix.meten_me.model.points.RewardEvent;
import com.veldanix.meten_me.model.points.RewardParams;
import com.veldanix.meten_me.nettask.dto.MonthQestionDto;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardMonthParams implements GetRewardParams {
    private RewardParams params = new RewardParams();

    public RewardMonthParams(MonthQestionDto dto) {
        params.setEventType(RewardEvent.FinishMonthTeacherRating.getValue());
        JSONObject jData = new JSONObject();
        // If a put throws, the exception is ignored and the data string carries only the keys
        // added before it.
        try {
            jData.put("StudentEmeUserId", dto.getStudentEmeUserId());
            jData.put("TeacherEmeUserId", dto.getTeacherUserId());
        } catch (JSONException ignored) {
        }
        params.setData(jData.toString());
    }

    @Override public RewardParams get() {
        return params;
    }
}
