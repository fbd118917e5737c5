/*
 * Province-and-city picker popup built on two wheel views, whose lists load asynchronously from a
 * region endpoint when the window is created. A successful response fills a province name array
 * and a province-to-cities map. It then points the province wheel at the array and the city wheel
 * at the cities of the current province. After that, turning the province wheel rebuilds the city
 * wheel and resets it to its first entry, while turning the city wheel only updates the stored
 * city name that getCityName returns.
 */
package com.branovia.m.others;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.branovia.m.R;
import com.branovia.m.analysis.ResidenceAnalysis;
import com.branovia.m.bean.ResidenceInfo;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * 常住地PopupWindow
 * **/
public class DomicilePopWindow extends PopupWindow implements OnWheelChangedListener{

	private View mMenuView;
	private Context context;
	private Button btn_confirm;
	private WheelView mViewProvince;
	private WheelView mViewCity;
	/**
	 * Province names in response order; the province wheel's index maps directly into this array.
	 */
	private String[] mProvinceDatas;
	private String mCurrentProviceName;// 当前省的名称
	private String mCurrentCityName;// 当前市的名称
	/**
	 * key - 省 value - 市
	 */
	private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();

	/**
	 * Province and city picker. The confirm button uses the caller's listener. Both wheels
	 * stay without adapters until the region request in getData succeeds.
	 */
	public DomicilePopWindow(Activity context,OnClickListener itemsOnClick) {

		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		mMenuView = inflater.inflate(R.layout.domicilepopwindow, null);
		btn_confirm = (Button) mMenuView
				.findViewById(R.id.domicilepopwindow_btn_confirm);
		mViewCity = (WheelView) mMenuView
				.findViewById(R.id.domicilepopwindow_wv_city);
		mViewProvince = (WheelView) mMenuView
				.findViewById(R.id.domicilepopwindow_wv_province);
		
		// 添加change事件
		mViewProvince.addChangingListener(this);
		// 添加change事件
		mViewCity.addChangingListener(this);
		
		btn_confirm.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);

		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);

		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimFade);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 为弹出窗体设置背景
		this.setBackgroundDrawable(dw);

		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.changetheavataraty_ll)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		// 拿省市数据
		getData();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Identity comparison picks which wheel fired, since this one listener is registered on
		// both.
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			// The city name is looked up by index in the current province's array; newValue 2
			// under a province whose cities are A, B, C gives C.
			mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[newValue];
		}
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities() {
		// Rebuilds the city wheel from the province at the wheel's current index and resets the
		// selection to the first city, so after a province change the stored city always belongs
		// to the stored province.
		int pCurrent = mViewProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		// A province without a city entry gets a one-item list holding an empty string, so the
		// wheel still has an item and cities[0] is readable; the chosen city is then empty.
		if (cities == null) {
			cities = new String[] { "" };
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(context, cities));
		mViewCity.setCurrentItem(0);
		mCurrentCityName = cities[0];
	}

	/** The chosen city, null until the regions have loaded. */
	public String getCityName() {
		return mCurrentCityName;
	}

	/**
	 * 从服务器端拿到数据信息
	 */
	private void getData() {
		HttpUtils_2 httpUtils = new HttpUtils_2(context);
		httpUtils.send(HttpRequest.HttpMethod.GET,
				"http://v.example/apihome/getregion",
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						ArrayList<ResidenceInfo> array_data = ResidenceAnalysis.getResidenceinfo(responseInfo.result);
						int lenth = array_data.size();
						mProvinceDatas = new String[lenth];
						// The map is replaced, not merged with earlier data; putAll folds in each
						// entry's province-to-cities map, and a repeated province key keeps the
						// later cities.
						mCitisDatasMap = new HashMap<String, String[]>();
						for (int i = 0; i < lenth; i++) {
							mProvinceDatas[i] = array_data.get(i).getProvince();
							mCitisDatasMap.putAll(array_data.get(i).getCity());
						}
						mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(context, mProvinceDatas));
						// 设置可见条目数量
						mViewProvince.setVisibleItems(7);
						mViewCity.setVisibleItems(7);
						// The province wheel's current item picks the first city list shown.
						int pCurrent = mViewProvince.getCurrentItem();
						mCurrentProviceName = mProvinceDatas[pCurrent];

						// Same fallback as updateCities: with no cities, the wheel shows a single
						// empty entry.
						String[] cities = mCitisDatasMap.get(mCurrentProviceName);
						if (cities == null) {
							cities = new String[] { "" };
						}
						mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(
								context, cities));
						mViewCity.setCurrentItem(0);
						mCurrentCityName = cities[0];
					}
					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}
}
