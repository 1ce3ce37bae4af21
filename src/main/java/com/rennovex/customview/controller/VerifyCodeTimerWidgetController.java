package com.rennovex.customview.controller;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * 60 s countdown for the "get verification code" button, run on the main thread. The state is
 * kept per key in a static map, so the countdown goes on while the widget is unbound (screen
 * paused) and a new controller with the same key picks it up.
 */
public class VerifyCodeTimerWidgetController {

    private static final int TOTAL_SECONDS = 60;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<String, Countdown> COUNTDOWNS = new HashMap<>();

    /** Told the seconds left on every change; 0 means no countdown is running. */
    public interface OnTickListener {
        void onTick(int remainingSeconds);
    }

    private static class Countdown implements Runnable {
        int remaining;
        OnTickListener listener;

        @Override
        public void run() {
            remaining--;
            notifyListener();
            if (remaining > 0) {
                HANDLER.postDelayed(this, 1000);
            }
        }

        void notifyListener() {
            if (listener != null) {
                listener.onTick(remaining);
            }
        }
    }

    private final Countdown mCountdown;

    public VerifyCodeTimerWidgetController(String key) {
        Countdown countdown = COUNTDOWNS.get(key);
        if (countdown == null) {
            countdown = new Countdown();
            COUNTDOWNS.put(key, countdown);
        }
        mCountdown = countdown;
    }

    /** Binds the widget (null unbinds) and tells it the current state at once. */
    public void setOnTickListener(OnTickListener listener) {
        mCountdown.listener = listener;
        mCountdown.notifyListener();
    }

    public void startTimer() {
        HANDLER.removeCallbacks(mCountdown);
        mCountdown.remaining = TOTAL_SECONDS;
        mCountdown.notifyListener();
        HANDLER.postDelayed(mCountdown, 1000);
    }

    /** Stops the countdown and resets it. */
    public void pauseTimer() {
        HANDLER.removeCallbacks(mCountdown);
        mCountdown.remaining = 0;
        mCountdown.notifyListener();
    }
}
