package com.veldanix.meten_me.uik.main.start;

import androidx.fragment.app.Fragment;

/**
 * Start (guide) page; its host is told through OnStartPageListener when the guide is done.
 */
public class StartPageFragment extends Fragment {

    public interface OnStartPageListener {
        /**
         * Called by the fragment when the guide is done; the host decides what comes next.
         */
        void pageFinish();
    }
}
