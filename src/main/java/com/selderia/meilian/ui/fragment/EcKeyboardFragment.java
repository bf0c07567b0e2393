/*
 * Shows and hides an on-screen letter keyboard driven by EventBus messages. A show event supplies
 * the allowed letters, rebuilds the keyboard from the qwerty layout and makes the container
 * visible, and a hide event hides it again. Key presses for allowed letters or function keys are
 * reposted as EcKeyboardEvent. Registration happens on the first view creation and lasts until
 * onDestroy.
 */
package com.selderia.meilian.ui.fragment;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.selderia.meilian.R;
import com.selderia.meilian.base.LazyLoadFragment;
import com.selderia.meilian.event.EcKeyboardEvent;
import com.selderia.meilian.event.EcKeyboardHideEvent;
import com.selderia.meilian.event.EcKeyboardShowEvent;
import com.selderia.meilian.keyboard.EcKeyboardView;
import com.selderia.meilian.utils.EcKeyboardUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EcKeyboardFragment extends LazyLoadFragment {
    private View rootView;
    EcKeyboardView ecKeyboard;
    private ViewGroup ecKeyboardContainer;
    /**
     * Holds the uppercased letters from the latest show event and stays null until one arrives.
     * onKey checks pressed letters against this string.
     */
    private String enabledLetters;

    public EcKeyboardFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            EventBus.getDefault().register(this);
            rootView = inflater.inflate(R.layout.ec_keyboard_fragment, container, false);
            ecKeyboard = rootView.findViewById(R.id.ecKeyboard);
            ecKeyboardContainer = rootView.findViewById(R.id.ecKeyboardContainer);
        }


        return rootView;
    }

    /**
     * Runs on every show event, building a new Keyboard and listener so the allowed letters match
     * the latest event.
     */
    private void initKeyBoard() {
        ecKeyboard.setAllowableChars(enabledLetters);
        ecKeyboard.setPreviewEnabled(false);
        Keyboard ecKeyboardLayout = new Keyboard(getActivity(), R.xml.qwerty);
        ecKeyboard.setKeyboard(ecKeyboardLayout);
        ecKeyboard.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {


            @Override
            public void onPress(int primaryCode) {


            }

            @Override
            public void onRelease(int primaryCode) {


            }

            @Override
            public void onKey(int primaryCode, int[] keyCodes) {

                // The key's letter is checked as a one-character substring of enabledLetters, and
                // function keys always pass. A letter outside the set posts nothing.
                if (enabledLetters.contains(String.valueOf(EcKeyboardUtils.getKeyLetter(primaryCode))) ||
                        EcKeyboardUtils.isFunctionKey(primaryCode)) {
                    EventBus.getDefault().post(new EcKeyboardEvent(primaryCode));
                }
            }

            @Override
            public void onText(CharSequence text) {


            }

            @Override
            public void swipeLeft() {

            }

            @Override
            public void swipeRight() {

            }

            @Override
            public void swipeDown() {

            }

            @Override
            public void swipeUp() {

            }
        });
        // Forces a redraw so the new layout and allowed characters appear.
        ecKeyboard.invalidate();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEcKeyboardShowEvent(EcKeyboardShowEvent event) {
        enabledLetters = event.getEnabledLetters().toUpperCase();
        initKeyBoard();
        ecKeyboardContainer.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(ecKeyboardContainer, View.VISIBLE);
        // A clickable root consumes touches on the keyboard area while it is shown; hiding turns
        // this off again.
        rootView.setClickable(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEcKeyboardHideEvent(EcKeyboardHideEvent event) {

        // Hiding does nothing when the container is absent, while showing assumes it exists.
        if (ecKeyboardContainer != null) {
            ecKeyboardContainer.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ecKeyboardContainer, View.GONE);
            rootView.setClickable(false);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than when the view is destroyed matches the cached root view,
        // which keeps the subscription for the fragment's whole life.
        EventBus.getDefault().unregister(this);
    }
}
