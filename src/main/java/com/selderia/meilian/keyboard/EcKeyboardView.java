/*
 * KeyboardView subclass that repaints keys to show which letters may be typed. After the framework
 * draws the keyboard, and only once an allowed-character string has been set, every key is painted
 * over. Letters outside the set get a disabled background and a faint label, and allowed letters
 * get a normal background and a black label. Function keys get a normal background plus a centred
 * delete, space or return icon. init loads the paint and drawables once at construction, and
 * setAllowableChars supplies the string that onDraw reads.
 */
package com.selderia.meilian.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.selderia.meilian.R;
import com.selderia.meilian.utils.EcKeyboardUtils;

import java.util.List;
import java.util.Locale;

public class EcKeyboardView extends KeyboardView {

    /**
     * Upper-cased characters whose keys stay enabled; null until setAllowableChars is first
     * called, and while null onDraw leaves the framework's drawing untouched.
     */
    private String allowableChars;
    private Paint textPaint;
    /**
     * Reused for every label measurement so onDraw allocates no Rect per key.
     */
    private Rect textBounds;

    private Drawable colorDrawable_keyboard_key_disabled;
    private Drawable colorDrawable_keyboard_key_normal_light;
    private Drawable d_sym_keyboard_delete;
    private Drawable d_sym_keyboard_space;
    private Drawable d_sym_keyboard_return;
    private Drawable d_sym_keyboard_jump;

    public EcKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Each icon gets bounds at its intrinsic size anchored at the origin, so onDraw places icons
     * by translating the canvas instead of changing their bounds.
     */
    private void init() {
        // 设置字符笔
        textPaint = new Paint();
        textPaint.setTextSize(getResources().getDimension(R.dimen.ec_key_label_size));
        // With CENTER alignment the x passed to drawText is the text's middle, so passing a key's
        // centre x centres its label horizontally.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        textBounds = new Rect();

        colorDrawable_keyboard_key_disabled = getResources().getDrawable(R.drawable.btn_keyboard_key_disabled);

        colorDrawable_keyboard_key_normal_light = getResources().getDrawable(R.drawable.btn_keyboard_key_normal_light);

        d_sym_keyboard_delete = getResources().getDrawable(R.drawable.sym_keyboard_delete);
        int deleteWidth = d_sym_keyboard_delete.getIntrinsicWidth();
        int deleteHeight = d_sym_keyboard_delete.getIntrinsicHeight();
        d_sym_keyboard_delete.setBounds(0, 0, deleteWidth, deleteHeight);

        d_sym_keyboard_space = getResources().getDrawable(R.drawable.sym_keyboard_space);
        int spaceWidth = d_sym_keyboard_space.getIntrinsicWidth();
        int spaceHeight = d_sym_keyboard_space.getIntrinsicHeight();
        d_sym_keyboard_space.setBounds(0, 0, spaceWidth, spaceHeight);

        d_sym_keyboard_return = getResources().getDrawable(R.drawable.sym_keyboard_return);
        int returnWidth = d_sym_keyboard_return.getIntrinsicWidth();
        int returnHeight = d_sym_keyboard_return.getIntrinsicHeight();
        d_sym_keyboard_return.setBounds(0, 0, returnWidth, returnHeight);
    }


