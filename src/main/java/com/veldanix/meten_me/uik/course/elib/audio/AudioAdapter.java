/*
 * Shows audio documents as list rows and marks the row whose doc id equals the current song id
 * with a wave animation in place of the play icon. The playing flag and the current song id are
 * shared by every row. Each change to them, through stopAll or updatePlayerState, rebinds the
 * whole list, and onBindViewHolder re-derives every row's look from those two fields. A row click
 * passes that row's ELibData to the registered OnAudioPlayerListener.
 */
package com.veldanix.meten_me.uik.course.elib.audio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.course.ELibData;
import com.veldanix.meten_ui.widget.MusicPlayWaveView;

import java.util.ArrayList;
import java.util.List;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.MyViewHolder> {

    /**
     * The adapter owns this list: setData copies entries into it, and getLibDatas hands out this
     * same instance.
     */
    private List<ELibData> eLibDatas = new ArrayList<>();
    private LayoutInflater inflater;
    private boolean isPlaying = false;

    private OnAudioPlayerListener mOnAudioPlayerListener;
    /**
     * -1 means no row is highlighted; it is compared with getDocId in onBindViewHolder.
     */
    private int mCurrentPlaySongId = -1;

    public AudioAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnAudioPlayerListener(OnAudioPlayerListener mOnAudioPlayerListener) {
        this.mOnAudioPlayerListener = mOnAudioPlayerListener;
    }

    /**
     * The argument must be non-null, because addAll would throw after the list has already been
     * cleared.
     */
    public void setData(List<ELibData> datas) {
        eLibDatas.clear();
        eLibDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public List<ELibData> getLibDatas() {
        return eLibDatas;
    }

    /**
     * Same result as updatePlayerState(-1, false): no row matches, so every wave stops and every
     * play icon shows.
     */
    public void stopAll() {
        isPlaying = false;
        mCurrentPlaySongId = -1;
        notifyDataSetChanged();
    }

    /**
     * A full rebind is needed because both the old row and the new row change.
     */
    public void updatePlayerState(int playSongId, boolean isPlaying){
        this.isPlaying=isPlaying;
        this.mCurrentPlaySongId = playSongId;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_elib_audio,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ELibData eLibData = eLibDatas.get(position);
        holder.tvName.setText(eLibData.getDocName());
        holder.tvSize.setText(eLibData.getDocSize());
        holder.ivType.setImageResource(R.drawable.elib_audio_play);
        holder.ivBehavior.setImageResource(R.drawable.elib_video_play);
        // Example: with mCurrentPlaySongId 12 and isPlaying true, the row with docId 12 shows a
        // running wave and hides the play icon. With isPlaying false that row keeps its wave
        // visible but stopped.
        if(mCurrentPlaySongId == eLibData.getDocId()){
            holder.musicPlayWaveView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.musicPlayWaveView, View.VISIBLE);
            holder.ivBehavior.setVisibility(View.GONE);
            if (isPlaying){
                holder.musicPlayWaveView.start();
            }else{
                holder.musicPlayWaveView.stop();
            }
        }else{
            // The wave is stopped before it is hidden because a recycled holder may still be
            // animating from another row.
            holder.musicPlayWaveView.stop();
            holder.musicPlayWaveView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.musicPlayWaveView, View.GONE);
            holder.ivBehavior.setVisibility(View.VISIBLE);
        }

        // The listener is read at click time, so one set after binding still applies. With no
        // listener, clicks do nothing.
        holder.itemView.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if(mOnAudioPlayerListener!=null)
            mOnAudioPlayerListener.play(eLibData);
        });
    }

    @Override
    public int getItemCount() {
        return eLibDatas.size();
    }

    public interface OnAudioPlayerListener{
        void play(ELibData eLibData);
    }

    /**
     * Caches the row's views so binding does not call findViewById again.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivType;
        TextView tvName;
        TextView tvSize;
        ImageView ivBehavior;
        MusicPlayWaveView musicPlayWaveView;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivType = itemView.findViewById(R.id.elib_iv_type);
            tvName = itemView.findViewById(R.id.elib_tv_type);
            tvSize = itemView.findViewById(R.id.elib_tv_size);
            ivBehavior = itemView.findViewById(R.id.elib_iv_check);
            musicPlayWaveView = itemView.findViewById(R.id.elib_wave_view);
        }
    }
}
