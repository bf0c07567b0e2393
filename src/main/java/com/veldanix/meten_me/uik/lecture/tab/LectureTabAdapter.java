/*
 * Turns a list of lecture groups into a flat list of typed rows for a two-column grid. setData
 * builds the rows. getItemViewType, onCreateViewHolder and onBindViewHolder read them by adapter
 * position, and the inner Divider decoration reads the same list to set margins and draw dividers.
 * updateCompleteEvent changes the matching video object in place and refreshes only that row.
 */
package com.veldanix.meten_me.uik.lecture.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.veldanix.meten.GlideApp;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.lecture.LectureGroup;
import com.veldanix.meten_me.model.entity.lecture.LectureItem;
import com.veldanix.meten_me.uik.course.video.VideoActivity;

import java.util.LinkedList;
import java.util.List;

public class LectureTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Rounded-corner transform with a 3dp radius, built once and applied to every cover image in
     * onBindViewHolder.
     */
    private RoundedCorners corners;

    /**
     * These view types are stored in Item.type and returned by getItemViewType; onCreateViewHolder
     * maps any value it does not recognise to the bottom layout.
     */
    public static final int TYPE_SPACE = 0;
    public static final int TYPE_ITEM_NAME = 1;
    public static final int TYPE_ITEM_CONTENT = 2;
    public static final int TYPE_ITEM_BOTTOM = 3;

    /**
     * Flat row list indexed by adapter position. A content row's data is a LectureItem and a name
     * row's data is a String; the casts in onBindViewHolder and updateCompleteEvent rely on this
     * pairing.
     */
    private List<Item> mItems = new LinkedList<>();
    private boolean isFromVipTab;
    /**
     * Compared with the name of a lone group in setData to decide whether a group header is shown.
     */
    private final String tabName;

    public LectureTabAdapter(Context context, boolean isFromVipTab, String tabName) {
        mInflater = LayoutInflater.from(context);
        corners = new RoundedCorners(DensityUtils.dip2px(context, 3));
        this.isFromVipTab = isFromVipTab;
        this.tabName = tabName;
    }

    /**
     * The decoration is an inner class that reads this adapter's mItems, so it is only correct on
     * the RecyclerView whose adapter created it.
     */
    public RecyclerView.ItemDecoration getDivdier(Context context, Drawable divider) {
        return new Divider(context, divider);
    }

    /**
     * Replaces all rows. A null or empty list leaves the adapter empty, and notifyDataSetChanged
     * is still called on that path, so rows already shown are refreshed.
     */
    public void setData(List<LectureGroup> groups) {
        mItems.clear();
        if (groups == null || groups.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        //只有精讲视频 不显示组
        if (groups.size() == 1 && TextUtils.equals(groups.get(0).getGroupName(), tabName)) {
            Item spaceItem = new Item<>(TYPE_SPACE, null);
            mItems.add(spaceItem);
            final List<LectureItem> videoList = groups.get(0).getVideoList();
            for (int i = 0; i < videoList.size(); i++) {
                final LectureItem video = videoList.get(i);
                Item<LectureItem> item = new Item<>(TYPE_ITEM_CONTENT, video);
                // The index restarts at 0 in every group, so Divider puts even-indexed videos in
                // the left column and odd ones in the right. The full-width row before each group
                // keeps the columns aligned.
                item.index = i;
                mItems.add(item);
            }
        } else {
            for (LectureGroup group : groups) {
                Item<String> item = new Item<>(TYPE_ITEM_NAME, group.getGroupName());
                mItems.add(item);
                final List<LectureItem> videoList = group.getVideoList();
                for (int i = 0; i < videoList.size(); i++) {
                    final LectureItem video = videoList.get(i);
                    Item<LectureItem> videoItem = new Item<>(TYPE_ITEM_CONTENT, video);
                    videoItem.index = i;
                    mItems.add(videoItem);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Scans for the first content row whose video id matches and stops there. The watched flag and
     * view count change only on the first completion, so repeated events for the same video do not
     * raise the count again. If the same video appears in two groups, only the earlier row is
     * updated.
     */
    public void updateCompleteEvent(int videoId) {
        for (int i = 0; i < mItems.size(); i++) {
            Item item = mItems.get(i);
            if (item.type == TYPE_ITEM_CONTENT) {
                final LectureItem video = (LectureItem) item.data;
                if (video.getVideoId() == videoId) {
                    if (!video.isIsWatch()) {
                        video.setIsWatch(true);
                        video.setViewNum(video.getViewNum() + 1);
                        notifyItemChanged(i);
                    }
                    break;
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        switch (viewType) {
            case TYPE_SPACE:
                layout = R.layout.item_space;
                break;
            case TYPE_ITEM_NAME:
                layout = R.layout.layout_item_group_name;
                break;
            case TYPE_ITEM_CONTENT:
                layout = R.layout.layout_item_lecture;
                break;
            default:
                layout = R.layout.layout_bottom;
                break;
        }
        View view = mInflater.inflate(layout, parent, false);
        // The view type is passed on so the holder looks up only the views that exist in that
        // layout.
        return new MyViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        Item item = mItems.get(position);
        // Space and bottom rows have nothing to bind.
        switch (item.type) {
            case TYPE_ITEM_NAME:
                final String groupName = (String) item.data;
                myHolder.tvGroupName.setText(groupName);
                break;
            case TYPE_ITEM_CONTENT:
                final LectureItem lectureItem = (LectureItem) item.data;
                GlideApp.with(myHolder.ivPic)
                        .load(lectureItem.getFaceImg())
                        .placeholder(R.drawable.picture_place_holder)
                        .error(R.drawable.picture_place_holder)
                        .fallback(R.drawable.picture_place_holder)
                        .transform(corners)
                        .into(myHolder.ivPic);
                // The duration view is hidden when empty and made visible again otherwise, so a
                // recycled holder that hid it shows it for later items.
                if (TextUtils.isEmpty(lectureItem.getVideoLenthStr())) {
                    myHolder.tvDuration.setVisibility(View.GONE);
                } else {
                    myHolder.tvDuration.setVisibility(View.VISIBLE);
                    myHolder.tvDuration.setText(lectureItem.getVideoLenthStr());
                }
                myHolder.tvName.setText(lectureItem.getVideoTitle());
                // A view count of zero or less hides the counter, and it is shown again for later
                // items, because holders are recycled.
                if (lectureItem.getViewNum() > 0) {
                    myHolder.tvPrise.setVisibility(View.VISIBLE);
                    myHolder.tvPrise.setText(String.valueOf(lectureItem.getViewNum()));
                } else
                    myHolder.tvPrise.setVisibility(View.GONE);
                if (lectureItem.isIsWatch()) {
                    myHolder.tvFlagComplete.setVisibility(View.VISIBLE);
                } else
                    myHolder.tvFlagComplete.setVisibility(View.GONE);

                // The listener is replaced on each bind and captures this row's item, so a
                // recycled holder opens the video it now shows.
                myHolder.itemView.setOnClickListener(v -> VideoActivity.quickStart(v.getContext(), lectureItem));
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).type;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * These are the full-width rows: the fragment's span lookup gives them both grid columns.
     */
    public boolean isSingle(int position) {
        final int type = getItemViewType(position);
        return type == TYPE_ITEM_NAME || type == TYPE_ITEM_BOTTOM || type == TYPE_SPACE;
    }

    static class Item<T> {
        public final int type;
        public final T data;
        /**
         * Position of the video inside its group's list; it is set only for content rows and read
         * by Divider.
         */
        public int index;

        public Item(int type, T data) {
            this.type = type;
            this.data = data;
        }

    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        final int type;

        TextView tvGroupName;//组名

        ImageView ivPic;//图片
        //时长
        TextView tvDuration;
        TextView tvName;
        TextView tvPrise;
        //已完成
        TextView tvFlagComplete;

        public MyViewHolder(@NonNull View itemView, int type) {
            super(itemView);
            this.type = type;
            switch (type) {
                case TYPE_ITEM_NAME:
                    // The group-name layout's root view is used directly as the TextView.
                    tvGroupName = (TextView) itemView;
                    break;
                case TYPE_ITEM_CONTENT:
                    ivPic = itemView.findViewById(R.id.iv_pic);
                    tvDuration = itemView.findViewById(R.id.tv_duration);
                    tvName = itemView.findViewById(R.id.tv_name);
                    tvPrise = itemView.findViewById(R.id.tv_prise_num);
                    tvFlagComplete = itemView.findViewById(R.id.tv_flag_complete);
                    break;
            }
        }
    }

    class Divider extends RecyclerView.ItemDecoration {

        private Drawable mDivider;
        private Drawable mBg;
        private int mMarginLeft;
        private int mMarginRight;
        private int mMarginBottom;
        /**
         * Reused for every child in onDraw; each branch fills it from
         * getDecoratedBoundsWithMargins before changing individual sides.
         */
        private final Rect mBounds = new Rect();
        private int mMiddleDivider;
        private int mBottomOffset;

        public Divider(Context context, Drawable divider) {
            mDivider = divider;
            mBg = context.getResources().getDrawable(R.drawable.bg_default);

            mMarginRight = DensityUtils.dip2px(context, 15);
            mMarginLeft = mMarginRight;
            mMarginBottom = DensityUtils.dip2px(context, 23);

            mMiddleDivider = DensityUtils.dip2px(context, 5);
            mBottomOffset = DensityUtils.dip2px(context, 8);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            final int childAdapterPosition = parent.getChildAdapterPosition(view);

            // Header and space rows get only side margins. Row 0 also gets top space equal to the
            // divider's intrinsic height, which is where onDraw paints the first divider.
            if (getItemViewType(childAdapterPosition) == TYPE_ITEM_NAME || getItemViewType(childAdapterPosition) == TYPE_SPACE) {
                if (childAdapterPosition == 0) {
                    outRect.set(mMarginLeft, mDivider.getIntrinsicHeight(), mMarginRight, 0);
                } else outRect.set(mMarginLeft, 0, mMarginRight, 0);
            } else {
                if (getItemViewType(childAdapterPosition) == TYPE_ITEM_CONTENT) {
                    final Item item = mItems.get(childAdapterPosition);
                    // With 15dp outer margins and a 5dp middle value, an even index gets left 15 /
                    // right 5 and an odd index gets left 5 / right 15. This leaves a 10dp gap
                    // between the two columns and equal outer edges.
                    if (item.index % 2 == 0) {
                        outRect.left = mMarginLeft;
                        outRect.right = mMiddleDivider;
                    } else {
                        outRect.left = mMiddleDivider;
                        outRect.right = mMarginRight;
                    }
                    // Each video cell gets 23dp below it; a later header's divider is drawn into
                    // this strip.
                    outRect.bottom = mMarginBottom;
                }

            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
            c.save();
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View view = parent.getChildAt(i);

                final int childAdapterPosition = parent.getChildAdapterPosition(view);

                if (getItemViewType(childAdapterPosition) == TYPE_ITEM_NAME || getItemViewType(childAdapterPosition) == TYPE_SPACE) {
                    parent.getLayoutManager().getDecoratedBoundsWithMargins(view, mBounds);
                    if (childAdapterPosition == 0) {
                        // For the first row, the divider fills the top offset reserved in
                        // getItemOffsets.
                        mBounds.bottom = mBounds.top + mDivider.getIntrinsicHeight();
                    } else {
                        // For later header rows, the divider is drawn in a strip one
                        // divider-height tall just above the row's decorated top, which lies in
                        // the previous cell's bottom margin.
                        final int bottom = mBounds.top;
                        mBounds.top -= mDivider.getIntrinsicHeight();
                        mBounds.bottom = bottom;
                    }

                    // The divider spans the full RecyclerView width, ignoring the side margins.
                    mBounds.left = 0;
                    mBounds.right = parent.getMeasuredWidth();

                    mDivider.setBounds(mBounds);
                    mDivider.draw(c);
                } else {
                    if (getItemViewType(childAdapterPosition) == TYPE_ITEM_BOTTOM) {
                        parent.getLayoutManager().getDecoratedBoundsWithMargins(view, mBounds);
                        // The bottom row's background starts 8dp above the row and runs to the
                        // bottom of the RecyclerView.
                        mBounds.top -= mBottomOffset;
                        mBounds.left = 0;
                        mBounds.right = parent.getMeasuredWidth();
                        mBounds.bottom = parent.getMeasuredHeight();
                        mBg.setBounds(mBounds);
                        mBg.draw(c);
                    }
                }

            }

            c.restore();
        }

    }
}
