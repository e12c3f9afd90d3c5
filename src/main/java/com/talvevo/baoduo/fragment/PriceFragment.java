/*
 * Drives a quote-entry screen where the user picks a city, types a plate number and an owner name,
 * and is sent to PriceNextActivity with those values and the current city. On creation it restores
 * the last saved city from preferences, then requests the full city list. When that list arrives
 * it starts a one-shot Baidu location fix that either picks the located city or offers to switch
 * to it. Every city change is persisted and triggers two banner requests whose responses update
 * the top advert image and start a background download of the footer image. All network results
 * come back through onSuccess, which dispatches on the task id given to each NetworkRequest.
 */
package com.talvevo.baoduo.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.talvevo.baoduo.MainApplication;
import com.talvevo.baoduo.R;
import com.talvevo.baoduo.activity.PriceNextActivity;
import com.talvevo.baoduo.activity.SelectCityActivity;
import com.talvevo.baoduo.adapter.CityAdapter;
import com.talvevo.baoduo.entity.CityEntity;
import com.talvevo.baoduo.entity.HomeBannerEntity;
import com.talvevo.baoduo.entity.PriceCarEntity;
import com.talvevo.baoduo.entity.UserEntity;
import com.talvevo.baoduo.entity.base.BaseEntity;
import com.talvevo.baoduo.request.NetworkRequest;
import com.talvevo.baoduo.request.RequestCallback;
import com.talvevo.baoduo.util.ApiUrls;
import com.talvevo.baoduo.util.ImageLoader;
import com.talvevo.baoduo.util.Json2Bean;
import com.talvevo.baoduo.util.PrefUtil;
import com.talvevo.baoduo.util.ToastUtil;
import com.talvevo.baoduo.view.TitleWidget;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the form, the city popup and the city layout, and as the
 * RequestCallback for all four request kinds (task ids 1 to 4).
 */
public class PriceFragment extends Fragment implements View.OnClickListener, RequestCallback
{
    TitleWidget titleWidget;                  // 顶部
    EditText carNumberEditText;            // 输入车牌号
    EditText nameEditText;               // 输入车主姓名
    Button queryButton;                     // 查询按钮
    TextView cityButton, noCarNumberView, bottomCityView;  // 选择城市
    ImageView advertImage, companyImage;    // 展示图片
    Dialog cityDialog;                  //选择城市弹出框
    String carNumber, carName;
    Bitmap bitmap;
    int screenWidth;
    TextView cancelView;     // 取消按钮
    private GridView cityGrid;
    private CityAdapter cityAdapter;
    private int screenHeight;

    /**
     * Null until a city is restored, located, picked or defaulted; the query and no-plate buttons
     * do nothing while it is null.
     */
    private CityEntity currentCity;
    /**
     * Baidu city code from the latest location fix, compared against each CityEntity's Baidu ID to
     * find the located city.
     */
    private String locationCityCode; //定位到的cityCode
    private LocationClient locationClient;    //定位客户端
    /**
     * Filled by the task 2 response and read by the location listener; it stays null if that
     * request fails or never returns.
     */
    private List<CityEntity> cities;                 //城市列表
    AlertDialog locationDialog;               //定位提示框
    private TextView cityNameView;
    Context context;

    // 报价URL
    String quoteUrl = PrefUtil.get("WeChatDomain", "") + PrefUtil.get("Quote", "") + PrefUtil.get("userID", "");

    // 首页Banner广告图和尾部Banner广告图的PictureURLID
    private String bannerPictureId = "";
    /**
     * Both banner ids start empty and onSuccess rejects empty ids, so the first real id always
     * differs and loads, while a repeated id for a new city skips the reload.
     */
    private String footPictureId = "";

    // 图片加载监听器
	private ImageLoadingListener imageLoadListener = new PriceImageListener(this);

