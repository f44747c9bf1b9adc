/*
 * Form for submitting an artwork: nine text fields plus a thumbnail picked from the gallery.
 * Tapping the thumbnail launches an image picker, and onActivityResult turns the returned URI into
 * a file path. It checks that file's byte size and extension, records the verdict in canLoadImg,
 * and shows the image only when both pass. The submit action runs InputVerify, which reads the
 * fields and the stored verdict. The spinner dialog is shown only when every check passes.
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

import com.meltevo.artmaster.ArtConstants;
import com.meltevo.artmaster.R;
import com.meltevo.base.utils.FileUtils;
import com.meltevo.base.utils.ImageLoaderUtils;
import com.meltevo.base.views.common.edittext.AutoClearEditView;

/**
 * Class name: AddWorkActivity.java <br>
 * Description: 艺术品提交界面 <br>
 */
public class AddWorkActivity extends ActivityFrameIOS {

	private AutoClearEditView et_name;
	private AutoClearEditView et_width;
	private AutoClearEditView et_height;
	private AutoClearEditView et_type;
	private AutoClearEditView et_year;
	private AutoClearEditView et_paper;
	private AutoClearEditView et_price;
	private AutoClearEditView et_description;
	private AutoClearEditView et_special_point;
	private ImageView iv_thumbnail;

	/**
	 * setCancelable(false) keeps the back key from closing this dialog once InputVerify shows it.
	 */
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.activity_add_work);
		SetTopAdditionalHint(getString(R.string.label_submit));
		SetTopBackHint(getString(R.string.label_personal_center));
		SetTopTitle(getString(R.string.label_add_art_work));

		InitView();
	}

	private void InitView() {
		et_name = (AutoClearEditView)findViewById(R.id.et_name);
		et_width = (AutoClearEditView)findViewById(R.id.et_width);
		et_height = (AutoClearEditView)findViewById(R.id.et_height);
		et_type = (AutoClearEditView)findViewById(R.id.et_type);
		et_year = (AutoClearEditView)findViewById(R.id.et_year);
		et_paper = (AutoClearEditView)findViewById(R.id.et_paper);
		et_price = (AutoClearEditView)findViewById(R.id.et_price);
		et_special_point = (AutoClearEditView)findViewById(R.id.et_special_point);
		et_description = (AutoClearEditView)findViewById(R.id.et_description);
		iv_thumbnail = (ImageView)findViewById(R.id.iv_thumbnail);
		
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage(getString(R.string.label_add_art_work));
		mProgressDialog.setCancelable(false);
		iv_thumbnail.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {				
				// ACTION_PICK on the external images URI returns a content URI to onActivityResult
				// under FLAG_REQUEST_CODE_200.
				Intent _Intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(_Intent, ArtConstants.FLAG_REQUEST_CODE_200);
			}
		});

		findViewById(R.id.tv_title_additional).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// 点击提交按钮后验证输入
				InputVerify();
			}
		});
	}
	
	/**
	 * Path of the last picked image, kept even when that image was rejected.
	 */
	String mImgPath;
	private static final int REASON_SIZE_INCOMFORTABLE = 1;
	private static final int REASON_TYPE_INCOMFORTABLE = 2;
	private static final int REASON_OK = 3;
	/**
	 * Verdict on the last picked image. It starts at 0 before any pick, which InputVerify handles
	 * like REASON_OK because only the two failure codes have their own cases.
	 */
	private int canLoadImg;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent _IntentData) {
		super.onActivityResult(requestCode, resultCode, _IntentData);		

		if(requestCode == ArtConstants.FLAG_REQUEST_CODE_200 & resultCode == RESULT_OK){
			Uri _PicUri = _IntentData.getData();
			// The content URI is resolved to a file path through the MediaStore DATA column of the
			// first row; an empty cursor leaves both path and verdict unchanged.
			Cursor _Cursor = getContentResolver().query(_PicUri, null, null, null, null);
			if(_Cursor.moveToFirst()){
				int _Index = _Cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				mImgPath = _Cursor.getString(_Index);
				//判断图片大小是否在1M至3M之间
				long _ImgSize = FileUtils.getFileSize(mImgPath);
				// Size is tested in bytes before the extension. 2,500,000 passes, while 900,000 or
				// 3,200,000 gives REASON_SIZE_INCOMFORTABLE, so an undersized PNG reports size,
				// not format. The extension test lowercases the path, so "A.PNG" and "b.JPEG" are
				// accepted.
				if(_ImgSize > 3000000 || _ImgSize < 1000000)
				{
					canLoadImg = REASON_SIZE_INCOMFORTABLE;
					ShowMsg(getString(R.string.label_file_size_err));
					
				}else if(!mImgPath.toLowerCase().endsWith(".png") && !mImgPath.toLowerCase().endsWith("jpg") && !mImgPath.toLowerCase().endsWith("jpeg"))
				{
					canLoadImg = REASON_TYPE_INCOMFORTABLE;
					ShowMsg(getString(R.string.label_file_format_err));
				}else {
					canLoadImg = REASON_OK;
					ImageLoaderUtils.display(GetContext(), iv_thumbnail, mImgPath);
				}
			}
			// The cursor is closed whether or not it had a row.
			_Cursor.close();
		}
	}

	/**
	 * Checks the seven required fields in order and toasts only the first empty one; special point
	 * and description may be left blank. Once the text is complete, the stored image verdict
	 * decides between a failure toast and showing the progress dialog.
	 */
	public void InputVerify() {

		String name = et_name.getText().toString().trim();
		String width = et_width.getText().toString().trim();
		String height = et_height.getText().toString().trim();
		String type = et_type.getText().toString().trim();
		String year = et_year.getText().toString().trim();
		String paper = et_paper.getText().toString().trim();
		String price = et_price.getText().toString().trim();
		String special_point = et_special_point.getText().toString().trim();
		String description = et_description.getText().toString().trim();

		if (TextUtils.isEmpty(name)) {
			Toast.makeText(this, "作品名称不能为空", Toast.LENGTH_LONG).show();
		} else if(TextUtils.isEmpty(width)) {
			Toast.makeText(this,"作品宽度不能为空",Toast.LENGTH_LONG).show();
		} else if(TextUtils.isEmpty(height)) {
			Toast.makeText(this,"作品高度不能为空",Toast.LENGTH_LONG).show();
		} else if(TextUtils.isEmpty(type)) {
			Toast.makeText(this,"作品类型不能为空",Toast.LENGTH_LONG).show();
		} else if(TextUtils.isEmpty(year)) {
			Toast.makeText(this,"作品年份不能为空",Toast.LENGTH_LONG).show();
		} else if(TextUtils.isEmpty(paper)) {
			Toast.makeText(this,"作品载体不能为空",Toast.LENGTH_LONG).show();
		} else if(TextUtils.isEmpty(price)) {
			Toast.makeText(this,"作品价格不能为空",Toast.LENGTH_LONG).show();
		}else
		{

			switch(canLoadImg)
			{
			case REASON_SIZE_INCOMFORTABLE:
				Toast.makeText(this,"作品尺寸不合格，大小为1M-3M",Toast.LENGTH_LONG).show();
				break;
			case REASON_TYPE_INCOMFORTABLE:
				Toast.makeText(this,"作品格式不对，为png/jpg/jpeg", Toast.LENGTH_LONG).show();
				break;
			default:				
				mProgressDialog.show();
				break;
			}			
		}
	}
}
