/*
 * Turns a time-ordered list of PointsMsg into one flat list in which date title rows are mixed
 * with message rows. refresh clears the date state and replaces the data. loadMore appends more
 * rows and keeps preTime, so a new page carries on from the last message already shown.
 * processData adds a title before the first message and again whenever the day changes, and
 * getTitleDes uses isFlag to choose between the full date and the month-day form.
 * onCreateDefViewHolder picks a holder by view type and by the type field, and the two decorations
 * set row spacing.
 */
package com.veldanix.points.ui.message.f;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.points.R;
import com.veldanix.points.entity.PointsMsg;

import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;

public class DyMsgAdapter extends BaseQuickAdapter<DyMsgAdapter.DyMultiItem, DyViewHolder>
        implements LoadMoreModule {

    /**
     * The view types are stored in each DyMultiItem and read back in getDefItemViewType.
     */
    private static final int TYPE_MSG_TITLE = 0;
    private static final int TYPE_MSG_CONTENT = 1;

    /**
     * Day and year checks compare formatted strings, so boundaries follow the default time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    private SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM.dd");

    private LayoutInflater inflater;
    private int type;//内容布局：0 为带时间的布局，其它为仅内容的布局

    private long preTime = -1;//上一条已处理消息的时间，-1 表示尚未处理

    /**
     * When this is true, a title in the same year as the previous message uses the short MM.dd
     * form instead of the full date.
     */
    private boolean isFlag = false;

    public DyMsgAdapter(Context context, int type) {
        // The layout id is 0 because onCreateDefViewHolder inflates the layout for each view type
        // itself.
        super(0);
        this.inflater = LayoutInflater.from(context);
        this.type = type;
    }

    private boolean isSameDay(long timeA, long timeB) {
        return dateFormat.format(timeA)
                .equals(dateFormat.format(timeB));
    }


    private boolean isSameYear(long timeA, long timeB) {
        return yearFormat.format(timeA)
                .equals(yearFormat.format(timeB));
    }


    /**
     * 获取Title描述
     *
     * @param preTime   前一条Item的时间
     * @param nowMillis 当前Item的时间
     */
    private String getTitleDes(long preTime, long nowMillis) {
        // For a new day in the same year, the first such title is full if isFlag is false and sets
        // the flag; later titles are MM.dd. After a year change the flag is cleared and the full
        // date is returned.
        if (isSameYear(preTime, nowMillis)) {
            if (isFlag) return monthDayFormat.format(nowMillis);
            isFlag = true;
        } else {
            isFlag = false;
        }
        return dateFormat.format(nowMillis);
    }

    public void refresh(List<PointsMsg> data) {
        // Clearing both fields makes processData start over and put a fresh leading title before
        // the first message.
        isFlag = false;
        preTime = -1;
        setNewInstance(processData(data));
    }

    public void loadMore(List<PointsMsg> data) {
        // preTime is kept from the last page, so the first message of this page only gets a title
        // if its day differs from the last message already shown.
        addData(processData(data));
    }

    private List<DyMultiItem> processData(List<PointsMsg> data) {
        List<DyMultiItem> items = new LinkedList<>();
        // For null or empty input the result is an empty list and the date state does not change.
        if (data == null || data.isEmpty()) return items;
        if (preTime == -1) {
            this.preTime = data.get(0).getTimetamp();
            String title;
            // If the first message is from today, the title is "今天" and isFlag stays false, so the
            // next title still shows the full date.
            if (isSameDay(preTime, System.currentTimeMillis())) {
                title = "今天";
            } else {
                title = dateFormat.format(preTime);
                // A first title with the full date sets the flag, so later titles in the same year
                // shorten to MM.dd.
                isFlag = true;
            }
            items.add(new DyMultiItem<String>(title, TYPE_MSG_TITLE));
        }
        for (int i = 0; i < data.size(); i++) {
            PointsMsg msg = data.get(i);
            // The first message is compared with itself, because preTime was just set from it, so
            // it gets no second title.
            if (!isSameDay(preTime, msg.getTimetamp())) {//不是同一天
                String titleDes = getTitleDes(preTime, msg.getTimetamp());
                items.add(new DyMultiItem<String>(titleDes, TYPE_MSG_TITLE));
            }
            // Titles only appear where the day changes, so this assumes the messages are in time
            // order.
            preTime = msg.getTimetamp();
            items.add(new DyMultiItem<PointsMsg>(msg, TYPE_MSG_CONTENT));
        }
        return items;
    }

    @Override
    protected int getDefItemViewType(int position) {
        DyMultiItem item = getItem(position);
        return item.type;
    }

    @Override
    protected void convert(DyViewHolder holder, DyMultiItem item) {
        // The item's type decided the holder, so a String reaches the title holder and a PointsMsg
        // reaches a message holder.
        holder.bindData(item.data);
    }

    @NonNull
    @Override
    protected DyViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_MSG_TITLE)
            return new DyTitleViewHolder(inflater.inflate(R.layout.item_layout_points_msg_title,
                    parent, false));
        // A type of 0 uses the layout with a time; any other value uses the layout with the
        // message only.
        if (type == 0)
            return new DyMsgViewHolder(inflater.inflate(R.layout.item_layout_points_msg_content,
                    parent, false));
        else
            return new DyMsg2ViewHolder(inflater.inflate(R.layout.item_layout_points_msg_content2,
                    parent, false));
    }

    /**
     * Adds 20dp on the left and right, 20dp above the first row, and 15dp below each message row;
     * title rows get no bottom gap.
     */
    public RecyclerView.ItemDecoration getDivider(Context context) {
        int divider = DensityUtils.dip2px(context, 20);
        int bottom = DensityUtils.dip2px(context, 15);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View
                    view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                int position = parent.getChildAdapterPosition(view);
                // A view with no adapter position keeps whatever offsets it already had.
                if (position == RecyclerView.NO_POSITION) return;

                outRect.left = divider;
                outRect.right = divider;

                if (position == 0) {
                    outRect.top = divider;
                } else {
                    outRect.top = 0;
                }

                if (DyMsgAdapter.this.getItemViewType(position) == TYPE_MSG_CONTENT) {
                    outRect.bottom = bottom;
                } else {
                    outRect.bottom = 0;
                }
            }
        };
    }

    /**
     * Works like getDivider, but a message row that comes straight after a title also gets a 15dp
     * gap on top.
     */
    public RecyclerView.ItemDecoration getDivider2(Context context) {
        int divider = DensityUtils.dip2px(context, 20);
        int bottom = DensityUtils.dip2px(context, 15);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View
                    view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                int position = parent.getChildAdapterPosition(view);
                if (position == RecyclerView.NO_POSITION) return;

                outRect.left = divider;
                outRect.right = divider;
                if (DyMsgAdapter.this.getItemViewType(position) == TYPE_MSG_CONTENT &&
                        DyMsgAdapter.this.getItemViewType(position - 1) == TYPE_MSG_TITLE) {
                    outRect.top = bottom;
                } else if (position == 0) {
                    outRect.top = divider;
                } else {
                    outRect.top = 0;
                }

                if (DyMsgAdapter.this.getItemViewType(position) == TYPE_MSG_CONTENT) {
                    outRect.bottom = bottom;
                } else {
                    outRect.bottom = 0;
                }
            }
        };
    }

    /**
     * Wraps either a title String or a PointsMsg together with its view type.
     */
    static class DyMultiItem<T> {
        public final T data;
        public final int type;

        public DyMultiItem(T data, int type) {
            this.data = data;
            this.type = type;
        }
    }
}
