/*
 * A text view that counts down to an absolute wall-clock deadline and shows hours, minutes and
 * seconds through a string-resource format. setCountDownTimer cancels any earlier timer and builds
 * a new one but does not start it, so startTimer must follow. Each tick sets mIsTimer and redraws
 * the text. Finishing or calling stopTimer clears the flag and shows zeros.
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

public class AuctionTimerView extends AppCompatTextView {

    /**
     * mTimer stays null until setCountDownTimer is called. mIsTimer is true from the first tick
     * until the timer finishes or is stopped.
     */
    private CountDownTimer mTimer;
    private boolean mIsTimer;

    public AuctionTimerView(Context context) {
        super(context);
    }

    public AuctionTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AuctionTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(TintContextWrapper.wrap(context), attrs, defStyleAttr);
    }

    /**
     * @param stopTimeInFuture   未来开始终止时间
     * @param countDownInterval  间隔
     */
    public void setCountDownTimer(long stopTimeInFuture, long countDownInterval) {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // 剩余时间 = 终止时间 - 系统当前时间，不小于0
        long endTime = stopTimeInFuture - System.currentTimeMillis();
        // A deadline already past gives a zero duration, so starting the timer goes straight to
        // onFinish and shows zeros.
        endTime = endTime < 0 ? 0 : endTime;

        mTimer = new CountDownTimer(endTime, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                mIsTimer = true;
                // 计算目前等待的时间，单位为毫秒
                long centiseconds = (millisUntilFinished % 1000) / 10;
                // Example: 3,725,400 ms gives 3725 s, so hours = 1, minutes = 62 % 60 = 2 and
                // seconds = 5. Hours are not wrapped and can exceed 24.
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
                mIsTimer = false;
                setTimerText(0, 0, 0);
            }
        };
    }

    private void checkTime(long time) {
        if (time > 60) {
            throw new RuntimeException("Time format is error,please check out your code");
        }
    }

    private void setTimerText(long hours, long minutes, long seconds) {
        // The format receives hours, minutes and seconds in that order, under the default locale.
        // If the string is null, the text stays unchanged.
        String format = AppManager.getString(R.string.elapsed_time_short_format_mm_ss_ll);
        Formatter f = new Formatter(null, Locale.getDefault());

        if (format != null) {
            format = f.format(format, hours, minutes, seconds).toString();
            setText(format);
        }
    }

    public void startTimer() {
        if (mTimer != null) {
            mTimer.start();
        }
    }

    public boolean isTimer() {
        return mIsTimer;
    }

    /**
     * Cancels the countdown and runs the finish handler: the flag is cleared and the text shows
     * all zeros.
     */
    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            // cancel() alone does not call onFinish, hence the explicit call. mTimer stays set, so
            // a later startTimer reruns the full duration computed in setCountDownTimer, not the
            // time left to the deadline.
            mTimer.onFinish();
        }
    }
}
