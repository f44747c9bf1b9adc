/*
 * Lets a swipe-enabled adapter give, per list position, the resource id of that row's swipe
 * layout.
 */
package com.meltevo.base.views.swipe.interfaces;

public interface SwipeAdapterInterface {

	int getSwipeLayoutResourceId(int position);

}
