/*
 * Runs a true/false quiz on a stack of swipeable cards: a card leaving to the left, or a tap on
 * the right icon, answers "1", and a right exit or a tap on the error icon answers "0". Each
 * answer is compared with the expected answer passed to setDatas, and a right or wrong result
 * animation plays. The listener gets onJudgeResult at once and onJudgeAnswer after a short delay,
 * delivered through a handler message. The icon backgrounds follow the drag progress, and reset
 * restores the unanswered look each time new data is set.
 */
package com.veldanix.meten_ui.widget.videopractice.judge;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldanix.meten_ui.R;
import com.veldanix.meten_ui.animation.CommonAnimationListener;

import java.util.ArrayList;
import java.util.List;

public class JudgeExerciseLayout extends RelativeLayout implements SwipeFlingAdapterView.onFlingListener, SwipeFlingAdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Message code that the handler checks before it reports the answer.
     */
    private static final int RESULT_OK = 1;

    /**
     * Answer values compared with the expected answer: "1" comes from a left exit and "0" from a
     * right exit.
     */
    private static final String RIGHT_ANSWER = "1";

    private static final String WRONG_ANSWER = "0";

    // 回答正确延迟进入下一题的时间
    private static final int DELAY_RIGHT_TIME = 400;

    // 回答错误延迟进入下一题的时间
    private static final int DELAY_WRONG_TIME = 300;

    private SwipeFlingAdapterView mExerciseSwipeView;
    private ImageView mIvError;
    private ImageView mIvRight;

    private ExerciseJudgeAdapter mAdapter;

    private String mJudgeAnswer;

    private Animation mResultAni;
    private Animation mResultBgAni;

    private ImageView mIvResult;
    private ImageView mIvResultBg;
    private TextView mTvResultTip;

    /**
     * Holds at most the last chosen value. The listener receives this same list object, so later
     * clears by reset or compareAnswer also empty what the listener holds.
     */
    private List<String> mJudgeSelectAnswerList = new ArrayList<>();

    private IAnswerListener mAnswerListener;

    /**
     * Set by setDatas and used as the start point for the seconds passed to onJudgeAnswer.
     */
    private long mBeginTime;

    public JudgeExerciseLayout(Context context) {
        this(context, null);
    }

    public JudgeExerciseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JudgeExerciseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        // The inflated layout must contain every id looked up below, because reset at the end of
        // this method touches all the icon and result views.
        View.inflate(getContext(), R.layout.layout_exercise_judge, this);

        mIvRight = findViewById(R.id.exercise_iv_right);
        mIvError = findViewById(R.id.exercise_iv_error);

        mIvResult = findViewById(R.id.exercise_iv_result);
        mIvResultBg = findViewById(R.id.exercise_iv_result_bg);
        mTvResultTip = findViewById(R.id.exercise_tv_result_tip);

        mIvRight.setOnClickListener(this);
        mIvError.setOnClickListener(this);

        mExerciseSwipeView = findViewById(R.id.exercise_swipe_view);
        mExerciseSwipeView.setIsNeedSwipe(true);
        mExerciseSwipeView.setFlingListener(this);
        mExerciseSwipeView.setOnItemClickListener(this);

        mAdapter = new ExerciseJudgeAdapter();
        mExerciseSwipeView.setAdapter(mAdapter);

        mResultAni = AnimationUtils.loadAnimation(getContext(), R.anim.exercise_result_ani);

        mResultBgAni = AnimationUtils.loadAnimation(getContext(), R.anim.exercise_result_right_bg_ani);

        // Hides the right-answer background once its animation ends.
        mResultBgAni.setAnimationListener(new CommonAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (mIvResultBg != null) {
                    mIvResultBg.setVisibility(INVISIBLE);
                }
            }
        });

        reset();
    }

    @Override
    public void removeFirstObjectInAdapter() {
        mAdapter.remove(0);
    }

    @Override
    public void onLeftCardExit(Object dataObject) {
        compareAnswer(RIGHT_ANSWER);

        // Both icons stay hidden after an answer until reset runs again, which happens in the next
        // setDatas.
        mIvRight.setVisibility(INVISIBLE);
        mIvError.setVisibility(INVISIBLE);
    }

    @Override
    public void onRightCardExit(Object dataObject) {
        compareAnswer(WRONG_ANSWER);

        mIvRight.setVisibility(INVISIBLE);
        mIvError.setVisibility(INVISIBLE);
    }

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {

    }

    @Override
    public void onScroll(float eventX, float scrollProgressPercent) {
        changeButtonBg(eventX, scrollProgressPercent);
    }

    @Override
    public void onItemClicked(MotionEvent event, View v, Object dataObject) {
        if(mAnswerListener!=null){
            mAnswerListener.onItemClicked();
        }
    }

    private void compareAnswer(String selectResult) {
        // The result is stored before the animation and the listener call, so both see the current
        // outcome, and the chosen value then replaces any earlier one in the list.
        boolean result = selectResult.equals(mJudgeAnswer);

        mJudgeAnswerResult = result;

        executeResultAni(selectResult,result);

        mJudgeSelectAnswerList.clear();
        mJudgeSelectAnswerList.add(selectResult);

        if (mAnswerListener != null) {
            mAnswerListener.onJudgeResult(mJudgeAnswerResult);
        }
    }

    private void executeResultAni(String selectResult, boolean result) {
        mIvResult.setVisibility(View.VISIBLE);
        mIvResult.setBackgroundResource(result ? R.drawable.exercise_result_right : R.drawable.exercise_result_error);

        mIvResult.startAnimation(mResultAni);
        // Only a right answer shows the background flash; a wrong answer shows a tip text instead.
        if (result) {
            mIvResultBg.setVisibility(View.VISIBLE);
            mIvResultBg.setBackgroundResource(R.drawable.video_exercise_judge_result_right_bg);
            mIvResultBg.startAnimation(mResultBgAni);
        } else {
            mIvResultBg.setVisibility(INVISIBLE);

            mTvResultTip.setVisibility(View.VISIBLE);
            // A wrong choice of "1" shows the first tip, and a wrong choice of "0" shows the
            // second.
            mTvResultTip.setText(selectResult.equals(RIGHT_ANSWER) ? getContext().getString(R.string.video_exercise_judge_error_tip1) : getContext().getString(R.string.video_exercise_judge_error_tip2));
            mTvResultTip.startAnimation(mResultAni);
        }

        if (mResultHandler != null) {
            // The final report waits for the animation: 400 ms after a right answer and 300 ms
            // after a wrong one. After onDestroy clears the handler, nothing is posted.
            mResultHandler.sendEmptyMessageDelayed(RESULT_OK, result ? DELAY_RIGHT_TIME : DELAY_WRONG_TIME);
        }
    }

    public void setDatas(String judgeAnswer, List<String> datas) {
        // Restarts the timer and sets the expected answer. Null or empty data leaves the cards
        // unchanged but still resets the icons.
        mBeginTime = System.currentTimeMillis();
        mJudgeAnswer = judgeAnswer;

        if (datas != null && datas.size() > 0) {
            mAdapter.addAll(datas);
        }

        reset();
    }

    private int getTestTime() {
        // Gives whole seconds, truncated: 2,500 ms since setDatas yields 2.
        return (int) ((System.currentTimeMillis() - mBeginTime) / 1000);
    }

    private void reset() {
        mIvError.setVisibility(View.VISIBLE);
        mIvError.setBackgroundResource(R.drawable.exercise_unselect_error);
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setBackgroundResource(R.drawable.exercise_unselect_right);
        mIvResult.setVisibility(INVISIBLE);
        mIvResultBg.setVisibility(INVISIBLE);
        mTvResultTip.setVisibility(INVISIBLE);

        mJudgeSelectAnswerList.clear();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.exercise_iv_right) {
            // The resulting card exit runs compareAnswer through the fling callbacks, while the
            // icon is marked as selected at once.
            mExerciseSwipeView.swipeLeft();
            mIvRight.setBackgroundResource(R.drawable.exercise_select_right);
        } else if (id == R.id.exercise_iv_error) {
            mExerciseSwipeView.swipeRight();
            mIvError.setBackgroundResource(R.drawable.exercise_select_error);
        }
    }

    private void changeButtonBg(float eventX, float scrollProgressPercent) {

        // Progress below -0.2 highlights the right icon and progress above 0.2 highlights the
        // error icon. Values in between keep the current look, and only exactly 0 clears both; for
        // example, -0.35 selects right and 0.1 changes nothing.
        if (scrollProgressPercent < -0.2) {
            mIvRight.setBackgroundResource(R.drawable.exercise_select_right);
            mIvError.setBackgroundResource(R.drawable.exercise_unselect_error);
        } else if (scrollProgressPercent > 0.2) {
            mIvRight.setBackgroundResource(R.drawable.exercise_unselect_right);
            mIvError.setBackgroundResource(R.drawable.exercise_select_error);
        } else {
            if (scrollProgressPercent == 0) {
                mIvRight.setBackgroundResource(R.drawable.exercise_unselect_right);
                mIvError.setBackgroundResource(R.drawable.exercise_unselect_error);
            }
        }

    }

    public void setChooseAnswerListener(IAnswerListener answerListener) {
        mAnswerListener = answerListener;
    }

    public void onDestroy() {
        // Clearing the handler reference stops executeResultAni from posting new delayed reports,
        // and both animations are cancelled and released.
        if (mResultHandler != null) {
            mResultHandler = null;
        }

        if (mResultAni != null) {
            mResultAni.cancel();
            mResultAni = null;
        }

        if (mResultBgAni != null) {
            mResultBgAni.cancel();
            mResultBgAni = null;
        }
    }

    /**
     * onJudgeResult fires on each answer right away, onJudgeAnswer fires after the delay with
     * elapsed seconds and the selection list, and onItemClicked fires on a tap on a card.
     */
    public interface IAnswerListener {
        void onJudgeAnswer(int testTime, List<String> answerList);

        void onJudgeResult(boolean result);

        void onItemClicked();
    }

    /**
     * Outcome of the latest comparison, written by compareAnswer.
     */
    private boolean mJudgeAnswerResult;

    /**
     * Created without an explicit looper, so it runs on the thread that constructs the view and
     * acts only on RESULT_OK.
     */
    private Handler mResultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RESULT_OK) {
                if (mAnswerListener != null) {
                    mAnswerListener.onJudgeAnswer(getTestTime(), mJudgeSelectAnswerList);
                }
            }
        }
    };

}
