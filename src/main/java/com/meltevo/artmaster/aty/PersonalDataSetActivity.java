/*
 * Shows the signed-in user's profile and lets it be changed. The avatar is drawn from the
 * application's cached PersonalInfo and the seven text rows from a user_info request. Tapping the
 * avatar opens the gallery; the chosen image is uploaded, and its returned URL is then saved to
 * the profile by a second request. Tapping any other row opens EditArtistInfoActivity with that
 * row's title and key, and the profile is fetched again on return. ShowUserInfo compares each
 * fetched profile with the previous one and, when they differ, updates the cached PersonalInfo,
 * posts a category 1 EventMsg if the name changed, and sets RESULT_OK.
 */
package com.meltevo.artmaster.aty;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meltevo.artmaster.ArtConstants;
import com.meltevo.artmaster.CustomApplication;
import com.meltevo.artmaster.R;
import com.meltevo.artmaster.model.EventMsg;
import com.meltevo.artmaster.model.ModelBase;
import com.meltevo.artmaster.model.PersonalInfo;
import com.meltevo.artmaster.model.UploadFileModel;
import com.meltevo.artmaster.model.UserInfo;
import com.meltevo.artmaster.net.AsyncNetConnection;
import com.meltevo.base.utils.ImageLoaderUtils;
import com.meltevo.base.utils.LogUtils;
import com.meltevo.base.views.common.imageview.CircleImageView;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

/**
 * 个人资料：头像从相册选取后上传，其余各项交给 EditArtistInfoActivity 修改。
 * 有改动时返回 RESULT_OK。
 */
public class PersonalDataSetActivity extends ActivityFrameIOS {

    /**
     * onActivityResult checks the gallery request code first, so this code only takes effect while
     * it differs from REQUESTCODE_UPLOAD_LOCAL.
     */
    private static final int REQUEST_EDIT_INFO = ArtConstants.FLAG_REQUEST_CODE_100;

    /**
     * 各行：点击区域、显示值的 TextView、标题、提交给服务器的 paramKey
     */
    private static final int[] ROW_IDS = {R.id.rel_user_name, R.id.rel_user_sex, R.id.rel_user_birthday,
            R.id.rel_user_signature, R.id.rel_user_addess, R.id.rel_user_contact, R.id.rel_user_hobby};
    /**
     * ROW_IDS, VALUE_IDS, TITLES and KEYS are parallel arrays, so all four must keep the same
     * order and length; e.g. index 1 pairs rel_user_sex, tv_user_sex, label_user_sex and
     * "user_sex".
     */
    private static final int[] VALUE_IDS = {R.id.tv_user_name, R.id.tv_user_sex, R.id.tv_user_birthday,
            R.id.tv_user_signature, R.id.tv_user_addess, R.id.tv_user_contact, R.id.tv_user_hobby};
    private static final int[] TITLES = {R.string.label_user_name, R.string.label_user_sex, R.string.label_user_birthday,
            R.string.label_user_signature, R.string.label_user_addess, R.string.label_user_contact, R.string.label_user_hobby};
    private static final String[] KEYS = {"user_name", "user_sex", "user_birthday",
            "user_signature", "user_addess", "user_contact", "user_hobby"};

