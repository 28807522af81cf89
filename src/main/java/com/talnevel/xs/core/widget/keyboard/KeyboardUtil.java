/*
 * In-app keyboard built from TextViews inside a container view the caller supplies.
 * showKeyBoardLayout binds an EditText, stops the system keyboard from opening for it and builds
 * the rows if needed. It can also scroll the root up. hideKeyboardLayout hides the keys and undoes
 * that scroll. Rows are built on first use and rebuilt when the type changes, when colour or
 * random settings reset builtType, on every show while digits are random, and on shift. Each key
 * tap goes through onKey: it edits the bound field at its selection, flips case by rebuilding, or
 * completes. complete hides the keyboard before calling the listener.
 */
package com.talnevel.xs.core.widget.keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 应用内安全键盘（密码输入不经过系统输入法）。The keys are built in code and added to the
 * keyboard container the caller passes (a ViewGroup in its layout); showKeyBoardLayout binds an
 * EditText and shows the keys, hideKeyboardLayout hides them.
 * Keyboard types: {@link #INPUTTYPE_NUM} (1) = digits, {@link #INPUTTYPE_ABC} (6, and any other)
 * = digits plus letters with a shift key.
 */
public class KeyboardUtil {

    /**
     * Type 1 gives three rows of three digits and a last row of 完成, the tenth digit and delete;
     * every other value gives the letter layout.
     */
    public static final int INPUTTYPE_NUM = 1;
    public static final int INPUTTYPE_ABC = 6;

    /** Called when 完成 is pressed or the auto-complete length is reached. */
    public interface OnCompleteListener {
        void onComplete();
    }

    /**
     * Keys are identified by their label text; onKey and addRow compare against these strings.
     */
    private static final String DELETE = "⌫";
    private static final String SHIFT = "⇧";
    private static final String DONE = "完成";

    /**
     * Used only for density in dp(); may be null, and the container's context is used then.
     */
    private final Activity activity;
    /**
     * The view scrolled up while the keyboard shows; null disables scrolling.
     */
    private final View rootView;
    private final ViewGroup container;

    /**
     * Created once by ensureKeyboardView and reused; its rows are cleared and rebuilt in keysView.
     */
    private LinearLayout keyboardView;
    private TextView titleView;
    private LinearLayout keysView;

    /**
     * The field keys type into; each bind replaces it.
     */
    private EditText ed;
    private boolean keyboardState = false;
    /**
     * Last requested type, so setKeyBoardCursorNew can reopen with it.
     */
    private int inputType = INPUTTYPE_ABC;
    /**
     * The type the current rows were built for; -1 forces a rebuild on the next show.
     */
    private int builtType = -1;
    /**
     * Stays as it is across shows and rebuilds; only the shift key flips it.
     */
    private boolean upperCase = false;
    private boolean randomDigits = false;
    private boolean abcPreview = true;
    private int autoCompleteLength = 0;
    private boolean lightColors = false;
    private String title = "";
    /**
     * How far the root is currently scrolled, so hide can undo exactly that amount and repeated
     * shows do not stack scrolls.
     */
    private int scrolledBy = 0;
    private OnCompleteListener completeListener;

    /**
     * @param keyboardLayout the ViewGroup (e.g. LinearLayout input_keyboard) the keys go into
     */
    public KeyboardUtil(Activity activity, View keyboardLayout) {
        // Uses the activity's content view as the root; a null activity leaves both root and
        // activity null.
        this(activity != null ? activity.findViewById(android.R.id.content) : null, activity,
                keyboardLayout);
    }

    /**
     * @param root           the page / dialog root, scrolled when showKeyBoardLayout asks for it
     * @param keyboardLayout the LinearLayout the keys are appended to
     */
    public KeyboardUtil(View root, Activity activity, LinearLayout keyboardLayout) {
        // The cast selects the private constructor.
        this(root, activity, (View) keyboardLayout);
    }

    private KeyboardUtil(View root, Activity activity, View keyboardLayout) {
        this.activity = activity;
        this.rootView = root;
        // A layout that is not a ViewGroup leaves container null, and showKeyBoardLayout then
        // returns without doing anything.
        this.container = keyboardLayout instanceof ViewGroup ? (ViewGroup) keyboardLayout : null;
    }

    public boolean getKeyboardState() {
        return keyboardState;
    }

    /** The EditText the keyboard types into, or null before the first showKeyBoardLayout. */
    public EditText getEd() {
        return ed;
    }

    /** "1" = light keys on a light grey board; anything else = dark board. */
    public void setKeyboardColor(String color) {
        // Resetting builtType makes the next show rebuild with the new colours; keys already on
        // screen keep their colours until then.
        lightColors = "1".equals(color);
        builtType = -1;
    }

    public void setKeyBoardTitle(String title) {
        this.title = title == null ? "" : title;
        // titleView exists only after the first build; until then the title is kept and applied
        // when the view is created.
        if (titleView != null) {
            titleView.setText(this.title);
        }
    }

    /** Letter keys grow while pressed when enabled. */
    public void setABCPreviewEnable(boolean enable) {
        // Read only when key views are created, so keys already built keep their current
        // behaviour.
        abcPreview = enable;
    }

    /** 1 = digit keys in a random order (new order each time the keyboard is shown); 0 = 0-9. */
    public void setRandomState(int state) {
        randomDigits = state == 1;
        // While random is on, showKeyBoardLayout rebuilds on every show, which reshuffles the
        // digits.
        builtType = -1;
    }

    /** Completes automatically once the bound field holds this many characters (0 = never). */
    public void setAutoJumpToComplete(int length) {
        // Checked only after a key inserts text, not after delete.
        autoCompleteLength = length;
    }

    public void setCompleteListener(OnCompleteListener listener) {
        completeListener = listener;
    }

    /**
     * Binds editText and shows the keyboard of the given type. scrollTo > 0 scrolls the root
     * view up by that many pixels while the keyboard shows; -1 leaves it.
     */
    public void showKeyBoardLayout(EditText editText, int keyBoardType, int scrollTo) {
        // Nothing is bound or shown without a field and a container.
        if (editText == null || container == null) {
            return;
        }
        bind(editText);
        inputType = keyBoardType;
        // Rebuilds when the rows are stale or of another type, and on every show when digits are
        // random.
        if (builtType != keyBoardType || randomDigits) {
            buildKeys(keyBoardType);
        }
        container.setVisibility(View.VISIBLE);
        // Shows both views; hide later hides only keyboardView, so the container stays visible.
        keyboardView.setVisibility(View.VISIBLE);
        keyboardState = true;
        // Scrolls only while not already scrolled: showing with 300 and then again with 200 leaves
        // the root up by 300, and hide scrolls back by 300.
        if (scrollTo > 0 && rootView != null && scrolledBy == 0) {
            rootView.scrollBy(0, scrollTo);
            scrolledBy = scrollTo;
        }
    }

    public void hideKeyboardLayout() {
        if (keyboardView != null) {
            keyboardView.setVisibility(View.GONE);
        }
        keyboardState = false;
        if (scrolledBy != 0 && rootView != null) {
            rootView.scrollBy(0, -scrolledBy);
            scrolledBy = 0;
        }
    }

    /** Moves the keyboard to editText (cursor stays where the tap put it), showing it if hidden. */
    public void setKeyBoardCursorNew(EditText editText) {
        if (editText == null) {
            return;
        }
        if (!keyboardState) {
            // Reopens with the last type and no scroll.
            showKeyBoardLayout(editText, inputType, -1);
        } else {
            bind(editText);
        }
    }

    private void bind(EditText editText) {
        ed = editText;
        // The system keyboard must not open for this field.
        editText.setShowSoftInputOnFocus(false);
        // Also closes any system keyboard already open for this window.
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        editText.requestFocus();
        Editable text = editText.getText();
        // Moves the cursor to the end only when the field has no selection at all (start < 0); an
        // existing cursor is left where it is.
        if (text != null && editText.getSelectionStart() < 0) {
            editText.setSelection(text.length());
        }
    }

    /**
     * Builds once: a title bar with the title and a 完成 button, then keysView for the rows, all
     * appended to the container.
     */
    private void ensureKeyboardView() {
        if (keyboardView != null) {
            return;
        }
        Context ctx = container.getContext();
        keyboardView = new LinearLayout(ctx);
        keyboardView.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(ctx);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(ctx);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Weight 1 lets the title take the width left over after the 完成 button.
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, dp(36), 1f));
        TextView done = new TextView(ctx);
        done.setText(DONE);
        done.setGravity(Gravity.CENTER);
        done.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        done.setPadding(dp(16), 0, dp(16), 0);
        done.setTextColor(0xFF2192E6);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });
        titleBar.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(36)));
        keyboardView.addView(titleBar);

        keysView = new LinearLayout(ctx);
        keysView.setOrientation(LinearLayout.VERTICAL);
        keysView.setPadding(dp(3), dp(3), dp(3), dp(6));
        keyboardView.addView(keysView);

        container.addView(keyboardView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void buildKeys(int type) {
        ensureKeyboardView();
        // Clears only the old rows; keyboardView and the title bar are reused.
        keysView.removeAllViews();
        keyboardView.setBackgroundColor(lightColors ? 0xFFD2D5DB : 0xFF2B2B2B);
        titleView.setTextColor(lightColors ? 0xFF666666 : 0xFFBBBBBB);

        // Digits are 1 to 9 then 0, shuffled in place when random is on.
        List<String> digits = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            digits.add(String.valueOf(i));
        }
        digits.add("0");
        if (randomDigits) {
            Collections.shuffle(digits);
        }
        if (type == INPUTTYPE_NUM) {
            // The first nine entries fill three rows; without shuffling that is 123, 456, 789,
            // then 完成, 0 and delete.
            addRow(digits.subList(0, 3), dp(48));
            addRow(digits.subList(3, 6), dp(48));
            addRow(digits.subList(6, 9), dp(48));
            List<String> last = new ArrayList<>();
            last.add(DONE);
            last.add(digits.get(9));
            last.add(DELETE);
            addRow(last, dp(48));
        } else {
            // The letter layout puts all ten digits in one row and has no 完成 key of its own;
            // completion comes from the title bar button or the auto length.
            addRow(digits, dp(44));
            addRow(letters("qwertyuiop"), dp(44));
            addRow(letters("asdfghjkl"), dp(44));
            List<String> row4 = new ArrayList<>();
            row4.add(SHIFT);
            row4.addAll(letters("zxcvbnm"));
            row4.add(DELETE);
            addRow(row4, dp(44));
        }
        // Recorded last, so the next show skips the rebuild for the same type.
        builtType = type;
    }

    private List<String> letters(String chars) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < chars.length(); i++) {
            String s = String.valueOf(chars.charAt(i));
            // Case is fixed when the row is built; shift changes it by rebuilding.
            list.add(upperCase ? s.toUpperCase() : s);
        }
        return list;
    }

    private void addRow(List<String> keys, int height) {
        LinearLayout row = new LinearLayout(keysView.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (String key : keys) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, height,
                    SHIFT.equals(key) || DELETE.equals(key) && keys.size() > 3 ? 1.5f : 1f);
            lp.setMargins(dp(3), dp(3), dp(3), dp(3));
            row.addView(keyView(key), lp);
        }
        keysView.addView(row);
    }

    @SuppressLint("ClickableViewAccessibility")
    private TextView keyView(final String key) {
        TextView tv = new TextView(keysView.getContext());
        tv.setText(key);
        tv.setGravity(Gravity.CENTER);
        // Single-character keys get 20sp; 完成 gets 15sp.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, key.length() == 1 ? 20 : 15);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        // Function keys are the multi-character labels, delete and shift; they get the darker key
        // colour.
        boolean function = key.length() > 1 || DELETE.equals(key) || SHIFT.equals(key);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(5));
        if (lightColors) {
            bg.setColor(function ? 0xFFADB3BC : Color.WHITE);
            tv.setTextColor(0xFF1A1A1A);
        } else {
            bg.setColor(function ? 0xFF555555 : 0xFF3C3C3C);
            tv.setTextColor(Color.WHITE);
        }
        tv.setBackground(bg);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKey(key);
            }
        });
        // Only single letter keys grow while pressed; returning false lets the click still fire.
        if (abcPreview && Character.isLetter(key.charAt(0)) && key.length() == 1) {
            tv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setScaleX(1.3f);
                        v.setScaleY(1.3f);
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        v.setScaleX(1f);
                        v.setScaleY(1f);
                    }
                    return false;
                }
            });
        }
        return tv;
    }

    /**
     * Handles each key tap in turn: 完成, shift, delete, then plain text insertion.
     */
    private void onKey(String key) {
        if (DONE.equals(key)) {
            complete();
            return;
        }
        if (SHIFT.equals(key)) {
            upperCase = !upperCase;
            // Rebuilds the same type in the other case; with random digits on, this also
            // reshuffles the digit keys.
            buildKeys(builtType);
            return;
        }
        if (ed == null) {
            return;
        }
        Editable text = ed.getText();
        // Clamps a missing selection (-1) to 0 and orders the ends, so a reversed selection from 5
        // to 2 becomes start 2, end 5.
        int start = Math.max(0, Math.min(ed.getSelectionStart(), ed.getSelectionEnd()));
        int end = Math.max(0, Math.max(ed.getSelectionStart(), ed.getSelectionEnd()));
        // Delete removes the selected text, or else one character before the cursor; at position 0
        // it does nothing.
        if (DELETE.equals(key)) {
            if (start != end) {
                text.delete(start, end);
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
            return;
        }
        // Editable.replace runs the field's InputFilters, so a maxLength on the field holds.
        text.replace(start, end, key);
        // Compares the whole length after the key: with 6 set, the sixth character completes, and
        // any key pressed while the field already holds 6 completes again even if a filter dropped
        // it.
        if (autoCompleteLength > 0 && text.length() >= autoCompleteLength) {
            complete();
        }
    }

    private void complete() {
        // Hides first, so the listener runs with keyboardState false and the root scroll already
        // undone.
        hideKeyboardLayout();
        if (completeListener != null) {
            completeListener.onComplete();
        }
    }

    /**
     * Rounds to the nearest pixel: 5dp at density 2.75 is 13.75 + 0.5, giving 14.
     */
    private int dp(float dp) {
        // Only reached while building, which happens after showKeyBoardLayout has checked that the
        // container is not null.
        Context ctx = activity != null ? activity : container.getContext();
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

}