	// 处理结果的Handler
    Handler handler = new PriceBitmapHandler(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The inflated view is kept only as a local, so every widget used later is stored in a
        // field here.
        View view = inflater.inflate(R.layout.price_fragment, container, false);

        context = getActivity();

        // Screen width drives the advert height below; height is stored but not read in this
        // class.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        titleWidget = (TitleWidget)view.findViewById(R.id.main_title);

        cityNameView = (TextView)view.findViewById(R.id.city_name_tv);
        carNumberEditText = (EditText)view.findViewById(R.id.et_phone);
        nameEditText = (EditText)view.findViewById(R.id.et_name);
        queryButton = (Button)view.findViewById(R.id.login_btn);
        cityButton = (TextView)view.findViewById(R.id.city_bt);
        noCarNumberView = (TextView)view.findViewById(R.id.nocarnumber);
        advertImage = (ImageView)view.findViewById(R.id.advert);
        companyImage = (ImageView)view.findViewById(R.id.image_company);

        // 初始化控件属性
        cityButton.setBackgroundResource(R.drawable.city_selector);
        queryButton.setOnClickListener(this);
        cityButton.setOnClickListener(this);
        noCarNumberView.setOnClickListener(this);
        carNumberEditText.addTextChangedListener(new PriceTextWatcher(this));

        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout_city);
        layout.setOnClickListener(this);

        // 设置展示图的高度
        ViewGroup.LayoutParams layoutParams = advertImage.getLayoutParams();
        // Keeps the advert at a fixed 1242:507 aspect ratio with integer math, e.g. a 1080 px wide
        // screen gives 1080 * 507 / 1242 = 440 px.
        layoutParams.height = screenWidth * 507 / 1242;
        advertImage.setLayoutParams(layoutParams);

