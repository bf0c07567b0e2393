/*
 * Builds a message panel from a toggle button and a PointsMessageRecyclerView. While attached to a
 * window it receives PointsMsg events from EventBus on the main thread and passes them to the
 * adapter. The button switches between folded mode, where the list height is one measured row, and
 * expanded mode with wrap-content height, and each switch is reported to OnDynamicListener. The
 * row height is measured once in onMeasure from a throwaway row, and only then is the initial fold
 * state applied.
 */
package com.veldanix.points.points.dynamic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.points.R;
import com.veldanix.points.entity.PointsMsg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息管理器
 */
public class DynamicLayout extends FrameLayout {

  private LayoutInflater inflater;
  private CheckedTextView btnUpOrDown;
  private PointsMessageRecyclerView recyclerView;
  private LinearLayoutManager layoutManager;
  private DynamicInfoAdapter mAdapter;
  /**
   * Stays 0 until the first measure pass, so folding before then would give the list zero height.
   */
  private int itemHeight;

  private Drawable upDrawable;
  private Drawable downDrawable;

  private OnDynamicListener onDynamicListener;

  public DynamicLayout(Context context) {
    this(context, null);
  }

  public DynamicLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public void setOnDynamicListener(OnDynamicListener onDynamicListener) {
    this.onDynamicListener = onDynamicListener;
    // A newly set listener is told the current state at once, not only on the next toggle.
    if (null != this.onDynamicListener){
      this.onDynamicListener.change(btnUpOrDown.isChecked());
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // If the sample row measures 0, the check repeats on the next measure pass.
    if (itemHeight <= 0){
      // Inflating against this parent without attaching it gives the row FrameLayout params, which
      // measureChildWithMargins needs as margin params.
      View view = inflater.inflate(R.layout.item_dy_content, this, false);
      measureChildWithMargins(view, widthMeasureSpec, 0, heightMeasureSpec, 0);
      itemHeight = view.getMeasuredHeight();

      // Checked means expanded.
      if (btnUpOrDown.isChecked()){
        expandMessage();
      }else {
        foldMessage();
      }
    }
  }

  private void init() {

    upDrawable = getResources().getDrawable(R.drawable.ic_points_up);
    upDrawable.setBounds(0, 0, upDrawable.getIntrinsicWidth(), upDrawable.getIntrinsicWidth());
    downDrawable = getResources().getDrawable(R.drawable.ic_points_down);
    downDrawable.setBounds(0, 0, downDrawable.getIntrinsicWidth(), downDrawable.getIntrinsicHeight());

    inflater = LayoutInflater.from(getContext());
    inflater.inflate(R.layout.layout_points_dynamic, this);
    btnUpOrDown = (CheckedTextView) findViewById(R.id.btn_up_down);
    // setCompoundDrawables draws with the bounds already on the drawable, which is why both were
    // given bounds above.
    btnUpOrDown.setCompoundDrawables(upDrawable,null,null,null);
    btnUpOrDown.setChecked(false);
    recyclerView = (PointsMessageRecyclerView) findViewById(R.id.recyclerView);

    DynamicItemAnimator dynamicItemAnimator = new DynamicItemAnimator();
    // 添加和删除时的动画时间
    dynamicItemAnimator.setAddDuration(600);
    dynamicItemAnimator.setRemoveDuration(400);
    recyclerView.setItemAnimator(dynamicItemAnimator);
    // This cast relies on PointsMessageRecyclerView installing a LinearLayoutManager in its
    // constructor.
    layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

    // After each completed layout while the user is not touching, the list jumps to its last row
    // so new messages stay in view.
    recyclerView.setOnCanScrollToBottomListener(() ->scrollToBottom());
    mAdapter = new DynamicInfoAdapter(getContext());
    mAdapter.setExpand(false);
    recyclerView.addItemDecoration(mAdapter.getDivider(getContext()));
    recyclerView.setAdapter(mAdapter);

    btnUpOrDown.setOnClickListener(v -> {
      VdsAgent.lambdaOnClick(v);
      // The click handler flips the checked state itself and swaps the arrow to match: down while
      // expanded, up while folded.
      if (btnUpOrDown.isChecked()) {
        btnUpOrDown.setChecked(false);
        btnUpOrDown.setCompoundDrawables(upDrawable,null,null,null);
        foldMessage();
      } else {
        btnUpOrDown.setChecked(true);
        btnUpOrDown.setCompoundDrawables(downDrawable,null,null,null);
        expandMessage();
      }
    });

  }

  private void expandMessage() {
    ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    recyclerView.setLayoutParams(layoutParams);
    mAdapter.setExpand(true);
    if (null != onDynamicListener){
      onDynamicListener.change(true);
    }
  }

  private void foldMessage() {
    ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
    layoutParams.height = itemHeight;
    recyclerView.setLayoutParams(layoutParams);
    mAdapter.setExpand(false);
    if (null != onDynamicListener){
      onDynamicListener.change(false);
    }
  }

  /**
   * 滚动到最后的一条数据
   */
  private void scrollToBottom() {
    // Clamped so that an empty adapter still scrolls to 0; a folded list gives 0, and an expanded
    // one holding 81 messages gives 80.
    int index = mAdapter.getItemCount() - 1 < 0 ? 0 : mAdapter.getItemCount() - 1;
    // Posted so the scroll runs after the layout pass that triggered it has finished.
    recyclerView.post(() -> layoutManager.scrollToPositionWithOffset(index, 0));
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Registration is tied to window attachment, so events sent while detached are not delivered
    // here.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    EventBus.getDefault().unregister(this);
  }

  /**
   * MAIN delivery is needed because addMessage notifies the RecyclerView, which must happen on the
   * UI thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMsgEvent(PointsMsg msg) {
    mAdapter.addMessage(msg);
  }

  public interface OnDynamicListener{
    void change(boolean isExpand);
  }
}
