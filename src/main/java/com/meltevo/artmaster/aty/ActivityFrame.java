/*
 * Base activity that builds a shared title bar (toolbar, hint text, icon, title and back button)
 * above a main body container, into which subclasses add their own content through AppendMainBody.
 * onCreate loads the frame layout, looks up the bar views, installs the toolbar as the action bar
 * and wires the back button, so the public show, hide and set methods only work after
 * super.onCreate has run. Pressing the back button finishes the activity with a left-push
 * transition.
 */
package com.meltevo.artmaster.aty;

import android.app.NotificationManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltevo.artmaster.R;

public class ActivityFrame extends AppCompatActivity {

    /**
     * 通知ID
     */
    private static final int notifiId = 11;
    /**
     * Fetched at the end of onCreate, so it is null until then; subclasses can post notifications
     * through it after that.
     */
    protected NotificationManager notificationManager;
    /**
     * 常用Title背景图片索引,此为空图
     */
    public static final int RESOURCE_NULL = 100;

    /**
     * 顶部标题栏
     */
    public Toolbar mToolbar;
    /**
     * 登陆时哦提示
     */
    public TextView mTopHint;
    /**
     * 顶部工具条图片
     */
    public ImageView mTopIconImageView;

    /**
     * 实际Tilte部分
     */
    public TextView mStvTitle;


    /**
     * 返回键
     **/
    public ImageView mBackImageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame layout must be set before _InitView, because every findViewById there searches
        // this content view.
        setContentView(R.layout.activity_frame);
        _InitView();
        _InitData();
        _InitListener();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }


    /**
     * Caches the bar views; a lookup returns null if the frame layout lacks that id, and later
     * calls through that field would then throw.
     */
    private void _InitView() {
        mToolbar = (Toolbar) findViewById(R.id.IncludeTitle);
        mTopHint = (TextView) findViewById(R.id.tv_hint);
        mTopIconImageView = (ImageView) findViewById(R.id.iv_profile_image);
        mStvTitle = (TextView) findViewById(R.id.tv_top_title);
        mBackImageView = (ImageView) findViewById(R.id.iv_menu);
    }

    private void _InitData() {
        // Makes the toolbar act as the action bar, so the support library's title and menu
        // handling go through it.
        setSupportActionBar(mToolbar);
    }


    /**
     * 为返回键绑定监听器
     */
    public void _InitListener() {
        // Public, so a subclass can call it again; each call replaces the back button's click
        // listener with a new one.
        OnBackListener _OnBackListener = new OnBackListener();
        this.mBackImageView.setOnClickListener(_OnBackListener);
    }


    /**
     * 隐藏顶部返回键
     */
    public void HideTopBackIcon() {
        this.mBackImageView.setVisibility(View.GONE);
    }

    /**
     * 显示顶部返回键
     */
    public void ShowTopBackIcon() {
        this.mBackImageView.setVisibility(View.VISIBLE);
    }


    /**
     * 隐藏顶部Hint
     */
    public void HideTopHint() {
        this.mTopHint.setVisibility(View.GONE);
    }

    /**
     * 显示顶部Hint
     *
     * @param p_Title P_Title
     */
    public void SetTopHint(String p_Title) {
        this.mTopHint.setVisibility(View.VISIBLE);
        this.mTopHint.setText(p_Title);
    }

    /**
     * 隐藏顶部Image
     */
    public void HideTopIcon() {
        this.mTopIconImageView.setVisibility(View.GONE);
    }

    /**
     * 设置顶部Image
     *
     * @param p_ResID P_ResID
     */
    public void SetTopIcon(int p_ResID) {
        this.mTopIconImageView.setVisibility(View.VISIBLE);
        // RESOURCE_NULL (100) means show the icon but keep its current image: SetTopIcon(100) only
        // makes the view visible, while any other id is loaded as a drawable.
        if (p_ResID != RESOURCE_NULL) {
            this.mTopIconImageView.setImageResource(p_ResID);
        }
    }

    /**
     * 设置顶部Image的监听器
     *
     * @param p_Listener P_Listener
     */
    public void SetTopIconListener(View.OnClickListener p_Listener) {
        this.mTopIconImageView.setOnClickListener(p_Listener);
    }


    /**
     * 设置顶部标题栏.
     *
     * @param pText the new top bar title
     */
    protected void SetTopBarTitle(String pText) {
        this.mStvTitle.setText(pText);
    }

    /**
     * 隐藏返回键.
     */
    protected void HideTitleBackButton() {
        this.mBackImageView.setVisibility(View.GONE);
    }


    /**
     * 设置基础页面.
     *
     * @param pResID the new main body
     */
    protected void AppendMainBody(int pResID) {
        // Each call adds another child to the body container without removing earlier ones, so
        // calling it twice stacks two pages. The layout is inflated with no parent, so its size
        // comes from the MATCH_PARENT params below rather than from the root attributes in the
        // XML.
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
        // Same as the id overload but takes a view that is already built; the view must not have a
        // parent yet, or addView throws.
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
        @Override
        public void onClick(View view) {
            // Finishing first and then overriding the transition makes the closing animation use
            // the left-push pair instead of the theme default.
            ActivityFrame.this.finish();
            ActivityFrame.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }
}
