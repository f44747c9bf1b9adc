/*
 * Lets the user edit an existing artwork named by the "artworkId" extra: on start it fetches the
 * artwork's details and fills the form and thumbnail. Tapping the thumbnail opens the gallery. A
 * picked image that passes the size and extension checks is shown and uploaded at once, and the
 * returned URL is kept for later. On submit, InputVerify checks every field and the last pick's
 * result, then sends either the uploaded URL or the originally fetched image URL to the modify
 * endpoint. A successful modify announces itself on the EventBus. The delete button posts the id
 * and closes the screen when the server accepts it.
 */
package com.meltevo.artmaster.aty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meltevo.artmaster.ArtConstants;
import com.meltevo.artmaster.R;
import com.meltevo.artmaster.model.ArtDetailModel;
import com.meltevo.artmaster.model.EventMsg;
import com.meltevo.artmaster.model.ModelBase;
import com.meltevo.artmaster.model.UploadFileModel;
import com.meltevo.artmaster.net.AsyncNetConnection;
import com.meltevo.base.utils.FileUtils;
import com.meltevo.base.utils.ImageLoaderUtils;
import com.meltevo.base.utils.LogUtils;
import com.meltevo.base.views.common.edittext.AutoClearEditView;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * 完善作品信息
 *
 */
