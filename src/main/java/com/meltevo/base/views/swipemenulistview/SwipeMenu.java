package com.meltevo.base.views.swipemenulistview;

/**
 * 类描述：滑动菜单，由 SwipeMenuCreator 填充
 */
public class SwipeMenu
{
}
