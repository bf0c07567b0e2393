/*
 * Shows a title and scrollable content passed in as arguments, with a next button whose visibility
 * and label follow an integer held in an activity-scoped IntroductionViewModel. A click on the
 * button is forwarded to the host activity when it implements OnIntroductionNextListener. When the
 * fragment leaves, it slides down out of view instead of using the default exit animation.
 */
package com.veldanix.meten_me.uik.course.video.f;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veldanix.meten_me.R;
import com.veldanix.meten_me.uik.course.video.viewmodel.IntroductionViewModel;

public class VideoIntroduceFragment extends Fragment {

    /**
     * Set only when the host context implements the interface and cleared on detach, so clicks
     * made without such a host are ignored.
     */
    private OnIntroductionNextListener listener;

    public interface OnIntroductionNextListener {
        void introductionNext();
    }

    public VideoIntroduceFragment() {
    }


    /**
     * Arguments must come from this factory, because onViewCreated reads "title" and "content"
     * from getArguments() without a null check.
     */
    public static VideoIntroduceFragment newInstance(String title, String content) {
        VideoIntroduceFragment fragment = new VideoIntroduceFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnIntroductionNextListener) {
            listener = (OnIntroductionNextListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_video_introduce, container, false);
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {

        // Exit only: translationY goes from 0 to the view's measured height over 400 ms, so a 600
        // px tall view slides 600 px down; entering uses the default animator.
        if (!enter) {
            Animator animator = ObjectAnimator.ofFloat(
                    getView(), "translationY", 0, getView().getMeasuredHeight()).setDuration(400);

            return animator;
        }

        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);

        String title = getArguments().getString("title");
        String content = getArguments().getString("content");

        tvTitle.setText(title);
        tvContent.setText(content);


        View viewById = view.findViewById(R.id.btn_next);
        Button button = (Button) viewById;
        // The button starts hidden until the view model emits 2 or 3.
        viewById.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(viewById, View.GONE);
        // Lets long content scroll inside the TextView itself.
        tvContent.setMovementMethod(new ScrollingMovementMethod());

        // The view model is scoped to the activity, so the observed value is shared with anything
        // else in that activity that sets nextValue; the fragment is the lifecycle owner of the
        // observer.
        ViewModelProvider provider = ViewModelProviders.of(getActivity());
        IntroductionViewModel viewModel = provider.get(IntroductionViewModel.class);
        viewModel.nextValue.observe(this, next -> {
            // 1 hides the button, while 2 and 3 show it with different labels; any other value
            // leaves it as it was.
            switch (next) {
                case 1:
                    viewById.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(viewById, View.GONE);
                    break;
                case 2:
                    viewById.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewById, View.VISIBLE);
                    button.setText("下一步");
                    break;
                case 3:
                    viewById.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewById, View.VISIBLE);
                    button.setText("开始测试");
                    break;
            }

        });


        // findViewById called on the button finds the button itself, since its own id matches.
        viewById.findViewById(R.id.btn_next).setOnClickListener((View v) -> {
            VdsAgent.lambdaOnClick(v);
            if (listener != null) {
                listener.introductionNext();
            }
        });
    }
}