public class EditArtWorkActivity extends ActivityFrameIOS {
    /**
     * Results of checking the last gallery pick, stored in canLoadImg; the field's default 0 means
     * nothing was picked since the screen opened.
     */
    private static final int REASON_SIZE_INCOMFORTABLE = 1;
    private static final int REASON_TYPE_INCOMFORTABLE = 2;
    private static final int REASON_OK = 3;
    /**
     * 作品名称
     */
    private AutoClearEditView et_name;
    /**
     * 作品宽度
     */
    private AutoClearEditView et_width;
    /**
     * 作品高度
     */
    private AutoClearEditView et_height;
    /**
     * 作品材质
     */
    private AutoClearEditView et_type;
    /**
     * 创作年份
     */
    private AutoClearEditView et_year;
    /**
     * 作品价格
     */
    private AutoClearEditView et_price;
    /**
     * 作品预览
     */
    private ImageView iv_thumbnail;
    /**
     * Holds one of the REASON_ codes from the most recent pick; both 0 and REASON_OK let
     * InputVerify submit, the other two block it.
     */
    private int canLoadImg;
    private ProgressDialog mProgressDialog;
    /**
     * Becomes true only when an upload returns a non-empty URL and is cleared on any upload
     * failure; it picks which image URL UploadArtWork sends.
     */
    private boolean isImageChanged;
    private String mArtworkId;
    /**
     * Starts as the image URL from the fetched details (UpdateView) and is replaced by the URL an
     * upload returns.
     */
    private String mReturnFilePath;
    /**
     * Device path of the last picked image, set before the size and type checks, so it also holds
     * rejected picks.
     */
    private String mLocalImagePath;
    /**
     * Image URL from the fetched details, sent on submit when no upload has succeeded.
     */
    private String mPreviewImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mArtworkId = bundle.getString("artworkId");
            LogUtils.i("mArtWordId" + mArtworkId);
        }
        // finish() does not end onCreate, so the layout and InitView still run and Update then
        // shows its own toast for the empty id.
        if (TextUtils.isEmpty(mArtworkId)) {
            ShowMsg(getString(R.string.label_error_1));
            finish();
        }
        AppendMainBody(R.layout.activity_add_art_work);
        SetTopAdditionalImage(R.mipmap.ic_del);
        SetTopBackHint(getString(R.string.label_personal_center));
        SetTopTitle(getString(R.string.label_add_art_work));
        InitView();
    }

    /**
     * Binds the form fields, then wires the picker, delete and submit. Update runs
     * last because UpdateView writes into the fields bound here.
     */
    private void InitView() {
        et_name = (AutoClearEditView) findViewById(R.id.et_name);
        et_width = (AutoClearEditView) findViewById(R.id.et_width);
        et_height = (AutoClearEditView) findViewById(R.id.et_height);
        et_type = (AutoClearEditView) findViewById(R.id.et_type);
        et_year = (AutoClearEditView) findViewById(R.id.et_year);
        et_price = (AutoClearEditView) findViewById(R.id.et_price);
        iv_thumbnail = (ImageView) findViewById(R.id.iv_thumbnail);

        // Shown only by InputVerify just before the modify request, and dismissed by the modify or
        // upload callbacks; cancelable so back can close it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(getString(R.string.label_uploading));
        mProgressDialog.setCancelable(true);
        iv_thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen image comes back through onActivityResult under
                // FLAG_REQUEST_CODE_200.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, ArtConstants.FLAG_REQUEST_CODE_200);

            }
        });
        findViewById(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DelArtWork(mArtworkId);
            }
        });

        findViewById(R.id.btn_upload_work).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputVerify();
            }
        });
        Update(mArtworkId);
    }

    /**
     * Posts the id as "artId"; on response_status "1" the screen closes and shows the server's
     * response_info, any other status shows a generic error, and parse errors are dropped
     * silently.
     */
    private void DelArtWork(String artId) {
        if (TextUtils.isEmpty(artId)) {
            Toast.makeText(GetContext(), R.string.label_fetch_art_param_failed, Toast.LENGTH_LONG)
                    .show();
        } else {
            AsyncNetConnection.Post("http://203.0.113.10:8080/app_ysdt/ysdt/art/delete_art", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    ShowMsg(GetContext().getString(R.string.label_network_err));
                    LogUtils.e("onFailure:" + s);
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    try {
                        LogUtils.e("onSuccess:" + s);
                        ArtDetailModel detailModel = new Gson().fromJson(s, ArtDetailModel.class);
                        if (detailModel.getResponse_status().equals("1")) {
                            finish();
                            ShowMsg(detailModel.getResponse_info());
                        } else {
                            LogUtils.i(getString(R.string.label_fetch_err2));
                            ShowMsg(getString(R.string.label_fetch_err2));
                        }
                    } catch (Exception e) {

                    }
                }
            }, "artId", artId);
        }
    }

    /**
     * Fetches the artwork by id; on status "1" it fills the form and remembers the fetched image
     * URL as the fallback for submit. Exceptions in the callback, such as missing response_data,
     * are dropped without a message.
     */
    private void Update(String artworkId) {
        if (TextUtils.isEmpty(artworkId)) {
            Toast.makeText(GetContext(), R.string.label_fetch_art_param_failed, Toast.LENGTH_LONG)
                    .show();
        } else {
            AsyncNetConnection.Post("http://203.0.113.10:8080/app_ysdt/ysdt/art/artwork_detail_info", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    ShowMsg(GetContext().getString(R.string.label_network_err));
                    LogUtils.e("onFailure:" + s);
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    try {
                        LogUtils.e("onSuccess:" + s);
                        ArtDetailModel detailModel = new Gson().fromJson(s, ArtDetailModel.class);
                        if (detailModel.getResponse_status().equals("1")) {
                            UpdateView(detailModel.getResponse_data().getArtwork());
                            mPreviewImagePath = detailModel.getResponse_data().getArtwork().getImage_url();
                        } else {
                            LogUtils.i(getString(R.string.label_fetch_err2));
                            ShowMsg(getString(R.string.label_fetch_err2));
                        }
                    } catch (Exception e) {

                    }
                }
            }, "artworkId", artworkId);
        }
    }

    /**
     * Prefixing with "" turns each value into text; a null field becomes the word null in the box.
     */
    private void UpdateView(ArtDetailModel.ResponseDataEntity.ArtworkEntity model) {
        LogUtils.i("UpdateView" + model.toString());
        et_name.setText("" + model.getName());
        et_width.setText("" + model.getWidth());
        et_height.setText("" + model.getHeight());
        et_type.setText("" + model.getType());
        et_year.setText("" + model.getCreate_year());
        et_price.setText("" + model.getPrice());
        // Recording the URL in mReturnFilePath lets InputVerify's picture check pass without a new
        // pick; with no URL a placeholder is shown.
        if (!TextUtils.isEmpty(model.getImage_url())) {
            ImageLoaderUtils.display(GetContext(), iv_thumbnail, model.getImage_url());
            mReturnFilePath = model.getImage_url();
        } else {
            iv_thumbnail.setImageResource(R.mipmap.pic_loading);
        }
    }


    //获取图片路径
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picks for this request code are handled, so a cancelled pick leaves all
        // image state as it was.
        if (resultCode == RESULT_OK & requestCode == ArtConstants.FLAG_REQUEST_CODE_200) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // The query reads the whole row and takes the MediaStore DATA column as the file's
            // path.
            Cursor cursor = getContentResolver()
                    .query(selectedImage, null, null, null, null);
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                mLocalImagePath = cursor.getString(columnIndex);
                long mFileSize = FileUtils.getFileSize(mLocalImagePath);
                // Accepts 100 to 10,000,000 bytes; for example a 12,000,000-byte file sets
                // REASON_SIZE_INCOMFORTABLE, shows an error and is never uploaded.
                if (mFileSize > 10000000 || mFileSize < 100) {
                    canLoadImg = REASON_SIZE_INCOMFORTABLE;
                    ShowMsg(getString(R.string.label_file_size_err));
                } else {
                    // Compared in lower case, so "a.JPG" passes; "jpg" and "jpeg" are matched
                    // without the dot, so any path ending in those letters passes.
                    if (!mLocalImagePath.toLowerCase().endsWith(".png") && !mLocalImagePath.toLowerCase().endsWith("jpg") && !mLocalImagePath.toLowerCase().endsWith("jpeg")) {
                        canLoadImg = REASON_TYPE_INCOMFORTABLE;
                        ShowMsg(getString(R.string.label_file_format_err));
                    } else {
                        // The upload starts right away, before submit, so its URL is usually ready
                        // by the time the user taps upload.
                        canLoadImg = REASON_OK;
                        ImageLoaderUtils.display(GetContext(), iv_thumbnail, mLocalImagePath);
                        UploadFile(mLocalImagePath);
                    }
                }
            }
            cursor.close();
        }
    }


    /**
     * Fields are checked in form order and only the first empty one is reported, so the user fixes
     * them one at a time.
     */
    public void InputVerify() {
        String mName = et_name.getText().toString().trim();
        String mWidth = et_width.getText().toString().trim();
        String mHeight = et_height.getText().toString().trim();
        String mType = et_type.getText().toString().trim();
        String mYear = et_year.getText().toString().trim();
        String mPrice = et_price.getText().toString().trim();

        if (TextUtils.isEmpty(mName)) {
            Toast.makeText(this, getString(R.string.label_work_name_can_not_empty), Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(mWidth)) {
            Toast.makeText(this, getString(R.string.label_work_width_can_not_empty), Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(mHeight)) {
            Toast.makeText(this, getString(R.string.label_work_height_can_not_empty), Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(mType)) {
            Toast.makeText(this, getString(R.string.label_work_type_can_not_empty), Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(mYear)) {
            Toast.makeText(this, getString(R.string.label_work_year_can_not_empty), Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(mPrice)) {
            Toast.makeText(this, getString(R.string.label_work_price_can_not_empty), Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(mReturnFilePath) && TextUtils.isEmpty(mLocalImagePath)) {
            Toast.makeText(this, getString(R.string.label_select_pic), Toast.LENGTH_LONG).show();
        } else {
            // A rejected last pick blocks submit even when the fetched image is still on screen;
            // picking a valid image again resets the code to REASON_OK.
            switch (canLoadImg) {
                case REASON_SIZE_INCOMFORTABLE:
                    Toast.makeText(this, getString(R.string.label_work_size_err1), Toast.LENGTH_LONG).show();
                    break;
                case REASON_TYPE_INCOMFORTABLE:
                    Toast.makeText(this, getString(R.string.label_work_format_err1), Toast.LENGTH_LONG).show();
                    break;
                default:
                    mProgressDialog.show();
                    // While an upload is still running isImageChanged is false, so the fetched URL
                    // is sent in that case.
                    if (isImageChanged) {
                        UploadArtWork(mName, mWidth, mHeight, mYear, mPrice, mType, mReturnFilePath);
                    } else {
                        UploadArtWork(mName, mWidth, mHeight, mYear, mPrice, mType, mPreviewImagePath);
                    }
                    break;
            }
        }
    }


    /**
     * 上传文件接口
     *
     * @param filePath
     */

    public void UploadFile(String filePath) {
        // Sends the path as a text field and the file as a multipart part named "test.png" through
        // the shared client; if the file is not found, the error is printed and the request still
        // goes out without the file.
        AsyncHttpClient client = AsyncNetConnection.mHttpClient;
        RequestParams params = new RequestParams();
        params.put("mLocalImagePath", filePath);
        LogUtils.i("mLocalImagePath" + filePath);
        try {
            params.put("test.png", new File(filePath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "http://203.0.113.10:8080/app_ysdt/ysdt/art/upload_file";
        client.post(GetContext(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                LogUtils.i("onFailure" + s);
                mProgressDialog.dismiss();
                isImageChanged = false;
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtils.i("onSuccess" + s);
                Gson gson = new Gson();
                try {
                    UploadFileModel uploadFileModel = gson.fromJson(s, UploadFileModel.class);
                    // A status other than "1" changes nothing, so isImageChanged and
                    // mReturnFilePath keep their earlier values.
                    if (uploadFileModel.getResponse_status().equals("1")) {
                        mReturnFilePath = uploadFileModel.getResponse_data().getFile_url();
                        if (!TextUtils.isEmpty(mReturnFilePath)) {
                            isImageChanged = true;
                        } else {
                            Toast.makeText(GetContext(), getString(R.string.label_file_upload_failed), Toast.LENGTH_LONG).show();
                            mProgressDialog.dismiss();
                            isImageChanged = false;
                        }

                    }
                } catch (Exception e) {
                    // an empty or malformed answer is a failed upload
                    Toast.makeText(GetContext(), getString(R.string.label_file_upload_failed), Toast.LENGTH_LONG).show();
                    mProgressDialog.dismiss();
                    isImageChanged = false;
                }
            }
        });

    }

    /**
     * Posts the id and every form value under the listed keys. Any non-null parsed answer shows
     * response_info and posts EventMsg(100, "updateArtWork") whatever the status is. The dialog is
     * dismissed on both success and failure.
     */
    public void UploadArtWork(String name, String width, String height, String year, String price, String type, String url) {
        AsyncNetConnection.Post("http://203.0.113.10:8080/app_ysdt/ysdt/art/modify_artwork", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ShowMsg(GetContext().getString(R.string.label_network_err));
                LogUtils.e("onFailure:" + s);
                mProgressDialog.dismiss();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    LogUtils.e("onSuccess:" + s);
                    ModelBase model = new Gson().fromJson(s, ModelBase.class);
                    if (model != null) {
                        ShowMsg(model.getResponse_info());
                        EventBus.getDefault().post(new EventMsg(100,"updateArtWork"));
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                mProgressDialog.dismiss();
            }
        }, "artWorkId",""+mArtworkId,"name", name, "width", width, "height", height, "createYear", year, "price", price, "type", type, "imageUrl", url);

    }


}
