/*
 * Holds an optional dialog whose transparent content and touch handling swallow every touch, and
 * dismisses it on request.
 */
package com.sybenor.facelockscreen.lockservice;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class DialogBlocker {
    private TouchBlockDialog dialog;


    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the reference makes repeated calls do nothing.
            dialog = null;
        }
    }

    private static class TouchBlockDialog extends AlertDialog {

        @Override
        protected final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // An empty transparent layout gives the dialog no visible content while it still
            // covers the window.
            FrameLayout f = new FrameLayout(getContext());
            f.setBackgroundColor(Color.TRANSPARENT);
            setContentView(f);
        }

        @Override
        public final boolean dispatchTouchEvent(MotionEvent ev) {
            // Dialog will block all touch events now
            return true;
        }

        protected TouchBlockDialog() {
            super(null);
        }

    }
}
