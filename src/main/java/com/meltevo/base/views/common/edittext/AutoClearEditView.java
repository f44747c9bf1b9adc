/*
 * Text field that shows a clear icon at its right edge while it holds text, and empties itself
 * when a touch is released over that icon. init picks the icon and adds a TextWatcher that toggles
 * it; onTouchEvent hit-tests the release against the icon's bounds. The right compound-drawable
 * slot also serves as the visibility flag: non-null means the icon is shown.
 */
package com.meltevo.base.views.common.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 类描述：带清除按钮的输入框，有内容时右侧显示清除图标，点击清空内容
 */
public class AutoClearEditView extends EditText
{
    /**
     * Kept separately because the right compound slot is set to null while the icon is hidden, so
     * the icon must be held somewhere else.
     */
    private Drawable mClearDrawable;

    public AutoClearEditView(Context context)
    {
        super(context);
        init();
    }

    public AutoClearEditView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public AutoClearEditView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        // 布局中设置了右侧图标时用它，否则用系统的清除图标
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null)
        {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            // Sized to one line of text so the default icon matches the font; setCompoundDrawables
            // needs bounds set before it is called.
            int _Size = getLineHeight();
            mClearDrawable.setBounds(0, 0, _Size, _Size);
        }
        else if (mClearDrawable.getBounds().isEmpty())
        {
            // A layout-provided icon with empty bounds would draw at zero size, so it is given its
            // intrinsic size.
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        }

        addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                SetClearIconVisible(s.length() > 0);
            }
        });
        // Applies the rule once for text present at construction, because the watcher only fires
        // on later changes.
        SetClearIconVisible(length() > 0);
    }

    private void SetClearIconVisible(boolean p_Visible)
    {
        Drawable[] _Drawables = getCompoundDrawables();
        setCompoundDrawables(_Drawables[0], _Drawables[1], p_Visible ? mClearDrawable : null, _Drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null)
        {
            // 抬起点落在右侧图标区域内即清空
            int _Left = getWidth() - getPaddingRight() - mClearDrawable.getBounds().width();
            if (event.getX() >= _Left && event.getX() <= getWidth() - getPaddingRight())
            {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }
}
