/*
 * Backs a ListView with a list of ELibData documents, one row per entry inflated from item_elib.
 * setData replaces the whole list and triggers a redraw. getView reuses recycled rows through a
 * ViewHolder kept in the view tag, fills in the name and size, and picks two icons from the
 * document extension.
 */
package com.veldanix.meten_me.uik.course.elib.f;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldanix.meten_me.R;
import com.veldanix.meten_me.model.entity.course.ELibData;

import java.util.ArrayList;
import java.util.List;

public class ElibAdapter extends BaseAdapter {
    /**
     * Filled only by setData, which copies the elements in, so later changes to the caller's list
     * do not reach the adapter.
     */
    private List<ELibData> mELibDatas;
    LayoutInflater inflater;


    public ElibAdapter(Context context) {
        mELibDatas = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears and refills instead of swapping references. The data must be non-null because addAll
     * throws on null; the fragment's refresh path passes an empty list in place of null.
     */
    public void setData(List<ELibData> data) {
        mELibDatas.clear();
        mELibDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mELibDatas.size();
    }

    @Override
    public ELibData getItem(int position) {
        return mELibDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are inflated and looked up only for a fresh row; a recycled row carries its
        // holder in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_elib, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ELibData eLibData = getItem(position);
        holder.tvName.setText(eLibData.getDocName());
        holder.tvSize.setText(eLibData.getDocSize());

        // These defaults apply to any extension not listed below. For example, "pdf" changes only
        // the type icon and keeps elib_doc_play, while "mp3" and "mp4" replace both icons.
        int typeImageRes = R.drawable.elib_doc_word;
        int behaviorImageRes = R.drawable.elib_doc_play;

        switch (eLibData.getDocExt()) {
            case "mp4":
                typeImageRes = R.drawable.elib_video;
                behaviorImageRes = R.drawable.elib_video_play;
                break;
            case "mp3":
                typeImageRes = R.drawable.elib_audio_play;
                behaviorImageRes = R.drawable.elib_video_play;
                break;
            case "pdf":
                typeImageRes = R.drawable.elib_doc_pdf;
                break;
        }


        holder.ivType.setImageResource(typeImageRes);
        holder.ivBehavior.setImageResource(behaviorImageRes);
        return convertView;
    }


    static class ViewHolder {
        ImageView ivType;
        TextView tvName;
        TextView tvSize;
        ImageView ivBehavior;

        public ViewHolder(View convertView) {
            ivType = convertView.findViewById(R.id.elib_iv_type);
            tvName = convertView.findViewById(R.id.elib_tv_type);
            tvSize = convertView.findViewById(R.id.elib_tv_size);
            ivBehavior = convertView.findViewById(R.id.elib_iv_check);
        }


    }
}