        // 初始化城市,先读取已保存的城市,再请求城市列表并定位
        loadSavedCity();
        // The saved city must be set before the city list returns, so the later location fix sees
        // a non-null currentCity and asks before switching instead of overwriting the user's
        // choice.
        loadCities();
        return view;
    }

    // 加载已经保存过的城市
    private void loadSavedCity()
    {
        String city = PrefUtil.get("city", null);
        // A missing or empty preference leaves currentCity null, so the location fix or the
        // default city decides instead.
        if (city != null && !city.isEmpty())
        {
            try
            {
                Gson gson = new Gson();
                // Malformed saved JSON is caught below and only logged, leaving currentCity unset.
                currentCity = gson.fromJson(city, CityEntity.class);
                setCity(currentCity);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // A single handler serves the main form and the lazily created city popup, whose cancel
        // and bottom-city views are registered in showCityDialog.
        switch(v.getId())
        {
            case R.id.city_cancle:
                if(cityDialog != null && cityDialog.isShowing())
                {
                    cityDialog.dismiss();
                }
                break;
            // Picking the popup's bottom entry copies its text into the plate prefix and clears
            // the typed number, but does not change currentCity.
            case R.id.bottom_city:
                cityDialog.dismiss();
                cityButton.setText(bottomCityView.getText().toString());
                carNumberEditText.setText("");
                break;
            case R.id.login_btn:
                if (currentCity != null)
                {
                    // The full plate is the prefix shown on the city button plus the typed digits,
                    // e.g. prefix "沪" and input "A12345" give "沪A12345".
                    String head = cityButton.getText().toString().trim();
                    String number = carNumberEditText.getText().toString().trim();
                    carNumber = head + number;
                    carName = nameEditText.getText().toString().trim();
                    // Only the typed part is checked, so a prefix alone still counts as an empty
                    // plate.
                    if (number.equals(""))
                    {
                        Toast.makeText(MainApplication.appContext, "请输入车牌号", Toast.LENGTH_LONG).show();
                        return;
                    }

                    if (carName.equals(""))
                    {
                        Toast.makeText(MainApplication.appContext, "请输入车主姓名", Toast.LENGTH_LONG).show();
                        return;
                    }

                    Intent intent = new Intent();
                    intent.putExtra("carnumber", carNumber);
                    intent.putExtra("carname", carName);
                    intent.putExtra("from", "car");
                    intent.putExtra("city", currentCity);
                    intent.setClass(getActivity(), PriceNextActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.city_bt:
                showCityDialog();
                break;
            // Opens the full city picker with request code 1; the chosen city comes back through
            // onActivityResult.
            case R.id.layout_city:
                Intent intent = new Intent(getActivity(), SelectCityActivity.class);
                if (currentCity != null)
                    intent.putExtra("city", currentCity);
                startActivityForResult(intent, 1);
                break;
            case R.id.nocarnumber:

                // The no-plate path sends only the city and a "noCarNumber" origin, skipping the
                // name and number checks.
                if (currentCity != null) {
                    Intent noCarNumberIntent = new Intent();
                    noCarNumberIntent.putExtra("from", "noCarNumber");
                    noCarNumberIntent.putExtra("city", currentCity);
                    noCarNumberIntent.setClass(getActivity(), PriceNextActivity.class);
                    startActivity(noCarNumberIntent);
                }
                break;
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int taskId)
    {
    	// 处理网络获取数据
        BaseEntity baseEntity = Json2Bean.parseObject(jsonObject.toString(), BaseEntity.class);
        String result = baseEntity.getResultMessage().getMessage();
        // Any response code other than 200 is shown as a toast with its code and message and stops
        // before the per-task handling, for every task id.
        if (baseEntity.getResultMessage().getCode() != 200) // 200为成功
        {
            ToastUtil.show("eCode:" + baseEntity.getResultMessage().getCode() + "," + "eMsg:" + baseEntity.getResultMessage().getMessage());
            return;
        }

        switch (taskId)
        {
            // Task 1 repeats the form's navigation only when the returned record has an owner
            // name; a record without one, or no record, gives different toasts.
            case 1:  // 获取车牌号信息
                Gson gson = new Gson();
                try
                {
                    PriceCarEntity carEntity = gson.fromJson(jsonObject.getString("data"), PriceCarEntity.class);
                    if (carEntity != null && !TextUtils.isEmpty(carEntity.getCarMasterName()))
                    {
                        Intent intent = new Intent();
                        intent.putExtra("carnumber", carNumber);
                        intent.putExtra("carname", carName);
                        intent.putExtra("from", "car");
                        intent.putExtra("city", currentCity);
                        intent.setClass(getActivity(), PriceNextActivity.class);
                        startActivity(intent);
                    }
                    else if (carEntity != null && TextUtils.isEmpty(carEntity.getCarMasterName()))
                    {
                        ToastUtil.show("车辆信息查询失败，请检查车牌号并重新输入！");
                    }
                    else
                    {
                        ToastUtil.show("车辆信息查询出错，请升级到最新版本或联系客服！");
                    }
                }
                catch (JsonSyntaxException e)
                {
                    e.printStackTrace();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                break;
            case 2:  // 获取所有城市
                try
                {
                	cities = Json2Bean.parseList(jsonObject.getJSONArray("data").toString(), CityEntity.class);
                	// A non-empty list leads to a location fix; an empty or unparsable-to-null
                	// list falls back straight to the default city without locating.
                	if (cities != null && cities.size() > 0) {
                		startLocation();  // 开始定位
                	} else {
                		setDefaultCity();
                	}
                	
				} catch (JSONException e) {
					e.printStackTrace();
				}
                break;
            case 3:  // 获取首页Banner广告图的PictureURLID
            	try {
                    HomeBannerEntity homeEntity = Json2Bean.parseObject(jsonObject.getJSONObject("data").toString(), HomeBannerEntity.class);
                    String pictureId = homeEntity.getPictureURLID();
                    String linkURL = homeEntity.getLinkURL();
                    // The advert is redrawn only when a new, non-empty picture id arrives, and the
                    // link is read from the same response so the click target follows the picture.
                    if (pictureId != null && !pictureId.isEmpty() && !pictureId.equals(bannerPictureId)) {
                    	bannerPictureId = pictureId;
                    	
                    	showAdvert(linkURL); // 显示广告图
                    }
            	} catch (JSONException e) {
					e.printStackTrace();
				}
            	break;
            case 4:  // 获取底部Banner广告图的PictureURLID
            	try {
                    HomeBannerEntity homeEntity = Json2Bean.parseObject(jsonObject.getJSONObject("data").toString(), HomeBannerEntity.class);
                    String pictureId = homeEntity.getPictureURLID();
                    // Same change check as the top banner; the footer image is fetched on a worker
                    // thread by downloadFootAd.
                    if (pictureId != null && !pictureId.isEmpty() && !pictureId.equals(footPictureId)) {
                    	footPictureId = pictureId;
                    	
                    	downloadFootAd();  // 下载底部广告图
                    }
            	} catch (JSONException e) {
					e.printStackTrace();
				}
            	break;
        }
    }

    @Override
    public void onFailure(String error)
    {
    }

    void showCityDialog()
    {
        // The popup is built once and reused, so its grid, adapter and listeners are created only
        // on the first open.
        if(cityDialog == null)
        {
            cityDialog = new Dialog(getActivity(), R.style.share_dialog);
            cityDialog.setCanceledOnTouchOutside(true);
            Window window = cityDialog.getWindow();

            WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
            localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            localLayoutParams.x = 0;
            localLayoutParams.y = 0;
            window.setAttributes(localLayoutParams);

            cityDialog.setContentView(R.layout.activity_city_selector);

            cancelView = (TextView)cityDialog.findViewById(R.id.city_cancle);
            bottomCityView = (TextView)cityDialog.findViewById(R.id.bottom_city);

            cityGrid= (GridView)cityDialog.findViewById(R.id.gv);
            // City entries come from a string array resource, not from the server list held in
            // cities.
            cityAdapter = new CityAdapter(getActivity(), getResources().getStringArray(R.array.city_string));
            cityGrid.setAdapter(cityAdapter);

            cityGrid.setOnItemClickListener(new CityItemClickListener(this));

            cancelView.setOnClickListener(this);
            bottomCityView.setOnClickListener(this);
        }
        cityDialog.show();
    }

    /**
     * Scales proportionally to the requested width, e.g. a 200x100 bitmap with newWidth 400 gives
     * scale 2.0 and a 400x200 result; a null input returns null.
     */
    public static Bitmap scaleBitmap(Context context, Bitmap origin, int newWidth)
	{
		if (origin == null)
		{
			return null;
		}
		float scale = (float) newWidth / origin.getWidth();
		return Bitmap.createScaledBitmap(origin, (int) (origin.getWidth() * scale), (int) (scale * origin.getHeight()), true);
	}
    
    // 加载图片
    public static Bitmap downloadBitmap(String url) {
    	// Returns null on any failure, including a bad URL, network error or undecodable stream,
    	// since every exception is caught and only logged.
    	Bitmap bitmap = null;
        try {
        	URL mURL = new URL(url);
        	HttpURLConnection conn = (HttpURLConnection) mURL.openConnection();
            // A zero connect timeout means the connection waits indefinitely, so this must run off
            // the main thread.
            conn.setConnectTimeout(0);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            InputStream inputStream = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return bitmap;
    }

    //开始定位
    private void startLocation()
    {
        // A new client is created on each call, and it uses the application context so it does not
        // hold the activity.
        locationClient = new LocationClient(getActivity().getApplicationContext());
        //注册监听函数
        locationClient.registerLocationListener(new CityLocationListener());
        LocationClientOption option = new LocationClientOption();
        // Asks for address details so the result carries a city name and city code, which the
        // listener below depends on.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系，百度加密
        // 是否需要地址信息
        option.setIsNeedAddress(true);
        // 设置是否需要地址描述
        option.setIsNeedLocationDescribe(true);
        //是否需要POI结果
        option.setIsNeedLocationPoiList(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    //定位监听器
    public class CityLocationListener implements BDLocationListener
    {
        @Override
        public void onReceiveLocation(BDLocation bdLocation)
        {
            // A null fix or a fix without a city name falls back to the default city and stops the
            // client.
            if (bdLocation == null)
            {
                setDefaultCity();  // 设置默认城市
                locationClient.stop();
                return;
            }

            String city = bdLocation.getCity();
            if (city == null)
            {
                setDefaultCity();
                locationClient.stop();
                return;
            }

            // 获取定位城市code
            locationCityCode = bdLocation.getCityCode();

            // With no city chosen yet, the located city is applied if the server list contains it;
            // the loop does not break, so if several entries match, the last one applied stays.
            if(currentCity == null)
            {
            	boolean contain = false;
            	if (cities != null) {
            		// If cities is null this whole block is skipped, leaving currentCity null and
            		// no default applied.
            		for (CityEntity entity : cities) {
                		if (entity.getBaiduID().equals(locationCityCode)) {
                			contain = true;                			
                			setCity(entity);
                		}
                	}
            		
            		if (!contain) {
                		setDefaultCity();
                	}
            	}
            }
            else
            {
                // With a city already chosen, a prompt appears only when the located city differs
                // from it and is present in the server list; the loop breaks after the first match
                // so only one dialog is shown.
                if (cities != null && !currentCity.getBaiduID().equals(locationCityCode))
                {
                    for(CityEntity entity : cities)
                    {
                        if(entity.getBaiduID().equals(locationCityCode))
                        {
                            //显示询问弹框
                            locationDialog = new AlertDialog.Builder(getActivity()).create();
                            // The dialog cannot be dismissed by back or outside taps, so the user
                            // must press one of the two buttons below.
                            locationDialog.setCanceledOnTouchOutside(false);
                            locationDialog.setCancelable(false);
                            locationDialog.show();
                            Window window = locationDialog.getWindow();
                            window.setContentView(R.layout.dialog_common);
                            TextView titleText = (TextView) window.findViewById(R.id.tv_dialog_title);
                            titleText.setText("是否切换城市?");  // 设置标题
                            TextView messageText = (TextView) window.findViewById(R.id.tv_dialog_message);
                            messageText.setText("定位显示您在" + entity.getCityNameCN() + "，" + "\n是否切换到所在城市？");
                            // 确定按钮
                            Button okButton = (Button) window.findViewById(R.id.ok);
                            okButton.setOnClickListener(new OkClickListener(this, entity));
                            // 取消按钮
                            Button cancel = (Button)window.findViewById(R.id.cancel);
                            cancel.setOnClickListener(new CancelClickListener(this));
                            break;
                        }
                    }
                }
            }
            
            // Stopping after the first callback makes location a one-time check; the early returns
            // above stop it too.
            locationClient.stop(); // 定位成功关闭定位
        }
    }

    // 切换到定位城市
    class OkClickListener implements View.OnClickListener
    {
        /**
         * Holds the located city offered in the prompt so the OK button can apply it later.
         */
        private final CityEntity city;

        OkClickListener(CityLocationListener listener, CityEntity city)
        {
            this.city = city;
        }

        @Override
        public void onClick(View v)
        {
            // Applying through setCity persists the city, updates the plate prefix and reloads
            // both banners.
            locationDialog.dismiss();
            setCity(city);
        }
    }

    // 保留当前城市
    class CancelClickListener implements View.OnClickListener
    {
        CancelClickListener(CityLocationListener listener)
        {
        }

        @Override
        public void onClick(View v)
        {
            // Closes the prompt and leaves currentCity and its saved copy unchanged.
            locationDialog.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Stops an in-progress fix when the fragment is hidden so no callback updates a screen the
        // user cannot see.
        if(hidden)
        {
            if(locationClient != null && locationClient.isStarted())
                locationClient.stop();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Also stops the client when the fragment stops, covering cases where it is not hidden
        // first.
        if(locationClient != null && locationClient.isStarted())
            locationClient.stop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result carrying a "city" extra replaces the
        // current city.
        if(resultCode== Activity.RESULT_OK)
        {
            if(data != null)
            {
                CityEntity city = (CityEntity)data.getSerializableExtra("city");
                if(city != null)
                    setCity(city);
            }
        }
    }

    private void setDefaultCity()
    {
        // The fallback city is built by hand, saved and applied like setCity, but with an empty
        // city code so the plate field is cleared rather than prefilled.
        cityNameView.setText("上海市");
        CityEntity city=new CityEntity();
        city.setCityID("31000000");
        city.setCityShortName("沪");
        city.setCityCode("");
        city.setCityNameCN("上海市");
        city.setCityNameEN("shanghaishi");
        city.setCityNameENShort("SHS");
        city.setBaiduID("289");
        city.setCityNameENGroup("s");

        Gson gson = new Gson();
        // Saving the fallback means the next launch restores it through loadSavedCity and the
        // location fix then prompts instead of auto-selecting.
        PrefUtil.put("city", gson.toJson(city));
        currentCity = city;

        cityButton.setText("沪");
        carNumberEditText.setText("");
        
        // Both banner requests use the same city id the fallback entity carries.
        loadHomeBanner("31000000");  // 获取首页Banner广告图的PictureURLID
        loadFootBanner("31000000");  // 获取底部Banner广告图的PictureURLID
    }

    //更新城市信息
    private void setCity(CityEntity city)
    {
        // Order matters here: the city is saved and made current before the banner requests go
        // out, so their responses apply to this city.
        cityNameView.setText(city.getCityNameCN());

        Gson gson = new Gson();
        PrefUtil.put("city", gson.toJson(city));
        currentCity = city;

        cityButton.setText(city.getCityShortName());
        // A non-empty city code is placed uppercased in the number field with the cursor after it,
        // e.g. code "a" gives "A" with the cursor at 1.
        if (!city.getCityCode().isEmpty())
        {
            carNumberEditText.setText(city.getCityCode().toUpperCase());
            carNumberEditText.setSelection(city.getCityCode().length());
        }
        else
            carNumberEditText.setText("");
        
        loadHomeBanner(city.getCityID());  // 获取首页Banner广告图的PictureURLID
        loadFootBanner(city.getCityID());  // 获取底部Banner广告图的PictureURLID
    }

    private void loadCities()
    {
        // Task id 2 routes the response to the city-list branch of onSuccess, which starts the
        // location fix.
        new NetworkRequest(2, ApiUrls.CITY_LIST + PrefUtil.get("userID","") + "/All", null, this, false).send();
    }
    
    // 获取首页Banner广告图的PictureURLID
    private void loadHomeBanner(String cityId) {
    	// With no stored user, or a user record that parses to null, no banner request is sent and
    	// the advert keeps its current image.
    	UserEntity entity = Json2Bean.parseObject(PrefUtil.get("user", ""), UserEntity.class);
        if (entity != null) {
			// The two banner requests differ only in the location value (Home_Banner vs Home_Foot)
			// and their task ids, 3 and 4.
			String url = ApiUrls.bannerApiUrl + "channelNumber=" + entity.getChannelNumber() + "&userType=" + entity.getUserType() + "&location=Home_Banner" + "&cityID=" + cityId;
			new NetworkRequest(3, url, null, this, false).send();
        }
    }
    
    // 获取底部Banner广告图的PictureURLID
    private void loadFootBanner(String cityId) {
    	UserEntity entity = Json2Bean.parseObject(PrefUtil.get("user", ""), UserEntity.class);
        if (entity != null) {
			String url = ApiUrls.bannerApiUrl + "channelNumber=" + entity.getChannelNumber() + "&userType=" + entity.getUserType() + "&location=Home_Foot" + "&cityID=" + cityId;
			new NetworkRequest(4, url, null, this, false).send();
        }
    }
    
    // 显示广告图
    private void showAdvert(String linkURL) {
    	// The picture URL ends with the stored banner id, so bannerPictureId must be updated
    	// before this call, as onSuccess does.
    	String pictureURL = ApiUrls.imageHost + ApiUrls.imagePath + bannerPictureId;
    	ImageLoader.display(advertImage, pictureURL, imageLoadListener);
    	
    	// An empty or missing link clears the click listener so an advert from a previous city
    	// does not keep its old target.
    	if (linkURL != null && !linkURL.isEmpty()) {
    		advertImage.setOnClickListener(new AdvertClickListener(this, linkURL));
    	} else {
    		advertImage.setOnClickListener(null);
    	}
	}
    
    // 下载底部广告图
    private void downloadFootAd() {
    	String imageURL = ApiUrls.imageHost + ApiUrls.imagePath + footPictureId;
    	// The download runs on a new thread because downloadBitmap performs blocking network I/O
    	// with no connect timeout.
    	new Thread(new PriceLoadRunnable(this, imageURL)).start();
	}
}
