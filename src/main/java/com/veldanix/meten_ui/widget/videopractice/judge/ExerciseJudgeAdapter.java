/*
 * Shows plain strings as swipeable cards, one string per item, each rendered as HTML in a single
 * text view that is inflated from a card layout and reused through a view holder. Callers fill the
 * list with addAll and shrink it with remove or clear, and those methods decide when the attached
 * view is told to refresh.
 */
package com.veldanix.meten_ui.widget.videopractice.judge;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldanix.meten_ui.R;

import java.util.ArrayList;
import java.util.Collection;

public class ExerciseJudgeAdapter extends BaseAdapter {
    ArrayList<String> objs = new ArrayList<>();

    /**
     * Attached views are refreshed only when the list was empty before the call. Items appended to
     * a non-empty list appear at the next notify, which comes from remove or clear.
     */
    public void addAll(Collection<String> data) {
        if (isEmpty()) {
            objs.addAll(data);
            notifyDataSetChanged();
        } else {
            objs.addAll(data);
        }
    }

    public void clear() {
        objs.clear();
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        return objs.isEmpty();
    }

    /**
     * An index outside 0 to size-1 is ignored and triggers no refresh.
     */
    public void remove(int index) {
        if (index > -1 && index < objs.size()) {
            objs.remove(index);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return objs.size();
    }

    @Override
    public String getItem(int position) {
        // An empty list yields null, while an out-of-range position on a non-empty list still
        // throws from ArrayList.get.
        if (null == objs || objs.size() == 0) {
            return null;
        }
        return objs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String obj = getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.card_new_item, parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.tvContent = convertView.findViewById(R.id.exercise_tv_content);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvContent.setText(Html.fromHtml(replaceLineBreak(obj)));

        return convertView;
    }

    /**
     * Replaces each two-character backslash-n sequence with a real newline, so text holding a
     * backslash followed by n splits into two lines there; null or empty text is returned
     * unchanged.
     */
    public static String replaceLineBreak(String text) {
        return !TextUtils.isEmpty(text) && text.contains("\\n") ? text.replace("\\n", "\n") : text;
    }

    private class ViewHolder {
        TextView tvContent;
    }
}