    private CircleImageView civ_head_portrait;
    /**
     * Profile from the last successful user_info reply; it is null until the first reply arrives,
     * and ShowUserInfo uses it as the baseline for spotting changes.
     */
    private UserInfo.ResponseDataEntity.UserInfoEntity mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.activity_personal_data_set);
        SetTopTitle(getString(R.string.label_personal_data));
        SetTopBackHint(getString(R.string.label_me));
        InitView();
        InitData();
    }

    private void InitView() {
        civ_head_portrait = (CircleImageView) findViewById(R.id.civ_head_portrait);
        findViewById(R.id.rel_head_portrait).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK over external images returns a content Uri in the result's data,
                // which GetImagePath turns into a file path for the upload.
                Intent _Intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(_Intent, ArtConstants.REQUESTCODE_UPLOAD_LOCAL);
            }
        });
        for (int i = 0; i < ROW_IDS.length; i++) {
            // Copied into a final local so each anonymous listener keeps its own row index rather
            // than the loop counter.
            final int index = i;
            findViewById(ROW_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent _Intent = new Intent(PersonalDataSetActivity.this, EditArtistInfoActivity.class);
                    _Intent.putExtra("title", getString(TITLES[index]));
                    _Intent.putExtra("key", KEYS[index]);
                    // The edit screen's result is not read; any return with this code triggers a
                    // fresh LoadUserInfo.
                    startActivityForResult(_Intent, REQUEST_EDIT_INFO);
                }
            });
        }
    }

    private void InitData() {
        // The avatar appears at once from the cache, while the text rows stay empty until
        // LoadUserInfo gets a reply.
        ImageLoaderUtils.displayCircleImage(civ_head_portrait, CustomApplication.getInstance().getPersonalInfo().getUser_picurl(), 120);
        LoadUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ArtConstants.REQUESTCODE_UPLOAD_LOCAL) {
            // A cancelled pick, or a result without a Uri, is ignored and nothing is uploaded.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                UploadHeadIcon(GetImagePath(data.getData()));
            }
        } else if (requestCode == REQUEST_EDIT_INFO) {
            // 编辑页不返回结果，回来后重新读取资料
            LoadUserInfo();
        }
    }

    /**
     * 相册返回的 Uri 转成文件路径
     */
    private String GetImagePath(Uri p_Uri) {
        // The Uri's own path is the fallback when the query gives no cursor, no DATA column, no
        // row, or a null value.
        String path = p_Uri.getPath();
        Cursor cursor = getContentResolver().query(p_Uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (index >= 0 && cursor.moveToFirst() && cursor.getString(index) != null) {
                path = cursor.getString(index);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 读取用户资料 service = user_info
     */
    private void LoadUserInfo() {
        // The request carries the cached user id as userId, turned into a string by appending an
        // empty string.
        AsyncNetConnection.Post("http://203.0.113.10:8080/service/user/user_info", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ShowMsg(GetContext().getString(R.string.label_network_err));
                LogUtils.e("onFailure:" + s);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    LogUtils.e("onSuccess:" + s);
                    UserInfo _model = new Gson().fromJson(s, UserInfo.class);
                    // Only a response_status of "1" with user_info present updates the screen; any
                    // other reply, or JSON that fails to parse, leaves the rows as they were.
                    if (_model != null && "1".equals(_model.getResponse_status())
                            && _model.getResponse_data() != null && _model.getResponse_data().getUser_info() != null) {
                        ShowUserInfo(_model.getResponse_data().getUser_info());
                    }
                } catch (Exception e) {

                }
            }
        }, "userId", CustomApplication.getInstance().getPersonalInfo().getUser_id() + "");
    }

    private void ShowUserInfo(UserInfo.ResponseDataEntity.UserInfoEntity entity) {
        // Values follow the same order as VALUE_IDS, so values[i] lands in the view for row i.
        String[] values = {entity.getUser_name(), entity.getUser_sex(), entity.getUser_birthday(),
                entity.getUser_signature(), entity.getUser_addess(), entity.getUser_contact(), entity.getUser_hobby()};
        for (int i = 0; i < VALUE_IDS.length; i++) {
            ((TextView) findViewById(VALUE_IDS[i])).setText(values[i]);
        }

        // Comparing the Gson serialisations of both entities checks every serialised field at
        // once. The first reply only sets the baseline, because mUserInfo is still null; after a
        // name edit, the next load differs, so the cache is updated and RESULT_OK is set.
        if (mUserInfo != null && !new Gson().toJson(mUserInfo).equals(new Gson().toJson(entity))) {
            // The cached object is changed field by field and stored back with setPersonalInfo;
            // user_name goes into user_nickName, and the avatar and ids are left untouched.
            PersonalInfo _PersonalInfo = CustomApplication.getInstance().getPersonalInfo();
            _PersonalInfo.setUser_nickName(entity.getUser_name());
            _PersonalInfo.setUser_sex(entity.getUser_sex());
            _PersonalInfo.setUser_birthday(entity.getUser_birthday());
            _PersonalInfo.setUser_signature(entity.getUser_signature());
            _PersonalInfo.setUser_addess(entity.getUser_addess());
            _PersonalInfo.setUser_contact(entity.getUser_contact());
            _PersonalInfo.setUser_hobby(entity.getUser_hobby());
            CustomApplication.getInstance().setPersonalInfo(_PersonalInfo);
            // TextUtils.equals treats two nulls as equal, so only a real change of name posts
            // category 1 with the new name.
            if (!TextUtils.equals(mUserInfo.getUser_name(), entity.getUser_name())) {
                EventBus.getDefault().post(new EventMsg(1, entity.getUser_name()));
            }
            // The result stays set until the activity finishes, telling the caller that the
            // profile changed.
            setResult(RESULT_OK);
        }
        // Saved after the comparison, so the next load is compared with this reply.
        mUserInfo = entity;
    }

    /**
     * 上传头像
     */
    private void UploadHeadIcon(String p_Path) {
        ShowMsg(getString(R.string.label_uploading));
        // Only a non-empty file_url in the upload reply leads on to SaveHeadIcon; a missing URL or
        // a parse error shows the upload-failed message instead.
        AsyncNetConnection.UploadFile(GetContext(), p_Path, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ShowMsg(GetContext().getString(R.string.label_upload_failed));
                LogUtils.e("onFailure:" + s);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    LogUtils.e("onSuccess:" + s);
                    UploadFileModel _model = new Gson().fromJson(s, UploadFileModel.class);
                    if (_model != null && _model.getResponse_data() != null
                            && !TextUtils.isEmpty(_model.getResponse_data().getFile_url())) {
                        SaveHeadIcon(_model.getResponse_data().getFile_url());
                    } else {
                        ShowMsg(getString(R.string.label_upload_failed));
                    }
                } catch (Exception e) {
                    ShowMsg(getString(R.string.label_upload_failed));
                }
            }
        });
    }

    /**
     * 把头像地址写入用户资料
     */
    private void SaveHeadIcon(final String p_Url) {
        // The new URL is saved as the user_picurl field by sending it as paramValue with paramKey
        // "user_picurl".
        AsyncNetConnection.Post("http://203.0.113.10:8080/app_ysdt/ysdt/user/edit_user_info", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ShowMsg(GetContext().getString(R.string.label_network_err));
                LogUtils.e("onFailure:" + s);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    LogUtils.e("onSuccess:" + s);
                    ModelBase _model = new Gson().fromJson(s, ModelBase.class);
                    // On status "1", the cached avatar URL, the image on screen, a category 2
                    // EventMsg carrying the URL, and RESULT_OK are all updated; any other status
                    // shows the server's response_info.
                    if (_model != null && "1".equals(_model.getResponse_status())) {
                        PersonalInfo _PersonalInfo = CustomApplication.getInstance().getPersonalInfo();
                        _PersonalInfo.setUser_picurl(p_Url);
                        CustomApplication.getInstance().setPersonalInfo(_PersonalInfo);
                        ImageLoaderUtils.displayCircleImage(civ_head_portrait, p_Url, 120);
                        EventBus.getDefault().post(new EventMsg(2, p_Url));
                        setResult(RESULT_OK);
                        ShowMsg(getString(R.string.label_upload_success));
                    } else if (_model != null) {
                        ShowMsg(_model.getResponse_info());
                    }
                } catch (Exception e) {

                }
            }
        }, "paramKey", "user_picurl", "paramValue", p_Url);
    }
}
