/*
 * Row container whose top child slides left to reveal the first child, which is pinned at the
 * right edge. Touch handling has two stages: onInterceptTouchEvent records the down point and
 * takes the gesture from the children once it turns horizontal. onTouchEvent then moves the
 * surface with the finger, clamped between 0 and minus the menu width, and on release animates it
 * fully open or closed. The surface's translationX is the only open/closed state. With fewer than
 * two children, layout and touch fall back to FrameLayout behaviour.
 */
package com.meltevo.base.views.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 类描述：可左滑露出菜单的行。
 * 两个子 View：第一个是菜单（放在右侧、压在下面），第二个是表层（盖在上面，需有不透明背景）。
 * 向左拖动表层露出菜单，松手时拖过菜单一半即展开，否则收回。
 */
public class SwipeLayout extends FrameLayout
{
    private static final int ANIMATION_DURATION = 200;

    /**
     * Minimum horizontal travel in pixels, scaled for the device, before a move counts as a drag.
     */
    private final int mTouchSlop;

    private float mDownX;
    private float mDownY;
    /**
     * Surface translation at the down event, so a drag on an open row continues from minus the
     * menu width rather than from 0.
     */
    private float mStartOffset;
    private boolean mDragging;

    public SwipeLayout(Context context)
    {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View GetMenuView()
    {
        return getChildAt(0);
    }

    private View GetSurfaceView()
    {
        // The last child, so with exactly two children it is the second, which FrameLayout draws
        // on top.
        return getChildAt(getChildCount() - 1);
    }

    private int GetMenuWidth()
    {
        return getChildCount() < 2 ? 0 : GetMenuView().getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() < 2)
        {
            return;
        }
        // 菜单贴在右边
        View _Menu = GetMenuView();
        // Right edge in the layout's own coordinates; the menu keeps the vertical position
        // FrameLayout gave it. For example, a 400px row with no padding and a 120px menu puts the
        // menu at x 280 to 400.
        int _Right = right - left - getPaddingRight();
        _Menu.layout(_Right - _Menu.getMeasuredWidth(), _Menu.getTop(), _Right, _Menu.getTop() + _Menu.getMeasuredHeight());
    }

    /**
     * 描述：收起菜单
     */
    public void close()
    {
        if (getChildCount() < 2)
        {
            return;
        }
        GetSurfaceView().animate().translationX(0).setDuration(ANIMATION_DURATION);
    }

    private void Open()
    {
        GetSurfaceView().animate().translationX(-GetMenuWidth()).setDuration(ANIMATION_DURATION);
    }

    private boolean IsOpen()
    {
        // Any non-zero translation counts as open, including a half-finished animation.
        return getChildCount() >= 2 && GetSurfaceView().getTranslationX() != 0;
    }

    private void StartDrag()
    {
        mDragging = true;
        // Stops a running open or close animation so it does not fight the translation set by the
        // finger.
        GetSurfaceView().animate().cancel();
        if (getParent() != null)
        {
            // Stops a scrolling parent, such as a list, from taking the gesture back for the rest
            // of the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (getChildCount() < 2)
        {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                OnDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (IsHorizontalDrag(ev))
                {
                    StartDrag();
                    // Returning true sends the rest of the gesture to onTouchEvent and sends the
                    // children a cancel.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void OnDown(MotionEvent ev)
    {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mStartOffset = GetSurfaceView().getTranslationX();
        mDragging = false;
    }

    private boolean IsHorizontalDrag(MotionEvent ev)
    {
        float _Dx = Math.abs(ev.getX() - mDownX);
        // Horizontal movement must pass the slop and also exceed vertical movement; for example,
        // dx 20 with dy 25 stays a vertical scroll.
        return _Dx > mTouchSlop && _Dx > Math.abs(ev.getY() - mDownY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (getChildCount() < 2)
        {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                OnDown(ev);
                super.onTouchEvent(ev);
                // 要收到后续事件才能拖动
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && IsHorizontalDrag(ev))
                {
                    StartDrag();
                    // 开始拖动后不再算作点击
                    MotionEvent _Cancel = MotionEvent.obtain(ev);
                    _Cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(_Cancel);
                    _Cancel.recycle();
                }
                if (mDragging)
                {
                    // The offset follows the finger from the starting translation. For example,
                    // with a 120px menu, a start of -120 and a finger move of +50 gives -70; the
                    // clamp keeps the result within -120 to 0.
                    float _Offset = mStartOffset + ev.getX() - mDownX;
                    _Offset = Math.max(-GetMenuWidth(), Math.min(0, _Offset));
                    GetSurfaceView().setTranslationX(_Offset);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging)
                {
                    mDragging = false;
                    // Halfway rule with a 120px menu: a release at -70 opens, and a release at -50
                    // closes.
                    if (GetSurfaceView().getTranslationX() < -GetMenuWidth() / 2f)
                    {
                        Open();
                    }
                    else
                    {
                        close();
                    }
                    return true;
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && IsOpen())
                {
                    // 展开时点表层只收起菜单
                    MotionEvent _Cancel = MotionEvent.obtain(ev);
                    _Cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(_Cancel);
                    _Cancel.recycle();
                    close();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
