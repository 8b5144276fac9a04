/*
 * Wraps a plain Dialog around the dialog_custom layout and exposes its title, its EditText and two
 * buttons through setters. A button becomes visible only once setOnPositiveButton or
 * setOnNegativeButton gives it a label and listener. A click never dismisses the dialog by itself:
 * the listener receives the dialog and decides, so a caller can set an input error and keep the
 * dialog open.
 */
package com.pelveno.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelveno.R;

/**
 * A dialog with a title, an optional input field and up to two buttons. The input field stays
 * hidden until showInputField(), and a button until its listener is set.
 */
public class CustomDialog extends Dialog {
    private TextView mTvTitle;
    private EditText mEtInput;
    private Button mBtnPositive, mBtnNegative;

    public interface OnDialogButtonClickListener {
        void onClick(Dialog dialog);
    }

    public CustomDialog(Context context) {
        super(context);
        // requestWindowFeature must run before setContentView, because the platform rejects it
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        mTvTitle = findViewById(R.id.tvDialogTitle);
        mEtInput = findViewById(R.id.etDialogInput);
        mBtnPositive = findViewById(R.id.btnDialogPositive);
        mBtnNegative = findViewById(R.id.btnDialogNegative);
    }

    /**
     * Overridden so the title goes to the layout's own TextView, since the window's title bar is
     * removed in the constructor.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    public void showInputField() {
        mEtInput.setVisibility(View.VISIBLE);
    }

    public void setInputFieldType(int inputType) {
        mEtInput.setInputType(inputType);
    }

    public void setInputFieldText(String text) {
        mEtInput.setText(text);
    }

    public String getInput() {
        return mEtInput.getText().toString();
    }

    public void setInputErrorMsg(String msg) {
        mEtInput.setError(msg);
    }

    public void setOnPositiveButton(String label, OnDialogButtonClickListener listener) {
        setButton(mBtnPositive, label, listener);
    }

    public void setOnNegativeButton(String label, OnDialogButtonClickListener listener) {
        setButton(mBtnNegative, label, listener);
    }

    /**
     * Both buttons share this. The listener gets this dialog rather than the clicked View, and
     * nothing here dismisses it; ReaderTest relies on the dialog staying open after invalid input.
     */
    private void setButton(Button button, String label, final OnDialogButtonClickListener listener) {
        button.setText(label);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(CustomDialog.this);
            }
        });
    }
}
