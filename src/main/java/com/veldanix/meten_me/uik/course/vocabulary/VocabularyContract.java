/*
 * Pairs the vocabulary result screen with its presenter: the presenter commits a result or loads
 * error words for a VocabularyConfig, and reports each outcome through the matching succeed or
 * failure callback on the View.
 */
package com.veldanix.meten_me.uik.course.vocabulary;

import com.veldanix.meten.BasePresenter;
import com.veldanix.meten_me.model.entity.ec.MainWordSet;
import com.veldanix.meten_me.model.entity.ec.MetenResultModel;
import com.veldanix.meten_me.model.entity.word.LearnResult;

import java.util.List;

public interface VocabularyContract {
    interface View {
        void setPresenter(Presenter presenter);

        void commitSucceed(LearnResult result);

        void commitFailure(String msg);

        void getErrorWordsSucceed(List<MainWordSet> list);

        void getErrorWordFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void commit(VocabularyConfig lesson, MetenResultModel metenResultModel);

        void getErrorWord(VocabularyConfig lesson);
    }
}
