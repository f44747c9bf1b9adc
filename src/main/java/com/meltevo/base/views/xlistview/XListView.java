/*
 * List view that grows a header hint when dragged down at the top and a footer hint when dragged
 * up at the bottom, and fires the listener if released past the trigger height. Each hint is a
 * zero-height TextView inside a wrap-content LinearLayout, added as a non-selectable header or
 * footer, so changing the hint's layout height changes what is visible. onTouchEvent tracks raw Y
 * deltas, resizes the hints while moving and settles them on release. The refreshing and loading
 * flags hold a hint at trigger height until stopRefresh clears both.
 */
package com.meltevo.base.views.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 类描述：可下拉刷新、上拉加载的 ListView。
 * 在顶部下拉超过一定高度后松手调用 onRefresh，在底部上拉超过一定高度后松手调用 onLoadMore；
 * 刷新或加载期间提示保持显示，直到调用 stopRefresh。
 */
public class XListView extends ListView
{
    /** 拉动距离与提示高度之比，拉起来有阻力感 */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * Raw Y of the previous event; -1 means no gesture is in progress and is set again on release
     * or cancel.
     */
    private float mLastY = -1;

    private IXListViewListener mListener;

    private LinearLayout mHeaderView;
    private TextView mHeaderHint;
    private LinearLayout mFooterView;
    private TextView mFooterHint;

    /** 超过此高度松手才触发刷新或加载 */
    private int mTriggerHeight;

    /**
     * The enable flags gate pulling at all; the in-progress flags block a second trigger and keep
     * their hint open.
     */
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad = true;
    private boolean mPullLoading = false;

    public XListView(Context context)
    {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context)
    {
        // 60dp in pixels. For example, at density 2 this is 120px, so the header must exceed
        // 120px, which takes about 216px of finger travel at the 1.8 ratio.
        mTriggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

        // 外层容器高度随内容，改变内层提示的高度即可改变可见高度
        mHeaderHint = CreateHint(context);
        mHeaderView = CreateContainer(context, mHeaderHint);
        // The null data and false selectable flag keep this row out of clicks and selection.
        addHeaderView(mHeaderView, null, false);

        mFooterHint = CreateHint(context);
        mFooterView = CreateContainer(context, mFooterHint);
        addFooterView(mFooterView, null, false);
    }

    private TextView CreateHint(Context context)
    {
        TextView _Hint = new TextView(context);
        _Hint.setGravity(Gravity.CENTER);
        _Hint.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return _Hint;
    }

    private LinearLayout CreateContainer(Context context, TextView p_Hint)
    {
        LinearLayout _Container = new LinearLayout(context);
        _Container.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        _Container.addView(p_Hint);
        return _Container;
    }

    /**
     * 描述：是否允许下拉刷新
     */
    public void setPullRefreshEnable(boolean enable)
    {
        mEnablePullRefresh = enable;
        if (!enable)
        {
            // Disabling hides a hint that is already pulled out; a refresh already in progress
            // keeps its flag until stopRefresh.
            SetHintHeight(mHeaderHint, 0);
        }
    }

    /**
     * 描述：是否允许上拉加载
     */
    public void setPullLoadEnable(boolean enable)
    {
        mEnablePullLoad = enable;
        if (!enable)
        {
            SetHintHeight(mFooterHint, 0);
        }
    }

    public void setXListViewListener(IXListViewListener l)
    {
        mListener = l;
    }

    /**
     * 描述：结束刷新（及加载），收起提示
     */
    public void stopRefresh()
    {
        mPullRefreshing = false;
        mPullLoading = false;
        SetHintHeight(mHeaderHint, 0);
        SetHintHeight(mFooterHint, 0);
    }

    private int GetHintHeight(TextView p_Hint)
    {
        // Reads the height stored in the layout params, not the measured height, so it returns the
        // value last set even before layout runs.
        return p_Hint.getLayoutParams().height;
    }

    private void SetHintHeight(TextView p_Hint, int p_Height)
    {
        // Clamps at zero so that pushing back past the start hides the hint instead of giving a
        // negative height.
        if (p_Height < 0)
        {
            p_Height = 0;
        }
        p_Hint.getLayoutParams().height = p_Height;
        p_Hint.requestLayout();
    }

    private void UpdateHeaderHeight(float p_Delta)
    {
        SetHintHeight(mHeaderHint, (int) (GetHintHeight(mHeaderHint) + p_Delta));
        mHeaderHint.setText(GetHintHeight(mHeaderHint) > mTriggerHeight ? "松开刷新数据" : "下拉刷新");
        // Keeps the list pinned to its first row so the growing header stays in view.
        setSelection(0);
    }

    private void UpdateFooterHeight(float p_Delta)
    {
        SetHintHeight(mFooterHint, (int) (GetHintHeight(mFooterHint) + p_Delta));
        mFooterHint.setText(GetHintHeight(mFooterHint) > mTriggerHeight ? "松开载入更多" : "上拉加载更多");
        setSelection(getCount() - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // A move that arrives before this view has seen a down would otherwise measure from -1;
        // starting from the current Y makes its delta zero.
        if (mLastY == -1)
        {
            mLastY = ev.getRawY();
        }

        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float _DeltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header is checked first: the pull applies at the top when the finger moves
                // down or the header is already open, so dragging back up shrinks it. For the
                // footer the delta is negated, because an upward drag has negative Y.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (GetHintHeight(mHeaderHint) > 0 || _DeltaY > 0))
                {
                    // 在顶部下拉
                    UpdateHeaderHeight(_DeltaY / OFFSET_RADIO);
                }
                else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
                        && (GetHintHeight(mFooterHint) > 0 || _DeltaY < 0))
                {
                    // 在底部上拉
                    UpdateFooterHeight(-_DeltaY / OFFSET_RADIO);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                // On release each hint is settled on its own. Past the trigger it locks at trigger
                // height and calls the listener; otherwise it collapses to 0. A hint that is
                // already refreshing or loading is left as it is.
                if (!mPullRefreshing && GetHintHeight(mHeaderHint) > 0)
                {
                    if (mEnablePullRefresh && GetHintHeight(mHeaderHint) > mTriggerHeight)
                    {
                        mPullRefreshing = true;
                        mHeaderHint.setText("正在刷新...");
                        // Snaps to exactly the trigger height, for example from 150px down to
                        // 120px at density 2, while waiting for stopRefresh.
                        SetHintHeight(mHeaderHint, mTriggerHeight);
                        if (mListener != null)
                        {
                            mListener.onRefresh();
                        }
                    }
                    else
                    {
                        SetHintHeight(mHeaderHint, 0);
                    }
                }
                if (!mPullLoading && GetHintHeight(mFooterHint) > 0)
                {
                    if (mEnablePullLoad && GetHintHeight(mFooterHint) > mTriggerHeight)
                    {
                        mPullLoading = true;
                        mFooterHint.setText("正在加载...");
                        SetHintHeight(mFooterHint, mTriggerHeight);
                        if (mListener != null)
                        {
                            mListener.onLoadMore();
                        }
                    }
                    else
                    {
                        SetHintHeight(mFooterHint, 0);
                    }
                }
                break;
        }
        // The event is always passed on, so normal scrolling and flinging still happen alongside
        // the pull.
        return super.onTouchEvent(ev);
    }

    /**
     * 下拉刷新、上拉加载的回调
     */
    public interface IXListViewListener
    {
        void onRefresh();

        void onLoadMore();
    }
}
