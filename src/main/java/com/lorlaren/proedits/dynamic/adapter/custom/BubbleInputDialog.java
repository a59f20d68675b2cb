/*
 * Shows a translucent full-screen dialog for editing one text item, with a live remaining-length
 * counter, a paste button and a done action. The constructor builds the views and listeners
 * through initView. Callers then prefill the editor with setText or setBubbleTextView, register a
 * CompleteCallBack and call show, which raises the soft keyboard after a delay. The counter
 * TextView is both display and state: done parses its number back to decide whether the limit is
 * exceeded, and only when it is not, and the trimmed text is non-blank, hands pos and the text to
 * the callback and dismisses.
 */
package com.lorlaren.proedits.dynamic.adapter.custom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlaren.proedits.R;
import com.lorlaren.proedits.utilities.Constant;

import java.util.Objects;

public class BubbleInputDialog extends Dialog {

    /**
     * Limit is in weighted units from CommonUtils.calculateLength, not raw characters, so 200
     * ASCII characters reach it.
     */
    private static final int MAX_COUNT = 100;
    private Context mContext;
    private final String defaultStr;
    private String text;
    /**
     * Index handed back unchanged to the callback; only setText assigns it, so it stays 0 if only
     * setBubbleTextView is used.
     */
    private int pos;
    private CompleteCallBack mCompleteCallBack;
    private EditText et_bubble_input;
    private TextView tv_show_count;

    public BubbleInputDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        defaultStr = mContext.getString(R.string.double_click_input_text);
        initView();
    }

    public BubbleInputDialog(Context context, TextView textView) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        defaultStr = mContext.getString(R.string.double_click_input_text);
        initView();
    }

    public void setBubbleTextView(TextView textView) {
        // The placeholder string, or WRITEHERE in any case, starts the editor empty; any other
        // text is copied in with the caret at its end. Either way pos is left as it was.
        if (defaultStr.equals(textView.getText().toString())) {
            et_bubble_input.setText("");
            et_bubble_input.setEnabled(true);
            et_bubble_input.requestFocus();
        } else {
            if(textView.getText().toString().equalsIgnoreCase(Constant.WRITEHERE)){
                et_bubble_input.setText("");
            }
            else{
                et_bubble_input.setText(textView.getText().toString());
            }
            et_bubble_input.setSelection(et_bubble_input.getText().length());
            et_bubble_input.setEnabled(true);
            et_bubble_input.requestFocus();
        }
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        setContentView(R.layout.view_input_dialog);
        // ADJUST_PAN moves the window so the focused field stays above the keyboard instead of
        // resizing the layout; requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        TextView tv_action_done = findViewById(R.id.tv_action_done);
        et_bubble_input = findViewById(R.id.et_bubble_input);
        tv_show_count = findViewById(R.id.tv_show_count);
        ImageView ivPaste = findViewById(R.id.ivPaste);
        ivPaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pasteText();
            }
        });

        et_bubble_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Example: "héllo" counts h, l, l, o at 0.5 and é at 1, totalling 3, so the
                // counter shows 97.
                long showLen = CommonUtils.calculateLength(charSequence);
                tv_show_count.setText((MAX_COUNT - showLen) + "");
                // Past the limit the counter goes negative and turns red; done relies on that
                // negative number to refuse input.
                if (showLen > MAX_COUNT) {
                    tv_show_count.setTextColor(mContext.getResources().getColor(R.color.red_e73a3d));
                } else {
                    tv_show_count.setTextColor(mContext.getResources().getColor(R.color.grey_8b8b8b));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_bubble_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's Done action is consumed; other actions return false so the
                // default handling still runs.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        done();
                        return true;
                    default:
                        return false;
                }
            }
        });
        tv_action_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                done();
            }
        });

    }

    private void pasteText() {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard.hasPrimaryClip()) {
            ClipData abc = clipboard.getPrimaryClip();
            // Only the first clip item is read; getText is null for an item without text, in which
            // case nothing changes. Pasted text replaces the whole field rather than inserting at
            // the cursor.
            ClipData.Item item = Objects.requireNonNull(abc).getItemAt(0);
            CharSequence pasteData = item.getText();
            if (pasteData != null) {
                et_bubble_input.setText(pasteData);
                et_bubble_input.setSelection(pasteData.length());
                et_bubble_input.setEnabled(true);
                et_bubble_input.requestFocus();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // The 500 ms delay lets the dialog window attach and take focus before the keyboard is
        // toggled. new Handler() binds to the calling thread's looper, so show must be called from
        // a looper thread such as the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager)
                        et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Uses the editor's window token so the keyboard opened in show is hidden along with the
        // dialog.
        InputMethodManager inputMethodManager = (InputMethodManager)
                et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
    }

    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        mCompleteCallBack = completeCallBack;
    }

    /**
     * Both values are stored even when the editor is absent. Null, empty or WRITEHERE text clears
     * the editor; other text is shown with the caret at its end.
     */
    public void setText(String text, int pos) {
        this.text = text;
        this.pos = pos;
        if (et_bubble_input != null) {
            if (text == null || text.isEmpty()) {
                et_bubble_input.setText("");
                et_bubble_input.setEnabled(true);
                et_bubble_input.requestFocus();
            } else {

                if (text.equalsIgnoreCase(Constant.WRITEHERE)) {
                    et_bubble_input.setText("");
                } else {
                    et_bubble_input.setText(text);
                    et_bubble_input.setSelection(text.length());
                }
                et_bubble_input.setEnabled(true);
                et_bubble_input.requestFocus();
            }


        }
    }

    private void done() {

        // The counter holds MAX_COUNT minus the weighted length, so 101 units shows "-1"; the
        // dialog then stays open with a warning.
        if (Integer.valueOf(tv_show_count.getText().toString()) < 0) {
            Toast.makeText(mContext, mContext.getString(R.string.over_text_limit), Toast.LENGTH_SHORT).show();
            return;
        }

        // With no callback registered, done neither reports nor dismisses.
        if (mCompleteCallBack != null) {
            if (TextUtils.isEmpty(et_bubble_input.getText())) {
                text = "";
                Toast.makeText(mContext, "Enter Text", Toast.LENGTH_SHORT).show();
            } else {
                // Trimming turns whitespace-only input into an empty string, which keeps the
                // dialog open. The callback receives the trimmed text before the dialog is
                // dismissed.
                text = et_bubble_input.getText().toString().trim();
                if (text != null & !text.isEmpty()) {
                    mCompleteCallBack.onComplete(pos, text);
                    dismiss();
                } else {
                    Toast.makeText(mContext, "Enter Text", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Receives the stored pos and the final trimmed, non-empty text.
     */
    public interface CompleteCallBack {
        void onComplete(int pos, String text);
    }
}
