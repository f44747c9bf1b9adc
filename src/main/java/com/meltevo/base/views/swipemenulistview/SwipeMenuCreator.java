/*
 * Callback that receives a SwipeMenu so the caller can fill in its contents.
 */
package com.meltevo.base.views.swipemenulistview;

public interface SwipeMenuCreator
{
    void create(SwipeMenu menu);
}
