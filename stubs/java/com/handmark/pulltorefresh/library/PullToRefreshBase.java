// Stand-in for the handmark PullToRefresh library's PullToRefreshBase (the library is not served): a frame around a scrolling view that reports a pull down at its top and a pull up at its end.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Extends FrameLayout and stacks the list, the empty view and a text bar on top of each other. The
 * library's PullToRefreshBase is a LinearLayout that places loading header and footer layouts
 * around the scrolling view.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    /** 允许的拉动方向 */
    public enum Mode {
        /** 只能下拉刷新 */
        PULL_FROM_START,
        /** 只能上拉加载 */
        PULL_FROM_END,
        /** 下拉和上拉都可以 */
        BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        /** 在顶部下拉 */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** 在底部上拉 */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** 拉动超过这个距离（dp）才算数 */
    private static final int PULL_DISTANCE_DP = 60;

    private final T mRefreshableView;
    private final TextView mIndicator;
    private final float mPullDistance;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener;
    private boolean mRefreshing;
    private float mDownY;
    private boolean mReadyForPullStart;
    private boolean mReadyForPullEnd;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mIndicator = new TextView(context);
        mIndicator.setGravity(Gravity.CENTER);
        mIndicator.setTextColor(Color.WHITE);
        mIndicator.setBackgroundColor(0x99000000);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        mIndicator.setPadding(padding, padding, padding, padding);
        mIndicator.setVisibility(View.GONE);
        addView(mIndicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mPullDistance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
    }

    /** 创建被包住的可滚动 View */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 是否停在顶部（第一项完全可见） */
    protected abstract boolean isReadyForPullStart();

    /** 是否到了底部（最后一项可见） */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * Only three modes exist here. The library also has DISABLED and MANUAL_REFRESH_ONLY, and its
     * setMode rebuilds the header and footer, while this one only stores the value.
     */
    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    /** 刷新/加载结束，收起提示 */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mIndicator.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mReadyForPullStart = isReadyForPullStart();
                mReadyForPullEnd = isReadyForPullEnd();
                // 即使子 View 不接手（如空 View），也要收到后续的抬起事件
                return true;
            // A refresh starts only when the finger lifts more than 60dp from where it pressed,
            // and nothing moves while dragging. In the library, the header or footer follows the
            // pull as it happens.
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mDownY;
                if (!mRefreshing && mOnRefreshListener != null) {
                    if (dy > mPullDistance && mReadyForPullStart && mMode != Mode.PULL_FROM_END) {
                        startRefresh(true);
                    } else if (-dy > mPullDistance && mReadyForPullEnd && mMode != Mode.PULL_FROM_START) {
                        startRefresh(false);
                    }
                }
                break;
            default:
                break;
        }
        return handled;
    }

    private void startRefresh(boolean pullDown) {
        mRefreshing = true;
        LayoutParams params = (LayoutParams) mIndicator.getLayoutParams();
        params.gravity = pullDown ? Gravity.TOP : Gravity.BOTTOM;
        mIndicator.setLayoutParams(params);
        mIndicator.setText(pullDown ? "正在刷新…" : "正在加载…");
        mIndicator.setVisibility(View.VISIBLE);
        if (pullDown) {
            mOnRefreshListener.onPullDownToRefresh(this);
        } else {
            mOnRefreshListener.onPullUpToRefresh(this);
        }
    }
}
