/*
 * Shows a map page: it reads a page file and an item list file, named in the launching Intent,
 * from the resource folder. It then centers on the device's last known location, adds one marker
 * overlay per item, and moves to the average position of the markers. Tapping a marker fills and
 * shows one shared popup view at that point; tapping the popup opens the marker's page or function
 * module through the main activity's page group. initPopView must run before any focus event,
 * since the focus listener reads mPopView.
 */
package com.sollavan.mcd3_53.activity.simplepage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.sollavan.mcd.vo.simplepage.SimplePageMapItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageMapVo;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

/**
 * 地图：单页面
 * 
 *
 */
public class SimplePageMap extends MapActivity {

	protected static final String TAG = "SimplePageMap";

	/**
	 * 地图对像
	 */
	public MapView mMapView;

	/**
	 * 地图控制对像
	 */
	public MapController mMapController;

	private SimplePageMapVo pageVo;

	/**
	 * Items in marker order; a marker's index into this list is what its popup click uses.
	 */
	private List<SimplePageMapItemVo> itemVoList;

	/**
	 * One popup view shared by every marker, moved to whichever item takes focus.
	 */
	private View mPopView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.simplepage_map);
		//接收到不同的两个xml 进行解析
		String containerXml = getIntent().getStringExtra("containerXml");
		String itemXml = getIntent().getStringExtra("ItemXml1");

		// Both files are parsed in one try block, so if the page file fails the item file is not
		// read; the exception is only printed and itemVoList stays null, which leaves the map
		// without markers.
		try {

			// 单页面pageVo
			FileInputStream fPageStream = new FileInputStream(new File(getResourceDir(), containerXml));
			pageVo = (SimplePageMapVo) HQCHApplication.getInstance().mJsonParserProvider.getPageVoParser()
					.parseData(fPageStream, SimplePageMapVo.class);
			// 单页面itemVos
			FileInputStream fItemStream = new FileInputStream(new File(getResourceDir(), itemXml));
			itemVoList = (List<SimplePageMapItemVo>) HQCHApplication.getInstance().mJsonParserProvider
					.getItemVoListParser().parseItemList(fItemStream, SimplePageMapItemVo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		LocationManager locationManager;
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		mMapView = (MapView) findViewById(R.id.map_view);
		mMapController = mMapView.getController();
		mMapView.setClickable(true);
		mMapView.setBuiltInZoomControls(true); // 添加放大缩小按钮
		mMapController.setZoom(15); // 放大倍数
		
		Criteria criteria = generateCriteria();
		if (criteria == null){
    	  Toast.makeText(this, R.string.no_location, Toast.LENGTH_SHORT).show();
    	  return;
		}
		String provider = locationManager.getBestProvider(criteria, true);
		// With no enabled provider for these criteria, the toast is shown and onCreate ends here,
		// so neither the popup nor any marker is added.
		if (provider == null) {
			Toast.makeText(this, R.string.no_location, Toast.LENGTH_SHORT).show();
			return;
		}
		// The last known fix may be null, in which case updateWithNewLocation does nothing and
		// only the marker average below moves the map.
		Location location = locationManager.getLastKnownLocation(provider);
		updateWithNewLocation(location);
		
		initPopView();
		
		// Running sums of marker coordinates in microdegrees, divided later by the item count.
		Double lat = 0.0;
		Double lon = 0.0;
		
		// 循环添加地图气球
		for (int i = 0; itemVoList != null && i < itemVoList.size(); i++) {
			
			SimplePageMapItemVo itemVo = itemVoList.get(i);
			
			Drawable drawable = HQCHApplication.getInstance().getCachedDrawable(itemVo.getPic());

			final MyItemizedOverlay myItemizedOverlay = new MyItemizedOverlay(drawable);
			
			// GeoPoint takes integer microdegrees: a latitude of 39.9 becomes 39900000.0, and
			// intValue truncates any remaining fraction toward zero. parseDouble throws
			// NumberFormatException on text that is not a number, and nothing here catches it.
			Double geoLatitude = Double.parseDouble(itemVo.getLatitude()) * 1E6;//纬度  
			Double geoLongitude = Double.parseDouble(itemVo.getLongitude()) * 1E6;//经度 
			
			lat += geoLatitude;
			lon += geoLongitude;
			
			GeoPoint point = new GeoPoint(geoLatitude.intValue(),geoLongitude.intValue());
			
			OverlayItem overlayItem = new OverlayItem(point, itemVo.getText1Content(), itemVo.getText2Content());
			myItemizedOverlay.addOverlay(overlayItem);

			// The listener keeps the loop index i so that the popup click finds the matching item
			// in itemVoList.
			myItemizedOverlay.setOnFocusChangeListener(new MyOnFocusChangeListener(
					myItemizedOverlay.getLayoutX(),myItemizedOverlay.getLayoutY(),i));

			mMapView.getOverlays().add(myItemizedOverlay);
		}

		// 地图中心移到所有气球的平均位置
		if (itemVoList != null && !itemVoList.isEmpty()) {
			// Each sum is divided before it is cut to int. Two markers at 39900000 and 40100000
			// center on 40000000.
			GeoPoint point = new GeoPoint((int) (lat / itemVoList.size()), (int) (lon / itemVoList.size()));
			mMapController.animateTo(point);  
		}
		
		
	}

	/**
	 * 选择条件
	 **/
	private Criteria generateCriteria() {
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(false);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		return criteria;
	}

	/**
	 * 更新位置
	 **/
	private void updateWithNewLocation(Location location) {
		if (location != null) {
			// Converts degrees to integer microdegrees, as for the markers, so 116.4 becomes
			// 116400000.
			Double geoLat = location.getLatitude() * 1E6;
			Double geoLng = location.getLongitude() * 1E6;
			GeoPoint point = new GeoPoint(geoLat.intValue(), geoLng.intValue());
			mMapController.animateTo(point);
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Item焦点改变事件
	 *
	 */
	private class MyOnFocusChangeListener implements ItemizedOverlay.OnFocusChangeListener {

		private int layoutX ;
                        private int layoutY ;
                        private int index;

		public MyOnFocusChangeListener(int x,int y,int i){
                                   this.layoutX = x;
                                   this.layoutY = y;
                                   this.index = i;
                        }

		/**
		 * 在点击地图气球时触发
		 */
		@Override
		public void onFocusChanged(ItemizedOverlay overlay, OverlayItem newFocus) {
			
			// A null focus means no marker is focused, and the popup is then left as it is.
			if (newFocus != null) {
				MapView.LayoutParams params = (MapView.LayoutParams) mPopView.getLayoutParams();
				
				params.x = layoutX;
				params.y = layoutY;
				params.point = newFocus.getPoint();
				
				TextView titleTv = (TextView) mPopView.findViewById(R.id.map_bubbleTitle);
				titleTv.setText(newFocus.getTitle());

				TextView contentTv = (TextView) mPopView.findViewById(R.id.map_bubbleText);
				
				// The text line is hidden when the snippet is null or empty, so a marker without
				// second text shows only its title.
				if(newFocus.getSnippet() !=null && !"".equals(newFocus.getSnippet())){
					String content = newFocus.getSnippet();
					contentTv.setText(content);
					contentTv.setVisibility(View.VISIBLE);
				}else{
					contentTv.setVisibility(View.GONE);
				}
				
				mMapView.updateViewLayout(mPopView, params);
				mPopView.setVisibility(View.VISIBLE);
				
				// Each focus sets a new click listener that replaces the last one, so the popup
				// opens the item that was focused most recently.
				mPopView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// The same 6000 to 6999 test as the list page applies: 6999 opens
						// goNextFunction, while 7000 opens goNextPage with the true flag.
						int nTempId = itemVoList.get(index).getnTemplateid();
						String nPageId = itemVoList.get(index).getnPageid();
						
						// 模板号 6000-6999 为功能模块
						boolean nextFunc =(nTempId < 7000 && nTempId >= 6000)?true:false;
						
						if (!nextFunc) {
							HQCHApplication.mainActivity.pageGroup.goNextPage(nTempId,nPageId,
									true);
						} else {
							HQCHApplication.mainActivity.pageGroup.goNextFunction(nTempId, nPageId);
						}
					}
				});
			}
		}

	}

	void initPopView() {

		// The null check stops repeated calls from adding a second popup to the map.
		if (mPopView == null) {
			// 点击地图气球弹出的View
			mPopView = LayoutInflater.from(this).inflate(R.layout.overlay_popup, null);
			// The popup is added with a null point and hidden; onFocusChanged sets its point and
			// offsets before it is shown.
			mMapView.addView(mPopView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.BOTTOM_CENTER));
			mPopView.setVisibility(View.GONE);
		}
	}
	
    /**
	 * 获取文件夹
	 * 
	 * @return 文件夹
	 */
	protected File getResourceDir() {
		// Both XML files named in the Intent are resolved against this folder.
		return HQCHApplication.getInstance().getResourceDir();
	}
	
}
