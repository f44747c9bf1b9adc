/*
 * Base activity for screens with a text-style title bar: a back label, a title, an extra text item
 * and an extra icon sit above a body container that subclasses fill through AppendMainBody.
 * onCreate registers the activity with AppManager, loads the frame layout, caches the bar views
 * and makes the back label close the screen, so every setter here needs super.onCreate to have run
 * first. Each Set method makes its view visible before filling it, and each Hide method uses GONE
 * so the space in the bar closes up.
 */
package com.meltevo.artmaster.aty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltevo.artmaster.R;
import com.meltevo.base.aty.ActivityBase;
import com.meltevo.base.common.AppManager;

public class ActivityFrameIOS extends ActivityBase {

    public TextView tv_title_back;
    public TextView tv_title;
    public ImageView iv_more;
    public TextView tv_title_additional;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before the layout is set; it does not use any view.
        _InitVariable();
        setContentView(R.layout.activity_frame_ios);
        _InitView();
        _InitData();
        _InitListener();
    }

    private void _InitVariable() {
        AppManager.getAppManager().addActivity(this);
    }

    private void _InitView() {
        tv_title_back = (TextView) findViewById(R.id.tv_title_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title_additional = (TextView) findViewById(R.id.tv_title_additional);
        iv_more = (ImageView) findViewById(R.id.iv_more);
    }

    /**
     * Empty hook; nothing is set up here.
     */
    private void _InitData() {

    }


    private void _InitListener() {
        OnBackListener _OnBackListener = new OnBackListener();
        // Only the back label gets a listener here; the extra text and icon have none until a
        // subclass calls their listener setters.
        this.tv_title_back.setOnClickListener(_OnBackListener);
    }


    /**
     * 设置顶部标题
     *
     * @param p_Title
     */
    public void SetTopTitle(String p_Title) {
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(p_Title);
    }

    /**
     * 隐藏顶部标题
     */
    public void HideTopTitle() {
        tv_title.setVisibility(View.GONE);
    }

    /**
     * 设置顶部返回信息
     *
     * @param p_Hint
     */
    public void SetTopBackHint(String p_Hint) {
        tv_title_back.setVisibility(View.VISIBLE);
        tv_title_back.setText(p_Hint);
    }

    /**
     * 隐藏顶部返回信息
     */
    public void HideTopBackHint() {
        tv_title_back.setVisibility(View.GONE);
    }


    /**
     * 设置顶部图标
     *
     * @param drawableRes
     */
    public void SetTopAdditionalImage(int drawableRes) {
        // No sentinel value is checked here: every call replaces the image with the given
        // drawable.
        iv_more.setVisibility(View.VISIBLE);
        iv_more.setImageResource(drawableRes);
    }

    /**
     * 隐藏顶部图标
     */
    public void HideTopAdditionalImage() {
        iv_more.setVisibility(View.GONE);
    }

    /**
     * 设置顶部图标的监听器
     *
     * @param p_Listener
     */
    public void SetTopAdditionalImageListener(View.OnClickListener p_Listener) {
        this.iv_more.setOnClickListener(p_Listener);
    }


    /**
     * 设置顶部附加信息
     *
     * @param p_Hint
     */
    public void SetTopAdditionalHint(CharSequence p_Hint) {
        // Takes a CharSequence, so styled text with spans keeps its formatting.
        tv_title_additional.setVisibility(View.VISIBLE);
        tv_title_additional.setText(p_Hint);
    }

    /**
     * 隐藏顶部附加信息
     */
    public void HideTopAdditionalHint() {
        tv_title_additional.setVisibility(View.GONE);
    }


    /**
     * 设置顶部附加文字的监听器
     */
    public void SetTopAdditionalListener(View.OnClickListener p_Listener) {
        this.tv_title_additional.setOnClickListener(p_Listener);
    }


    /**
     * 设置基础页面.
     *
     * @param pResID the new main body
     */
    protected void AppendMainBody(int pResID) {
        // Adds a new child on each call without clearing the container; the view is inflated with
        // no parent, so its size comes from the MATCH_PARENT params.
        LinearLayout _MainBody = (LinearLayout) this.findViewById(this.GetMainBodyLayoutID());
        View _View = LayoutInflater.from(this).inflate(pResID, null);
        RelativeLayout.LayoutParams _LayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        _MainBody.addView(_View, _LayoutParams);
    }

    /**
     * 设置基础页面.
     *
     * @param pView the new main body
     */
    protected void AppendMainBody(View pView) {
        // The given view must not have a parent yet, or addView throws.
        LinearLayout _MainBody = (LinearLayout) this.findViewById(this.GetMainBodyLayoutID());
        RelativeLayout.LayoutParams _LayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        _MainBody.addView(pView, _LayoutParams);
    }


    /**
     * 返回主体布局R.id.
     *
     * @return the main body layout id
     */
    private int GetMainBodyLayoutID() {
        return R.id.layMainBody;
    }

    /**
     * 返回事件监听器.
     */
    private class OnBackListener implements View.OnClickListener {
        public void onClick(View v) {
            // Sets the left-push pair as the exit transition, then closes the screen.
            ActivityFrameIOS.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            ActivityFrameIOS.this.finish();
        }
    }


    /**
     * 隐藏软键盘
     */
    public void hideSoftInputView() {
        InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        // Skips hiding when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN. Otherwise
        // the focused view's window token is needed to address the keyboard, so nothing happens
        // when no view has focus; HIDE_NOT_ALWAYS hides it only if the user did not open it
        // explicitly.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
