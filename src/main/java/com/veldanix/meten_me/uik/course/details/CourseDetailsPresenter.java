/*
 * Drives the course-details screen by turning view requests into network calls and passing the
 * results back to the view. The constructor registers the presenter with the view and creates the
 * details and error-words tasks, while the test-start task is created on first use. Every callback
 * checks that the view is still set, because onDestroy clears it and calls cancel on each task, so
 * later replies skip the view. Starting a test builds its parameters from the lesson plus the
 * chosen preview or review, and error words are converted into MainWordSet items for display.
 */
package com.veldanix.meten_me.uik.course.details;

import com.veldanix.meten.network.NetworkError;
import com.veldanix.meten.network.OnResultListener;
import com.veldanix.meten_me.model.entity.course.Lesson;
import com.veldanix.meten_me.model.entity.course.Preview;
import com.veldanix.meten_me.model.entity.course.Review;
import com.veldanix.meten_me.model.entity.ec.MainWordSet;
import com.veldanix.meten_me.model.entity.word.PackWord;
import com.veldanix.meten_me.model.entity.word.Word;
import com.veldanix.meten_me.nettask.dto.InitTestDto;
import com.veldanix.meten_me.nettask.params.InitTestParams;
import com.veldanix.meten_me.nettask.task.course.GetCourseDetailsTask;
import com.veldanix.meten_me.nettask.task.course.InitTestTask;
import com.veldanix.meten_me.nettask.task.word.GetErrorWordsTask;
import com.veldanix.meten_me.nettask.taskimp.course.GetCourseDetailsImp;
import com.veldanix.meten_me.nettask.taskimp.course.InitTestTaskImp2;
import com.veldanix.meten_me.nettask.taskimp.word.GetErrorWordsTaskImp;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailsPresenter implements CourseDetailsContract.Presenter {

    /**
     * Prefix for the title of tests started from a review.
     */
    public static final String E_WORKBOOK = "E-workbook";

    private GetCourseDetailsTask mTask;

    private GetErrorWordsTask mGetErrorWordsTask;

    private InitTestTask mInitTestTask;

    private CourseDetailsContract.View mView;

    public CourseDetailsPresenter(CourseDetailsContract.View view) {
        mView = view;
        mView.setPresenter(this);

        mTask = new GetCourseDetailsImp();

        mGetErrorWordsTask = new GetErrorWordsTaskImp();
    }

    @Override
    public void getDetails(int levelId, int lessonId) {

        // Hands the lesson to the view on success, or the error's message on failure, without
        // changing either.
        mTask.get(levelId, lessonId, new OnResultListener<Lesson, NetworkError>() {
            @Override
            public void onSuccess(Lesson result) {
                if (mView != null) {
                    mView.getDetailsSucceed(result);
                }
            }

            @Override
            public void onFailure(NetworkError error) {

                if (mView != null) {
                    mView.getDetailsFailure(error.getMessage());
                }

            }
        });

    }

    @Override
    public void initTest(final Lesson lesson, final Review review) {
        // Created lazily and shared by both initTest overloads, which is why onDestroy null-checks
        // it.
        if (mInitTestTask == null) {
            mInitTestTask = new InitTestTaskImp2();
        }
        InitTestParams params = new InitTestParams();
        // Review tests use the lesson's review batch number, with the review type as the exercise
        // type.
        params.setBatchNo(lesson.getReviewBatchNo());
        params.setLessonId(lesson.getLessonId());
        params.setLevelId(lesson.getLevelId());
        params.setExerciseType(review.getReviewType());

        mInitTestTask.init(params, new OnResultListener<InitTestDto, NetworkError>() {
            @Override
            public void onSuccess(InitTestDto result) {
                if (mView != null) {
                    // For example, level name "L1" and lesson name "Unit 2" give the title
                    // "E-workbook(L1 Unit 2)".
                    result.setTitle(
                            E_WORKBOOK + "(" + lesson.getLevelName() + " " + lesson.getLessonName() + ")"
                    );
                    mView.initReviewSucceed(result, review);
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                if (mView != null) {
                    mView.initTestFailure(error.getMessage());
                }
            }
        });

    }


    @Override
    public void initTest(final Lesson lesson, final Preview preview) {
        if (mInitTestTask == null) {
            mInitTestTask = new InitTestTaskImp2();
        }
        InitTestParams params = new InitTestParams();
        // Preview tests use the lesson's preview batch number, with the preview type as the
        // exercise type.
        params.setBatchNo(lesson.getPreviewBatchNo());
        params.setLessonId(lesson.getLessonId());
        params.setLevelId(lesson.getLevelId());
        params.setExerciseType(preview.getPreviewType());

        mInitTestTask.init(params, new OnResultListener<InitTestDto, NetworkError>() {
            @Override
            public void onSuccess(InitTestDto result) {
                if (mView != null) {
                    // The title starts with the preview type name instead of the fixed workbook
                    // prefix, followed by the same "(level lesson)" suffix.
                    result.setTitle(preview.getPreviewTypeName() + "(" + lesson.getLevelName() + " " + lesson.getLessonName() + ")");
                    mView.initPreviewSucceed(result, preview);
                }
            }

            @Override
            public void onFailure(NetworkError error) {
                if (mView != null) {
                    mView.initTestFailure(error.getMessage());
                }
            }
        });
    }


    @Override
    public void getErrorWords(Lesson lesson, String batchNo) {
        // One task instance serves every call, and cancel is called on it before each new request
        // is issued.
        mGetErrorWordsTask.cancel();
        // A null batchNo falls back to the lesson's preview batch number.
        mGetErrorWordsTask.get(lesson.getLevelId(), lesson.getLessonId(),
                batchNo == null ? lesson.getPreviewBatchNo() : batchNo,
                new OnResultListener<PackWord, NetworkError>() {
                    @Override
                    public void onSuccess(PackWord result) {
                        if (mView != null) {
                            // A missing result or word list is reported as a success with null
                            // rather than as a failure, so the view has to accept a null list.
                            if (result == null || result.getWords() == null) {
                                mView.getErrorWordsSucceed(null);
                                return;
                            }

                            // Each Word becomes one MainWordSet in the same order, keeping its id,
                            // word and speech and taking the meaning from the word analysis.
                            List<MainWordSet> wordSets = new ArrayList<>(result.getWords().size());
                            for (Word word : result.getWords()) {
                                MainWordSet item = new MainWordSet();
                                item.setId(word.getWordId());
                                item.setWord(word.getWord());
                                item.setWordMeaning(word.getWordAnalyze());
                                item.setSpeech(word.getWordSpeech());
                                wordSets.add(item);
                            }

                            mView.getErrorWordsSucceed(wordSets);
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
        // The view is cleared before the tasks are cancelled, so any callback that still runs
        // skips its view update.
        mView = null;
        mTask.cancel();
        mGetErrorWordsTask.cancel();
        if (mInitTestTask != null) {
            mInitTestTask.cancel();
        }

    }
}
