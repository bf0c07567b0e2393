/*
 * Builds a spelling-answer row from one word. Each whitespace becomes a fixed-width text view,
 * each other letter a one-character input box, and any other character a box that shows that
 * character and cannot be typed into. Only the letter boxes go into editTextList, in word order.
 * That list drives moving focus forward on typing, stepping back with delete through
 * currentBoxIndex, and grading when the keyboard's done action fires. Grading colours every box,
 * compares the typed letters with the word's letters ignoring case, marks the row completed and
 * reports the result to the activity.
 */
package com.selderia.meilian.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.selderia.meilian.R;
import com.selderia.meilian.event.EcKeyboardHideEvent;
import com.selderia.meilian.event.EcKeyboardShowEvent;
import com.selderia.meilian.ui.LearnModelActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EcLearnModeBoxedText extends HorizontalFlowLayout {

    /**
     * Passed to the LengthFilter on each letter box, so a box holds at most one character.
     */
    private static final int MAX_CHARACTER_COUNT = 1;

    private static final String BLANK = "";

    private EcLearnModeEditText editText;

    /**
     * Only the letter boxes, in word order. A position here differs from the child index when the
     * word contains spaces or punctuation.
     */
    private List<EditText> editTextList = new ArrayList<>();
    /**
     * Set by processAnswer. While true, a tap on the row resets it instead of toggling the
     * keyboard.
     */
    private boolean completed;
    /**
     * Position in editTextList used by delete handling and getCurrentBox. Only typing, delete and
     * reset change it.
     */
    private int currentBoxIndex;
    private boolean isOne = false;
    private TextView text;


    private LearnModelActivity mActivity;
    private boolean isFirstWord;
    private boolean isLastWord;
    /**
     * When true, the letter filter may overwrite the full last box. beforeTextChanged on the last
     * box sets it again.
     */
    private boolean lastBoxReplace;
    /**
     * Set after each change to the last box. It tells delete to clear the last box in place rather
     * than step back.
     */
    private boolean holdFocus;
    /**
     * Text of the last box before its latest change, or BLANK when a different box changed.
     */
    private CharSequence holder;
    private String basePrettyWord;
    private boolean is_open;
    private View view;

    /**
     * Creates a row with no child views and no boxes.
     */
    public EcLearnModeBoxedText(LearnModelActivity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * Creates one child view per character of the word right away and focuses the first letter
     * box.
     */
    public EcLearnModeBoxedText(LearnModelActivity activity, String basePrettyWord) {
        super(activity);
        mActivity = activity;
        this.basePrettyWord = basePrettyWord;
        lastBoxReplace = true;
        is_open = false;
        setInterface();
    }

    /**
     * Boxes must all exist before addBoxFocusListeners runs, because each watcher compares its
     * index with editTextList.size() - 1.
     */
    private void setInterface() {
        // Add TextView / EditText to this layout
        char[] characters = basePrettyWord.toCharArray();
        for (int i = 0; i < characters.length; i++) {
            view = setLetterStyle(characters[i]);
            RelativeLayout.LayoutParams layoutParams;
            // Boxes get a left margin, while a whitespace view gets a fixed width that acts as the
            // gap between words.
            if (view instanceof EditText) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = getDimensionInInt(R.dimen.ec_transcript_learn_word_margin_left);
            } else {
                layoutParams = new RelativeLayout.LayoutParams(getDimensionInInt(R.dimen.ec_transcript_learn_word_space), RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            addView(view, layoutParams);
        }

        setOnClickListener(clickListener);

        addBoxFocusListeners();

        // A word with no letters has no box to focus.
        if (editTextList.size() > 0) {
            editTextList.get(0).requestFocus();
        }
    }

    /**
     * After the user submit the answer, process the answer to mark it as right / wrong
     */
    private void processAnswer() {
        // Colours the boxes before the typed text is read.
        showLetterStatus();

        StringBuffer typeAnswer = new StringBuffer();

        for (int i = 0; i < editTextList.size(); i++) {
            typeAnswer.append(editTextList.get(i).getText().toString());
        }

        String inputAnswer = typeAnswer.toString().replace(" ", "");

        // Keeps only a-z and A-Z, so for "Hi, yo" this gives "Hiyo", and the typed "hiyo" matches
        // because compareStrings ignores case.
        StringBuilder baseAnswer = new StringBuilder("");
        for (char item : basePrettyWord.toCharArray()) {
            if (isLetter(item)) {
                baseAnswer.append(item);
            }
        }

        boolean isCorrect = compareStrings(baseAnswer.toString(), inputAnswer);

        // Set before the callback, so the activity already sees the row as completed.
        completed = true;

        mActivity.onAnswerComplete(isCorrect, inputAnswer);
    }

    /**
     * 文本监听
     * 输入后自动将光标切换到下一个输入下滑线
     */
    private void addBoxFocusListeners() {
        isOne = true;
        for (int i = 0; i < editTextList.size(); i++) {
            final int innerIndex = i;
            editTextList.get(i).addTextChangedListener(new TextWatcher() {
                // Only the last box updates holdFocus. The test groups as (emptied from non-empty)
                // or (same length as before): replacing "a" with "b" gives true, while typing into
                // an empty box gives false.
                public void afterTextChanged(Editable s) {
                    if (innerIndex == editTextList.size() - 1) {
                        if (s.toString().equals(BLANK) && !holder.equals(BLANK) || s.length() == holder.length()) {
                            holdFocus = true;
                        } else {
                            holdFocus = false;
                        }
                    }
                }

                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                    // Any box other than the last leaves holder as BLANK.
                    holder = BLANK;
                    if (innerIndex == editTextList.size() - 1) {
                        holder = sequence;
                        // Re-arms replacement so the next letter typed into the full last box can
                        // overwrite it.
                        lastBoxReplace = true;
                    }
                }

                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    // Once a box holds its one letter, focus moves to the next letter box and its
                    // index is recorded. The last box keeps focus.
                    if (editTextList.get(innerIndex).getText().toString().length() == 1) {
                        if (innerIndex < editTextList.size() - 1) {
                            currentBoxIndex = innerIndex + 1;
                            editTextList.get(currentBoxIndex).requestFocus();
                        } else if (innerIndex == editTextList.size() - 1) {
                        }
                    }
                }
            });
        }
    }

    /**
     * 根据对错为每个字母设置背景
     */
    public void showLetterStatus() {
        // chr is indexed by child index, which matches basePrettyWord's characters one to one.
        char[] chr = basePrettyWord.toCharArray();
        for (int i = 0; i < this.getChildCount(); i++) {
            // Punctuation boxes hold their own character, so they compare equal and turn green.
            if (this.getChildAt(i) instanceof EditText) {
                editText = (EcLearnModeEditText) this.getChildAt(i);
                String answerText = editText.getText().toString();
                String item = Character.toString(chr[i]);
                if (compareStrings(answerText, item) == true) {
                    setBackground(editText, R.drawable.box_container_green);
                } else {
                    setBackground(editText, R.drawable.box_container_red);
                }
            } else if (this.getChildAt(i) instanceof TextView) {
                text = (TextView) this.getChildAt(i);
            }
        }
    }

    /**
     * Fills letter boxes in order from the letters of text and skips other characters. For "a-b"
     * with two boxes, box 0 gets "a", the inner loop skips "-", and box 1 gets "b". Each setText
     * passes through the box's filter and watcher, so case is matched and focus moves forward.
     * Text longer than the whole word, spaces included, is ignored, and boxes left with no letter
     * keep their content.
     */
    public void setText(String text) {
        // Do NOT support over length text
        if (text.length() <= basePrettyWord.length()) {
            char[] characters = text.toCharArray();
            for (int i = 0, index = 0; i < editTextList.size(); i++, index++) {
                boolean isLetter = false;
                for (; index < characters.length; index++) {
                    if (isLetter(characters[index])) {
                        isLetter = true;
                        break;
                    }
                }
                if (isLetter) {
                    // The outer loop stops at the end of editTextList, which holds only the letter
                    // boxes; input letters beyond the last box are ignored.
                    editTextList.get(i).setText(Character.toString(characters[index]));
                }
            }
        }
    }

    public String getText() {
        StringBuffer sb = new StringBuffer();
        // EditText is a TextView too, so this joins the boxes and the spaces, for example "hi yo".
        for (int i = 0; i < this.getChildCount(); i++) {
            if (this.getChildAt(i) instanceof TextView) {
                TextView tv = (TextView) this.getChildAt(i);
                sb.append(tv.getText().toString());
            }
        }
        return sb.toString().trim();
    }

    /**
     * Clears only boxes that start with a letter, so punctuation boxes keep their fixed character.
     * Backgrounds go back to the default and focus returns to the first box.
     */
    public void reset() {
        for (int i = 0; i < this.getChildCount(); i++) {
            if (this.getChildAt(i) instanceof EditText) {
                editText = (EcLearnModeEditText) this.getChildAt(i);
                String value = editText.getText().toString();
                if (!value.equals("") && isLetter(value.charAt(0))) {
                    editText.getText().clear();
                }
                setBackground(editText, R.drawable.box_container);
            }
        }

        if (editTextList.size() > 0) {
            editTextList.get(0).requestFocus();
        }

        currentBoxIndex = 0;

    }

    /**
     * Same clearing as reset, but uses the gray background and leaves focus alone.
     */
    public void resetWithoutFocus() {
        for (int i = 0; i < this.getChildCount(); i++) {
            if (this.getChildAt(i) instanceof EditText) {
                editText = (EcLearnModeEditText) this.getChildAt(i);
                String value = editText.getText().toString();
                if (!value.equals("") && isLetter(value.charAt(0))) {
                    editText.getText().clear();
                }
                setBackground(editText, R.drawable.box_container_gray);
            }
        }

        currentBoxIndex = 0;

    }

    /**
     * color is a drawable resource id. It is applied to every box, punctuation boxes included.
     */
    public void setBoxColor(int color) {
        for (int i = 0; i < this.getChildCount(); i++) {
            if (this.getChildAt(i) instanceof EditText) {
                editText = (EcLearnModeEditText) this.getChildAt(i);
                setBackground(editText, color);
            }
        }
    }

    /**
     * Only creates the view and also stores it in editText or text. The caller adds it to the
     * layout, and only letter boxes are added to editTextList here.
     */
    private View setLetterStyle(final char character) {
        if (Character.isWhitespace(character)) {
            text = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.ec_learn_mode_text, this, false);
            text.setText(Character.toString(character));
            return text;
        } else {
            editText = (EcLearnModeEditText) LayoutInflater.from(mActivity).inflate(R.layout.ec_learn_mode_boxed_letter, this, false);
            editText.setOnEditorActionListener(onEditorActionListener);
            editText.setOnKeyListener(keyListener);
            editText.setPadding(10,10,10,10);
            if (Character.isLetter(character)) {
                // Captured so the filter can find this box's position in editTextList.
                final EditText box = editText;
                // Only accept letters a-z / A-Z, converted to the case of the original letter
                InputFilter letterFilter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // A single typed character is kept only if it is a letter, changed to the
                        // case of the word's letter ('A' typed for 'a' becomes "a"). Other single
                        // characters are dropped. Longer input returns null, which keeps it, and
                        // the LengthFilter then cuts it to one character.
                        if (source.length() == 1) {
                            char firstChar = source.charAt(0);
                            if (isLetter(firstChar)) {
                                if (Character.isUpperCase(character)) {
                                    firstChar = Character.toUpperCase(firstChar);
                                } else {
                                    firstChar = Character.toLowerCase(firstChar);
                                }
                                // The full last box would reject a new letter through the
                                // LengthFilter, so the letter is written with setText instead. The
                                // flag is cleared first so that the filter call made again inside
                                // setText skips this branch.
                                if(editTextList.indexOf(box) == editTextList.size() - 1) {
                                    if (lastBoxReplace) {
                                        lastBoxReplace = false;

                                        box.setText(Character.toString(firstChar));
                                    }
                                }
                                return Character.toString(firstChar);
                            } else {
                                return BLANK;
                            }
                        }
                        return null;
                    }

                };

                // The letter filter runs before the length limit.
                InputFilter[] txtFilter = new InputFilter[] { letterFilter, new InputFilter.LengthFilter(MAX_CHARACTER_COUNT) };
                editText.setFilters(txtFilter);

                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_FILTER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

                editTextList.add(editText);
                return editText;
            } else {
                // Digits and punctuation sit outside editTextList, so navigation, setText and
                // processAnswer skip them.
                editText.setInputType(InputType.TYPE_NULL);
                editText.setText(Character.toString(character));

                return editText;
            }
        }
    }

    private boolean isLetter(char character) {
        // Only ASCII letters pass, while setLetterStyle makes a letter box for any
        // Character.isLetter letter.
        return Character.toString(character).matches("[a-zA-Z]");
    }

    private void setBackground(View view, int resource) {
        Drawable d = getResources().getDrawable(resource);
        // View.setBackground exists only from API 16; older versions set the resource id instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(d);
        } else {
            view.setBackgroundResource(resource);
        }
    }

    public EditText getCurrentBox() {
        // Returns null when the word has no letter boxes.
        if (editTextList.size() == 0) {
            return null;
        }
        return editTextList.get(currentBoxIndex);
    }

    private boolean compareStrings(String target, String answer) {
        // Trims and lowercases both sides, so "A " equals "a".
        boolean isSame = target.trim().toLowerCase().equals(answer.trim().toLowerCase());
        return isSame;
    }

    private boolean isLastBox() {
        return currentBoxIndex == editTextList.size() - 1;
    }

    /**
     * 点击
     */
    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Before grading, a tap hides or shows the keyboard depending on whether the activity
            // is typing. After grading, it clears the row and reopens the keyboard for this word.
            if (!completed) {
                if(mActivity.isTypingInLearnMode()){
                    EventBus.getDefault().post(new EcKeyboardHideEvent());
                }else {

                    EventBus.getDefault().post(new EcKeyboardShowEvent(basePrettyWord));
                }
            } else {
                reset();
                completed = false;
                EventBus.getDefault().post(new EcKeyboardShowEvent(basePrettyWord));
            }
        }
    };

    /**
     * 删除键处理：清空当前或上一个输入框
     */
    private final OnKeyListener keyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            // Acts when delete is released. In the last box (when it is not the only box),
            // holdFocus decides between clearing that box and stepping back to clear the previous
            // one. Elsewhere delete steps back and clears, and at box 0 it clears that box unless
            // this is the first word. Returning false lets the box handle the key too.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL) {
                if (currentBoxIndex == editTextList.size() - 1 && currentBoxIndex > 0) {
                    if (holdFocus) {
                        editTextList.get(currentBoxIndex).getText().clear();
                        holdFocus = false;
                    } else {
                        currentBoxIndex--;
                        editTextList.get(currentBoxIndex).getText().clear();
                    }
                    editTextList.get(currentBoxIndex).requestFocus();
                } else {
                    if (currentBoxIndex > 0) {
                        currentBoxIndex--;
                        editTextList.get(currentBoxIndex).getText().clear();
                        editTextList.get(currentBoxIndex).requestFocus();
                    } else if (currentBoxIndex == 0 && !isFirstWord) {
                        editTextList.get(currentBoxIndex).getText().clear();
                    }
                }
            }
            return false;
        }
    };

    /**
     * 按下完成键时，处理答案
     */
    private final TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the done action grades. Returning false keeps the default editor handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                processAnswer();
            }
            return false;
        }
    };

    /**
     * 将该句子设置为完成状态
     *
     * @param completed
     */
    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isCompleted() {
        return this.completed;
    }

    private int getDimensionInInt(int id) {
        return (int) getResources().getDimension(id);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<EditText> getEditTextList() {
        return editTextList;
    }

    /**
     * The watchers and filters read this field on every call, so they use the new list.
     */
    public void setEditTextList(List<EditText> editTextList) {
        this.editTextList = editTextList;
    }

    public boolean isLastWord() {
        return isLastWord;
    }

    public void setLastWord(boolean lastWord) {
        isLastWord = lastWord;
    }

    public boolean isFirstWord() {
        return isFirstWord;
    }

    public void setFirstWord(boolean firstWord) {
        isFirstWord = firstWord;
    }

    /**
     * 从后开始
     */
    public void startFromBack() {
        // Needs at least one letter box. It clears and focuses the last one without changing
        // currentBoxIndex.
        EditText last = editTextList.get(editTextList.size() - 1);
        last.getText().clear();
        last.requestFocus();
        holdFocus = false;
    }

    public int findUnusedId(Activity activity, int candidate) {
        // Ignores both arguments and returns 1000.
        return 1000;
    }


}
