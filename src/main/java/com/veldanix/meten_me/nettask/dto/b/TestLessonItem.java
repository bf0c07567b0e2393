/*
 * Turns a test lesson into a list row whose kind the adapter library reads through getItemType.
 */
package com.veldanix.meten_me.nettask.dto.b;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veldanix.meten_me.model.entity.course.TestLesson;

public class TestLessonItem extends TestLesson implements MultiItemEntity {

    public final static int TYPE_UNDO = 1;
    public final static int TYPE_COMPLETE_OK = 2;
    public final static int TYPE_COMPLETE_UN = 3;


    @Override
    public int getItemType() {
        // Only status 103 counts as finished. Within it, a pass or test type 101 gives
        // TYPE_COMPLETE_OK and anything else gives TYPE_COMPLETE_UN; for example, 103, not passed,
        // type 102 gives 3. Any other status gives TYPE_UNDO (1).
        if (getTestStatus() == 103) {
            if (isIsPass()){
                return TYPE_COMPLETE_OK;
            }else if (getTestType() == 101){
                return TYPE_COMPLETE_OK;
            }else {
                return TYPE_COMPLETE_UN;
            }
        }
        return TYPE_UNDO;
    }
}
