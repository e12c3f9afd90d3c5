/*
 * Collects and sends an enterprise certification record, kept in enterpriseInfo, which every step
 * reads and writes. onCreate restores the selected photo slot and camera path, then loadData
 * either fills the form from the record passed in the intent or fetches it (reply tag 1). For a
 * photo, showPhotoDialog first sets uploadType; the camera (request 3) or gallery (request 4)
 * result goes to the crop screen (request 5). The cropped image is saved to that slot's file and
 * uploaded (reply tag 6), and the returned file id is stored in the matching field of
 * enterpriseInfo. submit checks the inputs and posts the record (reply tag 2).
 */
package com.talvevo.baoduo.ui.me;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.talvevo.baoduo.R;
import com.talvevo.baoduo.activity.BaseActivity;
import com.talvevo.baoduo.entity.EnterpriseInfoEntity;
import com.talvevo.baoduo.entity.OptionEntity;
import com.talvevo.baoduo.entity.base.BaseEntity;
import com.talvevo.baoduo.payload.UserJsonBuilder;
import com.talvevo.baoduo.request.NetworkRequest;
import com.talvevo.baoduo.ui.OptionActivity;
import com.talvevo.baoduo.util.AppUtil;
import com.talvevo.baoduo.util.ApiUrls;
import com.talvevo.baoduo.util.BitmapUtil;
import com.talvevo.baoduo.util.ImageLoader;
import com.talvevo.baoduo.util.Json2Bean;
import com.talvevo.baoduo.util.LogUtil;
import com.talvevo.baoduo.util.PrefUtil;
import com.talvevo.baoduo.util.StringUtil;
import com.talvevo.baoduo.util.ToastUtil;
import com.talvevo.baoduo.util.ValidateUtil;
import com.talvevo.baoduo.view.TitleWidget;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for submitting enterprise certification: text fields, a company type picked from
 * OptionActivity, and up to three shop photos and three licence photos uploaded one at a time.
 * Network replies come back through onSuccess, keyed by the tag given to each NetworkRequest.
 */
public class EnterpriseAuthActivity extends BaseActivity implements View.OnClickListener {

	private Button saveButton;
	private EditText nameInput;
	private EditText addressInput;
	private EditText telInput;
	private EditText codeInput;
	private EditText contactInput;
	private EditText phoneInput;
	private TextView typeView;
	/**
	 * The record behind the whole form: fillForm reads it, uploads store file ids in it, and
	 * submit copies the text fields into it before posting; parseEnterpriseInfo may replace it
	 * with a new object.
	 */
	private EnterpriseInfoEntity enterpriseInfo;
	private FrameLayout shop1Frame;
	private FrameLayout licence1Frame;
	ImageView shop1Image;
	TextView shop1Label;
	ImageView shop2Image;
	TextView shop2Label;
	ImageView shop3Image;
	TextView shop3Label;
	ImageView licence1Image;
	TextView licence1Label;
	ImageView licence2Image;
	TextView licence2Label;
	ImageView licence3Image;
	TextView licence3Label;
	/**
	 * Built on the first showPhotoDialog call and reused for every later slot.
	 */
	Dialog photoDialog = null;
	private Button takePhotoButton;
	private Button galleryButton;
	private Button cancelButton;
	/**
	 * Path the camera writes to; saved in onSaveInstanceState so request 3 can still decode it if
	 * the activity is recreated while the camera is open.
	 */
	private String photoPath;
	private ImageView bigImage;
	private Bitmap pendingBitmap;
	private String uploadPath;
	/**
	 * Opens the picker on external images; its result comes back as request code 4.
	 */
	Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

	/*
	 * 拍照类型标记，SHOP表示店铺照片，BusinessLicence表示营业执照
	 */
	enum UploadType {
		/**
		 * Identifies the photo slot being filled; it picks the file name, the preview ImageView
		 * and the entity field that receives the uploaded file id.
		 */
		SHOP1, SHOP2, SHOP3, BusinessLicence1, BusinessLicence2, BusinessLicence3
	};

