package com.selderia.meilian.base;

import androidx.fragment.app.Fragment;

/** Base of the word-learning fragments (the subclasses build their views in onCreateView). */
public class LazyLoadFragment extends Fragment {
}
