/*
 * Shows live traffic on a Baidu map and in a list, and the tv_map and tv_list tabs switch between
 * them. onCreate reads the fallback coordinates and city from the intent, asks TrafficService for
 * the traffic block list, binds the views and starts location. Replies come in on mHandler, which
 * fills the list and calls addInfosOverlay to put a camera marker on each entry with coordinates.
 * Tapping a row or a marker sends a read-count request and opens TrafficVideoActivity. The first
 * location fix centers the map, and location then stops.
 */
package com.evnedor.dttraffic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.application.MyApplication;
import com.evnedor.dttraffic.R;
import com.evnedor.dttraffic.adapter.TrafficAdapter;
import com.evnedor.dttraffic.adapter.TrafficBeanAdapter;
import com.evnedor.dttraffic.api.TrafficeAPI;
import com.evnedor.dttraffic.model.TrafficBlockBean;
import com.evnedor.dttraffic.model.TrafficModel;
import com.evnedor.dttraffic.service.TrafficService;

import java.util.ArrayList;
import java.util.List;

public class TrafficNewActivity extends BaseActivity {
	private MapView mMapView;
	private ListView mListView;
	private List<TrafficModel> trafficModels = new ArrayList<TrafficModel>();
	private BitmapDescriptor mIconMaker;
	private BaiduMap baiduMap;
	/**
	 * True until the first non-null location fix is handled; later fixes are ignored.
	 */
	private boolean isFirst;
	private LocationClient client;
	private static final String TAG = "TrafficNewActivity";
	/**
	 * j is longitude and w latitude, as LatLng(w, j) shows; initeIntent replaces these literals
	 * with the intent extras or MyApplication's stored position.
	 */
	private double j = 113.039692;
	private double w = 25.814598;
	/**
	 * Compared with the located city to decide whether the real fix or the w/j fallback centers
	 * the map.
	 */
	private String city = "";
	private TextView tv_map, tv_list;
	/**
	 * Filled by the 109 reply; addInfosOverlay flattens each bean's news entries into
	 * trafficModels.
	 */
	private List<TrafficBlockBean.TrafficBean> trafficBeans = new ArrayList<TrafficBlockBean.TrafficBean>();// 路况

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFirst = true;
		initeIntent();
		initeTitle();
		setTitle("实时路况");
		// The request is sent before initeLayout binds the views, which works because the reply is
		// handled on mHandler only after onCreate returns.
		getTrafficBlockList();
		initeLayout();
		startLocation();
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_traffic_new;
	}

	/**
	 * 初始化Intent
	 */
	private void initeIntent() {
		Intent intent = getIntent();
		j = intent.getDoubleExtra("j", MyApplication.lontitude);
		w = intent.getDoubleExtra("w", MyApplication.latitude);
		if (intent.hasExtra("city")) {
			city = intent.getStringExtra("city");
		}
	}

	private void initeLayout() {
		tv_map = (TextView) findViewById(R.id.tv_map);
		tv_map.setOnClickListener(this);
		tv_list = (TextView) findViewById(R.id.tv_list);
		tv_list.setOnClickListener(this);
		mMapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mMapView.getMap();
		// The traffic layer draws road conditions under the camera markers.
		baiduMap.setTrafficEnabled(true);
		mListView = (ListView) findViewById(R.id.lv_traffic);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

			}
		});

	}

	// Handler
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 109 is the message code passed in getTrafficBlockList; an empty msg.obj means
			// success, anything else is shown as the error text.
			case 109: // 获取路况列表
				String traffice_block_list_error = (String) msg.obj;
				if (TextUtils.isEmpty(traffice_block_list_error)) {
					// The reply wraps the list as the first item of the "list" parcelable array,
					// so get(0) unwraps it; a null or empty result leaves the list and the map
					// unchanged.
					trafficBeans = (List) msg.getData().getParcelableArrayList("list")
							.get(0);
					if (trafficBeans != null && trafficBeans.size() > 0) {
						mListView.setAdapter(new TrafficBeanAdapter(
								trafficBeans, TrafficNewActivity.this,
								new TrafficBeanAdapter.onItemClickListener() {

									@Override
									public void itemClicked(TrafficModel model,
											TrafficBeanAdapter.DefaultViewHolder holder) {
										handleItemClick(model);
									}
								}));
						// Markers are rebuilt from trafficBeans, so the map shows the same entries
						// as the list.
						addInfosOverlay();
					}
				} else {
					Toast.makeText(getApplicationContext(),
							traffice_block_list_error, Toast.LENGTH_SHORT)
							.show();
				}

				break;
			case 404:
				String message = (String) msg.obj;
				Toast.makeText(getApplicationContext(), message,
						Toast.LENGTH_SHORT).show();
				break;
			case 200:
				// Same unwrapping as in case 109.
				trafficModels = (List) msg.getData().getParcelableArrayList("list")
						.get(0);
				if (trafficModels != null && trafficModels.size() > 0) {
					mListView.setAdapter(new TrafficAdapter(trafficModels,
							getLayoutInflater()));
					addInfosOverlay();
				}
			default:
				break;
			}
		};
	};

	/**
	 * 处理列表item单机事件
	 * 
	 * @param model
	 */
	private void handleItemClick(TrafficModel model) {
		// Sends a read count for this entry, with its ID as GUID, and opens the video page without
		// waiting; the reply goes to mHandler under API.GET_REDNUM.
		String url = API.COMMON_URL
				+ "interface/RealTraffic.ashx?action=AddReadNum&StID=0&GUID=" + model.getID()+"&StID=0";
		requestData(getApplicationContext(), url, new Messenger(mHandler),
				API.GET_REDNUM, API.GET_REDNUM_MESSENGER,
				TrafficService.class);

		Intent intent = new Intent(getApplicationContext(),
				TrafficVideoActivity.class);
		intent.putExtra("id", model.getID());
		intent.putExtra("url", model.getM3u8Url());
		intent.putExtra("name", model.getTrafficName());
		startActivity(intent);
	}

	/**
	 * 添加标记
	 */
	private void addInfosOverlay() {
		mIconMaker = BitmapDescriptorFactory
				.fromResource(R.drawable.camera);
		// trafficModels is cleared and refilled from every bean's news, so markers cover all
		// blocks; a null list is replaced with a new one.
		if (trafficModels != null) {
			trafficModels.clear();
		} else {
			trafficModels = new ArrayList<TrafficModel>();
		}
		for (TrafficBlockBean.TrafficBean trafficBean : trafficBeans) {
			trafficModels.addAll(trafficBean.getNews());
		}
		for (TrafficModel info : this.trafficModels) {
			// 没有经纬度的不标记
			if (TextUtils.isEmpty(info.getLatitude()) || TextUtils.isEmpty(info.getLongitude())) {
				continue;
			}
			// 经纬度
			LatLng latLng = new LatLng(Double.parseDouble(info.getLatitude()),
					Double.parseDouble(info.getLongitude()));
			OverlayOptions options = new MarkerOptions().position(latLng)
					.icon(this.mIconMaker).title(info.getTrafficName());
			Marker marker = (Marker) (baiduMap.addOverlay(options));
			Bundle bundle = new Bundle();
			// The whole model is stored on the marker as a Serializable, so the click listener can
			// recover it without a lookup.
			bundle.putSerializable("info", info);
			marker.setExtraInfo(bundle);
		}
		// One listener serves all markers and is set again on each call. Markers without extras,
		// such as the location marker, return false so the map's default handling applies.
		baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				Bundle bundle = marker.getExtraInfo();
				if (bundle == null) {
					return false;
				}
				TrafficModel model = (TrafficModel) bundle
						.getSerializable("info");
				// The read count is sent before the null check on model, as in handleItemClick.
				String url = API.COMMON_URL
						+ "interface/RealTraffic.ashx?action=AddReadNum&StID=0&GUID=" + model.getID()+"&StID=0";
				requestData(getApplicationContext(), url,
						new Messenger(mHandler), API.GET_REDNUM,
						API.GET_REDNUM_MESSENGER, TrafficService.class);

				if (model != null) {
					Intent intent = new Intent(getApplicationContext(),TrafficVideoActivity.class);
					intent.putExtra("id", model.getID());
					intent.putExtra("url", model.getM3u8Url());
					intent.putExtra("name", model.getTrafficName());
					startActivity(intent);
				}
				return true;
			}
		});
	}

	/**
	 * 获取交通路况列表
	 */
	private void getData() {
		// Requests the flat traffic list under API.GET_TRAFFIC_LIST; onCreate uses the block list
		// instead.
		String url = API.COMMON_URL + "Interface/RealTraffic.ashx?action=GetTrafficList&StID=0";
		requestData(getApplicationContext(), url, new Messenger(mHandler),
				API.GET_TRAFFIC_LIST,
				API.GET_TRAFFIC_LIST_MESSENGER, TrafficService.class);
	}

	/**
	 * 获取路况列表
	 */
	private void getTrafficBlockList() {
		String url = TrafficeAPI
				.TRAFFICE_BLOCK_LIST_URL
				+ "&StID=0";
		// 109 is the code that mHandler's first case handles.
		requestData(getApplicationContext(), url, new Messenger(mHandler),
				109,
				TrafficeAPI.TRAFFICE_BLOCK_LIST_MESSAGE, TrafficService.class);
	}

	// 百度地图定位
	private void startLocation() {
		// 初始化LocationClient类
		client = new LocationClient(getApplicationContext());
		// 配置定位SDK各配置参数，比如定位模式、定位时间间隔、坐标系类型等
		LocationClientOption option = new LocationClientOption();
		if (!option.isOpenGps()) {// 判断是否打开了gps
			option.setOpenGps(true);
		}
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
		client.setLocOption(option);
		// Only the first non-null fix is used. If the reported city equals the intent's city the
		// real position is used; otherwise, or when no city is reported, w and j are used. The map
		// centers there at zoom 14 with a location marker.
		client.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location == null) {
					return;
				}
				if (isFirst) {// 第一次定位
					String c = location.getCity();
					LatLng cenpt = null;
					if (c != null) {// 与上一个界面的城市不相符时，定位无效
						if (city.equals(c)) {
							cenpt = new LatLng(location.getLatitude(),
									location.getLongitude());
						} else {
							cenpt = new LatLng(w, j);
						}
					} else {
						cenpt = new LatLng(w, j);
					}

					BitmapDescriptor bitmap = BitmapDescriptorFactory
							.fromResource(R.drawable.location_marker);
					OverlayOptions markerOptions = new MarkerOptions()
							.position(cenpt).icon(bitmap);
					baiduMap.addOverlay(markerOptions);

					MapStatus mMapStatus = new MapStatus.Builder().target(cenpt)
							.zoom(14).build();
					MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
							.newMapStatus(mMapStatus);
					baiduMap.setMapStatus(mMapStatusUpdate);
					// Stopping here ends the 5000 ms updates, and isFirst keeps any later callback
					// from adding another marker.
					client.stop();
					isFirst = false;
				}
			}
		});
		client.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the location requests when the screen goes before the first fix.
		client.stop();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The chosen tab gets white text on common_color and the other gets common_color text on
		// the unselected shape; only one of the map and the list is visible at a time.
		if (v.getId() == R.id.tv_map) {
			mListView.setVisibility(View.GONE);
			mMapView.setVisibility(View.VISIBLE);
			tv_map.setBackgroundColor(getResources().getColor(
					R.color.common_color));
			tv_list.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.unselect_item_shape));
			tv_map.setTextColor(getResources().getColor(R.color.white));
			tv_list.setTextColor(getResources().getColor(R.color.common_color));

		} else if (v.getId() == R.id.tv_list) {
			mListView.setVisibility(View.VISIBLE);
			mMapView.setVisibility(View.GONE);
			tv_list.setBackgroundColor(getResources().getColor(
					R.color.common_color));
			tv_map.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.unselect_item_shape));
			tv_map.setTextColor(getResources().getColor(R.color.common_color));
			tv_list.setTextColor(getResources().getColor(R.color.white));
		}
	}

}
