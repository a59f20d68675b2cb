/*
 * Shows a translucent full-screen caption editor with a toolbar whose back navigation closes it
 * without reporting anything. Unlike the bubble dialog, it enforces no length limit. done closes
 * the dialog first and then always passes the raw, untrimmed text, possibly empty, with the stored
 * pos to the registered CompleteCallBack. show and dismiss open and hide the soft keyboard the
 * same way the bubble dialog does.
 */
package com.lorlaren.proedits.dynamic.adapter.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lorlaren.proedits.R;

public class BubbleInputHashTagDialog extends Dialog {

    private static final int MAX_COUNT = 100;
    private Context mContext;
    private final String defaultStr;
    private String text;
    private int pos;
    private CompleteCallBack mCompleteCallBack;
    private EditText et_bubble_input;
    /**
     * Set by the two-argument constructor or by setBubbleTextView; read only inside
     * setBubbleTextView.
     */
    private TextView bubbleTextView;

    public BubbleInputHashTagDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        defaultStr = mContext.getString(R.string.double_click_input_text);
        initView();
    }

    public BubbleInputHashTagDialog(Context context, TextView textView) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        defaultStr = mContext.getString(R.string.double_click_input_text);
        bubbleTextView = textView;
        initView();
    }

    public void setBubbleTextView(TextView textView) {
        this.bubbleTextView = textView;
        // The placeholder string starts the editor empty; otherwise the view's text is copied in
        // with the caret at its end. There is no WRITEHERE check and no focus request here.
        if (defaultStr.equals(bubbleTextView.getText().toString())) {
            et_bubble_input.setText("");
        } else {
            et_bubble_input.setText(bubbleTextView.getText().toString());
            et_bubble_input.setSelection(bubbleTextView.getText().toString().length());
        }
    }

    private void initView() {
        setContentView(R.layout.view_input_dialog_hashtag);

        TextView tv_action_done = findViewById(R.id.tv_action_done);
        TextView txt_bottom = findViewById(R.id.txt_bottom);
        // The fixed label overrides whatever text the layout gives this view.
        txt_bottom.setText("Caption");
        et_bubble_input = findViewById(R.id.et_bubble_input);
        et_bubble_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                CommonUtils.calculateLength(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_bubble_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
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
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Back navigation dismisses without calling the callback, so the edit is dropped.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Waits 500 ms so the window is attached and focused before the keyboard is toggled.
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

        InputMethodManager inputMethodManager = (InputMethodManager)
                et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
    }

    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        mCompleteCallBack = completeCallBack;
    }

    /**
     * Needs non-null text whenever the editor exists, because its length is used to place the
     * caret at the end.
     */
    public void setText(String text, int pos) {
        this.text = text;
        this.pos = pos;
        if (et_bubble_input != null) {
            et_bubble_input.setText(text);
            et_bubble_input.setSelection(text.length());
        }
    }

    private void done() {
        // Dismissing first hides the keyboard and closes the dialog even when no callback is set;
        // empty input is still reported, as "".
        dismiss();

        if (mCompleteCallBack != null) {
            if (TextUtils.isEmpty(et_bubble_input.getText())) {
                text = "";
            } else {
                text = et_bubble_input.getText().toString();
            }
            mCompleteCallBack.onComplete(pos, text);
        }
    }

    /**
     * Has the same shape as BubbleInputDialog.CompleteCallBack but is a separate type, so one
     * listener cannot be registered with both dialogs.
     */
    public interface CompleteCallBack {
        void onComplete(int pos, String text);
    }
}