    @Override
    public void onDraw(Canvas canvas) {
        // The stock keyboard is drawn first and everything below paints over it; swapping the
        // order would let the framework's drawing cover the custom keys.
        super.onDraw(canvas);

        // 当AllowableChars 不为null时
        if (null != allowableChars) {
            // 获取本键盘的keys列表
            List<Keyboard.Key> keys = getKeyboard().getKeys();

            // 遍历keys, 改变不可点击键的字体颜色
            for (Keyboard.Key key : keys) {

                // 获取key的keyCode
                int keyCode = key.codes[0];

                // 通过keyCode获取特殊按键标志
                boolean isSpecialKey = EcKeyboardUtils.isFunctionKey(keyCode);

                // 通过AllowableChars最判断该按键是否可点击
                boolean isKeyDisabled = !allowableChars.contains(EcKeyboardUtils.getKeyLetter(keyCode) + "");

                // 当该按键不可点击，且不是特殊功能键时，修改该键盘颜色
                if (isKeyDisabled && !isSpecialKey) {
                    // 设置不可用按键的背景色
                    colorDrawable_keyboard_key_disabled.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                    // The background fills the whole key rectangle, hiding what the framework drew
                    // there before the label is redrawn.
                    colorDrawable_keyboard_key_disabled.draw(canvas);

                    // Non-function keys are expected to carry a text label, which is redrawn over
                    // the new background.
                    String label = key.label.toString();

                    // ARGB with alpha 0x33 out of 0xFF gives a black label at about 20% opacity,
                    // marking the key as unavailable.
                    textPaint.setColor(Color.parseColor("#33000000"));
                    // 获取字符串的边界
                    textPaint.getTextBounds(label, 0, label.length(), textBounds);

                    // 获取字符串高，用于居中画字符串
                    float x1 = textBounds.height();
                    // drawText's y is the baseline, so half the text height is added below the
                    // key's middle: a key at y 100 with height 60 and text height 20 gives a
                    // baseline of 140, with the glyphs spanning about 120 to 140.
                    canvas.drawText(label, key.x + key.width / 2, key.y + key.height / 2 + x1 / 2, textPaint);
                } else {
                    // 如果按键是功能按键，则在此将功能按键重绘
                    if (isSpecialKey) {
                        // 设置功能按键的背景色
                        colorDrawable_keyboard_key_normal_light.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                        // A function key whose code is not one of the three checked below gets
                        // only this background, with no icon drawn on it.
                        colorDrawable_keyboard_key_normal_light.draw(canvas);

                        // 画图标, 根据功能按键KeyCode,画出角标
                        if (keyCode == -5) {
                            // 删除
                            float left = (key.width - d_sym_keyboard_delete.getIntrinsicWidth()) / 2.0f;
                            float top = (key.height - d_sym_keyboard_delete.getIntrinsicHeight()) / 2.0f;
                            canvas.save();
                            // left and top centre the icon in the key: a 120-wide key with a
                            // 48-wide icon gives left 36. save and restore keep this translation
                            // from shifting later keys.
                            canvas.translate(key.x + left, key.y + top);
                            d_sym_keyboard_delete.draw(canvas);
                            canvas.restore();
                        } else if (keyCode == 62) {
                            // 空格
                            float left = (key.width - d_sym_keyboard_space.getIntrinsicWidth()) / 2.0f;
                            float top = (key.height - d_sym_keyboard_space.getIntrinsicHeight()) / 2.0f;
                            canvas.save();
                            // Same centring as the delete icon, computed from the space icon's
                            // intrinsic size.
                            canvas.translate(key.x + left, key.y + top);
                            d_sym_keyboard_space.draw(canvas);
                            canvas.restore();
                        } else if (keyCode == 10) {
                            // 回车
                            float left = (key.width - d_sym_keyboard_return.getIntrinsicWidth()) / 2.0f;
                            float top = (key.height - d_sym_keyboard_return.getIntrinsicHeight()) / 2.0f;
                            canvas.save();
                            // Same centring again, using the return icon's intrinsic size.
                            canvas.translate(key.x + left, key.y + top);
                            d_sym_keyboard_return.draw(canvas);
                            canvas.restore();
                        }
                    } else { // 当按键是正常的按键时
                        // 设置正常按键的背景色
                        colorDrawable_keyboard_key_normal_light.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                        colorDrawable_keyboard_key_normal_light.draw(canvas);

                        // 画字符
                        String label = key.label.toString();
                        // Allowed letters use opaque black, in contrast to the translucent label
                        // of disabled keys.
                        textPaint.setColor(Color.parseColor("#ff000000"));
                        // 获取字符串的边界
                        textPaint.getTextBounds(label, 0, label.length(), textBounds);

                        // 获取字符串高，用于居中画字符串
                        float x1 = textBounds.height();
                        // Same baseline centring as for disabled keys.
                        canvas.drawText(label, key.x + key.width / 2, key.y + key.height / 2 + x1 / 2, textPaint);
                    }
                }
            }
        }
    }

    // 设置键盘的可点击字符
    public void setAllowableChars(String allowableChars) {
        // Locale.US keeps case mapping independent of the device language. A null argument throws
        // here, so the field stays null only until the first call. The view is not invalidated, so
        // the new set shows at the next onDraw.
        this.allowableChars = allowableChars.toUpperCase(Locale.US);
    }
}
