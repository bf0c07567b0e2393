/*
 * Shows a question title above one tappable item per option and judges the learner's answer,
 * either at once on a single-choice tap or after the commit bar is pressed in multiple-choice
 * mode. setQustionType must be called before setDatas, because setDatas calls resetView, which
 * reads the type to show or hide the commit bar and to unlock the items. Taps go through onClick
 * to the single or multiple path. Each path fires its result callback at once and then plays the
 * right or wrong animations. It then posts delayed messages to mResultHandler, which hands the
 * elapsed seconds and the selected keys to the listener. onDestroy drops pending messages and the
 * shared animations.
 */
package com.veldanix.meten_ui.widget.videopractice.choice;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten_ui.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择题练习基本布局
 */
public class ChoicesExerciseLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Length in ms of one pass of each shared animation.
     */
    private static final int ANI_TIME = 150;

    private TextView mTvTitle, mTvCommit, mTvCommitTip;
    /**
     * mCurrentChoiceType starts at 0, which matches neither constant, so until setQustionType is
     * called no tap on an item is handled and the commit bar stays hidden.
     */
    public static final int SINGLE_CHOICE = 1, MULTIPLE_CHOICE = 2;

    private LinearLayout mLLContent;
    private RelativeLayout mRlChoicesCommit;
    private Animation mSingleSelectWrongAnswerAni;
    private ScaleAnimation mSingleSelectRightAnswerAni;
    /**
     * 选项列表
     */
    private List<String> mChoicesValueList;
    //选项key
    private List<String> mChoiecsKeyList;
    /**
     * Correct option keys; single choice compares only the entry at index 0, multiple choice
     * compares the whole list as a set.
     */
    private List<String> mChoiceAnswerList;
    private int mCurrentChoiceType;
    private boolean mChoiceResult;
    private String mTitle;
    /**
     * Set by the first single-choice tap; while non-null, onClick ignores further single taps,
     * until resetView clears it.
     */
    private View mCurSingleSelectedView;
    /**
     * Item views reused across setDatas calls; resetView grows or shrinks this list to the option
     * count.
     */
    private List<View> mChoiceItemViews = new ArrayList<>();
    private OnMultipleSelectListener mOnMultipleSelectListener;
    private OnSingleSelectListener mOnSingleSelectListener;
    public interface OnMultipleSelectListener {
        void onMultipSelectResult(boolean isRight);
        void onMultipleSelect(int playerTime, List<String> selectAnsnwer);

    }

    public interface OnSingleSelectListener {
        void onSingleSelect(int playerTime, List<String> selectAnsnwer);
        void onSingleSelectResult(boolean isRight);
    }
    /**
     * Keys of the currently chosen options; this same list instance is passed to both listeners.
     */
    private List<String> mChoiecsSelectAnswerList;
    /**
     * Start of the current question, set in setDatas; getTestTime measures from here.
     */
    private long mBeginTime;
    private SpannableStringBuilder mMultipleCommitTip;
    private int mColor4A4A4A, mColor9B9B9B, mColorDCDCDC, mColor66CC33, mColorFFFFFF;
    /**
     * Shake offset in px, 10dp, for the wrong-answer translation.
     */
    private int mAnimationX;

    public ChoicesExerciseLayout(Context context) {
        this(context, null);
    }

    public ChoicesExerciseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChoicesExerciseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mChoicesValueList = new ArrayList<>();
        mChoiecsSelectAnswerList = new ArrayList<>();
        initCommonRes();
    }

    private void initCommonRes() {
        mColorFFFFFF = Color.WHITE;
        mColor4A4A4A = Color.parseColor("#4a4a4a");
        mColor9B9B9B = Color.parseColor("#9b9b9b");
        mColorDCDCDC = Color.parseColor("#dcdcdc");
        // Theme colour used as the background of the enabled commit bar.
        mColor66CC33 = getResources().getColor(R.color.theme);
        inflate(getContext(), R.layout.layout_exercise_choices, this);
        mTvCommit = (TextView) findViewById(R.id.choices_commit);
        mRlChoicesCommit = (RelativeLayout) findViewById(R.id.rl_choices_commit);
        mTvCommitTip = (TextView) findViewById(R.id.choices_tv_commit_tip);
        mLLContent = (LinearLayout) findViewById(R.id.choices_ll_content);
        mTvTitle = (TextView) findViewById(R.id.choices_tv_title);
        mTvTitle.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Must be set before createWrongAni, which reads it for the shake distance.
        mAnimationX = ConvertUtils.dp2px(10);
        createRightScaleAni();
        createWrongAni();
    }

    private void resetView() {
        // Title is rendered as HTML after literal "\n" sequences are turned into newlines.
        mTvTitle.setText(Html.fromHtml(replaceLineBreak(mTitle)));
        int size = mChoicesValueList.size();
        // With an empty option list the existing item views are left untouched, but the commit
        // state below is still reset.
        if (size > 0) {
            // E.g. 4 options with 2 pooled views gives needAdd 2, so two items are inflated; 3
            // options with 5 views removes the last two.
            int needAdd = size - mChoiceItemViews.size();
            if (needAdd > 0) {
                for (int i = 0; i < needAdd; i++) {
                    View view = View.inflate(getContext(), R.layout.layout_choice_item, null);
                    mLLContent.addView(view);
                    mChoiceItemViews.add(view);
                }
            } else if (needAdd < 0) {
                while (mChoiceItemViews.size() > size) {
                    mLLContent.removeView(mChoiceItemViews.get(mChoiceItemViews.size() - 1));
                    mChoiceItemViews.remove(mChoiceItemViews.size() - 1);
                }
            }
            int itemSize = mChoiceItemViews.size();
            for (int i = 0; i < itemSize; i++) {
                View itemView = mChoiceItemViews.get(i);
                // Tags live on the inflated item root; the click handlers read them from the
                // TextView's parent cast to FrameLayout, so the item layout's root must be a
                // FrameLayout directly holding the TextView.
                itemView.setTag(R.id.choice_item_selected, false);
                // keyList is indexed in step with valueList and must have at least as many
                // entries.
                itemView.setTag(R.id.choice_item_option, mChoiecsKeyList.get(i));
                TextView tv = (TextView) mChoiceItemViews.get(i).findViewById(R.id.choices_item_tv_content);
                tv.setText(Html.fromHtml(replaceLineBreak(mChoicesValueList.get(i))));
                tv.setTextColor(mColorFFFFFF);
                tv.setBackgroundResource(R.drawable.shape_choice_item_grey);
                // Only the content TextView is clickable; any listener removed by an earlier
                // result is attached again here.
                tv.setOnClickListener(this);
            }
        }
        // Unlocks single-choice taps for the new question.
        mCurSingleSelectedView = null;
        if (mCurrentChoiceType == MULTIPLE_CHOICE) {
            mRlChoicesCommit.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility((View) mRlChoicesCommit, VISIBLE);
            // Commit stays disabled until an item is toggled on.
            changeCommitState(false);
        } else {
            mRlChoicesCommit.setVisibility(GONE);
            VdsAgent.onSetViewVisibility((View) mRlChoicesCommit, GONE);
        }
    }

    public void setDatas(String title, List<String> valueList, List<String> keyList, List<String> answerList) {
        mTitle = title;
        mChoicesValueList = valueList;
        mChoiecsKeyList = keyList;
        mChoiceAnswerList = answerList;
        mBeginTime = System.currentTimeMillis();
        resetView();
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the view. A wrong answer is followed 500 ms later by the reveal of the correct
     * options, and every path ends 800 ms after that reveal with the listener's select callback. A
     * wrong answer therefore reaches the listener about 1300 ms after the tap, a right one after
     * 800 ms.
     */
    private Handler mResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RESULT_MULTIPLE_WRONG) {
                exeMultipleRightAni();
            } else if (msg.what == RESULT_SINGLE_WRONG) {
                // findSingleRightItem may return null; exeSingleRightAni then skips the animation
                // but still posts the final message.
                View view = findSingleRightItem();
                exeSingleRightAni(view);
            } else if (msg.what == RESULT_SINGLE_RIGHT) {
                if (mOnSingleSelectListener != null) {
                    mOnSingleSelectListener.onSingleSelect(getTestTime(), mChoiecsSelectAnswerList);
                }
            } else if (msg.what == RESULT_MULTIPLE_RIGHT) {
                if (mOnMultipleSelectListener != null) {
                    mOnMultipleSelectListener.onMultipleSelect(getTestTime(), mChoiecsSelectAnswerList);
                }
            }
        }
    };
    private static final int DELAY_WRONG_TIME = 500;
    private static final int DELAY_RIGHT_TIME = 800;
    private static final int RESULT_MULTIPLE_WRONG = 2;
    private static final int RESULT_SINGLE_WRONG = 3;
    private static final int RESULT_SINGLE_RIGHT = 4;
    private static final int RESULT_MULTIPLE_RIGHT = 6;

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The single path needs a listener and no earlier selection, so a second tap on any item
        // is ignored.
        if (mCurrentChoiceType == SINGLE_CHOICE && mOnSingleSelectListener != null && mCurSingleSelectedView == null) {
            singleSelectEffect(v);
        } else if (mCurrentChoiceType == MULTIPLE_CHOICE && v.getId() == R.id.choices_item_tv_content) {
            multipleSelectEffect(v);
        } else if (v.getId() == R.id.rl_choices_commit && mOnMultipleSelectListener != null) {
            multipleEnsureEffect();
        }
    }

    private void multipleEnsureEffect() {
        // Rebuilds the selection from the view tags in item order, rather than trusting the list
        // built by toggling.
        mChoiecsSelectAnswerList.clear();
        for (View view : mChoiceItemViews) {
            if ((boolean) view.getTag(R.id.choice_item_selected)) {
                mChoiecsSelectAnswerList.add((String) view.getTag(R.id.choice_item_option));
            }
        }
        changeMultipleUI();
    }

    /**
     * 多选结束
     */
    private void changeMultipleUI() {
        /** 隐藏提交框 */
        mRlChoicesCommit.setVisibility(GONE);
        VdsAgent.onSetViewVisibility((View) mRlChoicesCommit, GONE);
        // Set equality: answers [A, C] and selection [C, A] are right, selection [A] is wrong.
        // Duplicate entries do not change the outcome.
        if (mChoiecsSelectAnswerList.containsAll(mChoiceAnswerList) & mChoiceAnswerList.containsAll(mChoiecsSelectAnswerList)) {
            mChoiceResult = true;
            exeMultipleRightAni();
        } else {
            mChoiceResult = false;
            exeMultipleWrongAni();
        }
        // Reported before any animation; onMultipleSelect follows later through the handler.
        if (mOnMultipleSelectListener != null) {
            mOnMultipleSelectListener.onMultipSelectResult(mChoiceResult);
        }
    }

    /**
     * Runs after a right commit and again after a wrong one, 500 ms later, to reveal the answer:
     * correct keys turn green and pulse, and wrongly chosen keys go back to grey.
     */
    private void exeMultipleRightAni() {
        int size = mChoiceItemViews.size();
        for (int i = 0; i < size; i++) {
            View view = mChoiceItemViews.get(i);
            String answer = (String) view.getTag(R.id.choice_item_option);
            TextView textView = view.findViewById(R.id.choices_item_tv_content);
            if (mChoiceAnswerList.contains(answer)) {
                textView.setTextColor(mColorFFFFFF);
                textView.setBackgroundResource(R.drawable.shape_choice_item_green);
                textView.startAnimation(mSingleSelectRightAnswerAni);
            } else if (mChoiecsSelectAnswerList.contains(answer)) {
                textView.setTextColor(mColorFFFFFF);
                textView.setBackgroundResource(R.drawable.shape_choice_item_grey);
            }
            // Locks every item so the result cannot be changed.
            textView.setOnClickListener(null);
        }
        mResultHandler.sendEmptyMessageDelayed(RESULT_MULTIPLE_RIGHT, DELAY_RIGHT_TIME);
    }

    private void exeMultipleWrongAni() {
        int size = mChoiceItemViews.size();
        for (int i = 0; i < size; i++) {
            View view = mChoiceItemViews.get(i);
            String answer = (String) view.getTag(R.id.choice_item_option);
            View textView = view.findViewById(R.id.choices_item_tv_content);
            // Only the options the learner chose are shaken.
            if (mChoiecsSelectAnswerList.contains(answer)) {
                textView.startAnimation(mSingleSelectWrongAnswerAni);
            }
            textView.setOnClickListener(null);
        }
        // Guards against a handler already cleared by onDestroy.
        if (mResultHandler != null) {
            mResultHandler.sendEmptyMessageDelayed(RESULT_MULTIPLE_WRONG, DELAY_WRONG_TIME);
        }
    }

    private void singleSelectEffect(View view) {
        // The option key is tagged on the item root, the clicked TextView's parent.
        FrameLayout parent = (FrameLayout) view.getParent();
        String answer = (String) parent.getTag(R.id.choice_item_option);
        mChoiecsSelectAnswerList.clear();
        mChoiecsSelectAnswerList.add(answer);
        // The selection list is filled before changeSingleUi, so the listener later receives the
        // tapped key.
        changeSingleUi(view, answer);
        mCurSingleSelectedView = view;
    }

    /**
     * 获取答题时间（秒）
     */
    private int getTestTime() {
        long time = System.currentTimeMillis();
        // Whole seconds, truncated: 2999 ms gives 2.
        return (int) ((time - mBeginTime) / 1000);
    }

    /**
     * 多选选择效果
     */
    private void multipleSelectEffect(View v) {
        FrameLayout parent = (FrameLayout) v.getParent();
        // The current state comes from the tag; it is stored inverted below, so each tap toggles
        // it.
        boolean isSelected = (boolean) parent.getTag(R.id.choice_item_selected);
        TextView tv = (TextView) v;
        // Turning an item on gives a white background with dark text; turning it off restores grey
        // with white text.
        tv.setBackgroundResource(isSelected ? R.drawable.shape_choice_item_grey : R.drawable.shape_choice_item_white);
        tv.startAnimation(mSingleSelectRightAnswerAni);
        tv.setTextColor(isSelected ? mColorFFFFFF : mColor4A4A4A);
        parent.setTag(R.id.choice_item_selected, !isSelected);
        String answer = (String) parent.getTag(R.id.choice_item_option);
        if (!isSelected) {
            mChoiecsSelectAnswerList.add(answer);
        } else {
            // Removes the first occurrence of the key.
            mChoiecsSelectAnswerList.remove(answer);
        }
        changeUICommit();
    }

    private void changeUICommit() {
        boolean allUnSeleted = true;
        for (View view : mChoiceItemViews) {
            boolean isSelected = (boolean) view.getTag(R.id.choice_item_selected);
            if (isSelected) {
                allUnSeleted = false;
                break;
            }
        }
        // Commit is enabled as soon as at least one item is on.
        changeCommitState(!allUnSeleted);

    }

    /**
     * @param b true 启用 false 停用
     */
    private void changeCommitState(boolean b) {
        // Enabling attaches this as the click listener, so the commit press reaches onClick's
        // third branch.
        if (b) {
            mRlChoicesCommit.setOnClickListener(this);
            mRlChoicesCommit.setBackgroundColor(mColor66CC33);
            mTvCommit.setTextColor(mColorFFFFFF);
            mTvCommitTip.setTextColor(mColorFFFFFF);


        } else {
            mRlChoicesCommit.setOnClickListener(null);
            mRlChoicesCommit.setBackgroundColor(mColorDCDCDC);
            mTvCommit.setTextColor(mColor9B9B9B);
            mTvCommitTip.setTextColor(mColor9B9B9B);
        }
    }

    /**
     * Expects SINGLE_CHOICE or MULTIPLE_CHOICE; it takes effect in the next setDatas call.
     */
    public void setQustionType(int controlConfig) {
        mCurrentChoiceType = controlConfig;
    }

    public void changeSingleUi(View view, String answer) {
        // Only the first correct key counts, so the answer list must be non-empty. The result
        // callback fires before any animation.
        mChoiceResult = (answer.equals(mChoiceAnswerList.get(0))) ? true : false;
        if (mOnSingleSelectListener != null) {
            mOnSingleSelectListener.onSingleSelectResult(mChoiceResult);
        }
        // This method is public; outside single-choice mode it only reports the result, with no
        // animation or delayed message.
        if (mCurrentChoiceType == SINGLE_CHOICE) {
            if (mChoiceResult) {
                exeSingleRightAni(view);
            } else {
                exeSingleWrongAni(view);
            }
        }
    }

    /**
     * 单选错误动画
     */
    private void exeSingleWrongAni(View view) {
        if (view != null) {
            // Shakes the wrong pick; the correct item is revealed 500 ms later through the
            // handler.
            view.startAnimation(mSingleSelectWrongAnswerAni);
        }
        if (mResultHandler != null) {
            mResultHandler.sendEmptyMessageDelayed(RESULT_SINGLE_WRONG, DELAY_WRONG_TIME);
        }
    }

    private void exeSingleRightAni(View view) {
        if (view != null) {
            // Applied to the content TextView, the same view that the click and
            // findSingleRightItem return.
            view.setBackgroundResource(R.drawable.shape_choice_item_green);
            view.startAnimation(mSingleSelectRightAnswerAni);
        }
        mResultHandler.sendEmptyMessageDelayed(RESULT_SINGLE_RIGHT, DELAY_RIGHT_TIME);
    }

    private void createWrongAni() {
        if (mSingleSelectWrongAnswerAni == null) {
            // Moves from -10dp to +10dp. Three reversed repeats give four passes of 150 ms, about
            // 600 ms in all.
            mSingleSelectWrongAnswerAni = new TranslateAnimation(-mAnimationX, mAnimationX, 0, 0);
            mSingleSelectWrongAnswerAni.setRepeatMode(Animation.REVERSE);
            mSingleSelectWrongAnswerAni.setRepeatCount(3);//重复次数
            ((TranslateAnimation) mSingleSelectWrongAnswerAni).setDuration(ANI_TIME);//ms

        }
    }

    private void createRightScaleAni() {
        if (mSingleSelectRightAnswerAni == null) {
            //居中缩放模式
            mSingleSelectRightAnswerAni = new ScaleAnimation(1.0f, 0.85f, 1.0f, 0.80f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mSingleSelectRightAnswerAni.setRepeatMode(Animation.REVERSE);
            mSingleSelectRightAnswerAni.setDuration(ANI_TIME);//ms
        }
    }

    /**
     * 获取正确选项
     *
     * @return 找不到时为 null
     */
    private View findSingleRightItem() {
        // With no answers, selectAnswer stays null, no key equals it, and the method returns null.
        String selectAnswer = null;
        if (mChoiceAnswerList != null && mChoiceAnswerList.size() > 0) {
            selectAnswer = mChoiceAnswerList.get(0);
        }
        int size = mChoiceItemViews.size();
        for (int i = 0; i < size; i++) {
            View view = mChoiceItemViews.get(i);
            String key = (String) view.getTag(R.id.choice_item_option);
            // Returns the content TextView, not the item root, so it receives the background and
            // animation.
            if (key.equals(selectAnswer)) {
                return view.findViewById(R.id.choices_item_tv_content);
            }
        }
        return null;
    }

    public void setOnMultipleSelectListener(OnMultipleSelectListener onMultipleSelectListener) {
        mOnMultipleSelectListener = onMultipleSelectListener;
    }

    public void setOnSingleSelectListener(OnSingleSelectListener onSingleSelectListener) {
        mOnSingleSelectListener = onSingleSelectListener;
    }

    /**
     * Clears all four pending result messages, so no listener callback arrives after the host goes
     * away, then cancels and releases the shared animations.
     */
    public void onDestroy() {
        if (mResultHandler != null) {
            mResultHandler.removeMessages(RESULT_MULTIPLE_WRONG);
            mResultHandler.removeMessages(RESULT_SINGLE_WRONG);
            mResultHandler.removeMessages(RESULT_SINGLE_RIGHT);
            mResultHandler.removeMessages(RESULT_MULTIPLE_RIGHT);
            mResultHandler = null;
        }
        if (mSingleSelectWrongAnswerAni != null) {
            mSingleSelectWrongAnswerAni.cancel();
            mSingleSelectWrongAnswerAni = null;
        }
        if (mSingleSelectRightAnswerAni != null) {
            mSingleSelectRightAnswerAni.cancel();
            mSingleSelectRightAnswerAni = null;
        }
    }

    /**
     * 把字符串中换行符标识：\n 替换为真正的换行符
     */
    public static String replaceLineBreak(String str) {
        // Replaces the two-character sequence backslash-n: "a\\nb" becomes "a", a newline, then
        // "b". Null and empty strings are returned unchanged.
        if (!TextUtils.isEmpty(str) && str.contains("\\n")) {
            str = str.replace("\\n", "\n");
        }
        return str;
    }


}
