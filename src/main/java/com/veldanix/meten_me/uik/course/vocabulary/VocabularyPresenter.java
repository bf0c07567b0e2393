/*
 * Presenter for vocabulary practice that submits a practice result and fetches the words answered
 * wrongly, passing each network outcome to the bound view. The three static fields hold the batch
 * number, attempt number and lesson id from the last successful commit, and they are shared by
 * every instance. commit and getErrorWord both use that stored batch only when the config's lesson
 * matches the stored lesson id; otherwise they fall back to the configured preview batch number.
 * Every callback checks mView for null, and onDestroy clears it, so results that arrive after
 * destruction never reach the UI.
 */
package com.veldanix.meten_me.uik.course.vocabulary;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.account.KAccountManger;
import com.veldanix.meten_me.model.entity.ec.MainWordSet;
import com.veldanix.meten_me.model.entity.ec.MetenResultModel;
import com.veldanix.meten_me.model.entity.word.LearnResult;
import com.veldanix.meten_me.model.entity.word.PackWord;
import com.veldanix.meten_me.model.entity.word.PushResult;
import com.veldanix.meten_me.model.entity.word.Word;
import com.veldanix.meten_me.nettask.task.word.CommitWordResultTask;
import com.veldanix.meten_me.nettask.task.word.GetErrorWordsTask;
import com.veldanix.meten_me.nettask.taskimp.word.CommitWordResultTaskImp;
import com.veldanix.meten_me.nettask.taskimp.word.GetErrorWordsTaskImp;

import java.util.ArrayList;
import java.util.List;

/**
 * Vocabulary 背单词 Presenter
 */

public class VocabularyPresenter implements VocabularyContract.Presenter {

    /**
     * Bound in the constructor, where the view also receives this presenter; onDestroy sets it to
     * null, and that is why every callback guards it.
     */
    private VocabularyContract.View mView;

    private CommitWordResultTask mCommitWordResultTask;
    private GetErrorWordsTask mGetErrorWordsTask;

    /**
     * These are static so that a new presenter for the same lesson continues the server batch;
     * only a successful commit writes them.
     */
    protected static String sPatchNo;
    protected static int sTimeNo;
    /** Lesson whose commit last set sPatchNo and sTimeNo. */
    private static String sPatchLessonId;

    public VocabularyPresenter(VocabularyContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mCommitWordResultTask = new CommitWordResultTaskImp();
    }

    @Override
    public void commit(final VocabularyConfig config, MetenResultModel resultModel) {

        mCommitWordResultTask.cancel();

        // Until a commit for this lesson succeeds, the configured preview batch number is used;
        // later commits for the same lesson reuse the server's batch. The 0 and the attempt number
        // are passed to PushResult.create as given.
        boolean sameLesson = sPatchNo != null && String.valueOf(config.getLessonId()).equals(sPatchLessonId);
        // Example: a commit for lesson 12 succeeds with batch B1 and times 2, so the next commit
        // for lesson 12 passes B1 and 2; a commit for lesson 13 passes config.getPreviewBatchNo()
        // and 0.
        PushResult pushResult = PushResult.create(resultModel, sameLesson ? sPatchNo : config.getPreviewBatchNo(), 0, sameLesson ? sTimeNo : 0);

        pushResult.setProductId(config.getLessonId());
        pushResult.setEmeUserId(KAccountManger.getEmUserId());
        pushResult.setPreviewTypeId(config.getPreviewTypeId());

        //提交
        mCommitWordResultTask.commit(pushResult, new OnResultListener<LearnResult, NetworkError>() {
            @Override
            public void onSuccess(LearnResult result) {
                // The batch fields are stored before the view is notified, so a getErrorWord call
                // made from commitSucceed already sees the new batch. They are stored even when
                // the view is gone.
                sPatchNo = result.getBatchNo();
                sTimeNo = result.getTimesNo();
                sPatchLessonId = String.valueOf(config.getLessonId());
                if (mView != null) {
                    mView.commitSucceed(result);
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                if (mView != null) {
                    mView.commitFailure(error.getMessage());
                }
            }
        });
    }

    @Override
    public void getErrorWord(VocabularyConfig config) {

        // Created lazily on the first request and reused afterwards; onDestroy only cancels it if
        // it exists.
        if (mGetErrorWordsTask == null) {
            mGetErrorWordsTask = new GetErrorWordsTaskImp();
        }

        // Picks the batch the same way commit does: the stored batch for the lesson that last
        // committed, else the preview batch number.
        mGetErrorWordsTask.get(config.getLevelId(),
                config.getLessonId(),
                sPatchNo != null && String.valueOf(config.getLessonId()).equals(sPatchLessonId)
                        ? sPatchNo : config.getPreviewBatchNo(),
                new OnResultListener<PackWord, NetworkError>() {

                    @Override
                    public void onSuccess(PackWord packWrod) {
                        if (mView != null) {
                            // A null pack or a null word list is reported as null rather than an
                            // empty list, so the view must accept null.
                            if (packWrod == null || packWrod.getWords() == null) {
                                mView.getErrorWordsSucceed(null);
                            } else {

                                // Each Word is mapped in order to a MainWordSet: its analysis
                                // becomes the meaning. An empty word list yields an empty,
                                // non-null list.
                                List<MainWordSet> wordlist = new ArrayList<>(packWrod.getWords().size());

                                for (Word w : packWrod.getWords()) {

                                    MainWordSet m = new MainWordSet();
                                    m.setId(w.getWordId());
                                    m.setWord(w.getWord());
                                    m.setWordMeaning(w.getWordAnalyze());
                                    m.setSpeech(w.getWordSpeech());

                                    wordlist.add(m);
                                }
                                mView.getErrorWordsSucceed(wordlist);
                            }
                        }
                    }

                    @Override
                    public void onFailure(NetworkError error) {
                        if (mView != null) {
                            mView.getErrorWordFailure(error.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Only the error-word request is cancelled here. A pending commit that later succeeds
        // still updates the static batch fields, but the null view check skips the UI call.
        mView = null;
        if (mGetErrorWordsTask != null) {
            mGetErrorWordsTask.cancel();
        }
    }
}
