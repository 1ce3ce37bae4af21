/*
 * Text view used as the verification-code button. A bound controller pushes the seconds left:
 * above zero the view shows "NNs" and cannot be clicked, and at zero it shows its default label
 * and can be clicked again. Binding a controller replaces the previous one. Unbinding clears the
 * controller's listener, so the countdown goes on without updating this view.
 */
package com.rennovex.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.rennovex.customview.controller.VerifyCodeTimerWidgetController;

/**
 * "获取验证码" button that shows the seconds left ("NNs") and is not clickable while its
 * controller counts down.
 */
public class VerifyCodeTimerWidget extends AppCompatTextView {

    private static final String DEFAULT_TEXT = "获取验证码";

    private VerifyCodeTimerWidgetController mController;

    public VerifyCodeTimerWidget(Context context) {
        super(context);
        // All three constructors set the default label, so any text given in XML is replaced.
        setText(DEFAULT_TEXT);
    }

    public VerifyCodeTimerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(DEFAULT_TEXT);
    }

    public VerifyCodeTimerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setText(DEFAULT_TEXT);
    }

    public void bindController(VerifyCodeTimerWidgetController controller) {
        // The old controller is detached first, so it cannot keep writing to this view alongside
        // the new one.
        unBindController();
        mController = controller;
        // The controller reports its current state as soon as the listener is set, so a countdown
        // that is already running shows at once after rebinding.
        controller.setOnTickListener(this::showRemaining);
    }

    public void unBindController() {
        if (mController != null) {
            mController.setOnTickListener(null);
            mController = null;
        }
    }

    /**
     * For example, 42 gives "42s" and the view is not clickable; 0 or less gives the default label
     * and the view is clickable.
     */
    private void showRemaining(int seconds) {
        if (seconds > 0) {
            setText(seconds + "s");
            setClickable(false);
        } else {
            setText(DEFAULT_TEXT);
            setClickable(true);
        }
    }
}
