/*
 * Lists a recording's chapters with start time, index and document name, and marks the current
 * chapter by disabling its texts. The hosting fragment fills the list through setData and reports
 * page changes through pageChange, which selects the chapter whose page timestamp matches. Tapping
 * a row asks the shared record server to seek to that chapter, and the list is redrawn only if the
 * seek succeeds. getDivider supplies the spacing the list uses.
 */
package com.gensee.rtlib.onlinecourse.recording.f;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gensee.rtlib.model.entity.ChapterInfo;
import com.gensee.rtlib.model.record.RecordVideoServer;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.util.common.ToastUtil;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.meten_onlinecourse.R;

import java.util.LinkedList;
import java.util.List;

class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder> {
    private List<ChapterInfo> mChapterInfos;
    /**
     * Index of the highlighted chapter; -1 means none, and the row at this index is drawn
     * disabled.
     */
    private int mSelectPosition;

    public ChapterAdapter(Context context) {
        mChapterInfos = new LinkedList<>();
        mSelectPosition = -1;
    }

    public void setData(List<ChapterInfo> chapterInfos) {
        mChapterInfos.clear();
        if (chapterInfos != null) {
            mChapterInfos.addAll(chapterInfos);
        }
        // The selection is cleared because an index into the old list would point to an unrelated
        // chapter in the new one.
        mSelectPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Picks the first chapter whose timestamp equals pageTimeStamp; for example, timestamps 0,
     * 60000 and 120000 with 60000 select index 1. If nothing matches, the earlier selection is
     * kept, and the redraw still runs whenever any selection exists.
     */
    public void pageChange(int pageTimeStamp) {
        ChapterInfo info;
        for (int i = 0; i < mChapterInfos.size(); i++) {
            info = mChapterInfos.get(i);
            if (info != null && info.getPageTimeStamp() == pageTimeStamp) {
                mSelectPosition = i;
                break;
            }
        }
        if (mSelectPosition >= 0) {
            notifyDataSetChanged();
        }
    }

    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChapterViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_online_course_chapter, parent, false));
    }

    public RecyclerView.ItemDecoration getDivider(Context context) {
        return new RecyclerView.ItemDecoration() {
            int firstTop = DensityUtils.dip2px(context, 20);
            int divider = DensityUtils.dip2px(context, 17);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first row gets a 20dp gap above it, and every row gets 17dp below it.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = firstTop;
                    outRect.bottom = divider;
                } else {
                    outRect.bottom = divider;
                }
            }
        };
    }

    @Override
    public void onBindViewHolder(ChapterViewHolder holder, int position) {
        ChapterInfo info = mChapterInfos.get(position);
        holder.tvTime.setText(holder.getChapterTime(info.getPageTimeStamp()));
        holder.tvNum.setText(String.valueOf(position + 1));
        holder.tvContent.setText(info.getDocName());
        // Only the selected row has its texts disabled; every other row is enabled.
        boolean enable = position != mSelectPosition;
        holder.tvTime.setEnabled(enable);
        holder.tvNum.setEnabled(enable);
        holder.tvContent.setEnabled(enable);
        holder.itemView.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // The position is read from the holder at click time rather than taken from the
            // bind-time position, because rows can shift after binding.
            mSelectPosition = holder.getAdapterPosition();
            if (RecordVideoServer.getInstance().seek(info.getPageTimeStamp())) {
                notifyDataSetChanged();
            } else {
                ToastUtil.showShort("章节跳转失败！");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null.
        return mChapterInfos == null ? 0 : mChapterInfos.size();
    }

    class ChapterViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTime;
        public TextView tvNum;
        public TextView tvContent;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvContent = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
        }

        /**
         * Converts milliseconds to HH:MM:SS; for example, 3725000 becomes 01:02:05 (1 hour, 125000
         * % 3600000 / 60000 = 2 minutes, 5000 / 1000 = 5 seconds). Hours are not wrapped at 24.
         */
        private String getChapterTime(long timeStamp) {
            return String.format("%02d", timeStamp / 3600000) + ":" +
                    String.format("%02d", timeStamp % 3600000 / 60000) + ":" +
                    String.format("%02d", timeStamp % 60000 / 1000);
        }
    }
}
