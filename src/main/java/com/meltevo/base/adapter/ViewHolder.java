/*
 * Static lookup that returns a row's child view by id, cast to the caller's type, and caches each
 * lookup in a SparseArray keyed by view id.
 */
package com.meltevo.base.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 类描述：行内子 View 的缓存，每行只 findViewById 一次，缓存放在行 View 的 tag 上
 */
public class ViewHolder
{
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View p_View, int p_Id)
    {
        // The row's tag is taken over for this cache, so the row View must carry no other tag
        // object, or this cast fails.
        SparseArray<View> _Holder = (SparseArray<View>) p_View.getTag();
        if (_Holder == null)
        {
            _Holder = new SparseArray<View>();
            p_View.setTag(_Holder);
        }
        View _Child = _Holder.get(p_Id);
        // A null entry counts as not cached, so an id missing from the row is looked up again on
        // every call.
        if (_Child == null)
        {
            _Child = p_View.findViewById(p_Id);
            _Holder.put(p_Id, _Child);
        }
        // The unchecked cast means a wrong type shows up as a ClassCastException at the caller's
        // assignment.
        return (T) _Child;
    }
}
