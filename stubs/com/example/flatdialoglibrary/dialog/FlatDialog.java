/*
 * Small working replacement for the FlatDialog library (com.example.flatdialoglibrary), which no
 * registry here serves, written from MainActivity's calls alone: a dialog with a title and up to
 * two buttons. A button whose text is never set is not shown.
 */
package com.example.flatdialoglibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Puts the title and two initially hidden buttons into one padded vertical layout, which the
 * constructor sets as the dialog's content; each setter returns the dialog, so calls can be
 * chained.
 */
public class FlatDialog extends Dialog {
    private final LinearLayout layout;
    private final TextView title;
    private final Button firstButton;
    private final Button thirdButton;

    public FlatDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        title = new TextView(context);
        layout.addView(title);
        firstButton = addButton(context);
        thirdButton = addButton(context);
        setContentView(layout);
    }

    private Button addButton(Context context) {
        Button button = new Button(context);
        button.setVisibility(View.GONE);
        layout.addView(button);
        return button;
    }

    public FlatDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public FlatDialog setTitleColor(int color) {
        title.setTextColor(color);
        return this;
    }

    public FlatDialog setBackgroundColor(int color) {
        layout.setBackgroundColor(color);
        return this;
    }

    public FlatDialog setFirstButtonColor(int color) {
        firstButton.setBackgroundColor(color);
        return this;
    }

    public FlatDialog setFirstButtonTextColor(int color) {
        firstButton.setTextColor(color);
        return this;
    }

    public FlatDialog setFirstButtonText(String text) {
        firstButton.setText(text);
        firstButton.setVisibility(View.VISIBLE);
        return this;
    }

    public FlatDialog withFirstButtonListner(View.OnClickListener listener) {
        firstButton.setOnClickListener(listener);
        return this;
    }

    public FlatDialog setThirdButtonColor(int color) {
        thirdButton.setBackgroundColor(color);
        return this;
    }

    public FlatDialog setThirdButtonTextColor(int color) {
        thirdButton.setTextColor(color);
        return this;
    }

    public FlatDialog setThirdButtonText(String text) {
        thirdButton.setText(text);
        thirdButton.setVisibility(View.VISIBLE);
        return this;
    }

    public FlatDialog withThirdButtonListner(View.OnClickListener listener) {
        thirdButton.setOnClickListener(listener);
        return this;
    }
}
