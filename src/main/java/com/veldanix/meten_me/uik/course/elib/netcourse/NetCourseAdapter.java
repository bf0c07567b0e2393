/*
 * Flattens groups of course wares into one RecyclerView list of title rows and ware rows, and
 * tracks which audio row is playing. setData turns each WareGroup into a title item followed by
 * its wares, sending file type 102 to TYPE_AUDIO rows. getItemViewType hands the item type to
 * onCreateViewHolder to pick a layout, and onBindViewHolder casts the item's data back to a String
 * or a Ware. Audio taps go out through OnAudioPlayerListener; updatePlayerState or stopAll bring
 * play state back in, and each redraws every row. ItemDivider reads the same item list to draw
 * separators only inside a group.
 */
package com.veldanix.meten_me.uik.course.elib.netcourse;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lzx.basecode.SongInfo;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.netcourse.Ware;
import com.veldanix.meten_me.model.entity.netcourse.WareGroup;
import com.veldanix.meten_me.util.MetenUtil;
import com.veldanix.meten_ui.widget.MusicPlayWaveView;

import java.util.ArrayList;
import java.util.List;

public class NetCourseAdapter extends RecyclerView.Adapter<NetCourseAdapter.MyViewHolder> {


    /**
     * These item type values double as RecyclerView view types.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_WARE = 2;
    public static final int TYPE_AUDIO = 3;
    /**
     * Flat display list rebuilt by setData; item positions equal adapter positions.
     */
    private List<Item> mItems = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * File id of the audio row that shows the wave view. stopAll sets it to -1, which matches no
     * row as long as no ware has that id.
     */
    private int currentPlaySongId = -1;
    /**
     * Matters only for the row matching currentPlaySongId, where it starts or stops that row's
     * wave animation.
     */
    private boolean isPlaying = false;
    private OnAudioPlayerListener mOnAudioPlayerListener;


    public NetCourseAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setOnAudioPlayerListener(OnAudioPlayerListener onAudioPlayerListener) {
        mOnAudioPlayerListener = onAudioPlayerListener;
    }

    public RecyclerView.ItemDecoration getItemDecoration(Context context) {
        return new ItemDivider(context);
    }

