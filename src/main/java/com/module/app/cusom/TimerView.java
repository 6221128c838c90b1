/*
 * A text view that counts down a duration in milliseconds and records the time left in
 * mCurrentTime. setCountDownTimer ignores a positive duration within 1800 ms of the recorded time
 * left. Otherwise it cancels the old timer and builds a new one, 600 ms longer, which startTimer
 * must then start. Each tick stores the time left and redraws hours, minutes and seconds.
 * Finishing or stopTimer sets mCurrentTime to 0 and clears mIsTimer.
 */
package com.module.app.cusom;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.TintContextWrapper;
import android.util.AttributeSet;

import com.module.app.AppManager;
import com.module.app.R;

import java.util.Formatter;
import java.util.Locale;

/**
 * 定时器
 */
public class TimerView extends AppCompatTextView {

    private CountDownTimer mTimer;
    private boolean mIsTimer;
    /**
     * Milliseconds left at the last tick. It is 0 before the first tick and after finishing, and
     * new durations are compared against it.
     */
    private long mCurrentTime = 0;

    public TimerView(Context context) {
        super(context);
    }

    public TimerView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(TintContextWrapper.wrap(context), attrs, defStyleAttr);
    }

    /**
     * @param stopTimeInFuture   未来开始终止时间
     * @param countDownInterval  间隔
     */
    public void setCountDownTimer(long stopTimeInFuture, long countDownInterval) {
        // 与当前剩余时间相差不足1800毫秒时不重新计时
        if(stopTimeInFuture <= 0 || Math.abs(stopTimeInFuture - mCurrentTime) >= 1800) {

            // 正数时长额外延长600毫秒
            stopTimeInFuture = stopTimeInFuture > 0 ? stopTimeInFuture + 600 : stopTimeInFuture;

            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            stopTimer();

            // Example: while running with mCurrentTime at 60,000, a call with 61,000 is skipped,
            // but 62,000 builds a 62,600 ms timer. A duration of 0 or less always rebuilds, and
            // that timer finishes as soon as it is started.
            mTimer = new CountDownTimer(stopTimeInFuture, countDownInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mIsTimer = true;
                    // Recording the time left lets the next setCountDownTimer call decide whether
                    // to skip.
                    mCurrentTime = millisUntilFinished;
                    // 计算目前等待的时间，单位为毫秒
                    long centiseconds = (millisUntilFinished % 1000) / 10;
                    // Example: 90,061,000 ms gives hours = 25, minutes = 1501 % 60 = 1 and seconds
                    // = 90061 % 60 = 1. Hours are not wrapped.
                    long seconds = millisUntilFinished / 1000;
                    long hours = seconds / 60 / 60;
                    long minutes = seconds / 60 % 60;
                    checkTime(minutes);
                    seconds = seconds % 60;
                    checkTime(seconds);
                    setTimerText(hours, minutes, seconds);
                }

                @Override
                public void onFinish() {
                    // Resetting to 0 means the next setCountDownTimer call compares against zero.
                    mCurrentTime = 0;
                    mIsTimer = false;
                    setTimerText(0, 0, 0);
                }
            };
        }
    }

    private void checkTime(long time) {
        if (time > 60) {
            throw new RuntimeException("Time format is error,please check out your code");
        }
    }

    private void setTimerText(long hours, long minutes, long seconds) {
        // Formats hours, minutes and seconds under the default locale. If the string is null, the
        // text is left unchanged.
        String format = AppManager.getString(R.string.elapsed_time_short_format_mm_ss_ll);
        Formatter f = new Formatter(null, Locale.getDefault());

        if (format != null) {
            format = f.format(format, hours, minutes, seconds).toString();
            setText(format);
        }
    }

    public void startTimer() {
        // Does nothing until setCountDownTimer has built a timer. Starting again after stopTimer
        // reruns the whole duration.
        if (mTimer != null) {
            mTimer.start();
        }
    }

    public boolean isTimer() {
        return mIsTimer;
    }

    /**
     * Cancels the countdown and calls the finish handler: mCurrentTime becomes 0, the flag is
     * cleared and the text shows zeros.
     */
    public void stopTimer() {
        // mTimer is kept, so startTimer can run it again from its full duration.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.onFinish();
        }
    }
}
