/*
 * Shows the invite steps as a RecyclerView list in which each row has a numbered oval badge, a
 * title and an optional coin reward, and LineDecoder draws bars that join the badges. Badges and
 * bars both take their colors from getIndexColor, which shades from a lighter to a darker green by
 * position. Because of this, each bar fades from one badge's color to the next. setData appends
 * steps and refreshes the whole list, and LineDecoder reads the item count and the decorated child
 * bounds on every draw.
 */
package com.veldanix.points.ui.invite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.points.CoinsUtils;
import com.veldanix.points.R;
import com.veldanix.points.entity.invite.InviteStep;

import java.util.LinkedList;
import java.util.List;

class StepAdapter extends RecyclerView.Adapter<StepAdapter.StepViewHolder>{
    private List<InviteStep> inviteSteps = new LinkedList<>();
    private Context context;

    /**
     * RGB components of the first shade and of the target shade used by getIndexColor.
     */
    private static int[] startColor = {46, 209, 141};
    private static int[] endColor = {42, 173, 116};

    public StepAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public StepViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_invite_step, parent, false);
        return new StepViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StepViewHolder holder, int position) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        // A new oval drawable is built on each bind, so every badge gets its own color based on
        // its position.
        gradientDrawable.setColor(getIndexColor(position, getItemCount()));
        holder.tvStepNum.setBackground(gradientDrawable);
        holder.bindData(inviteSteps.get(position));
    }

    public void setData(List<InviteStep> ss){
        // Steps are appended, not replaced, so passing the same list twice shows each step twice.
        this.inviteSteps.addAll(ss);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return inviteSteps.size();
    }

    static class StepViewHolder extends RecyclerView.ViewHolder{
        TextView tvCoin;
        TextView tvStepNum;
        TextView tvDes;

        Drawable coin;
        public StepViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCoin = itemView.findViewById(R.id.tv_coin_num);
            tvStepNum = itemView.findViewById(R.id.tv_step_num);
            tvDes = itemView.findViewById(R.id.tv_des);
            // The silver coin is only a default; bindData replaces it whenever the step has a
            // positive price.
            coin = itemView.getResources().getDrawable(R.mipmap.ic_points_coin_silver);
            coin.setBounds(0, 0,
                    DensityUtils.dip2px(itemView.getContext(), 18),
                    DensityUtils.dip2px(itemView.getContext(), 18));
            tvCoin.setCompoundDrawables(coin, null,null, null);
        }

        public void bindData(InviteStep is){
            tvStepNum.setText(String.valueOf(is.getStep()));
            tvDes.setText(is.getStepTitle());
            if (is.getStepPrice() > 0){
                tvCoin.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvCoin, View.VISIBLE);
                int imgResouce = R.mipmap.ic_points_coin_gold;
                // Type 1 picks silver and type 3 picks diamond; any other value keeps the gold
                // default.
                switch (is.getStepAmountType()) {
                    case 1:
                        imgResouce = R.mipmap.ic_points_coin_silver;
                        break;
                    case 3:
                        imgResouce = R.mipmap.ic_points_coin_diamond;
                        break;
                }
                Drawable drawable = itemView.getResources().getDrawable(imgResouce);
                drawable.setBounds(0, 0,
                        DensityUtils.dip2px(itemView.getContext(), 18),
                        DensityUtils.dip2px(itemView.getContext(), 18));
                tvCoin.setCompoundDrawables(drawable, null,null, null);

                // A commission step shows the price as a percentage, and otherwise the show-max
                // flag adds the capped prefix; all three forms use the same formatted number.
                if (is.isCommission()){
                    tvCoin.setText("x" +CoinsUtils.getNumDes(is.getStepPrice()) + "%");
                }else if (is.isShowMax()){
                    tvCoin.setText("x最高" + CoinsUtils.getNumDes(is.getStepPrice()));
                } else {
                    tvCoin.setText("x" + CoinsUtils.getNumDes(is.getStepPrice()));
                }
            }else {
                // INVISIBLE, unlike GONE, keeps the coin view's space in the layout.
                tvCoin.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(tvCoin, View.INVISIBLE);
            }
        }
    }

    /**
     * Draws a horizontal bar 7dp tall, 47dp from the top, between the centers of neighbouring
     * visible items, with a gradient between their index colors.
     */
    static class LineDecoder extends RecyclerView.ItemDecoration{
        private Rect left = new Rect();
        private Rect right = new Rect();
        private Context context;
        private Rect rect = new Rect();
        private int height;
        private int top;

        public LineDecoder(Context context) {
            this.context = context;
            this.height = DensityUtils.dip2px(context, 7);
            this.top = DensityUtils.dip2px(context, 47);
        }


        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
            int childCount = parent.getChildCount();
            int itemCount = parent.getAdapter().getItemCount();
            // Each pass sets left to the current child's bounds and right to the next child's,
            // then draws the bar between their centers. i is advanced inside the body so that the
            // next child can be read as right.
            for (int i=0; i<childCount; ){
                View view = parent.getChildAt(i);
                int pos = parent.getChildAdapterPosition(view);
                // When the first visible child is not adapter position 0, an extra bar is drawn
                // from x 0 (a zero-width left rect) to that child's center, leading toward the
                // off-screen earlier item.
                if (pos > 0 && i == 0){
                    left.left = 0;
                    left.right = 0;
                    parent.getLayoutManager().getDecoratedBoundsWithMargins(view, right);
                    drawableLine(c, pos, itemCount);
                }
                parent.getLayoutManager().getDecoratedBoundsWithMargins(view, left);
                i++;
                if (i < childCount){
                    parent.getLayoutManager().getDecoratedBoundsWithMargins(parent.getChildAt(i), right);
                } else {
                    // If the last visible child has more items after it, right spans from this
                    // child's right edge to the screen width, so the bar ends halfway into that
                    // space; otherwise right is left as it was.
                    if (pos + 1 < parent.getAdapter().getItemCount()){
                        right.left = left.right;
                        right.right = DensityUtils.getScreenWidth(context);
                    }
                }
                drawableLine(c, pos, itemCount);
            }
        }

        private void drawableLine(Canvas c, int pos, int count) {
            // The bar's ends are the horizontal centers of the two rects, and its vertical extent
            // comes only from top and height.
            rect.left = left.left + (left.right - left.left)/2;
            rect.right = right.left + (right.right - right.left)/2;
            rect.top = top;
            rect.bottom = top + height;
            // The gradient runs from this item's color to the next item's color, so the bars
            // continue the shading of the badges.
            int[] colors = new int[]{getIndexColor(pos, count), getIndexColor(pos+1, count)};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setBounds(rect);
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradientDrawable.draw(c);
        }
    }


    // Steps from startColor towards endColor according to the item position
    public static int getIndexColor(int pos, int count){
        // Each channel subtracts (start - end) / count once per position, and the integer division
        // truncates first. With count 3 and pos 1 this gives red 46 - 1 = 45, green 209 - 12 = 197
        // and blue 141 - 8 = 133. With count 5 the red step 4/5 is 0, so red stays at 46 for every
        // position.
        return Color.rgb(
                startColor[0] - (startColor[0] - endColor[0]) / count * pos,
                startColor[1] - (startColor[1] - endColor[1]) / count * pos,
                startColor[2] - (startColor[2] - endColor[2]) / count * pos
        );
    }
}
