/*
 * RecyclerView that installs its own LinearLayoutManager, whose onLayoutCompleted calls an
 * OnScrollToBottomListener. It calls only when the list is idle and no finger is down.
 * onTouchEvent tracks whether a touch is in progress, so a user holding or dragging the list isn't
 * pulled back. DynamicLayout uses this to keep the newest message visible.
 */
package com.veldanix.points.points.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PointsMessageRecyclerView extends RecyclerView {

  private LinearLayoutManager mLayoutManager;
  /**
   * True when no touch is in progress; it starts true so the first layout can already scroll.
   */
  private boolean isAction = true;
  private OnScrollToBottomListener mListener;

  public PointsMessageRecyclerView(Context context) {
    super(context);
    init(context);
  }

  public PointsMessageRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public PointsMessageRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    mLayoutManager = new LinearLayoutManager(context) {
      @Override
      public void onLayoutCompleted(State state) {
        super.onLayoutCompleted(state);
        // All three conditions must hold: no scroll in progress, a listener set, and no finger
        // down.
        if (getScrollState() == SCROLL_STATE_IDLE
            && mListener != null
            && isAction) {
          mListener.toBottom();
        }
      }
    };
    setLayoutManager(mLayoutManager);
  }

  /**
   * 接口回调，判断能够滚动到底部
   *
   * @param listener OnScrollToBottomListener
   */
  public void setOnCanScrollToBottomListener(OnScrollToBottomListener listener) {
    this.mListener = listener;
  }

  @Override
  public boolean onTouchEvent(MotionEvent e) {
    // Down events block the bottom callback and up or cancel events re-enable it. A secondary
    // finger lifting also re-enables it, even while another finger stays down.
    switch (e.getAction()) {
      case MotionEvent.ACTION_DOWN:
        isAction = false;
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        isAction = true;
        break;
      case MotionEvent.ACTION_POINTER_DOWN://用户用不同的手指触摸屏幕
        isAction = false;
        break;
      case MotionEvent.ACTION_POINTER_UP://有手指离开屏幕，但屏幕还登有触摸点(手指)
        isAction = true;
        break;

    }
    // The event is still passed to RecyclerView, so normal scrolling keeps working.
    return super.onTouchEvent(e);
  }

  /**
   * 当前的RecyclerView是否能够滚动到Bottom
   */
  public interface OnScrollToBottomListener {

    void toBottom();
  }
}
