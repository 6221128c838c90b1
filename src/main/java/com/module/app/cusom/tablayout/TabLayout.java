package com.module.app.cusom.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.app.R;

import java.util.ArrayList;

/**
 * 简单的标签栏：一排文字标签，选中标签下方画指示条；可与 ViewPager 联动。
 * 模式 1 为等分宽度（默认），0 为按文字宽度可横向滚动。
 */
public class TabLayout extends HorizontalScrollView {

    private static final int MODE_FIXED = 1;

    private final ArrayList<Tab> mTabs = new ArrayList<>();
    private final ArrayList<OnTabSelectedListener> mListeners = new ArrayList<>();
    private final LinearLayout mStrip;
    private final Paint mPaint = new Paint();
    private final ColorStateList mTextColors;
    private final int mIndicatorHeight;
    private int mIndicatorWidth;
    // 指示条所在位置，滑动 ViewPager 时带小数
    private float mIndicatorPos;
    private int mMode = MODE_FIXED;
    private Tab mSelected;
    private ViewPager mViewPager;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mStrip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                drawIndicator(canvas);
            }
        };
        addView(mStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPaint.setColor(ContextCompat.getColor(context, R.color.tab_indicator));
        mTextColors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(context, R.color.tab_text_selected),
                        ContextCompat.getColor(context, R.color.tab_text_normal)});
        mIndicatorHeight = getResources().getDimensionPixelSize(R.dimen.tab_indicator_height);
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        addTab(tab, mTabs.isEmpty());
    }

    public void addTab(final Tab tab, boolean selected) {
        tab.mPosition = mTabs.size();
        mTabs.add(tab);
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tab_text_size));
        view.setTextColor(mTextColors);
        view.setMinHeight(getResources().getDimensionPixelSize(R.dimen.tab_min_height));
        int padding = getResources().getDimensionPixelSize(R.dimen.tab_padding);
        view.setPadding(padding, 0, padding, 0);
        view.setText(tab.mText);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(tab);
            }
        });
        tab.mView = view;
        mStrip.addView(view, tabParams());
        if (selected) {
            selectTab(tab);
        }
    }

    private LinearLayout.LayoutParams tabParams() {
        return mMode == MODE_FIXED
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    public void setTabMode(int mode) {
        mMode = mode;
        for (Tab tab : mTabs) {
            tab.mView.setLayoutParams(tabParams());
        }
    }

    /**
     * 指示条宽度（像素），居中于选中标签；0 为标签宽度
     */
    public void setSelectedTabIndicatorWidth(int width) {
        mIndicatorWidth = width;
        mStrip.invalidate();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.add(listener);
    }

    public void selectedTab(int position) {
        if (position >= 0 && position < mTabs.size()) {
            selectTab(mTabs.get(position));
        }
    }

    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mIndicatorPos = position + positionOffset;
                mStrip.invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                if (mSelected == null || mSelected.mPosition != position) {
                    selectedTab(position);
                }
            }
        };
        viewPager.addOnPageChangeListener(listener);
        listener.onPageSelected(viewPager.getCurrentItem());
    }

    private void selectTab(Tab tab) {
        Tab old = mSelected;
        if (old == tab) {
            for (OnTabSelectedListener l : new ArrayList<>(mListeners)) {
                l.onTabReselected(tab);
            }
            return;
        }
        mSelected = tab;
        for (Tab t : mTabs) {
            t.mView.setSelected(t == tab);
        }
        mIndicatorPos = tab.mPosition;
        mStrip.invalidate();
        smoothScrollTo(tab.mView.getLeft() - (getWidth() - tab.mView.getWidth()) / 2, 0);
        if (mViewPager != null && mViewPager.getCurrentItem() != tab.mPosition) {
            mViewPager.setCurrentItem(tab.mPosition);
        }
        for (OnTabSelectedListener l : new ArrayList<>(mListeners)) {
            if (old != null) {
                l.onTabUnselected(old);
            }
            l.onTabSelected(tab);
        }
    }

    private void drawIndicator(Canvas canvas) {
        int count = mStrip.getChildCount();
        if (mSelected == null || count == 0) {
            return;
        }
        int i = Math.min((int) mIndicatorPos, count - 1);
        float f = mIndicatorPos - i;
        View a = mStrip.getChildAt(i);
        View b = mStrip.getChildAt(Math.min(i + 1, count - 1));
        float center = (a.getLeft() + a.getRight()) / 2f * (1 - f) + (b.getLeft() + b.getRight()) / 2f * f;
        float half = (mIndicatorWidth > 0 ? mIndicatorWidth : a.getWidth()) / 2f;
        int bottom = mStrip.getHeight();
        canvas.drawRect(center - half, bottom - mIndicatorHeight, center + half, bottom, mPaint);
    }

    public final class Tab {
        private CharSequence mText;
        private int mPosition = -1;
        private TextView mView;

        public Tab setText(CharSequence text) {
            mText = text;
            if (mView != null) {
                mView.setText(text);
            }
            return this;
        }

        public Tab setText(int resId) {
            return setText(getResources().getText(resId));
        }

        public int getPosition() {
            return mPosition;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
