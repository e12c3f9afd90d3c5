/*
 * Shows one shop's detail page, including its header info, service list, a static route map and
 * the driving distance from the user. onCreate reads the shop and the user's coordinates from the
 * intent. It creates the route search and then calls initViews, which fills the views and starts a
 * driving search. The search result comes back in routeListener, which turns the first route into
 * a static map image URL via buildMapUrl and shows its distance. The title's right button hands
 * both points to the external map app's navigation, with an install prompt if navigation fails.
 * The phone icon toggles a call dialog, and onDestroy releases the route search.
 */
package com.talvevo.baoduo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.talvevo.baoduo.R;
import com.talvevo.baoduo.adapter.ServiceListAdapter;
import com.talvevo.baoduo.config.AppConfig;
import com.talvevo.baoduo.entity.ShopEntity;
import com.talvevo.baoduo.util.AppUtil;
import com.talvevo.baoduo.util.ImageLoader;
import com.talvevo.baoduo.util.ListViewHelper;
import com.talvevo.baoduo.view.PhoneCallDialog;
import com.talvevo.baoduo.view.TitleWidget;

import org.json.JSONObject;

public class CarServiceDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Null when the intent has no "data" extra; initViews then stops before reading any shop
	 * field.
	 */
	ShopEntity shop;
	/**
	 * Both coordinates default to 0 when their extras are missing, and initViews treats an exact 0
	 * in either one as having no location.
	 */
	double myLongitude;
	double myLatitude;
	
	ImageView mapImage;
	TextView distanceText;
	
	private RoutePlanSearch routeSearch;
	private ImageView shopImage;
	private TextView nameText;
	private TextView timeText;
	private TextView addressText;
	private TextView shopDistanceText;
	private ImageView phoneIcon;
	private ListView serviceList;
	private ServiceListAdapter serviceAdapter;
	private PhoneCallDialog phoneDialog;
	
	/**
	 * Receives the result of the drivingSearch issued in initViews; only the driving callback does
	 * work, since no walking, transit or biking search is ever started here.
	 */
	private OnGetRoutePlanResultListener routeListener = new OnGetRoutePlanResultListener() {
		
		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult result) {
		}
		
		@Override
		public void onGetTransitRouteResult(TransitRouteResult result) {		
		}
		
		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult result) {
			// The loading dialog shown in initViews is hidden before any check, so a failed or
			// empty search still clears it and simply leaves the map and distance blank.
			AppUtil.hideLoading();
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR
					|| result.getRouteLines() == null || result.getRouteLines().isEmpty()) {
				return;
			}
			
			// Only the first route line is drawn and measured, even when the search returns
			// several alternatives.
			DrivingRouteLine route = result.getRouteLines().get(0);
			String url = buildMapUrl(route);
			
			ImageLoader.loadImage(mapImage, url);
			// The route distance gets an "m" suffix, so a distance of 3250 reads "3250m".
			distanceText.setText(route.getDistance() + "m");
		}
		
		@Override
		public void onGetBikingRouteResult(BikingRouteResult result) {	
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_service_detail);
		
		TitleWidget topTitle = (TitleWidget) findViewById(R.id.top_title);
		topTitle.setOnLeftClickListner(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		topTitle.setRightText("导航");
		topTitle.setOnRightClickListner(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startNavigation();
			}
		});
		
		shop = (ShopEntity) getIntent().getSerializableExtra("data");
		
		myLongitude = getIntent().getDoubleExtra("my_longitude", 0);
		myLatitude = getIntent().getDoubleExtra("my_latitude", 0);
		
		
		// Created before initViews runs because initViews may issue drivingSearch on it; onDestroy
		// releases it.
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(routeListener);
		
		initViews();
	}

	private void initViews() {
		
		distanceText = (TextView) findViewById(R.id.map_distance_tv);
		mapImage = (ImageView) findViewById(R.id.map_iv);
		shopImage = (ImageView) findViewById(R.id.shop_image_iv);
		nameText = (TextView) findViewById(R.id.shop_name_tv);
		timeText = (TextView) findViewById(R.id.shop_time_tv);
		addressText = (TextView) findViewById(R.id.shop_address_tv);
		shopDistanceText = (TextView) findViewById(R.id.shop_distance_tv);
		phoneIcon = (ImageView) findViewById(R.id.shop_phone_iv);
		phoneIcon.setOnClickListener(this);
		serviceList = (ListView) findViewById(R.id.shop_service_list_view);
		
		// With no shop or a zero coordinate the views are still looked up, but no text, list or
		// route search follows, so the loading dialog never appears and the map stays empty.
		if (shop == null || myLongitude == 0 || myLatitude == 0) {
			return;
		}
		
		// Only the first detail image is shown in the header.
		ImageLoader.loadImage(shopImage, shop.getDetailInfo().getImage().get(0));
		nameText.setText(shop.getShopName());
		timeText.setText("营业时间 " + shop.getDetailInfo().getShopHours());
		addressText.setText(shop.getAddress());
		shopDistanceText.setText(shop.getDistance() + "m");
		
		serviceAdapter = new ServiceListAdapter(CarServiceDetailActivity.this, shop.getDetailInfo().getService());
		
		serviceList.setAdapter(serviceAdapter);
		ListViewHelper.setListViewHeight(serviceList);
		serviceList.setFocusable(false);
		
		// LatLng takes latitude first, while buildMapUrl writes each point longitude first.
		PlanNode startNode = PlanNode.withLocation(new LatLng(myLatitude, myLongitude));
        PlanNode endNode = PlanNode.withLocation(new LatLng(shop.getLoc().getLat(), shop.getLoc().getLng()));
        DrivingRoutePlanOption options = new DrivingRoutePlanOption();
        options.from(startNode).to(endNode);
        // Loading is shown only when a search is issued; its result hides it.
        AppUtil.showLoading();
        routeSearch.drivingSearch(options);
	}
	
	
	/**
	 * Builds the static map URL from the user point "A" and shop point "B", each written
	 * "lng,lat". For example, user 121.4/31.2 and shop 121.5/31.25 give markers
	 * "121.4,31.2|121.5,31.25". The labels use the same points and add the shop name, and the path
	 * runs through each driving step's entrance and ends at the shop.
	 */
	private String buildMapUrl(RouteLine route) {
		String currentLocation = myLongitude + "," + myLatitude;
		String shopLocation = shop.getLoc().getLng() + "," + shop.getLoc().getLat();
		String locationString = currentLocation + "|" + shopLocation;
		String pointString = currentLocation + ";" + shopLocation;
		String markers = "&markers=" + locationString + "&markerStyles=l,A|l,B";
		String labels = "&labels=" + locationString + "&labelStyles=我,1,24,0xffffff,0xff0000,1|" + shop.getShopName() + ",1,24,0xffffff,0xff0000,1";
		
		String routeString = "";
		// Each step adds its entrance point plus ";", and the shop point closes the path with no
		// trailing separator. For example, entrances (121.4,31.2) and (121.45,31.22) with shop
		// (121.5,31.25) give "121.4,31.2;121.45,31.22;121.5,31.25".
		for (int i = 0; i < route.getAllStep().size(); i++) {
			DrivingRouteLine.DrivingStep step = (DrivingRouteLine.DrivingStep) route.getAllStep().get(i);
			routeString = routeString + step.getEntrance().getLocation().longitude + "," + step.getEntrance().getLocation().latitude + ";";
		}
		routeString = routeString + shop.getLoc().getLng() + "," + shop.getLoc().getLat();
		String paths = "&paths=" + routeString + "&pathStyles=0xff0000,3,1";
		
		// Image size and scale are fixed here; the service address and key come from AppConfig.
		String url = AppConfig.MAP_IMAGE_URL + "?ak=" + AppConfig.BAIDU_MAP_AK + "&width=500&height=300&scale=2"
				+ markers + labels + paths ;
		
		return url;
	}
	
	@Override
	public void onSuccess(JSONObject result, int busId) {
	}

	@Override
	public void onFailure(String msg) {
	}
	
	/**
	 * Uses the same two points as the route search and names the end point after the shop. If the
	 * map app cannot navigate, the exception is logged and the install prompt is shown instead.
	 */
	public void startNavigation() {
        
        LatLng pt1 = new LatLng(myLatitude, myLongitude);
        LatLng pt2 = new LatLng(shop.getLoc().getLat(), shop.getLoc().getLng());

      
        NaviParaOption para = new NaviParaOption().startPoint(pt1).endPoint(pt2).startName("起点").endName(shop.getShopName());
        try {
            BaiduMapNavigation.openBaiduMapNavi(para, CarServiceDetailActivity.this);
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
            showNaviNotInstalledDialog();
        }

	}
	
	/**
	 * Confirm dismisses the dialog and then sends the user to get the map app through
	 * OpenClientUtil; cancel only dismisses.
	 */
	public void showNaviNotInstalledDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CarServiceDetailActivity.this);
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                OpenClientUtil.getLatestBaiduMapApp(CarServiceDetailActivity.this);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_phone_iv:
			// Acts as a toggle: a dialog that is showing is dismissed, otherwise a new dialog is
			// built with the shop's phone number and shown.
			if (phoneDialog != null && phoneDialog.isShowing()) {
				phoneDialog.dismiss();
			} else {
				phoneDialog = new PhoneCallDialog(this, shop.getDetailInfo().getPhone());
				phoneDialog.show();
			}
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the RoutePlanSearch created in onCreate.
		routeSearch.destroy();
	}

}
