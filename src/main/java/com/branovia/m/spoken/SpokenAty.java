/*
 * Builds the spoken-forecast home screen from one network load: a map of city markers, two section
 * buttons and a ranked user list. onCreate creates a SpokenPresenter whose onNetworkFinished
 * callback runs setup. setup parses the presenter's JSON into info and then builds the map,
 * section clicks and list in that order. The shared info field is read by the info-window listener
 * and the my-site click, and the MapView gets the activity's lifecycle calls forwarded.
 */
package com.branovia.m.spoken;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.utils.CutForCircleImage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 口语预测页面
 */

public class SpokenAty extends BaseActivity implements View.OnClickListener {
    private MapView mapV;
    private LinearLayout llSpokenTopList, llMySite;
    private AMap aMap;
    private LayoutInflater inflater;
    private SpokenPresenter presenter;
    /**
     * Null until setupSiteInfo runs inside setup; it is only read from code that setup installs or
     * calls.
     */
    private SpokenIndexInfo info;

    /**
     * Returning false leaves the map's default marker handling in place, so a tap can still show
     * the info window that onInfoWindowClickListener reacts to.
     */
    private AMap.OnMarkerClickListener onMarkerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            return false;
        }
    };

    private AMap.OnInfoWindowClickListener onInfoWindowClickListener = new AMap.OnInfoWindowClickListener() {
        @Override
        public void onInfoWindowClick(Marker marker) {
            // Markers are matched back to cities by title, which setupMap sets to the city name.
            // The loop does not stop at a match, so each entry with that name starts its own
            // SiteTopicsAty.
            int cityLength = info.getMaps().size();
            for (int i = 0; i < cityLength; i++) {
                if (info.getMaps().get(i).getCity().equals(marker.getTitle())) {
                    Intent intent = new Intent(SpokenAty.this, SiteTopicsAty.class);
                    intent.putExtra("URL",info.getMaps().get(i).getUrl());
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * Dereferences info right away, so it must run after setupSiteInfo; one marker is added per
     * entry in info.getMaps().
     */
    private void setupMap() {
        aMap = mapV.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setLogoPosition(2);

        LatLng startPoint = new LatLng(36.385913, 112.587891);
        aMap.showMapText(true);

        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(startPoint, 5, 0, 0)));
        aMap.setOnMarkerClickListener(onMarkerClickListener);
        aMap.setOnInfoWindowClickListener(onInfoWindowClickListener);

        int cityLength = info.getMaps().size();
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.red_pin_lift);

        for (int i = 0; i < cityLength; i++) {
            // Latitude and longitude arrive as strings and go through Double.parseDouble, so a
            // non-numeric value throws and the remaining markers are not added. The 0.5f anchor
            // centers the icon on the point.
            MarkerOptions markerOptions = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(bitmapDescriptor)
                    .position(new LatLng(Double.parseDouble(info.getMaps().get(i).getLat()), Double.parseDouble(info.getMaps().get(i).getLon())))
                    .title(info.getMaps().get(i).getCity())
                    .snippet(info.getMaps().get(i).getText())
                    .draggable(false)
                    .period(50);
            aMap.addMarker(markerOptions);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spoken);
        findViewById(R.id.generalaty_right).setBackgroundResource(R.drawable.editor_btn);
        findViewById(R.id.generalaty_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SpokenAty.this, PublishTopicAty.class));
            }
        });
        llMySite = (LinearLayout) findViewById(R.id.llMySite);
        ((TextView) findViewById(R.id.generalaty_middle)).setText("口语预测");
        llSpokenTopList = (LinearLayout) findViewById(R.id.ll_spoken_top_list);
        // The anonymous subclass hooks onNetworkFinished so that all content building waits for
        // the presenter's load.
        presenter = new SpokenPresenter(this, "http://v.spoken.example/Apiforecast/expertSpeak") {
            @Override
            protected void onNetworkFinished() {
                setup();
            }
        };
        inflater = LayoutInflater.from(this);
        mapV = (MapView) findViewById(R.id.map);
        // MapView needs its onCreate with the saved state before use; the lifecycle overrides
        // below forward the rest likewise.
        mapV.onCreate(savedInstanceState);

    }

    /**
     * setupSiteInfo must come before setupMap, since setupMap reads info immediately.
     */
    private void setup() {
        llMySite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SpokenAty.this, MySiteAty.class);
                intent.putExtra("URL",info.getMyplace());
                startActivity(intent);
            }
        });
        setupSiteInfo();//解析Site的json数据
        setupMap();
        setupTopSection();//设置section的点击事件
        setupList();//解析List
    }


    /**
     * Keeps only child 0 of llSpokenTopList and rebuilds the rest, e.g. with 5 children
     * removeViews(1, 4) clears indexes 1 to 4. Each item becomes a row ranked i+1, with a divider
     * after every row but the last, so 3 items give 3 rows and 2 dividers.
     */
    private void setupList() {

        ((TextView) findViewById(R.id.tv_spoken_home_page_tip)).setText(presenter.getListHeader());
        // 移除所有template element.
        llSpokenTopList.removeViews(1, llSpokenTopList.getChildCount() - 1);
        ArrayList<HashMap<String, Object>> listData = presenter.getListData();
        int listDataLength = listData.size();
        int lastOfListDataLength = listDataLength - 1;
        for (int i = 0; i < listDataLength; i++) {
            // Inflated with a null parent, so the root's layout_ attributes from the XML are not
            // applied; addView then gives the row the container's default params.
            View view = inflater.inflate(R.layout.item_spoken, null);
            // The single holder field is overwritten for every row and used only within this
            // iteration; the click listener captures the row's map through the final local
            // instead.
            holder.sort = (TextView) view.findViewById(R.id.tv_spoken_sort);
            holder.username = (TextView) view.findViewById(R.id.tv_spoken_username);
            holder.city = (TextView) view.findViewById(R.id.tv_spoken_city);
            holder.count = (TextView) view.findViewById(R.id.tv_spoken_count);
            holder.avatar = (ImageView) view.findViewById(R.id.iv_spoken_avatar);
            holder.frame = (FrameLayout) view.findViewById(R.id.fl_spoken_list);
            final HashMap<String, Object> map = listData.get(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SpokenAty.this, TopListDetail.class);
                    intent.putExtra("URL",(String) map.get("profile"));
                    startActivity(intent);
                }
            });
            holder.sort.setText((i + 1) + "");
            holder.username.setText((String) map.get("username"));
            holder.city.setText((String) map.get("city"));
            CutForCircleImage.showImage(this, holder.avatar, (String) map.get("avatar"), 200);
            holder.count.setText(map.get("count") + "条");
            llSpokenTopList.addView(view);

            if (i < lastOfListDataLength) {
                // 列表项之间插入分隔线
                inflater.inflate(R.layout.divider_spoken, llSpokenTopList, true);
            }
        }

    }


    private ViewHolder holder = new ViewHolder();

    class ViewHolder {
        ImageView avatar;
        TextView username, city, count, sort;

        FrameLayout frame;
    }

    private void setupSiteInfo() {
        Gson gson = new Gson();
        // Gson maps the presenter's raw JSON string onto SpokenIndexInfo, replacing info each time
        // setup runs.
        info = gson.fromJson(presenter.getJsonStr(), SpokenIndexInfo.class);
    }


    private void setupTopSection() {
        findViewById(R.id.rl_spoken_part1).setOnClickListener(this);
        findViewById(R.id.rl_spoken_part2_and3).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Only the two section views register this listener: part 1 sends type "1" and the
        // combined part 2 and 3 view sends "2" to SpokenPartAty.
        Intent intent = new Intent(this,SpokenPartAty.class);
        switch (view.getId()) {
            case R.id.rl_spoken_part1:

                intent.putExtra("type","1");
                break;
            case R.id.rl_spoken_part2_and3:
                intent.putExtra("type","2");
                break;
        }
        startActivity(intent);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapV.onSaveInstanceState(outState);
    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapV.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapV.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapV.onDestroy();
    }
}
