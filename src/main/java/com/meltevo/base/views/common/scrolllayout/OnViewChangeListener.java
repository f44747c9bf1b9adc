/*
 * Callback that receives the int index of the view a scrolling layout changed to.
 */
package com.meltevo.base.views.common.scrolllayout;

public interface OnViewChangeListener
{
    void OnViewChange(int view);
}
