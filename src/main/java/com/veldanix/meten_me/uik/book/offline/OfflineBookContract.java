/*
 * Declares the view and presenter pair for the offline booking screen. Presenter.init loads the
 * data, and the view then gets either initSucceed with a CombinData bundle or initFailure with a
 * message.
 */
package com.veldanix.meten_me.uik.book.offline;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten.BaseView;
import com.veldanix.meten_me.model.entity.book.BookData;
import com.veldanix.meten_me.model.entity.book.Branch;
import com.veldanix.meten_me.model.entity.book.CourseLevel;
import com.veldanix.meten_me.model.entity.book.CourseType;

import java.util.List;

public class OfflineBookContract {
    interface View extends BaseView<Presenter> {
        /**
         * 初始化成功
         * @param combinData 数据
         */
        void initSucceed(CombinData combinData);

        /**
         * 初始化失败
         */
        void initFailure(String msg);
    }

    interface Presenter extends BasePresenter {

        void init();


    }


    /**
     * Carries the booking days, branches, course levels and course types together in one result.
     */
    public static class CombinData {
        public List<BookData> bookDatas;

        public List<Branch> branches;

        public List<CourseLevel> levels;

        public List<CourseType> types;
    }
}
