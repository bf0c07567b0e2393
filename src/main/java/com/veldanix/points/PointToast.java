/*
 * Shows a centered custom toast whose layout holds one text view, and passes the toast to
 * VdsAgent. The int overload plays the completion sound first, formats the count with a leading
 * plus, and then delegates to the string overload.
 */
package com.veldanix.points;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten.sound.MetenSound;

public class PointToast {
    public static final int DURATION = 4000;

    public static void show(Context context, String name) {

        // The application context is used so the toast does not keep a reference to a caller's
        // Activity.
        Toast toast = new Toast(context.getApplicationContext());
        LayoutInflater inflate = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A toast view has no parent, so it is inflated with a null root; the annotation silences
        // the lint warning about that.
        @SuppressLint("InflateParams")
        View v = inflate.inflate(R.layout.toast_point, null);
        TextView tv_coin_num = v.findViewById(R.id.tv_coin_num);
        tv_coin_num.setText(name);
        toast.setDuration(DURATION);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(v);
        toast.show();
        VdsAgent.showToast(toast);

    }

    public static void show(Context context, int point) {
        MetenSound.getInstance(context).playComplete();
        // For example, a point value of 5 is shown as "+5".
        show(context, "+" + point);
    }
}
