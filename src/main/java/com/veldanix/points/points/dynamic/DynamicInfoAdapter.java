/*
 * Keeps a rolling list of points messages for a RecyclerView, showing either only the newest
 * message or all of them. A placeholder message fills the list until the first real message
 * arrives. addMessage trims the oldest entry and notifies the view in a way that depends on the
 * mode. setExpand switches modes and rebinds everything; DynamicLayout drives both.
 */
package com.veldanix.points.points.dynamic;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.points.R;
import com.veldanix.points.entity.PointsMsg;

import java.util.LinkedList;

public class DynamicInfoAdapter extends RecyclerView.Adapter<DynamicInfoAdapter.InfoViewHolder> {

  /**
   * Oldest first; index 0 holds the placeholder until the first real message replaces it.
   */
  private LinkedList<PointsMsg> mInfos = new LinkedList<>();
  private LayoutInflater inflater;
  /**
   * Trimming happens before the add and only above 80, so the list settles at 81 entries: 81 →
   * remove → 80 → add → 81.
   */
  private final int MAX_NUM = 80;

  public PointsMsg empty;
  private boolean isExpand = false;

  public DynamicInfoAdapter(Context context) {
    empty = new PointsMsg();
    empty.setMsg("暂无新的动态消息");
    inflater = LayoutInflater.from(context);
    mInfos.add(empty);
  }

  public void addMessage(PointsMsg msg) {
    //处理空的情况
    if (mInfos.get(0) == empty) {
      mInfos.clear();
    }
    if (mInfos.size() > MAX_NUM) {
      mInfos.remove(0);//移出第一条消息
    }
    mInfos.add(msg);
    if (isExpand){
      notifyDataSetChanged();
    }else{
      // When folded there is one row, so removing and reinserting position 0 animates the old
      // newest message out and the new one in.
      notifyItemRemoved(0);
      notifyItemInserted(0);
    }
  }

  /**
   * 设置是否显示全部
   *
   * @param expand expand true 表示显示全部，false 表示显示一条
   */
  public void setExpand(boolean expand) {
    isExpand = expand;
    notifyDataSetChanged();
  }

  @Override
  public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = inflater.inflate(R.layout.item_dy_content, parent, false);
    return new InfoViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(InfoViewHolder holder, int position) {
    PointsMsg info;
    if (isExpand){
      info = mInfos.get(position);
    }else {//不展开时只显示最新一条数据
      // When folded, whatever position is asked for, the last and newest element is bound.
      info = mInfos.get(mInfos.size()-1);
    }
    if (isExpand){
     holder.tvContent.setMaxLines(2);
    }else{
      holder.tvContent.setMaxLines(1);
    }
    holder.bindData(info);
  }

  @Override
  public int getItemCount() {
    int size = mInfos.size();
    if (size == 0) return size;
    // Folded mode always reports a single row.
    return isExpand ? size : 1;
  }

  /**
   * 获取recyclerView 的divider
   *
   * @param context context
   * @return ItemDecoration
   */
  public RecyclerView.ItemDecoration getDivider(Context context) {
    return new RecyclerView.ItemDecoration() {
      // Converted once when the decoration is built; it adds an 8 dp gap under every row.
      int height = DensityUtils.dip2px(context, 8);

      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
          RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
      }
    };
  }

  /**
   * ViewHolder，内部类
   */
  class InfoViewHolder extends RecyclerView.ViewHolder {

    TextView tvContent;

    public InfoViewHolder(View itemView) {
      super(itemView);
      tvContent = (TextView) itemView.findViewById(R.id.tv_content);
    }

    public void bindData(PointsMsg msg) {
      tvContent.setText(msg.getMsg());
    }
  }
}
