/*
 * Adds three endlessly drifting cloud images to a FrameLayout, placed vertically relative to a
 * house view. Screen size is read once in the constructor; starCloud places the three clouds and
 * starts their animations. Each cloud gets its own AnimatorSet, but the field keeps only the set
 * created last. Once registered with a Lifecycle, the helper pauses and resumes that set on
 * ON_PAUSE and ON_RESUME.
 */
package com.veldanix.points.points.cloud;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.veldanix.meten.util.system.DensityUtils;
import com.veldanix.points.R;

public class CloudAnimationHelper implements LifecycleObserver {

  /**
   * Screen size is captured at construction and is not refreshed if the window later changes size.
   */
  private int screenWidth;
  private int screenHeight;

  private FrameLayout rootLayout;
  private View houseView;

  /**
   * Replaced on every createCloud call, so after starCloud it holds the third cloud's set.
   */
  private AnimatorSet set;

  public CloudAnimationHelper(FrameLayout rootLayout, View houseView) {
    Context context = rootLayout.getContext();
    screenWidth = DensityUtils.getScreenWidth(context);
    screenHeight = DensityUtils.getScreenHeight(context);

    this.rootLayout = rootLayout;
    this.houseView = houseView;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void resumeAnimation(){

    // Stays null until starCloud runs, so a resume that arrives earlier does nothing.
    if (null != set){
      set.resume();
    }

  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public void pauseAnimation(){
    if (null !=set){
      set.pause();
    }
  }

  /**
   * Should run after the house view has been laid out; otherwise its height is 0 and the fallback
   * below is used.
   */
  public void starCloud() {
    int[] loc = new int[2];
    int[] buf = new int[2];
    //获取中间视图的height，定位视图的坐标
    houseView.getLocationInWindow(loc);
    int houseHeight = houseView.getMeasuredHeight();
    // Unmeasured house: with screenHeight 1920 the house is taken as 640 px tall and its top as y
    // = 640.
    if (houseHeight == 0){
      houseHeight = screenHeight / 3;
      loc[0] = 0;
      loc[1] = screenHeight/3;
    }
    int topY = loc[1];
    loc[0] = 0;
    buf[0] = screenWidth;
    buf[1] = topY * 2;
    createCloud(loc, buf, 0);


    loc[0] = 0;
    // Middle cloud sits half a house below the house top: 640 + 320 = 960 in the fallback case.
    loc[1] = topY + (houseHeight / 2);
    buf[0] = screenWidth;
    buf[1] = screenHeight;
    createCloud(loc, buf, -1);

    //底层云
    loc[0] = 0;
    // Integer division runs before the multiply: 640 / 5 = 128, times 4 = 512, so the cloud's top
    // margin is 640 - 512 = 128.
    loc[1] = topY - (houseHeight / 5) * 4;
    buf[0] = screenWidth;
    buf[1] = screenHeight;
    createCloud(loc, buf, 1);
  }

  //创建云彩的层数,-1，表示中间层，0表示最上层，1表示最下层
  private void createCloud(int[] loc, int[] buf, int layer) {
    //创建一个imageView放云
    ImageView imageView = new ImageView(rootLayout.getContext());
    //设置缩放类型
    imageView.setScaleType(ImageView.ScaleType.CENTER);
    //图片资源
    imageView.setImageResource(R.mipmap.points_cloude);
    // Only the top margin comes from loc; each cloud starts at the left edge, and horizontal
    // placement comes entirely from the translation animation.
    FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT);
    mLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
    mLayoutParams.topMargin = loc[1];
    imageView.setLayoutParams(mLayoutParams);
    //将new出来的云添加到幕布中，盖住背景图
    rootLayout.addView(imageView);

    // 云彩x轴的移动
    ObjectAnimator showLeftAnimator = ObjectAnimator.ofFloat(
        imageView, "translationX", -60f, screenWidth);
    // Both translations run from -60 px to screenWidth, so the cloud drifts diagonally right and
    // down while scaling from 0.8 to 1.5. Infinite RESTART repeats jump it back to the start, so
    // the set never ends by itself.
    showLeftAnimator.setRepeatCount(ValueAnimator.INFINITE);
    showLeftAnimator.setRepeatMode(ValueAnimator.RESTART);
    //云彩y轴的移动
    ObjectAnimator showTopAnimator = ObjectAnimator.ofFloat(
        imageView, "translationY", -60f, screenWidth);
    showTopAnimator.setRepeatCount(ValueAnimator.INFINITE);
    showTopAnimator.setRepeatMode(ValueAnimator.RESTART);

    //云彩x,y轴的缩放
    ObjectAnimator scaleWAnimator = ObjectAnimator.ofFloat(imageView, "scaleX", 0.8f, 1.5f);
    scaleWAnimator.setRepeatCount(ValueAnimator.INFINITE);
    scaleWAnimator.setRepeatMode(ValueAnimator.RESTART);
    ObjectAnimator scaleHAnimator = ObjectAnimator.ofFloat(imageView, "scaleY", 0.8f, 1.5f);

    scaleHAnimator.setRepeatCount(ValueAnimator.INFINITE);
    scaleHAnimator.setRepeatMode(ValueAnimator.RESTART);
    //合并动画条件
    set = new AnimatorSet();
    // Running the four animators together with one duration and a linear interpolator keeps
    // movement and scale in step.
    set.playTogether(showLeftAnimator, showTopAnimator, scaleWAnimator, scaleHAnimator);
    set.setTarget(imageView);
    // Layer 0 takes 20 s per pass and layer 1 takes 25 s; any other value, such as -1 for the
    // middle cloud, takes 15 s.
    if (layer == 0) {
      set.setDuration(20 * 1000L);//动画持续时间
    } else if (layer == 1) {
      set.setDuration(25 * 1000L);
    } else {
      set.setDuration(15 * 1000L);
    }
    //设置动画插值器
    set.setInterpolator(new LinearInterpolator());
    //初始化动画结束的监听器
    set.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
      }
    });
    //启动动画
    set.start();
  }

}
