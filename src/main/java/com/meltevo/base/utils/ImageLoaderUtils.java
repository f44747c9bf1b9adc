/*
 * Binds images into ImageViews through the xUtils image loader. Images are either decoded at half
 * the screen size with a fade-in and loading placeholder, or bound with the loader's defaults for
 * large images.
 */
package com.meltevo.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.meltevo.artmaster.R;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**  
 * 类描述：  图片加载工具类
 */
public class ImageLoaderUtils
{
	/**
	 * Built once at class load from the screen size at that moment. Only displayCircleImage uses
	 * it.
	 */
	static final ImageOptions options ;

	static
	{
		options = new ImageOptions.Builder()
        .setFadeIn(true)
        .setConfig(Bitmap.Config.ALPHA_8)
        .setSize(DensityUtil.getScreenWidth()/2,DensityUtil.getScreenHeight()/2)
        .setLoadingDrawableId(R.mipmap.pic_loading)
        .build();
	}
	
	/**
	 * 描述：按半屏尺寸显示图片
	 */
    public static void display(Context p_Context, ImageView p_ImageView, String p_Uri)
    {
    	// Rebuilds the options on every call so they follow the current screen size. For example,
    	// a 1080x1920 screen gives a 540x960 target.
    	int m_ScreenWidth = DensityUtil.getScreenWidth();
    	int m_ScreenHeight = DensityUtil.getScreenHeight();
    	
    	ImageOptions options = new ImageOptions.Builder()
        .setFadeIn(true)
        .setConfig(Bitmap.Config.ALPHA_8)
        .setSize(m_ScreenWidth/2, m_ScreenHeight/2)
        .setLoadingDrawableId(R.mipmap.pic_loading)
        .build();
        
        x.image().bind(p_ImageView, p_Uri, options);
	}



	
	/**
	 * 描述：加载大图（使用默认选项）
	 */
	public static void displayBigImage(Context p_Context, ImageView p_ImageView, String p_Uri)
	{
        // No options are passed, so the image is not capped at half the screen.
        x.image().bind(p_ImageView,p_Uri);
	}


	/**
	 * 描述: 使用共享的半屏选项显示图片，p_Radius 未使用
	 */
	public static void displayCircleImage(ImageView p_ImageView, String p_Uri, int p_Radius)
	{
		x.image().bind(p_ImageView, p_Uri, options);

	}
}
