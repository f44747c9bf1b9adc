/*
 * Adapter base for lists of SwipeLayout rows. getView creates a row only when no recycled view is
 * passed in, and it rebinds data through fillValues every time.
 */
package com.meltevo.base.views.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltevo.base.views.swipe.SwipeLayout;
import com.meltevo.base.views.swipe.interfaces.SwipeAdapterInterface;

/**
 * 类描述：可左滑行的适配器基类。
 * 每行只在新建时调用一次 generateView，每次绑定都调用 fillValues；复用的行先收起菜单。
 */
public abstract class BaseSwipeAdapter extends BaseAdapter implements SwipeAdapterInterface
{
    /**
     * 描述：新建一行
     */
    public abstract View generateView(int position, ViewGroup parent);

    /**
     * 描述：把第 position 项的数据填入行
     */
    public abstract void fillValues(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View _View = convertView;
        if (_View == null)
        {
            _View = generateView(position, parent);
        }
        else
        {
            // A recycled row may still show its menu from its old position, so it is closed before
            // new data is bound; a missing id or a view of another type is skipped.
            View _Swipe = _View.findViewById(getSwipeLayoutResourceId(position));
            if (_Swipe instanceof SwipeLayout)
            {
                ((SwipeLayout) _Swipe).close();
            }
        }
        fillValues(position, _View);
        return _View;
    }
}