	/**
	 * Set by showPhotoDialog before the camera or gallery opens, and read again when results and
	 * upload replies return, so it must still name the slot by then.
	 */
	private UploadType uploadType = UploadType.SHOP1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_auth);
		// Restores the slot and camera path so results delivered after recreation go to the same
		// slot.
		if (savedInstanceState != null) {
			uploadType = (UploadType) savedInstanceState.getSerializable("uploadType");
			photoPath = savedInstanceState.getString("photoPath");
		}

		// readIntent must run before loadData, which branches on enterpriseInfo, and initViews
		// before it too, because fillForm writes into the views.
		readIntent();

		initViews();

		loadData();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("uploadType", uploadType);
		outState.putString("photoPath", photoPath);
	}

	void readIntent() {
		enterpriseInfo = (EnterpriseInfoEntity) getIntent().getSerializableExtra("authInfo");
	}

	void initViews() {
		titleWidget = (TitleWidget) findViewById(R.id.top_title);
		titleWidget.setOnLeftClickListner(new BackClickListener(this));

		nameInput = (EditText) findViewById(R.id.et_name);
		addressInput = (EditText) findViewById(R.id.et_address);
		telInput = (EditText) findViewById(R.id.et_tel);
		typeView = (TextView) findViewById(R.id.tv_enterprise_type);
		codeInput = (EditText) findViewById(R.id.et_code);
		contactInput = (EditText) findViewById(R.id.et_contact);
		phoneInput = (EditText) findViewById(R.id.et_phone);
		saveButton = (Button) findViewById(R.id.btn_save);

		shop1Frame = (FrameLayout) findViewById(R.id.frame_upload_store1);
		licence1Frame = (FrameLayout) findViewById(R.id.frame_upload_enterprise1);

		shop1Label = (TextView) findViewById(R.id.tv_upload_store1);
		licence1Label = (TextView) findViewById(R.id.tv_upload_enterprise1);

		shop1Image = (ImageView) findViewById(R.id.iv_upload_store1);
		licence1Image = (ImageView) findViewById(R.id.iv_upload_enterprise1);

		shop2Label = (TextView) findViewById(R.id.tv_upload_store2);
		shop2Image = (ImageView) findViewById(R.id.iv_upload_store2);

		shop3Label = (TextView) findViewById(R.id.tv_upload_store3);
		shop3Image = (ImageView) findViewById(R.id.iv_upload_store3);

		licence2Label = (TextView) findViewById(R.id.tv_upload_enterprise2);
		licence2Image = (ImageView) findViewById(R.id.iv_upload_enterprise2);

		licence3Label = (TextView) findViewById(R.id.tv_upload_enterprise3);
		licence3Image = (ImageView) findViewById(R.id.iv_upload_enterprise3);

		bigImage = (ImageView) findViewById(R.id.iv_show_big_img);

		saveButton.setOnClickListener(this);
		typeView.setOnClickListener(this);

		shop1Frame.setOnClickListener(this);
		licence1Frame.setOnClickListener(this);

		bigImage.setOnClickListener(this);

		shop1Label.setOnClickListener(this);
		shop2Label.setOnClickListener(this);
		shop3Label.setOnClickListener(this);
		licence1Label.setOnClickListener(this);
		licence2Label.setOnClickListener(this);
		licence3Label.setOnClickListener(this);

		shop1Image.setOnClickListener(this);
		shop2Image.setOnClickListener(this);
		shop3Image.setOnClickListener(this);
		licence1Image.setOnClickListener(this);
		licence2Image.setOnClickListener(this);
		licence3Image.setOnClickListener(this);
	}

	void loadData() {
		if (enterpriseInfo != null) {
			// The record AuthActivity hands on fills the form; without one it is fetched, and an
			// empty one takes the type and photos picked before the reply.
			fillForm();
		} else {
			enterpriseInfo = new EnterpriseInfoEntity();
			fetchEnterpriseInfo();
		}
	}

	/**
	 * Every reply is first read as a BaseEntity; any code other than 200 only shows the code and
	 * message and stops, so no tag branch runs.
	 */
	@Override
	public void onSuccess(JSONObject json, int tag) {
		String res = json.toString();
		BaseEntity baseEntity = Json2Bean.parseObject(res, BaseEntity.class);

		String eMsg = baseEntity.getResultMessage().getMessage();
		int eCode = baseEntity.getResultMessage().getCode();
		if (eCode != 200) {
			ToastUtil.show("eCode:" + baseEntity.getResultMessage().getCode() + ",eMsg:" + baseEntity.getResultMessage().getMessage());
			return;
		}

		switch (tag) {
		case 1:
			// enterpriseInfo is replaced only if an entry with IDCardType "100" is found;
			// otherwise the empty record made in loadData stays, with any type or photos chosen
			// meanwhile.
			parseEnterpriseInfo(res);

			fillForm();
			break;
		case 2:
			try {
				JSONObject jsonObject = new JSONObject(res);
				// A reply without a boolean "data" field throws, which is only printed, so the
				// user sees no message.
				boolean success = jsonObject.getBoolean("data");
				if (success) {
					ToastUtil.show("提交成功");
					// Lets listeners of the "refresh_auth" action reload auth state before this
					// screen closes.
					sendBroadcast(new Intent("refresh_auth"));
					AppUtil.finishActivity(this);
				} else {
					ToastUtil.show("提交失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		case 6:
			// Stays empty if "data" is missing or unreadable, in which case the slot keeps no id
			// and its label stays visible.
			String fileId = "";
			try {
				JSONObject jsonObject = new JSONObject(res);
				fileId = jsonObject.getString("data");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			LogUtil.debug("file id:" + fileId);

			if (!StringUtil.isEmpty(fileId)) {
				try {
					// The cropped bitmap is drawn only now that the server has accepted the file;
					// a failure to draw is ignored.
					showPreview(pendingBitmap); // show preview
				} catch (Exception e) {
				}

				// The slot is taken from uploadType as it stands when the reply arrives. Hiding
				// the label leaves the uploaded image visible, and submit later requires the shop
				// 1 and licence 1 ids.
				if (uploadType == UploadType.SHOP1) {
					enterpriseInfo.setCompanyShopPhoto1(fileId);
					shop1Label.setVisibility(View.GONE);
				} else if (uploadType == UploadType.SHOP2) {
					enterpriseInfo.setCompanyShopPhoto2(fileId);
					shop2Label.setVisibility(View.GONE);
				} else if (uploadType == UploadType.SHOP3) {
					enterpriseInfo.setCompanyShopPhoto3(fileId);
					shop3Label.setVisibility(View.GONE);
				} else if (uploadType == UploadType.BusinessLicence1) {
					enterpriseInfo.setCompanyBusinessLicencePhoto1(fileId);
					licence1Label.setVisibility(View.GONE);
				} else if (uploadType == UploadType.BusinessLicence2) {
					enterpriseInfo.setCompanyBusinessLicencePhoto2(fileId);
					licence2Label.setVisibility(View.GONE);
				} else if (uploadType == UploadType.BusinessLicence3) {
					enterpriseInfo.setCompanyBusinessLicencePhoto3(fileId);
					licence3Label.setVisibility(View.GONE);
				}
			}
			break;
		}
	}

	@Override
	public void onFailure(String err) {

	}

	/**
	 * Asks the system crop activity for a bitmap returned in the result extras ("return-data"),
	 * which arrives as request code 5. The crop frame has the output's proportions, 320x220.
	 */
	public void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 16:11 is the same ratio as 320x220, since 320/16 = 20 = 220/11, so the crop box is not
		// stretched.
		intent.putExtra("aspectX", 16);
		intent.putExtra("aspectY", 11);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 220);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 5);
	}

	/**
	 * One handler serves the form, every photo slot, the full-size image and the buttons of the
	 * photo dialog; a slot's image and label open the same slot.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_save:
			submit();
			break;
		case R.id.tv_enterprise_type:
			intent = new Intent(this, OptionActivity.class);
			// The current type is passed as "index" so the option screen can show it; the choice
			// returns as request code 7.
			intent.putExtra("index", enterpriseInfo.getCompanyType());
			startActivityForResult(intent, 7);
			break;
		case R.id.iv_upload_store1:
		case R.id.tv_upload_store1:
			showPhotoDialog(UploadType.SHOP1);
			break;
		case R.id.iv_upload_store2:
		case R.id.tv_upload_store2:
			showPhotoDialog(UploadType.SHOP2);
			break;
		case R.id.iv_upload_store3:
		case R.id.tv_upload_store3:
			showPhotoDialog(UploadType.SHOP3);
			break;
		case R.id.iv_upload_enterprise1:
		case R.id.tv_upload_enterprise1:
			showPhotoDialog(UploadType.BusinessLicence1);
			break;
		case R.id.iv_upload_enterprise2:
		case R.id.tv_upload_enterprise2:
			showPhotoDialog(UploadType.BusinessLicence2);
			break;
		case R.id.iv_upload_enterprise3:
		case R.id.tv_upload_enterprise3:
			showPhotoDialog(UploadType.BusinessLicence3);
			break;
		case R.id.iv_show_big_img:
			bigImage.setVisibility(View.GONE);
			break;
		case R.id.head_cancel:
			if (photoDialog != null && photoDialog.isShowing()) {
				photoDialog.dismiss();
			}
			break;
		case R.id.head_by_taking_photo: {
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes a full-size image to this slot's file, whose path is kept in
			// photoPath for request 3.
			File file = createImageFile();

			photoPath = file.getAbsolutePath();

			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			startActivityForResult(intent, 3);
		}
			break;
		case R.id.head_by_gallery:
			startActivityForResult(pickIntent, 4);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are dropped without dismissing the dialog or changing the
		// slot.
		if (resultCode != RESULT_OK) {
			return;
		}
		Bitmap bitmap = null;

		switch (requestCode) {
		case 3: // from camera
			if (photoDialog != null && photoDialog.isShowing()) {
				photoDialog.dismiss();
			}
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes at a quarter of the width and height, 1/16 of the pixels; a 4000x3000
				// photo becomes 1000x750. It is drawn at once as a preview, before cropping.
				options.inSampleSize = 4;
				bitmap = BitmapFactory.decodeFile(photoPath, options);

				showPreview(bitmap);
				startCrop(Uri.fromFile(new File(photoPath)));
			} catch (Exception e) {
				ToastUtil.show("上传失败,原因：" + e.getMessage());
			}

			break;
		case 4:// from gallery
			if (photoDialog != null && photoDialog.isShowing()) {
				photoDialog.dismiss();
			}
			// The picked image's Uri goes straight to the crop screen; no copy is kept.
			startCrop(data.getData());
			break;
		case 5: // cropped
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap photo = extras.getParcelable("data");
					// Kept so onSuccess can show the image once the upload returns a file id.
					pendingBitmap = photo;

					// createImageFile returns the same name for the same slot, so the cropped
					// 320x220 image overwrites this slot's camera file before upload.
					File file = createImageFile();
					String croppedPath = file.getAbsolutePath();
					BitmapUtil.saveBitmap(photo, croppedPath);
					uploadPhoto(croppedPath);
				}
			}
			break;
		case 7: // 选择企业类型
			// SettingName is stored in the record and shown in typeView; submit later reads the
			// type back from typeView's text.
			OptionEntity option = (OptionEntity) data.getSerializableExtra("option");
			enterpriseInfo.setCompanyType(option.SettingName);
			typeView.setText(option.SettingName);

			break;
		}
	}

	/**
	 * 按上传类型生成应用私有存储中的图片文件
	 */
	File createImageFile() {
		// Files go to the app's own pictures folder as bdd_<slot>.png; any value not matched below,
		// including SHOP1, falls back to shop1.
		File picturesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		String fileName = "bdd_";

		if (uploadType == UploadType.SHOP2) {
			fileName += "shop2";
		} else if (uploadType == UploadType.SHOP3) {
			fileName += "shop3";
		} else if (uploadType == UploadType.BusinessLicence1) {
			fileName += "licence1";
		} else if (uploadType == UploadType.BusinessLicence2) {
			fileName += "licence2";
		} else if (uploadType == UploadType.BusinessLicence3) {
			fileName += "licence3";
		} else {
			fileName += "shop1";
		}
		// For example, BusinessLicence2 gives bdd_licence2.png in the app's pictures folder.
		return new File(picturesDir, fileName + ".png");
	}

	/**
	 * Records the slot first, so whichever source the user picks, its result is filed under that
	 * slot.
	 */
	void showPhotoDialog(UploadType type) {
		uploadType = type;
		if (photoDialog == null) {
			photoDialog = new Dialog(this, R.style.share_dialog);
			photoDialog.setCanceledOnTouchOutside(true);
			Window window = photoDialog.getWindow();
			WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
			// The dialog spans the full screen width and is only as tall as its content.
			wl.width = WindowManager.LayoutParams.FILL_PARENT;
			wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
			wl.x = 0;
			wl.y = 0;
			window.setAttributes(wl);

			photoDialog.setContentView(R.layout.dialog_edit_head);
			takePhotoButton = (Button) photoDialog.findViewById(R.id.head_by_taking_photo);
			galleryButton = (Button) photoDialog.findViewById(R.id.head_by_gallery);
			cancelButton = (Button) photoDialog.findViewById(R.id.head_cancel);

			takePhotoButton.setOnClickListener(this);
			galleryButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);

			// A tap on the blank area of the dialog layout closes it, like a tap outside it.
			photoDialog.findViewById(R.id.register_blank).setOnClickListener(new DialogDismissListener(photoDialog));
		}
		photoDialog.show();
	}

	/**
	 * Keeps the last entry whose IDCardType is "100"; other entries are skipped. An entry without
	 * IDCardType throws, which is only printed, leaving enterpriseInfo as it was before the loop.
	 */
	void parseEnterpriseInfo(String res) {
		try {
			JSONObject jsonObject = new JSONObject(res);
			JSONArray array = jsonObject.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject entry = (JSONObject) array.get(i);
				if (entry.getString("IDCardType").equals("100")) {
					enterpriseInfo = Json2Bean.parseObject(entry.toString(), EnterpriseInfoEntity.class);
				} else if (entry.getString("IDCardType").equals("1")) {

				}
			}

			if (enterpriseInfo == null) {
				enterpriseInfo = new EnterpriseInfoEntity();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	void uploadPhoto(String filePath) {
		uploadPath = filePath;
		// Falls back to an empty user id if none is stored.
		String id = PrefUtil.getString("userID", "");
		RequestParams param = new RequestParams();
		param.put("UserID", id);
		try {
			// If the file is missing, nothing is sent and the user is told.
			param.put("Attachment", new File(filePath), "image/png");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			ToastUtil.show("上传失败,原因：" + e.getMessage());
			return;
		}
		// The reply arrives at onSuccess with tag 6.
		new NetworkRequest(6, ApiUrls.ATTACHMENT, param, this, 0).sendWithParams();

	}

	/**
	 * Checks run in form order and the first failure shows its message and stops. The phone must
	 * also pass isMobile. Only the first shop photo and the first licence photo are required;
	 * slots 2 and 3 are optional.
	 */
	void submit() {
		String name = nameInput.getText().toString();
		if (StringUtil.isEmpty(name)) {
			ToastUtil.show("请输入企业名称");
			return;
		}

		String address = addressInput.getText().toString();
		if (StringUtil.isEmpty(address)) {
			ToastUtil.show("请输入企业地址");
			return;
		}
		String tel = telInput.getText().toString();
		if (StringUtil.isEmpty(tel)) {
			ToastUtil.show("请输入企业电话");
			return;
		}
		// The type is taken from the label text, which is set both by fillForm and by the option
		// result.
		String type = typeView.getText().toString();
		if (StringUtil.isEmpty(type)) {
			ToastUtil.show("请选择企业类型");
			return;
		}
		String code = codeInput.getText().toString();
		if (StringUtil.isEmpty(code)) {
			ToastUtil.show("请输入企业执照编码");
			return;
		}
		String contact = contactInput.getText().toString();
		if (StringUtil.isEmpty(contact)) {
			ToastUtil.show("请输入企业联系人");
			return;
		}
		String phone = phoneInput.getText().toString();
		if (StringUtil.isEmpty(phone) || !ValidateUtil.isMobile(phone)) {
			ToastUtil.show("请输入正确联系人手机");
			return;
		}

		if (enterpriseInfo == null) {
			enterpriseInfo = new EnterpriseInfoEntity();
		}

		if (StringUtil.isEmpty(enterpriseInfo.getCompanyShopPhoto1())) {
			ToastUtil.show("请上传门店照片");
			return;
		}
		if (StringUtil.isEmpty(enterpriseInfo.getCompanyBusinessLicencePhoto1())) {
			ToastUtil.show("请上传企业证件照片");
			return;
		}

		enterpriseInfo.setIDCardCode(code);
		enterpriseInfo.setCompanyName(name);
		enterpriseInfo.setCompanyAddress(address);
		enterpriseInfo.setCompanyTel(tel);
		enterpriseInfo.setCompanyType(type);
		enterpriseInfo.setCompanyContactPerson(contact);
		enterpriseInfo.setCompanyContactPhone(phone);

		// The whole record is sent as JSON, including file ids from earlier uploads; the reply
		// arrives at onSuccess with tag 2.
		new NetworkRequest(2, ApiUrls.COMPANY_AUTH, UserJsonBuilder.getInstance().buildEnterpriseInfo(enterpriseInfo), this).sendJsonPost();
	}

	/*
	 * 请求网络获取企业信息，回调onSuccess
	 */
	void fetchEnterpriseInfo() {
		// Falls back to an empty id if none is stored; the id is appended to the path and the
		// reply comes back with tag 1.
		String id = PrefUtil.getString("userID", "");
		// get personal and company auth state
		new NetworkRequest(1, ApiUrls.COMPANY_AUTH + "/" + id, null, this).send();
	}

	/**
	 * Does nothing if there is no record. The type label is written only when the record has a
	 * type, so an empty type leaves the label's current text.
	 */
	void fillForm() {
		if (enterpriseInfo != null) {
			// fill the form
			nameInput.setText(enterpriseInfo.getCompanyName());
			addressInput.setText(enterpriseInfo.getCompanyAddress());
			telInput.setText(enterpriseInfo.getCompanyTel());

			if (!StringUtil.isEmpty(enterpriseInfo.getCompanyType())) {
				typeView.setText(enterpriseInfo.getCompanyType());
			}

			codeInput.setText(enterpriseInfo.getIDCardCode());
			contactInput.setText(enterpriseInfo.getCompanyContactPerson());
			phoneInput.setText(enterpriseInfo.getCompanyContactPhone());

			// already submitted: hide save button
			if (enterpriseInfo.getState() != 0) {
				saveButton.setVisibility(View.GONE);
				nameInput.setFocusable(false);
			} else {
				saveButton.setVisibility(View.VISIBLE);
			}

			// load images
			loadThumbnail(shop1Image, thumbnailUrl(enterpriseInfo.getCompanyShopPhoto1()));
			loadThumbnail(shop2Image, thumbnailUrl(enterpriseInfo.getCompanyShopPhoto2()));
			loadThumbnail(shop3Image, thumbnailUrl(enterpriseInfo.getCompanyShopPhoto3()));
			loadThumbnail(licence1Image, thumbnailUrl(enterpriseInfo.getCompanyBusinessLicencePhoto1()));
			loadThumbnail(licence2Image, thumbnailUrl(enterpriseInfo.getCompanyBusinessLicencePhoto2()));
			loadThumbnail(licence3Image, thumbnailUrl(enterpriseInfo.getCompanyBusinessLicencePhoto3()));

		}
	}

	/*
	 * 加载缩略图
	 */
	void loadThumbnail(ImageView imageView, String url) {
		// Any exception from the loader is printed and the ImageView is left as it was.
		try {
			ImageLoader.displayImage(imageView, url, new ImageLoadListener());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// display image
	void showPreview(Bitmap bitmap) {
		// Draws the bitmap into the ImageView of the slot named by uploadType.
		if (uploadType == UploadType.SHOP1) {
			shop1Image.setImageBitmap(bitmap);
		} else if (uploadType == UploadType.SHOP2) {
			shop2Image.setImageBitmap(bitmap);
		} else if (uploadType == UploadType.SHOP3) {
			shop3Image.setImageBitmap(bitmap);
		} else if (uploadType == UploadType.BusinessLicence1) {
			licence1Image.setImageBitmap(bitmap);
		} else if (uploadType == UploadType.BusinessLicence2) {
			licence2Image.setImageBitmap(bitmap);
		} else if (uploadType == UploadType.BusinessLicence3) {
			licence3Image.setImageBitmap(bitmap);
		}
	}

	String thumbnailUrl(String fileId) {
		// A file id "abc" gives HOST + ATTACHMENT + "/Thumbnail_abc".
		String url = ApiUrls.HOST + ApiUrls.ATTACHMENT + "/";
		url += "Thumbnail_" + fileId;
		return url;
	}

}
