/*
 * Defines the contract between the level screen and its presenter: the presenter fetches the list
 * of levels, and the view gets either the list or an error message.
 */
package com.veldanix.meten_me.uik.course.lesson.level;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.meten_me.model.entity.course.Level;

import java.util.List;

public interface LevelContract {
    interface View extends BaseView<Presenter>{
        void getLevelsSucceed(List<Level> levels);
        void getLevelsFailure(String message);
    }

    interface Presenter extends BasePresenter{
        void getLevels();
    }
}
