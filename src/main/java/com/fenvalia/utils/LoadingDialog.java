/*
 * Builds a small horizontal row in code, a spinner followed by the message, and sets it as the
 * dialog's content.
 */
package com.fenvalia.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        // Back presses and touches outside do not close it. It stays until code dismisses it.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // Padding values are raw pixels, so they look smaller on denser screens.
        layout.setPadding(48, 48, 48, 48);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(32, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
    }

    /**
     * Closes the dialog if it is showing; callers may pass a context that is already gone.
     */
    public void dismiss(Context context) {
        if (isShowing()) {
            dismiss();
        }
    }
}
