/*
 * Collects an ID card number and photos of the card's front and back, uploads each cropped photo,
 * and submits the number with the server file ids for verification. A photo goes from the picker
 * dialog either to the camera (request 4, which writes to a file chosen per card) or to the
 * gallery (request 3). It then passes through the system crop action (request 5), and the returned
 * bitmap is saved, shown and, for the front and back, uploaded. cardIndex (0 hand-held, 1 front, 2
 * back) ties each step to one card, so it is set before the dialog opens and kept across
 * recreation with the three file paths. Upload replies (11, 12) store file ids on idCardInfo, and
 * submitAuth needs both ids before it sends request 6.
 */
package com.talvevo.baoduo.ui.me;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.talvevo.baoduo.R;
import com.talvevo.baoduo.activity.BaseActivity;
import com.talvevo.baoduo.entity.TuserIDCardEntity;
import com.talvevo.baoduo.entity.base.BaseEntity;
import com.talvevo.baoduo.payload.UserJsonBuilder;
import com.talvevo.baoduo.request.NetworkRequest;
import com.talvevo.baoduo.util.ApiUrls;
import com.talvevo.baoduo.util.AppUtil;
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
 * 身份认证activity
 */
public class IDAuthActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Names the card the current photo flow is for: 0 hand-held, 1 front, 2 back. onClick sets it
	 * from the camera icons, and createImageFile, onActivityResult and uploadImage read it.
	 */
	private int cardIndex = 0;
	
	/**
	 * Each card has two camera icons that start the same flow. After a photo is saved, or when
	 * existing info is shown, the "Alt" icon is hidden.
	 */
	private ImageView frontCardCamera;
	private ImageView frontCardCameraAlt;
	private ImageView backCardCamera;
	private ImageView backCardCameraAlt;
	private ImageView handCardCamera;
	private ImageView handCardCameraAlt;
	
	
	private ImageView backCardImage;
	private ImageView frontCardImage;
	private ImageView handCardImage;
	/**
	 * A full-screen preview that appears when a card thumbnail is tapped and hides again when it
	 * is tapped itself.
	 */
	private ImageView bigImage;
	
	private Button submitButton;
	private EditText idCardInput;
	
	/**
	 * Holds the ID number, review state and the server file ids of the front and back photos. It
	 * comes from the intent extra or a list reply, or else is a fresh empty entity so that upload
	 * replies have somewhere to write.
	 */
	private TuserIDCardEntity idCardInfo;
	private TextView statusText;
	/**
	 * Local file paths for each card's photo. The camera writes to them and cropped bitmaps are
	 * saved over them, so they go into the saved state to survive recreation while the camera or
	 * crop screen is open.
	 */
	private String handCardPath;
	private String frontCardPath;
	private String backCardPath;
	
	Dialog photoDialog;
	private Button takePhotoButton;
	private Button galleryButton;
	private Button cancelButton;
	/**
	 * Reused for every gallery pick; the result comes back with request code 3.
	 */
	Intent pickImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

	ImageLoadingListener imageLoadListener = new ImageLoadListener();
	
	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_idauth);
		// This restore comes first because a camera or crop result can arrive right after
		// recreation, and that result relies on cardIndex and the paths.
		if (savedInstanceState != null) {
			cardIndex = savedInstanceState.getInt("cardIndex");
			handCardPath = savedInstanceState.getString("handCardPath");
			frontCardPath = savedInstanceState.getString("frontCardPath");
			backCardPath = savedInstanceState.getString("backCardPath");
		}
		
		// loadAuthInfo must run before initAuthInfo, and initAuthInfo must run after the views are
		// found, since showAuthInfo writes to them.
		loadAuthInfo();
		
		titleWidget = (TitleWidget) findViewById(R.id.top_title);
		titleWidget.setOnLeftClickListner(new BackClickListener(this));
		
		frontCardCamera = (ImageView)findViewById(R.id.iv_cam_card_front);
		frontCardCameraAlt = (ImageView)findViewById(R.id.iv_cam_card_front1);
		backCardCamera = (ImageView)findViewById(R.id.iv_cam_card_back);
		backCardCameraAlt = (ImageView)findViewById(R.id.iv_cam_card_back1);
		handCardCamera = (ImageView)findViewById(R.id.iv_cam_hand_card);
		handCardCameraAlt = (ImageView)findViewById(R.id.iv_cam_hand_card1);
		backCardImage = (ImageView)findViewById(R.id.iv_card_back_img);
		frontCardImage = (ImageView)findViewById(R.id.iv_card_front_img);
		handCardImage = (ImageView)findViewById(R.id.iv_card_hand_img);
		bigImage = (ImageView)findViewById(R.id.iv_show_big_img);
		submitButton = (Button)findViewById(R.id.btn_submit_auth);
		idCardInput = (EditText)findViewById(R.id.et_id_card);
		statusText = (TextView)findViewById(R.id.tv_auth_status_text);
		
		frontCardCamera.setOnClickListener(this);
		frontCardCameraAlt.setOnClickListener(this);
		backCardCamera.setOnClickListener(this);
		backCardCameraAlt.setOnClickListener(this);
		handCardCamera.setOnClickListener(this);
		handCardCameraAlt.setOnClickListener(this);
		bigImage.setOnClickListener(this);
		handCardImage.setOnClickListener(this);
		frontCardImage.setOnClickListener(this);
		backCardImage.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
		initAuthInfo();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("cardIndex", cardIndex);
		outState.putString("handCardPath", handCardPath);
		outState.putString("frontCardPath", frontCardPath);
		outState.putString("backCardPath", backCardPath);
	}

	void loadAuthInfo() {
		// This is null when the extra is absent; initAuthInfo then puts an empty entity in its
		// place.
		idCardInfo = (TuserIDCardEntity)getIntent().getSerializableExtra("authInfo");
	}
	
	/**
	 * With existing info the screen reflects its state. Otherwise an empty entity is created so
	 * that later upload replies can set file ids on it.
	 */
	void initAuthInfo() {
		if (idCardInfo != null) {
			showAuthInfo();
		} else {
			idCardInfo = new TuserIDCardEntity();
		}
	}
	@Override
	public void onSuccess(JSONObject response, int requestType) {

		int eCode = 0;
		String eMsg = "";
		
		String s = response.toString();
		// Every reply is first read as BaseEntity to check its result code, and only code 200
		// reaches the per-request handling.
		BaseEntity entity = Json2Bean.parseObject(s, BaseEntity.class); 
		eMsg = entity.getResultMessage().getMessage();
		eCode = entity.getResultMessage().getCode();
		
		if(eCode != 200) {
			ToastUtil.show("eCode:" + eCode + ",eMsg:"
					+ entity.getResultMessage().getMessage());
		} else {
			JSONObject jsonObject = null;
			switch (requestType) {
			// Request 1 replaces idCardInfo with the type "1" entry of the returned list, then
			// redraws the screen.
			case 1:
				parseIdCardList(s);
				showAuthInfo();
				break;
			// For upload replies the "data" string is the server file id. On a JSON error it stays
			// empty, and submitAuth's empty check later stops the submit.
			case 11:
			case 12:
				String fileId = "";
				try {
					jsonObject = new JSONObject(s);
					fileId = jsonObject.getString("data");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				LogUtil.debug("file id:" + fileId);
				// Subtracting 10 recovers the card index: 11 gives 1 (front image field) and 12
				// gives 2 (back image field).
				switch (requestType - 10) {
				case 1:
					idCardInfo.setTopIDcardImage(fileId);
					break;
				case 2:
					idCardInfo.setBottomIDcardImage(fileId);
					break;
				default:
					break;
				}
				break;
			// Request 6 is the submission. A true "data" means it was accepted, so a
			// "refresh_auth" broadcast is sent and the screen closes. A parse failure leaves
			// success false and shows the server's error message.
			case 6:
				boolean success = false;
				try {
					jsonObject = new JSONObject(s);
					success = jsonObject.getBoolean("data");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (success) {
					ToastUtil.show("请耐心等待后台审核");
					sendBroadcast(new Intent("refresh_auth"));
					AppUtil.finishActivity(this);
				} else {
					ToastUtil.show(entity.getResultMessage().getErrorMessage());
				}
				break;
			default:
				break;
			}
		}
	
	}

	@Override
	public void onFailure(String errorMsg) {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap bitmap = null;
		// Results that are not OK, such as backing out of the camera, are ignored, and paths and
		// images stay as they were.
		if (resultCode == RESULT_OK) {
			if (photoDialog != null && photoDialog.isShowing()) {
				photoDialog.dismiss();
			}
			switch (requestCode) {
			// For a gallery pick, the chosen image's content Uri goes straight to the crop step.
			case 3:
				if (photoDialog != null && photoDialog.isShowing()) {
					photoDialog.dismiss();
				}
				cropImage(data.getData());
				break;
			// For a camera capture, the photo was written to the file chosen in onClick, so the
			// path is looked up by cardIndex and not read from the result intent.
			case 4:
				String path = "";
				switch (cardIndex) {
				case 0:
					path = handCardPath;
					break;
				case 1:
					path = frontCardPath;
					break;
				case 2:
					path = backCardPath;
					break;
				default:
					break;
				}
				Uri uri = Uri.fromFile(new File(path));
				cropImage(uri);
				break;
			// The crop result carries the cropped bitmap in the "data" extra because cropImage
			// sets return-data. The bitmap is saved to the card's file, shown in the thumbnail
			// and, for the front and back, uploaded.
			case 5:
				if (data != null) {
					
					Bundle extras = data.getExtras();
					if (extras != null) {
						bitmap = extras.getParcelable("data");
						switch (cardIndex) {
						case 0:
							if (TextUtils.isEmpty(handCardPath)) {
								// A gallery pick never sets a path, so one is created here with
								// createImageFile.
								handCardPath = createImageFile().getAbsolutePath();
							}
							BitmapUtil.saveBitmap(bitmap, handCardPath);
							handCardImage.setImageBitmap(bitmap);
							handCardCameraAlt.setVisibility(View.GONE);
							handCardCamera.setVisibility(View.VISIBLE);
							break;
						case 1:
							if (TextUtils.isEmpty(frontCardPath)) {
								frontCardPath = createImageFile().getAbsolutePath();
							}
							BitmapUtil.saveBitmap(bitmap, frontCardPath);
							frontCardImage.setImageBitmap(bitmap);
							frontCardCameraAlt.setVisibility(View.GONE);
							frontCardCamera.setVisibility(View.VISIBLE);
							// uploadImage reads cardIndex to build its request id, so it has to
							// run while cardIndex still names this card.
							uploadImage(frontCardPath);
							break;
						case 2:
							if (TextUtils.isEmpty(backCardPath)) {
								backCardPath = createImageFile().getAbsolutePath();
							}
							BitmapUtil.saveBitmap(bitmap, backCardPath);
							backCardImage.setImageBitmap(bitmap);
							backCardCameraAlt.setVisibility(View.GONE);
							backCardCamera.setVisibility(View.VISIBLE);
							uploadImage(backCardPath);
							break;
						default:
							break;
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Thumbnail taps open bigImage, and camera icons set cardIndex and then open the picker
		// dialog. The head_* ids are the dialog's buttons, which share this listener.
		switch (v.getId()) {
		case R.id.iv_show_big_img:
			bigImage.setVisibility(View.GONE);
			break;
		case R.id.iv_card_hand_img:
			bigImage.setVisibility(View.VISIBLE);
			bigImage.setImageDrawable(handCardImage.getDrawable());
			break;
		case R.id.iv_cam_hand_card1:
		case R.id.iv_cam_hand_card:
			cardIndex = 0;
			showPhotoDialog();
			break;
		case R.id.iv_card_front_img:
			bigImage.setVisibility(View.VISIBLE);
			bigImage.setImageDrawable(frontCardImage.getDrawable());
			// For the front and back, the local drawable shows first and is then replaced by the
			// full-size server image built from the stored file id.
			ImageLoader.displayImage(bigImage, imageUrl(idCardInfo.getTopIDcardImage()));
			break;
		case R.id.iv_cam_card_front1:
		case R.id.iv_cam_card_front:
			cardIndex = 1;
			showPhotoDialog();
			break;
		case R.id.iv_card_back_img:
			bigImage.setVisibility(View.VISIBLE);
			bigImage.setImageDrawable(backCardImage.getDrawable());
			ImageLoader.displayImage(bigImage, imageUrl(idCardInfo.getBottomIDcardImage()));
			break;
		case R.id.iv_cam_card_back1:
		case R.id.iv_cam_card_back:
			cardIndex = 2;
			showPhotoDialog();
			break;
		case R.id.btn_submit_auth:
			submitAuth();
			break;
		case R.id.head_cancel:
			if (photoDialog != null && photoDialog.isShowing()) {
				photoDialog.dismiss();
			}
			break;
		// A file is chosen for this card and passed as EXTRA_OUTPUT so the camera writes the full
		// photo there; the result arrives as request 4.
		case R.id.head_by_taking_photo:
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File imageFile = createImageFile();
			switch (cardIndex) {
			case 0:
				handCardPath = imageFile.getAbsolutePath();
				break;
			case 1:
				frontCardPath = imageFile.getAbsolutePath();
				break;
			case 2:
				backCardPath = imageFile.getAbsolutePath();
				break;
			default:
				break;
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
			startActivityForResult(intent, 4);
			break;
		case R.id.head_by_gallery:
			startActivityForResult(pickImageIntent, 3);

			break;
		default:
			break;
		}
	}
	
	/**
	 * Walks the "data" array, skipping entries with IDCardType "100". An entry with type "1"
	 * becomes idCardInfo, and if several match, the last one wins. On a JSON error idCardInfo is
	 * reset to an empty entity.
	 */
	void parseIdCardList(String data) {
		JSONObject jsonObject = null;
		JSONArray jsonArray = null;
		try {
			jsonObject = new JSONObject(data);
			jsonArray = jsonObject.getJSONArray("data");
			for(int i = 0;i < jsonArray.length();i++) {   
				JSONObject object = (JSONObject)jsonArray.get(i);
				if (object.getString("IDCardType").equals("100")) {
					continue;
				}
				if (object.getString("IDCardType").equals("1")) {
					idCardInfo = Json2Bean.parseObject(object.toString(), TuserIDCardEntity.class);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			idCardInfo = new TuserIDCardEntity();
		}
	}
	
	/**
	 * Chooses a fixed name per card in the app's external Pictures directory, so a new photo for a
	 * card overwrites the last one. An unknown index falls back to the hand-held name.
	 */
	File createImageFile() {
		File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		String fileName = "handCard.png";
		switch (cardIndex) {
		case 0:
			fileName = "handCard.png";
			break;
		case 1:
			fileName = "frontCard.png";
			break;
		case 2:
			fileName = "backCard.png";
			break;
		default:
			break;
		}
		return new File(storageDir, fileName);
	}
	
	@SuppressLint("InflateParams")
	void showPhotoDialog() {
		if (photoDialog == null) {
			photoDialog = new Dialog(this, R.style.share_dialog);
			photoDialog.setCanceledOnTouchOutside(true);
			Window window = photoDialog.getWindow();
			WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
			localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			localLayoutParams.x = 0;
			localLayoutParams.y = 0;
			window.setAttributes(localLayoutParams);
			photoDialog.setContentView(R.layout.dialog_edit_head);
			takePhotoButton = (Button) photoDialog.findViewById(R.id.head_by_taking_photo);
			galleryButton = (Button) photoDialog.findViewById(R.id.head_by_gallery);
			cancelButton = (Button) photoDialog.findViewById(R.id.head_cancel);
			takePhotoButton.setOnClickListener(IDAuthActivity.this);
			galleryButton.setOnClickListener(IDAuthActivity.this);
			cancelButton.setOnClickListener(IDAuthActivity.this);
			photoDialog.findViewById(R.id.register_blank).setOnClickListener(new DialogDismissListener(photoDialog));
		}
		photoDialog.show();
	}
	/**
	 * The cropped bitmap comes back in the result intent under request code 5, where
	 * onActivityResult saves and shows it.
	 */
	public void cropImage(Uri uri) {  
	    Intent intent = new Intent("com.android.camera.action.CROP");  
	    intent.setDataAndType(uri, "image/*");  
	    intent.putExtra("crop", "true");  
	    intent.putExtra("aspectX", 11);  // 裁剪框比例，同输出图片 220:120
	    intent.putExtra("aspectY", 6);  
	    intent.putExtra("outputX", 220);    // 输出图片大小  
	    intent.putExtra("outputY", 120);  
	    intent.putExtra("return-data", true);
	    startActivityForResult(intent, 5);  
	}  
	
	/**
	 * Sends the file at path as a PNG attachment along with the stored user id. If the file cannot
	 * be opened, a toast shows the reason and nothing is sent.
	 */
	void uploadImage(String path) {
		String userId = PrefUtil.getString("userID", "");
		RequestParams params = new RequestParams();
		params.put("UserID", userId);
		try {
			params.put("Attachment", new File(path), "image/png");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			ToastUtil.show("上传失败,原因：" + e.getMessage());
			return;
		}
		// The request id is 10 + the card's index, so the reply goes to the card it was sent for.
		new NetworkRequest(10 + cardIndex, ApiUrls.FILE_UPLOAD, params, this, 0).sendWithParams();
	}
	
	/**提交身份认证信息**/
	void submitAuth() {
		String idCard = idCardInput.getText().toString();
		// The checks run in order: first a valid ID number, then both uploaded file ids. Only when
		// both pass is request 6 sent with the number and the two ids.
		if (StringUtil.isEmpty(idCard) || !ValidateUtil.isIdCard(idCard)) {
			ToastUtil.show("请输入合法身份证");
		} else if (StringUtil.isEmpty(idCardInfo.getTopIDcardImage()) || StringUtil.isEmpty(idCardInfo.getBottomIDcardImage())) {
			ToastUtil.show("请上传身份证");
		} else {
			new NetworkRequest(6, ApiUrls.ID_CARD_AUTH, UserJsonBuilder.getInstance().buildIdCard(
					idCard, 
					idCardInfo.getTopIDcardImage(), 
					idCardInfo.getBottomIDcardImage()
					), this).sendJsonPost();
		}
	}
	
	/**根据返回的身份验证状态显示界面**/
	void showAuthInfo() {
		if (idCardInfo != null) {
			idCardInput.setText(idCardInfo.getIDCardCode());
			
			try {
				// Each image load has its own try, so a failure on the front does not stop the
				// back from loading.
				ImageLoader.displayImage(frontCardImage, thumbnailUrl(idCardInfo.getTopIDcardImage()), new ImageLoadListener());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				ImageLoader.displayImage(backCardImage, thumbnailUrl(idCardInfo.getBottomIDcardImage()), new ImageLoadListener());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			frontCardCameraAlt.setVisibility(View.GONE);
			backCardCameraAlt.setVisibility(View.GONE);
			// States 1 and -1 lock the form: the camera icons and submit are hidden, the number
			// can't be edited, and only the state text shows. Any other state keeps editing open
			// and adds the failure reason on a new line.
			if (idCardInfo.getState() == 1 || idCardInfo.getState() == -1) {
				frontCardCamera.setVisibility(View.GONE);
				backCardCamera.setVisibility(View.GONE);
				submitButton.setVisibility(View.GONE);
				idCardInput.setFocusable(false);
				statusText.setVisibility(View.VISIBLE);
				statusText.setText("身份证" + idCardInfo.getStateText());
			} else {
				frontCardCamera.setVisibility(View.VISIBLE);
				backCardCamera.setVisibility(View.VISIBLE);
				submitButton.setVisibility(View.VISIBLE);
				statusText.setVisibility(View.VISIBLE);
				statusText.setText("身份证" + idCardInfo.getStateText() + "，原因："
						+ "\n　　" + idCardInfo.getUserIDCardfail());
			}
		}
			
	}
	
	/**
	 * The upload endpoint plus "/Thumbnail_" and the file id. For example, id "abc.png" gives
	 * BASE_URL + FILE_UPLOAD + "/Thumbnail_abc.png".
	 */
	String thumbnailUrl(String fileName) {
		String url = ApiUrls.BASE_URL + ApiUrls.FILE_UPLOAD + "/";
		url = url + "Thumbnail_" + fileName;
		return url;
	}
	
	/**
	 * The full-size image URL: the same base as thumbnailUrl, without the "Thumbnail_" prefix.
	 */
	String imageUrl(String fileName) {
		String url = ApiUrls.BASE_URL + ApiUrls.FILE_UPLOAD + "/";
		url = url + fileName;
		return url;
	}
}
