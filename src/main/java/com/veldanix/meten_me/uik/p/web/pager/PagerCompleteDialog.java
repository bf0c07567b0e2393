/*
 * Displays the result screen after a test as a fixed-width dialog: a star rating from accuracy,
 * the study time, any reward coins, and up to three action buttons. Parameters arrive as fragment
 * arguments through newInstance. When the test is a new-style paper and the account has points
 * permission, a PagerPresenter fetches the reward first, and a progress state covers the content
 * until getRewardSucceed or getRewardFailure is called back; otherwise an empty Reward goes
 * straight to getRewardSucceed. Button taps report to the host activity through
 * PagerBridgeListener and then dismiss the dialog.
 */
package com.veldanix.meten_me.uik.p.web.pager;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.veldanix.meten.sound.MetenSound;
import com.veldanix.meten.ui.status.MultiStateView;
import com.veldanix.meten.ui.status.statehelper.MultiStateHelper;
import com.veldanix.meten.util.NumberUtils;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.account.AccountPermission;
import com.veldanix.meten_me.model.entity.Reward;
import com.veldanix.meten_ui.widget.CompleteStarLayout;

public class PagerCompleteDialog extends DialogFragment implements PagerContract.View{

  private BridgeParams2 bridgeParams2;
  private PagerConfig pagerConfig;
  private PagerContract.Presenter presenter;
  private MultiStateHelper multiStateHelper;

  private TextView btnErrorReport;
  private TextView btnRetry;
  private TextView btnNextStep;
  private TextView tvDes;
  private CompleteStarLayout starsView;
  private ImageView ivCoinBag;
  private View anchor;

  private PagerBridgeListener pagerBridgeListener;

  /**
   * These backgrounds are handed out in order to whichever buttons are visible: the first visible
   * button gets btn_normal, the second btn_blue, the third btn_hollow.
   */
  private int[] btnResId = {R.drawable.btn_normal,
      R.drawable.btn_blue,R.drawable.btn_hollow,};

  /**
   * Stays false until a reward result has been shown; until then the close button asks for
   * confirmation before leaving.
   */
  private boolean isCanExit = false;
  /**
   * Stores both objects as parcelables so they survive fragment recreation; the keys must match
   * those read in onCreate.
   */
  public static PagerCompleteDialog newInstance(BridgeParams2 bridgeParams2,PagerConfig config){
    Bundle args = new Bundle();
    args.putParcelable("bridge",bridgeParams2);
    args.putParcelable("config",config);
    PagerCompleteDialog dialog = new PagerCompleteDialog();
    dialog.setArguments(args);
    return dialog;
  }


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Only a host activity that implements the listener receives button events; otherwise the
    // buttons just dismiss the dialog.
    if(context instanceof PagerBridgeListener){
      pagerBridgeListener = (PagerBridgeListener) context;
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    pagerBridgeListener = null;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NORMAL, R.style.CommentDetails_Dialog);
    if(getArguments() != null){
      bridgeParams2 = getArguments().getParcelable("bridge");
      pagerConfig = getArguments().getParcelable("config");
    }else{
      dismiss();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams attributes = window.getAttributes();
    int width = getResources().getDisplayMetrics().widthPixels;
    // Narrows the dialog by 13 dp on each side; on a 1080-pixel screen where dip2px gives 39
    // pixels for 13, the width is 1002.
    width -= 2 * DensityUtils.dip2px(getActivity(),13f);
    attributes.width = width;
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // Blocks dismissal by an outside touch or by back until the reward step finishes.
    getDialog().setCanceledOnTouchOutside(false);
    getDialog().setCancelable(false);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_pager_complete,container,false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    MultiStateView multiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);
    multiStateHelper = new MultiStateHelper(multiStateView);