    /**
     * Example: groups [G1: video, audio] and [G2: pdf] give the items [title G1, ware, audio,
     * title G2, ware] at positions 0 to 4. A null or empty list clears all rows, and each group's
     * ware list must be non-null.
     */
    public void setData(List<WareGroup> wareGroupList) {
        mItems.clear();
        if (wareGroupList == null || wareGroupList.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        for (int i = 0; i < wareGroupList.size(); i++) {
            WareGroup wareGroup = wareGroupList.get(i);
            Item<String> titleItem = new Item<>(TYPE_TITLE, wareGroup.getTitle());
            mItems.add(titleItem);

            List<Ware> wareList = wareGroup.getCourseWareInfo();
            for (int j = 0; j < wareList.size(); j++) {
                Ware ware = wareList.get(j);
                Item wareItem;
                if (ware.getFileType() == 102) {
                    wareItem = new Item<>(TYPE_AUDIO, ware);
                } else {
                    wareItem = new Item<>(TYPE_WARE, ware);
                }
                mItems.add(wareItem);
            }
        }

        notifyDataSetChanged();
    }

    public void stopAll() {
        isPlaying = false;
        currentPlaySongId = -1;
        notifyDataSetChanged();
    }

    /**
     * Sets both fields and rebinds every row, because the row highlighted before must also be
     * cleared.
     */
    public void updatePlayerState(int playId, boolean playState) {
        isPlaying = playState;
        currentPlaySongId = playId;
        notifyDataSetChanged();
    }

    /**
     * Builds a playlist from audio items only, in display order across all groups. The song id is
     * the file id as text, and the user id is carried in the artist field.
     */
    public List<SongInfo> getSongInfo(int userId) {
        List<SongInfo> songInfos = new ArrayList<>();
        for (int i = 0; i < mItems.size(); i++) {
            Item item = mItems.get(i);
            if (item.type != TYPE_AUDIO) continue;
            Ware ware = (Ware) item.data;
            SongInfo songInfo = new SongInfo();
            songInfo.setSongId(String.valueOf(ware.getFileId()));
            songInfo.setSongName(ware.getCName());
            songInfo.setSongUrl(ware.getFileUrl());
            songInfo.setArtist(String.valueOf(userId));
            songInfos.add(songInfo);
        }

        return songInfos;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any unknown viewType falls back to the plain ware layout.
        View convertView = null;
        switch (viewType) {
            case TYPE_TITLE:
                convertView = mInflater.inflate(R.layout.item_ware_title, parent, false);
                break;
            case TYPE_AUDIO:
                convertView = mInflater.inflate(R.layout.item_elib_audio, parent, false);
                break;
            case TYPE_WARE:
            default:
                convertView = mInflater.inflate(R.layout.item_elib, parent, false);
                break;
        }
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Item item = mItems.get(position);
        // These casts rely on setData pairing TYPE_TITLE with a String and the other types with a
        // Ware.
        switch (item.type) {
            case TYPE_TITLE:
                String title = (String) item.data;
                holder.tvTitle.setText(title);
                break;
            case TYPE_AUDIO:
                Ware audioWare = (Ware) item.data;
                bindAudio(holder, audioWare, position);
                break;
            case TYPE_WARE:
            default:
                Ware ware = (Ware) item.data;
                bindWare(holder, ware);
                break;
        }
    }

    private void bindWare(MyViewHolder holder, Ware ware) {
        holder.tvName.setText(ware.getCName());
        holder.tvSize.setText(ware.getFileSize());

        int fileType = ware.getFileType();
        int typeImageRes = R.drawable.elib_doc_word;
        int behaviorImageRes = R.drawable.elib_doc_play;
        // Any file type not listed keeps the document icons; 105 replaces only the type icon.
        switch (fileType) {
            case 101://视频
                typeImageRes = R.drawable.elib_video;
                behaviorImageRes = R.drawable.elib_video_play;
                break;
            case 102://音频
                typeImageRes = R.drawable.elib_audio_play;
                behaviorImageRes = R.drawable.elib_video_play;
                break;
            case 105://pdf
                typeImageRes = R.drawable.elib_doc_pdf;
                break;
        }

        holder.ivType.setImageResource(typeImageRes);
        holder.ivBehavior.setImageResource(behaviorImageRes);

        // A new listener is set on every bind, so a recycled row always acts on the ware it now
        // shows. Type 101 opens the player; every other type opens the URL as a web page.
        holder.itemView.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (ware.getFileType() == 101) {
                MetenUtil.jumpToPlayer(v.getContext(), ware.getFileUrl(), ware.getCName());
            } else {
                MetenUtil.jumpToWeb(v.getContext(), ware.getFileUrl(), ware.getCName(), false, false, false, -1);
            }
        });
    }

    private void bindAudio(MyViewHolder holder, Ware ware, int position) {
        holder.tvName.setText(ware.getCName());
        holder.tvSize.setText(ware.getFileSize());
        holder.ivType.setImageResource(R.drawable.elib_audio_play);
        holder.ivBehavior.setImageResource(R.drawable.elib_video_play);

        // Only the row whose file id equals currentPlaySongId swaps its action icon for the wave
        // view. For example, after updatePlayerState(7, false) the row with file id 7 shows a
        // stopped wave, and every other audio row shows the icon.
        if (ware.getFileId() == currentPlaySongId) {
            holder.musicPlayWaveView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.musicPlayWaveView, View.VISIBLE);
            holder.ivBehavior.setVisibility(View.GONE);

            if (isPlaying) {
                holder.musicPlayWaveView.start();
            } else {
                holder.musicPlayWaveView.stop();
            }
        } else {
            // The wave is stopped here because a recycled holder may still be animating from the
            // row it showed before.
            holder.musicPlayWaveView.stop();
            holder.musicPlayWaveView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.musicPlayWaveView, View.GONE);
            holder.ivBehavior.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // With no listener set, taps on audio rows do nothing.
            if (mOnAudioPlayerListener != null) {
                mOnAudioPlayerListener.play(ware);
            }

        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        Item item = mItems.get(position);
        return item.type;
    }

    static class Item<T> {
        public final int type;
        public final T data;

        public Item(int type, T data) {
            this.type = type;
            this.data = data;
        }
    }

    /**
     * An inner class, not a static one, so it reads the adapter's current mItems on every layout
     * and draw pass.
     */
    class ItemDivider extends RecyclerView.ItemDecoration {
        private Drawable mDivider;
        private final Rect mBounds = new Rect();

        public ItemDivider(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.divider_line1_rl_15);
        }

        /**
         * True only when this item and the next are both non-title rows, so no separator follows a
         * title or closes a group or the list. For example, [title, A, B, title, C] gives a
         * divider under A only. The range check also rejects NO_POSITION (-1), which RecyclerView
         * reports for views that have no adapter position.
         */
        private boolean canVisibleDivider(int position) {
            if (position >= mItems.size() || position < 0) {
                return false;
            }
            Item currentItem = mItems.get(position);
            if (currentItem.type == TYPE_TITLE) {
                return false;
            }
            int nextPosition = position + 1;
            if (nextPosition >= mItems.size()) {
                return false;
            }
            Item nextItem = mItems.get(nextPosition);
            if (nextItem.type == TYPE_TITLE) {
                return false;
            }

            return true;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            boolean canVisibleDivider = canVisibleDivider(position);
            if (canVisibleDivider) {
                // Reserves the divider's intrinsic height under the row; onDraw paints into
                // exactly that gap.
                outRect.bottom = mDivider.getIntrinsicHeight();
            }

        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent,
                           RecyclerView.State state) {
            c.save();
            final int left;
            final int right;

            // When the list clips to its padding, dividers span the padded width and the canvas is
            // clipped to match; otherwise they span the full width.
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                c.clipRect(left, parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                int postion = parent.getChildAdapterPosition(child);
                boolean canVisibleDivider = canVisibleDivider(postion);
                if (!canVisibleDivider) {
                    continue;
                }
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // Adding translationY keeps the divider attached to its row while the row
                // animates. The divider fills the bottom of the decorated bounds, which include
                // the offset set in getItemOffsets.
                final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            // Restores the clip set above, so drawing after this point is not clipped.
            c.restore();
        }
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        ImageView ivType;
        TextView tvName;
        TextView tvSize;
        ImageView ivBehavior;
        MusicPlayWaveView musicPlayWaveView;

        /**
         * One holder class serves all three layouts. findViewById leaves a field null when the
         * inflated layout has no such id, so each field is usable only for layouts that contain
         * its id.
         */
        public MyViewHolder(View convertView) {
            super(convertView);
            tvTitle = convertView.findViewById(R.id.tv_title);
            ivType = convertView.findViewById(R.id.elib_iv_type);
            tvName = convertView.findViewById(R.id.elib_tv_type);
            tvSize = convertView.findViewById(R.id.elib_tv_size);
            ivBehavior = convertView.findViewById(R.id.elib_iv_check);
            musicPlayWaveView = convertView.findViewById(R.id.elib_wave_view);
        }
    }

    /**
     * The adapter changes no play state on a tap; the row highlight updates only when
     * updatePlayerState or stopAll is called.
     */
    public interface OnAudioPlayerListener {
        void play(Ware ware);
    }
}
