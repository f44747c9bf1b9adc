/*
 * Keeps the rows in an internal list that AddToList and AddAll change, each followed by
 * notifyDataSetChanged. Count, item and id all read that list, and subclasses get the context and
 * inflater for building their rows.
 */
package com.meltevo.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：列表适配器基类，子类只需实现 getView
 */
public abstract class AdapterBase extends BaseAdapter
{
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * The adapter owns this raw list; elements are copied in, so later changes to a passed list do
     * not show, and changes made through GetList are not followed by notifyDataSetChanged.
     */
    private final List mList = new ArrayList();

    public AdapterBase(Context pContext)
    {
        this.mContext = pContext;
        this.mLayoutInflater = LayoutInflater.from(pContext);
    }

    public Context GetContext()
    {
        return mContext;
    }

    public LayoutInflater GetLayoutInflater()
    {
        return mLayoutInflater;
    }

    public List GetList()
    {
        return mList;
    }

    /**
     * 描述：追加到列表末尾并刷新
     */
    public void AddToList(List p_List)
    {
        // A null argument makes addAll throw NullPointerException before the view is notified.
        mList.addAll(p_List);
        notifyDataSetChanged();
    }

    /**
     * 描述：以新数据替换整个列表并刷新
     */
    public void AddAll(List p_List)
    {
        mList.clear();
        mList.addAll(p_List);
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return mList.size();
    }

    @Override
    public Object getItem(int pPosition)
    {
        return mList.get(pPosition);
    }

    @Override
    public long getItemId(int pPosition)
    {
        // The id is just the position, so a row's id changes when items are inserted before it.
        return pPosition;
    }
}