    // After a completed reward step, the close button dismisses the dialog and finishes the host
    // activity; before that it shows a warning that data was not synced.
    view.findViewById(R.id.btn_closed).setOnClickListener(view1 -> {
      if(isCanExit){
        dismiss();
        getActivity().finish();
      }else{
        // The "确定" action is wired to the negative button and is the one that exits; "取消" only
        // closes the alert.
        AlertDialog comfirm =new AlertDialog.Builder(getActivity())
            .setTitle("警告")
            .setMessage("数据没有同步成功！确定要退出吗？这样会影响你的预复习的完成度！")
            .setNegativeButton("确定",(dialog, which) -> {
              dismiss();
              dialog.dismiss();
              getActivity().finish();
            })
            .setPositiveButton("取消",(dialog,which) -> {
              dialog.dismiss();
            }).create();
            comfirm.show();
      }
    });
    btnErrorReport = (TextView) view.findViewById(R.id.btn_error_report);
    btnRetry = (TextView) view.findViewById(R.id.btn_retry);
    btnNextStep = (TextView) view.findViewById(R.id.btn_nex_step);
    tvDes = (TextView) view.findViewById(R.id.tv_des);
    starsView = view.findViewById(R.id.starView);
    ivCoinBag = view.findViewById(R.id.iv_coin_bag);
    anchor = view.findViewById(R.id.anchor);

    /**
     * 设置是否显示报错按钮
     */
    if(bridgeParams2.getTestType() == 204){
      btnErrorReport.setVisibility(View.VISIBLE);
      btnErrorReport.setOnClickListener(view12 -> {
        if(pagerBridgeListener != null){
          pagerBridgeListener.onErrorReport();
        }
        dismiss();
      });
      btnRetry.setText("再做一遍");
    }else{
      btnErrorReport.setVisibility(View.GONE);
      btnRetry.setText("更多");
    }


