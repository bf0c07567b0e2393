/*
 * Wraps a video view in a frame that overlays a centered icon above it, and toggles that icon as
 * video starts and ends. Both toggles are posted to the view's message queue, so they run on the
 * UI thread even when called from another thread.
 */
package com.gensee.rtlib.model.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gensee.view.GSVideoView;
import com.veldanix.meten_onlinecourse.R;

public class GsVideoViewExt extends FrameLayout{
    private GSVideoView gsVideoView;
    private ImageView imageView;

    public GsVideoViewExt(Context context) {
        this(context,null);
    }

    public GsVideoViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The video view fills the frame, and the icon is added after it so it draws on top,
        // centered at its own size.
        gsVideoView=new GSVideoView(context);
        gsVideoView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView=new ImageView(context);
        imageView.setImageResource(R.drawable.ic_video);
        LayoutParams lp=new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity=Gravity.CENTER;
        imageView.setLayoutParams(lp);
        addView(gsVideoView);
        addView(imageView);
    }

    public GSVideoView getGsVideoView() {
        return gsVideoView;
    }

    public void renderDefault() {
        gsVideoView.renderDefault();
    }

    /**
     * Removes the overlay icon so the video shows through.
     */
    public void videoStart() {
        post(new Runnable() {
            @Override
            public void run() {
                removeView(imageView);
            }
        });
    }

    /**
     * Clears the video view to its default render, switches the icon to the closed image, and
     * shows the icon again.
     */
    public void videoEnd() {
        post(new Runnable() {
            @Override
            public void run() {
                gsVideoView.renderDefault();
                imageView.setImageResource(R.drawable.ic_video_close);
                // addView throws if the child already has a parent, so the icon is added only when
                // an earlier videoStart removed it.
                if (imageView.getParent()==null) {addView(imageView);}
            }
        });
    }
}
