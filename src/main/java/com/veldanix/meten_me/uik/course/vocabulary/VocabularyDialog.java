/*
 * Shows the outcome of a vocabulary practice as a dialog fragment that cannot be cancelled at
 * first. A static showDialog turns a Lesson or VipLesson into a VocabularyConfig, finds the top
 * activity through the CC component call and shows the fragment. Once the view exists, the dialog
 * shows a progress state and asks the presenter to commit the result. commitSucceed fills in
 * coins, study time, word count and stars and allows closing; commitFailure offers a retry of the
 * commit, and the retry button loads error words and opens another practice round. Moving on posts
 * a NextEvent on EventBus, and detaching calls the component's exit action.
 */
package com.veldanix.meten_me.uik.course.vocabulary;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.billy.cc.core.component.CC;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.sound.MetenSound;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten.util.NumberUtils;
import com.veldanix.meten.util.common.ToastUtil;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.config.SystemConfig;
import com.veldanix.meten_me.model.entity.course.Lesson;
import com.veldanix.meten_me.model.entity.course.Preview;
import com.veldanix.meten_me.model.entity.ec.MainWordSet;
import com.veldanix.meten_me.model.entity.ec.MetenResultModel;
import com.veldanix.meten_me.model.entity.vip.VipLesson;
import com.veldanix.meten_me.model.entity.word.LearnResult;
import com.veldanix.meten_me.model.event.NextEvent;
import com.veldanix.meten_me.model.event.VocabularyCompleteEvent;
import com.veldanix.meten_me.util.MetenUtil;
import com.veldanix.meten_ui.widget.CompleteStarLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VocabularyDialog extends DialogFragment implements VocabularyContract.View {
    public static final String COURSE = "COURSE";
    public static final String RESULT = "result";
    /**
     * Becomes true only after a successful commit; until then, closing asks for confirmation.
     */
    private boolean isCanExit = false;

    //--base
    private VocabularyContract.Presenter mPresenter;
    private MetenResultModel mResult;
    private VocabularyConfig mLesson;
    private MultiStateHelper multiStateHelper;

    //--ui
    private TextView btnRetry;
    private TextView btnNextStep;
    private TextView tvVocabularyDes;
    private CompleteStarLayout starsView;
    private View layoutProgress;
    private ViewStub layoutNormal;
    private ImageView ivCoinBag;
    private View anchor;


    public static void showDialog(Lesson lesson, MetenResultModel result) {
        VocabularyConfig lc = new VocabularyConfig();
        lc.setCrossLevelId(lesson.getCrossLevelId());
        lc.setLessonId(lesson.getLessonId());
        lc.setLevelId(lesson.getLevelId());
        lc.setPreviewBatchNo(lesson.getPreviewBatchNo());
        // Only the first preview whose type is 101 supplies previewTypeId; with no such preview,
        // or a null list, it keeps the int default 0.
        if (lesson.getPreviewList() != null) {
            for (Preview p : lesson.getPreviewList()) {
                if (p.getPreviewType() == 101) {
                    lc.setPreviewTypeId(p.getPreviewTypeId());
                    break;
                }
            }
        }
        showDialog(lc, result);
    }

    /**
     * A VipLesson supplies no cross-level id or preview type here, so those two fields stay 0.
     */
    public static void showDialog(VipLesson lesson, MetenResultModel result) {
        VocabularyConfig lc = new VocabularyConfig();
        lc.setLessonId(lesson.getLessonId());
        lc.setLevelId(lesson.getLevelId());
        lc.setPreviewBatchNo(lesson.getPreviewBatchNo());
        showDialog(lc, result);
    }


    /**
     * The activity comes from the "ec" component's getTopActivity action and is cast to
     * AppCompatActivity to reach its support FragmentManager; the same tag is passed to show and
     * to VdsAgent.
     */
    private static void showDialog(VocabularyConfig lesson, MetenResultModel result) {
        AppCompatActivity activity = (AppCompatActivity) CC.obtainBuilder("ec")
                .setActionName("getTopActivity").build().call().getDataItemWithNoKey();
        VocabularyDialog dialog = newInstance(lesson, result);
        FragmentManager fm = activity.getSupportFragmentManager();
        dialog.show(fm, "av-ling");
        VdsAgent.showDialogFragment(dialog, fm, "av-ling");
    }

    /**
     * The result is stored as a Serializable and the config as a Parcelable in the arguments
     * Bundle. Starting as non-cancelable keeps back presses from closing the dialog until
     * commitSucceed re-enables cancelling.
     */
    private static VocabularyDialog newInstance(VocabularyConfig lesson, MetenResultModel result) {
        VocabularyDialog fragment = new VocabularyDialog();
        Bundle args = new Bundle();
        args.putSerializable(RESULT, result);
        args.putParcelable(COURSE, lesson);
        fragment.setArguments(args);
        fragment.setCancelable(false);
        return fragment;
    }

    public VocabularyDialog() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CommentDetails_Dialog);
        // Arguments are read back with the same keys newInstance used.
        if (getArguments() != null) {
            mResult = (MetenResultModel) getArguments().getSerializable(RESULT);
            mLesson = getArguments().getParcelable(COURSE);
        } else {
            dismiss();
        }
        // mPresenter is assigned only through setPresenter, and onViewCreated calls it, so the
        // presenter must have registered itself by then.
        new VocabularyPresenter(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The dialog width is the screen width minus DensityUtils.dip2px(13) on each side; the
        // transparent ColorDrawable(0) lets the layout's own background show.
        int width = dm.widthPixels - DensityUtils.dip2px(getActivity(), 13) * 2;
        params.width = width;
        window.setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_vocabulary, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MultiStateView multiStateView = view.findViewById(R.id.multiStateView);
        multiStateHelper = new MultiStateHelper(multiStateView);
        // Before a successful commit, closing needs confirmation: the confirming 确定 sits on the
        // negative button and closes both dialogs, while 取消 on the positive button only closes the
        // warning.
        view.findViewById(R.id.btn_closed).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (isCanExit) {
                dismiss();
            } else {
                Dialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle("警告")
                        .setMessage("数据没有同步成功！确定要退出吗？这样会影响你的预习完成度！")
                        .setNegativeButton("确定", (dialog1, which) -> {
                            VdsAgent.lambdaOnDialogClick(dialog1, which);
                            dialog1.dismiss();
                            this.dismiss();
                        })
                        .setPositiveButton("取消", (dialog1, which) -> {
                            VdsAgent.lambdaOnDialogClick(dialog1, which);
                            dialog1.dismiss();
                        })
                        .create();
                dialog.show();
                VdsAgent.showDialog(dialog);
            }
        });

        btnRetry = view.findViewById(R.id.btn_retry);
        btnNextStep = view.findViewById(R.id.btn_nex_step);
        tvVocabularyDes = view.findViewById(R.id.tv_vocabulary_des);
        starsView = view.findViewById(R.id.starView);
        layoutProgress = view.findViewById(R.id.layout_progress);
        // The progress overlay starts hidden and is shown only while error words load.
        layoutProgress.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(layoutProgress, View.GONE);
        layoutNormal = view.findViewById(R.id.layout_normal);
        ivCoinBag = view.findViewById(R.id.iv_coin_bag);
        anchor = view.findViewById(R.id.anchor);

        // Stays disabled until getErrorWordsSucceed or getErrorWordFailure re-enables it, so one
        // tap sends one request.
        btnRetry.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            btnRetry.setEnabled(false);
            layoutProgress.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(layoutProgress, View.VISIBLE);
            mPresenter.getErrorWord(mLesson);
        });
        // The label depends on whether SystemConfig reports a further step.
        btnNextStep.setText(SystemConfig.vocabularyHasNext(getActivity()) ? "下一步" : "完成");
        btnNextStep.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // Posts NextEvent(1, null) on EventBus, then closes the dialog.
            NextEvent nextEvent = new NextEvent(1, null);
            EventBus.getDefault().post(nextEvent);
            dismiss();
        });
        // The commit starts as soon as the view exists; its outcome arrives in commitSucceed or
        // commitFailure.
        multiStateHelper.showProgress("获取评估结果...");
        mPresenter.commit(mLesson, mResult);
    }

    private void exit() {
        CC.obtainBuilder("ec")
                .setActionName("exit")
                .build().call();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tells the presenter to release its work when the view goes away.
        mPresenter.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Every detach, whichever way the dialog was closed, triggers the "ec" component's exit
        // action.
        exit();
    }

    @Override
    public void setPresenter(VocabularyContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void commitSucceed(LearnResult result) {
        // Announces the result on EventBus and shows the content; from then on, the dialog closes
        // without a warning and can be cancelled.
        EventBus.getDefault().post(new VocabularyCompleteEvent(result));
        multiStateHelper.showContent();
        isCanExit = true;
        setCancelable(true);
        // With coins earned, the text is built from spans. The "+" piece, formatted by
        // NumberUtils.getNumDes, is drawn orange, 1.4 times larger and bold. A second line then
        // lists study minutes and mastered words at 15 sp, with the word count in the theme color.
        if (result.getSilverCoin() > 0) {
            anchor.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(anchor, View.VISIBLE);
            ivCoinBag.setVisibility(View.VISIBLE);
            String highLightText2 = "+" + NumberUtils.getNumDes(result.getSilverCoin());
            String content2 = String.format("已获得%1$s金币，可在奖学金中领取", highLightText2);
            // indexOf locates the highlighted piece inside the formatted sentence, so each span
            // covers exactly that piece.
            int index2 = content2.indexOf(highLightText2);
            SpannableStringBuilder builder = new SpannableStringBuilder(content2);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF8300"));
            builder.setSpan(span, index2, index2 + highLightText2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan ss = new RelativeSizeSpan(1.4f);
            builder.setSpan(ss, index2, index2 + highLightText2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(Typeface.DEFAULT_BOLD.getStyle());
            builder.setSpan(styleSpan, index2, index2 + highLightText2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            String highLightText = result.getStudyLenth() + "min";
            String s2 = result.getMasterWordNum() + "个";
            String content = String.format("\n单词学习时长：%1$s，词汇：%2$s", highLightText, s2);
            // The color span goes on the first occurrence of the word-count text; for example,
            // masterWordNum 12 gives "12个".
            int index = content.indexOf(s2);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
            AbsoluteSizeSpan spAbsoluteSizeSpan = new AbsoluteSizeSpan(15, true);
            // The 15 sp size spans the whole appended part, including its leading newline.
            spannableString.setSpan(spAbsoluteSizeSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.theme));
            spannableString.setSpan(colorSpan, index, index + s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
            tvVocabularyDes.setText(builder);
        } else {
            // A ViewStub can be inflated only once, so this branch expects a single successful
            // commit per view; it shows the mastered word count in the stub's layout.
            View view = layoutNormal.inflate();
            TextView tvNumber = view.findViewById(R.id.tv_number);
            tvNumber.setText(String.valueOf(result.getMasterWordNum()));
            tvVocabularyDes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvVocabularyDes.setText(getString(R.string.word_learn_time, result.getStudyLenth()));
        }

        // Retry is offered only when not every word was right.
        if (result.isIsAllRight()) {
            btnRetry.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(btnRetry, View.GONE);
        } else {
            btnRetry.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(btnRetry, View.VISIBLE);
        }
        starsView.start((float) result.getScoreStar());
        MetenSound.getInstance(getContext()).playComplete();
        // With retry hidden, next step is the only button left and takes the btn_normal
        // background.
        if (btnRetry.getVisibility() != View.VISIBLE) {
            btnNextStep.setBackgroundResource(R.drawable.btn_normal);
        }
    }


    @Override
    public void commitFailure(String msg) {
        // Clicking the error view shows progress and repeats the same commit.
        multiStateHelper.showErrorState(msg, v -> {
            VdsAgent.lambdaOnClick(v);
            multiStateHelper.showProgress();
            mPresenter.commit(mLesson, mResult);
        });
    }

    @Override
    public void getErrorWordsSucceed(List<MainWordSet> list) {
        layoutProgress.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(layoutProgress, View.GONE);
        btnRetry.setEnabled(true);
        MetenUtil.jumpToVocabulary(getActivity(), mResult.getmId(), mLesson.getLevelId(), mLesson.getLessonId(), list);
        dismissAllowingStateLoss();
    }

    @Override
    public void getErrorWordFailure(String msg) {
        layoutProgress.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(layoutProgress, View.GONE);
        btnRetry.setEnabled(true);
        ToastUtil.showShort(msg);
    }
}
