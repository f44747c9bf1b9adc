/*
 * Screen for adding an artwork: the user fills six text fields and picks an image from the
 * gallery, then the screen uploads the image and after it the artwork record. onActivityResult
 * checks the picked file's size and suffix and stores the path, the check result in canLoadImg and
 * the pixel dimensions; InputVerify later reads all of these. Upload is two chained requests: the
 * file goes first, and only a success answer with a non-empty file URL starts the second request,
 * which sends the form fields with that URL and the stored width and height. Full success closes
 * the screen.
 */
package com.meltevo.artmaster.aty;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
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
import com.meltevo.artmaster.CustomApplication;
import com.meltevo.artmaster.ArtConstants;
import com.meltevo.artmaster.R;
import com.meltevo.artmaster.model.UploadFileModel;
import com.meltevo.artmaster.net.AsyncNetConnection;
import com.meltevo.base.utils.FileUtils;
import com.meltevo.base.utils.ImageLoaderUtils;
import com.meltevo.base.utils.LogUtils;
import com.meltevo.base.views.common.edittext.AutoClearEditView;

import cz.msebera.android.httpclient.Header;

import java.io.File;

public class AddArtWorkActivity extends ActivityFrameIOS {
    private AutoClearEditView et_name;
    private AutoClearEditView et_width;
    private AutoClearEditView et_height;
    private AutoClearEditView et_type;
    private AutoClearEditView et_year;
    private AutoClearEditView et_price;
    private ImageView iv_thumbnail;
    /**
     * Holds one of the REASON_ values after an image pick; it is 0 before any pick, which the
     * switch in InputVerify treats like REASON_OK, but InputVerify refuses an empty path before
     * reaching that switch.
     */
    private int canLoadImg;//是否允许上传照片
    private static final int REASON_SIZE_INCOMFORTABLE = 1;
    private static final int REASON_TYPE_INCOMFORTABLE = 2;
    private static final int REASON_OK = 3;


