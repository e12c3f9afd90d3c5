/*
 * Shows a Baidu map of nearby car-service shops around the device position, with zoom, relocate
 * and a detail panel. startLocating runs a LocationClient; each fix updates myLocation and city,
 * moves the camera when followLocation is set, and posts a nearby-shops request whose reply
 * onSuccess passes to the host and draws as markers. searchNearby instead runs a cloud keyword
 * search in the current city; CloudSearchCallback fills in distances, hands the results to the
 * host and draws them with a clickable overlay that fills the focus panel. The host activity must
 * implement PoiResultListener.
 */
package com.talvevo.baoduo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudManager;
import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.cloud.LocalSearchInfo;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.talvevo.baoduo.R;
import com.talvevo.baoduo.activity.CarServiceActivity;
import com.talvevo.baoduo.activity.CarServiceDetailActivity;
import com.talvevo.baoduo.api.ShopApi;
import com.talvevo.baoduo.config.AppConfig;
import com.talvevo.baoduo.entity.ShopEntity;
import com.talvevo.baoduo.entity.base.BaseEntity;
import com.talvevo.baoduo.request.NetworkRequest;
import com.talvevo.baoduo.util.ApiUrls;
import com.talvevo.baoduo.util.AppUtil;
import com.talvevo.baoduo.util.Json2Bean;
import com.talvevo.baoduo.util.ToastUtil;
import com.talvevo.baoduo.util.overlay.PoiOverlay;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarServiceMapFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Latest fix from LocationReceiver; while it is null, searchNearby and the focus-panel click
	 * do nothing.
	 */
	LatLng myLocation;
	private BaiduMap baiduMap;
	private MapView mapView;
	private LocationClient locationClient;
	/**
	 * When true, the next fix moves the camera there at zoom 18 and clears the flag; it starts
	 * true and the locate button sets it again.
	 */
	private boolean followLocation = true;
	private String city;
	private Button zoomInButton, zoomOutButton, locateButton;
	/**
	 * Set by a click on an overlay POI and cleared by clearFocusPanel.
	 */
	private CloudPoiInfo selectedPoi;
	private List<ShopEntity> shops;
	/**
	 * Passed to the detail page by a click on the focus panel; a cloud-overlay POI click sets it
	 * to null, so a panel click then opens nothing until it is set again.
	 */
	ShopEntity selectedShop;
	RelativeLayout focusLayout;
	TextView focusNameView, focusDistanceView, focusAddressView;
	/**
	 * Receives both kinds of results, shops from the server and POIs from cloud search; it is null
	 * between onDetach and the next attach.
	 */
	private PoiResultListener callback;
	
	public interface PoiResultListener {
		void onPoiInfoReceived(List<CloudPoiInfo> poiList, LatLng location);
		void onShopsReceived(List<ShopEntity> shopList, LatLng location);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fails fast when the host does not implement the interface, since both result paths
		// report through callback.
		if(activity instanceof PoiResultListener) {
			callback = (PoiResultListener) activity;
		} else {
			throw new RuntimeException(activity.toString() + " must implement PoiResultListener");
		}
		
	}

	@Override
	public void onDetach() {
		super.onDetach();
		callback = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_car_service_map, container, false);
		// Set again from the host cast to CarServiceActivity, so here the host must be that class,
		// not just any PoiResultListener.
		callback = (CarServiceActivity) getActivity();
		BaiduMapOptions options = new BaiduMapOptions();
		options.scaleControlEnabled(false);
		options.zoomControlsEnabled(false);
		FrameLayout layout = (FrameLayout) view.findViewById(R.id.map_layout);
		mapView = new MapView(getActivity(), options);
		layout.addView(mapView);
		baiduMap = mapView.getMap();
		baiduMap.setOnMapClickListener(new MapClickListener(this));
		// Shows the device position in normal mode with the default icon; the position data itself
		// comes from LocationReceiver.
		MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,
				null, 0, 0);
		baiduMap.setMyLocationConfigeration(config);
		baiduMap.setMyLocationEnabled(true);

		startLocating();
		// Cloud search is set up here and destroyed in onDestroy; its results arrive in
		// CloudSearchCallback.
		CloudManager.getInstance().init(new CloudSearchCallback());
		
		zoomOutButton = (Button) view.findViewById(R.id.zoom_out_btn);
		zoomInButton = (Button) view.findViewById(R.id.zoom_in_btn);
		locateButton = (Button) view.findViewById(R.id.locat_btn);

		zoomOutButton.setOnClickListener(this);
		zoomInButton.setOnClickListener(this);
		locateButton.setOnClickListener(this);
		
		focusLayout = (RelativeLayout) view.findViewById(R.id.foucus_layout);
		// The panel stays hidden until a POI is clicked.
		focusLayout.setVisibility(View.GONE);
		focusLayout.setOnClickListener(this);
		focusNameView = (TextView) view.findViewById(R.id.foucus_name_tv);
		focusDistanceView = (TextView) view.findViewById(R.id.foucus_distance_tv);
		focusAddressView = (TextView) view.findViewById(R.id.foucus_address_tv);


		return view;
	}

	public void startLocating() {
		// In this class the loading indicator is hidden only on a failed fix and in the cloud
		// search callback.
		AppUtil.showLoading();
		// Each call creates and starts a new client. A client from an earlier call is stopped
		// first, so only the newest one runs and is stopped in onDestroy.
		if (locationClient != null) {
			locationClient.stop();
		}
		locationClient = new LocationClient(getActivity());
		LocationReceiver locationReceiver = new LocationReceiver();
		locationClient.registerLocationListener(locationReceiver);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Address, location description and nearby POI data are requested; the receiver reads the
		// city from the fix.
		option.setIsNeedAddress(true);
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	@Override
	public void onSuccess(JSONObject response, int requestCode) {
		//解析店铺响应
		// A reply that comes after the screen was left is dropped.
		if (callback == null) {
			return;
		}
		// The wrapper is parsed only for its result code and message; the shop list is read from
		// the raw data array below.
		BaseEntity entity = Json2Bean.parseObject(response.toString(), BaseEntity.class);
		if (entity.getResultMessage().getCode() != 200) {
			ToastUtil.show("eCode:" + entity.getResultMessage().getCode() + ",eMsg:"
					+ entity.getResultMessage().getMessage());
		} else {
			switch (requestCode) {
				case 1:
					try {
						//解析出店铺列表
						shops = Json2Bean.parseList(response.getJSONArray("data").toString(), ShopEntity.class);
						
						// The host gets the list before the map is redrawn.
						callback.onShopsReceived(shops, myLocation);
						// Removes earlier shop markers and any cloud overlay before the new
						// markers are added.
						baiduMap.clear();
						
						BitmapDescriptor bdPoiUnselected = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
						
						//解析除附近店铺成功
						LatLngBounds.Builder builder = new LatLngBounds.Builder();
						
						for(ShopEntity shop : shops) {
							//循环将地图描点
							LatLng shopLocation = new LatLng(shop.getLoc().getLat(), shop.getLoc().getLng());
							// Each marker carries its ShopEntity under the key info, so the shop
							// can be read back from a clicked marker.
							Bundle bundle = new Bundle();
							bundle.putSerializable("info", shop);
							MarkerOptions marker = new MarkerOptions().icon(bdPoiUnselected).position(shopLocation).extraInfo(bundle);
							baiduMap.addOverlay(marker);
							builder.include(shopLocation);
						}
						
						// Fits the camera to all shop markers. With an empty list there are no
						// bounds, and the camera stays where it is.
						if (!shops.isEmpty()) {
							MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(builder.build());
							baiduMap.animateMapStatus(update);
						}
						baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
						
					} catch(JSONException e) {
						e.printStackTrace();
					}
					break;
			}
		}
	}

	@Override
	public void onFailure(String eMsg) {
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the client from the latest startLocating call, then turns off the location layer,
		// the map view and cloud search.
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		CloudManager.getInstance().destroy();// 退出时销毁云检索
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The map view follows the fragment's resume and pause, as the map SDK expects.
		mapView.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}
	
	public class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation arg0) {
			// A null location, or one that arrives before the map view exists, hides the loading
			// indicator and shows the failure toast.
			if(arg0 != null && mapView != null) {
				myLocation = new LatLng(arg0.getLatitude(), arg0.getLongitude());
				city = arg0.getCity(); // 获取城市
				MyLocationData data = new MyLocationData.Builder().accuracy(arg0.getRadius()).direction(100)
						.latitude(arg0.getLatitude()).longitude(arg0.getLongitude()).build();
				baiduMap.setMyLocationData(data);
				
				// The camera jumps only for the first fix after followLocation was set; later
				// fixes just move the location dot.
				if(followLocation) {
					followLocation = false;
					LatLng latlng = new LatLng(arg0.getLatitude(), arg0.getLongitude());
					MapStatus.Builder builder = new MapStatus.Builder();
					builder.target(latlng).zoom(18.0f);
					baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
				}
				
				// Every fix, not only the first, asks for nearby shops, subject to
				// AppUtil.canSendRequest.
				requestNearbyShops();
				
			} else {
				AppUtil.hideLoading();
				ToastUtil.show("定位失败");
			}
		}
	}
	


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.zoom_in_btn:
				baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
				break;
			case R.id.zoom_out_btn:
				baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
				break;
			case R.id.locat_btn:
				// Relocating sets followLocation, so the next fix recenters the camera, and
				// replaces the location client.
				followLocation = true;
				startLocating();
				break;
			case R.id.foucus_layout:
				// Needs both a fix and a selected shop; the detail page gets the shop and the
				// device longitude and latitude.
				if(myLocation != null && selectedShop != null) {
					//跳转至详情页面
					Intent shopIntent = new Intent(getActivity(), CarServiceDetailActivity.class);
					shopIntent.putExtra("data", selectedShop);
					shopIntent.putExtra("my_longitude", myLocation.longitude);
					shopIntent.putExtra("my_latitude", myLocation.latitude);
					startActivity(shopIntent);
				}
				break;
		}
	}
	
	/**
	 * Hides the info window and the panel, empties its texts and drops the selected POI;
	 * selectedShop is not touched. INVISIBLE keeps the panel's space, unlike the GONE set at
	 * creation.
	 */
	final void clearFocusPanel() {
		baiduMap.hideInfoWindow();
		focusLayout.setVisibility(View.INVISIBLE);
		focusNameView.setText("");
		focusAddressView.setText("");
		focusDistanceView.setText("");
		selectedPoi = null;
	}



	/** 云检索 */
	public class CloudSearchCallback implements CloudListener {
		@Override
		public void onGetSearchResult(CloudSearchResult result, int error) {
			// The loading indicator is hidden first, whatever the outcome.
			AppUtil.hideLoading();
			// Error 1 and every other nonzero error each show a toast and return; only 0 goes on
			// to use the result.
			if (error == 1) {
				ToastUtil.show("没有找到搜索的地方");
				return;
			} else if (error != 0) {
				ToastUtil.show("检测周边信息失败");
				return;
			}
			
			//根据结果绘制点
			if (result != null && result.poiList != null && result.poiList.size() > 0) {
				//设置距离
				if(result.poiList.get(0).distance == 0) {
					for(int i = 0; i < result.poiList.size(); i ++) {
						LatLng shopLocation = new LatLng(result.poiList.get(i).latitude, result.poiList.get(i).longitude);
						result.poiList.get(i).distance = (int) DistanceUtil.getDistance(myLocation, shopLocation);
					}
				}
				
				// The host gets the list before the map is cleared and the overlay is drawn.
				callback.onPoiInfoReceived(result.poiList, myLocation);

				baiduMap.clear();
				PoiOverlay overlay = new PoiClickOverlay(baiduMap);
				overlay.setData(result);
				overlay.addToMap();
				// Moves the camera so that all drawn POIs fit on screen.
				overlay.zoomToSpan();

			}
		}

		@Override
		public void onGetDetailSearchResult(DetailSearchResult result, int error) {
		}
	}

	private class PoiClickOverlay extends PoiOverlay {
		public PoiClickOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public boolean onPoiClick(CloudPoiInfo poi) {
			// After the base handling, fills the panel with title, address and distance in meters,
			// records the POI and clears selectedShop.
			super.onPoiClick(poi);
			
			focusLayout.setVisibility(View.VISIBLE);
			
			focusNameView.setText(poi.title);
			focusAddressView.setText(poi.address);
			focusDistanceView.setText(poi.distance + "m");
			
			selectedPoi = poi;
			selectedShop = null;
			
			// Any open info window is replaced by one that shows the POI title at its position.
			baiduMap.hideInfoWindow();
			TextView titleView = new TextView(getActivity());
			titleView.setText(poi.title);
			InfoWindow pop = new InfoWindow(titleView, new LatLng(poi.latitude, poi.longitude), -45);
			baiduMap.showInfoWindow(pop);
			
			// Returning true reports the click as handled.
			return true;
		}
	}
	
	/** 在当前城市按关键字进行云检索 */
	public void searchNearby(String keyword) {
		// A null or empty keyword only shows a toast.
		if (keyword == null || keyword.isEmpty()) {
			ToastUtil.show("搜索关键字不能为空");
			return;
		}
		// Without a fix and a known city the call does nothing, and no loading indicator is shown.
		if (myLocation != null && city != null && !city.isEmpty()) {
			AppUtil.showLoading();
			// The map and panel are cleared first, so old markers and an old selection do not mix
			// with the new results.
			baiduMap.clear();
			clearFocusPanel();
			
			LocalSearchInfo info = new LocalSearchInfo();
			info.ak = AppConfig.AK;
			info.geoTableId = AppConfig.GEO_TABLE_ID;
			info.q = keyword;
			info.region = city;
			
			// Results arrive later in CloudSearchCallback.
			CloudManager.getInstance().localSearch(info);
			
		}
	}
	
	private void requestNearbyShops() {
		// Request code 1 sends the reply to the shop branch of onSuccess.
		if(AppUtil.canSendRequest()) {
			JSONObject requestObject = ShopApi.getInstance().getShops(1, "");
			new NetworkRequest(1, ApiUrls.NEARBY_SHOPS, requestObject, this).sendJsonPost();
		}
	}
}
