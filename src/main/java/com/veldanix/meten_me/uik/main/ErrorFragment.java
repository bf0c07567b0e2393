package com.veldanix.meten_me.uik.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldanix.meten.BaseFragment;
import com.veldanix.meten_me.R;

/**
 * Shown in place of a tab page that cannot be loaded.
 */
public class ErrorFragment extends BaseFragment {
    /**
     * Only inflates a layout. newTabFragment returns it for a tab name it has no case for.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_error, container, false);
    }
}