    /**
     * Not cancelable, so the user cannot dismiss it while requests run; only the response handlers
     * close it.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Pixel size of the picked image, read from its header; sent as strings with the artwork
     * record.
     */
    private int imageWidth;
    private int imageHeight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The body layout must be added before InitView, since the field lookups search it.
        AppendMainBody(R.layout.activity_add_art_work);
        SetTopBackHint(getString(R.string.label_personal_center));
        SetTopTitle(getString(R.string.label_add_art_work));
        InitView();
    }

    private void InitView() {
        et_name = (AutoClearEditView) findViewById(R.id.et_name);
        et_width = (AutoClearEditView) findViewById(R.id.et_width);
        et_height = (AutoClearEditView) findViewById(R.id.et_height);
        et_type = (AutoClearEditView) findViewById(R.id.et_type);
        et_year = (AutoClearEditView) findViewById(R.id.et_year);
        et_price = (AutoClearEditView) findViewById(R.id.et_price);
        iv_thumbnail = (ImageView) findViewById(R.id.iv_thumbnail);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(getString(R.string.label_uploading));
        mProgressDialog.setCancelable(false);
        iv_thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gallery picker over external images; the answer comes back in
                // onActivityResult under FLAG_REQUEST_CODE_200.
                Intent _Intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(_Intent, ArtConstants.FLAG_REQUEST_CODE_200);
            }
        });

        findViewById(R.id.btn_upload_work).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InputVerify();
                    }
                }
        );
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent _IntentData) {
        // Any result other than an OK answer to the gallery request, including a cancelled pick,
        // falls to the else branch and shows the selection error.
        super.onActivityResult(requestCode, resultCode, _IntentData);
        /**
         * 选择作品图片
         */
        if ((resultCode == Activity.RESULT_OK) & (requestCode == ArtConstants.FLAG_REQUEST_CODE_200)) {
            Uri _PicUri = _IntentData.getData();
            // Queries the picked content URI and reads its DATA column, which holds a file path;
            // if the cursor is null or empty, nothing changes and no message is shown.
            Cursor _Cursor = getContentResolver().query(_PicUri, null, null, null, null);
            if (_Cursor != null && _Cursor.moveToFirst()) {
                int _Index = _Cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                mImgPath = _Cursor.getString(_Index);
                long _ImgSize = FileUtils.getFileSize(mImgPath);
                // Accepts 100 to 10,000,000 bytes inclusive: a 12,000,000-byte photo or a 50-byte
                // file is marked REASON_SIZE_INCOMFORTABLE, while a 2,000,000-byte one goes on to
                // the suffix check.
                if (_ImgSize > 10000000 || _ImgSize < 100) {
                    canLoadImg = REASON_SIZE_INCOMFORTABLE;
                    ShowMsg(getString(R.string.label_file_size_err));
                } else if ((mImgPath.toLowerCase().endsWith(".png")) || (mImgPath.toLowerCase().endsWith("jpg")) || (mImgPath.toLowerCase().endsWith("jpeg"))) {
                    // The path is lowercased before the suffix test, so "/photos/A.JPG" ends with
                    // "jpg" and passes, while "scan.gif" gets REASON_TYPE_INCOMFORTABLE.
                    canLoadImg = REASON_OK;

                    ImageLoaderUtils.display(GetContext(), this.iv_thumbnail, mImgPath);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, decodeFile reads only the image header and
                    // fills outWidth and outHeight without allocating pixels, so a large photo
                    // costs no bitmap memory.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(mImgPath, options);
                    imageHeight = options.outHeight;
                    imageWidth = options.outWidth;

                    LogUtils.i("宽" + imageWidth + ",高" + imageHeight);
                } else {
                    canLoadImg = REASON_TYPE_INCOMFORTABLE;
                    ShowMsg(getString(R.string.label_file_format_err));
                }
            }
            // The cursor is closed on both paths, whether or not a row was found.
            if (_Cursor != null) _Cursor.close();
        } else {
            ShowMsg(getString(R.string.label_select_err));
        }
    }


    /**
     * Path of the last picked image; it is set even when the pick fails the size or suffix check,
     * so canLoadImg, not this field, decides whether the upload may go on.
     */
    String mImgPath;

    public void InputVerify() {
        // Each field is trimmed, so input of only spaces counts as empty.
        String name = et_name.getText().toString().trim();
        String width = et_width.getText().toString().trim();
        String height = et_height.getText().toString().trim();
        String type = et_type.getText().toString().trim();
        String year = et_year.getText().toString().trim();
        String price = et_price.getText().toString().trim();

        // Checks run in form order and stop at the first empty field, showing one toast for it.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, R.string.label_work_name_can_not_empty, Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(width)) {
            Toast.makeText(this, R.string.label_work_width_can_not_empty, Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(height)) {
            Toast.makeText(this, R.string.label_work_height_can_not_empty, Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(type)) {
            Toast.makeText(this, R.string.label_work_type_can_not_empty, Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(year)) {
            Toast.makeText(this, R.string.label_work_year_can_not_empty, Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(price)) {
            Toast.makeText(this, R.string.label_work_price_can_not_empty, Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(mImgPath)) {
            Toast.makeText(this, R.string.label_select_pic, Toast.LENGTH_LONG).show();
        } else {
            // Reached only with a picked path; a failed size or format check blocks the upload
            // with its own toast.
            switch (canLoadImg) {
                case REASON_SIZE_INCOMFORTABLE:
                    Toast.makeText(this, R.string.label_work_size_err1, Toast.LENGTH_LONG).show();
                    break;
                case REASON_TYPE_INCOMFORTABLE:
                    Toast.makeText(this, R.string.label_work_format_err1, Toast.LENGTH_LONG).show();
                    break;
                default:
                    mProgressDialog.show();

                    // Uses the shared client held by AsyncNetConnection rather than creating a new
                    // one.
                    AsyncHttpClient client = AsyncNetConnection.mHttpClient;
                    RequestParams params = new RequestParams();
                    // The multipart request carries the local path as a text field and the file
                    // itself under the part name "test.png".
                    params.put("returnFilePath", mImgPath);
                    System.out.println(mImgPath);
                    File file = new File(mImgPath);
                    // If the file cannot be added, for example because it no longer exists, the
                    // error is printed and the request is still sent without the file part.
                    try {
                        params.put("test.png", file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The handlers run when the response arrives and use the form values captured
                    // above, which are effectively final locals.
                    client.post(GetContext(), "http://203.0.113.10:8080/app_ysdt/ysdt/art/upload_file", params,
                            new TextHttpResponseHandler() {
                                @Override
                                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                    // A failed file upload only closes the dialog and leaves the
                                    // form as it is, so the user can try again.
                                    LogUtils.i(responseString);
                                    mProgressDialog.dismiss();
                                }

                                @Override
                                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                    LogUtils.i(responseString);
                                    Gson _Gson = new Gson();
                                    UploadFileModel _model = null;
                                    try {
                                        _model = _Gson.fromJson(responseString, UploadFileModel.class);
                                    } catch (JsonSyntaxException e) {
                                        // an empty or malformed answer is taken as a refused upload below
                                    }
                                    // Status "1" marks an accepted upload; getResponse_data then
                                    // holds the stored file URL that the second request needs.
                                    if (_model != null && _model.getResponse_status().equals("1")) {
                                        String fileName = _model.getResponse_data().getFile_url();
                                        if (TextUtils.isEmpty(fileName)) {
                                            mProgressDialog.dismiss();
                                            ShowMsg(getString(R.string.label_file_upload_failed));
                                        } else {
                                            // Sends the artwork record as name/value pairs after
                                            // the handler; the artist id comes from the logged-in
                                            // personal info, and numbers are turned into strings
                                            // with + "".
                                            AsyncNetConnection.Post("http://203.0.113.10:8080/app_ysdt/ysdt/art/upload_artwork", new TextHttpResponseHandler() {
                                                @Override
                                                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                                    ShowMsg(getString(R.string.label_upload_failed));
                                                    LogUtils.e("onFailure:" + responseString);
                                                    mProgressDialog.dismiss();
                                                }

                                                @Override
                                                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                                    ShowMsg(getString(R.string.label_upload_success));
                                                    LogUtils.e("onSuccess:" + responseString);
                                                    mProgressDialog.dismiss();
                                                    // Closes the screen only after the record is
                                                    // accepted, so a failure leaves the form filled for
                                                    // another try.
                                                    finish();
                                                }
                                            }, "artistId", CustomApplication.getInstance().getPersonalInfo().getId() + "", "name", name, "width",
                                                    width, "height", height, "createYear",
                                                    year, "price", price, "type", type,
                                                    "imageUrl", fileName, "imageWidth", imageWidth + "",
                                                    "imageHeight", imageHeight + ""
                                            );
                                        }
                                    } else {
                                        // A status other than "1", or a body that did not parse,
                                        // only closes the dialog.
                                        mProgressDialog.dismiss();
                                    }
                                }
                            });
                    break;
            }


        }
    }
}