    /**
     * 只有新的评估页面才获取金币
     */
    if(bridgeParams2.isNewPager() && AccountPermission.isPoints()){
      multiStateHelper.showProgress("获取评估结果...");
      // presenter is only assigned in setPresenter, so the call below depends on the
      // PagerPresenter constructor handing itself back through it.
      new PagerPresenter(this,pagerConfig);
      presenter.getReward(bridgeParams2.getTestScore());
    }else{
      // An empty Reward is passed so the screen is built the same way, just without the coin line.
      getRewardSucceed(new Reward());
    }


  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // presenter is null when no reward was requested.
    if(presenter != null){
      presenter.onDestroy();
    }
  }

  @Override
  public void getRewardSucceed(Reward reward) {
    multiStateHelper.showContent();
    isCanExit = true;
    // Once the result is shown, the dialog may be cancelled again.
    setCancelable(true);
    // Counts visible buttons as backgrounds are assigned from btnResId.
    int btnIndex = 0;
    if(reward.getSilverCoin() > 0){
      anchor.setVisibility(View.VISIBLE);
      ivCoinBag.setVisibility(View.VISIBLE);
      String tempStr = "+" + NumberUtils.getNumDes(reward.getSilverCoin());
      String target = String.format("已获得%1$s金币，可在奖学金中领取",tempStr);
      // The coin text is located inside the formatted message so that the colour, 1.4x size and
      // bold spans cover exactly the "+" and the number, and none of the surrounding words.
      int start = target.indexOf(tempStr);
      SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(target);

      ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF8300"));
      spannableStringBuilder.setSpan(colorSpan,start,start + tempStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.4f);
      spannableStringBuilder.setSpan(sizeSpan,start,start + tempStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      StyleSpan styleSpan = new StyleSpan(Typeface.DEFAULT_BOLD.getStyle());
      spannableStringBuilder.setSpan(styleSpan,start,start + tempStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


      String clock = String.format("\n学习时长：%1$s",bridgeParams2.getTimelength() + "min");
      SpannableStringBuilder clockSpanBuilder =
          new SpannableStringBuilder(clock);
      // The study-time line is fixed at 15 dip, matching the 15 sp text size used when no coins
      // were earned.
      clockSpanBuilder.setSpan(new AbsoluteSizeSpan(15, true),0,clock.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      tvDes.setText(spannableStringBuilder.append(clockSpanBuilder));

    }else {
      tvDes.setTextSize(TypedValue.COMPLEX_UNIT_SP,15f);
      String clock = String.format("\n学习时长：%1$s",bridgeParams2.getTimelength() + "min");
      tvDes.setText(clock);
    }
    // Maps accuracy from 0 to 100 onto 0 to 3 stars; 50 gives 1.5.
    float starValue = bridgeParams2.getAccuracy() / 100f * 3;
    starsView.start(starValue);
    MetenSound.getInstance(getContext()).playComplete();

    // Types 201 to 203 move on through next(); every other type offers returning home through
    // backHome().
    switch (bridgeParams2.getTestType()){
      case 201:
      case 202:
      case 203:
        btnNextStep.setText("下一步");
        btnNextStep.setOnClickListener(v -> {

          if(pagerBridgeListener != null){
            pagerBridgeListener.next();
          }

          dismiss();
        });
        break;
      default:
        btnNextStep.setText("返回首页");
        btnNextStep.setOnClickListener(v -> {
          if(pagerBridgeListener != null){
            pagerBridgeListener.backHome();
          }
          dismiss();
        });
        break;
    }

    if(bridgeParams2.isIsShowMoreTestBtn()){
      btnRetry.setVisibility(View.VISIBLE);
      btnRetry.setOnClickListener(v -> {

        if(pagerBridgeListener != null){
          pagerBridgeListener.onRetry(bridgeParams2);
        }

        dismiss();

      });
    }else{
      btnRetry.setVisibility(View.GONE);
    }

    // The order of these checks sets the style order: error report, then next step, then retry.
    if(btnErrorReport.getVisibility() == View.VISIBLE){
      btnErrorReport.setBackgroundResource(btnResId[btnIndex++]);
    }

    if(btnNextStep.getVisibility() == View.VISIBLE){
      btnNextStep.setBackgroundResource(btnResId[btnIndex++]);
    }

    if(btnRetry.getVisibility() == View.VISIBLE){
      btnRetry.setBackgroundResource(btnResId[btnIndex++]);
      /**
       * 如果btnErrorReport和btnNextStep都存在
       * 则btnRetry都是hollow样式
       */
      if(btnIndex >= btnResId.length){
        btnRetry.setTextColor(ContextCompat.getColor(getContext(),R.color.theme));
      }else{
        btnRetry.setTextColor(ContextCompat.getColor(getContext(),R.color.content));
      }
    }
  }

  @Override
  public void getRewardFailure(String error) {

    // The retry action shows progress and requests the reward again with the same test score.
    multiStateHelper.showErrorState(error, view -> {
      multiStateHelper.showProgress();
      presenter.getReward(bridgeParams2.getTestScore());
    });


  }


  /**
   * These View contract callbacks are left empty; this dialog reports progress and errors through
   * multiStateHelper instead.
   */
  @Override
  public void showToast(int res) {

  }

  @Override
  public void showToast(String string) {

  }

  @Override
  public void showProgressDialog(int res) {

  }

  @Override
  public void showProgressDialog(int res, DialogInterface.OnCancelListener listener) {

  }

  @Override
  public void showProgressDialog(String string) {

  }

  @Override
  public void showProgressDialog(String string, DialogInterface.OnCancelListener listener) {

  }

  @Override
  public void hideProgressDialog() {

  }

  @Override
  public void setPresenter(PagerContract.Presenter presenter) {
    this.presenter = presenter;
  }


  /**
   * Implemented by the host activity; each method is called before the dialog dismisses itself.
   */
  public interface PagerBridgeListener{
    void onErrorReport();
    void next();
    void backHome();
    void onRetry(BridgeParams2 bridgeParams2);
  }
}
