/*
 * Lists the user's orders from a URL passed in the starting intent, and lets the user open or
 * close an order. onStart loads the list and sets the click handlers. A short tap opens a live or
 * course detail screen by product type. A long tap on an order that is not closed asks for
 * confirmation, calls the order's close URL, and then reloads the list.
 */
package com.branovia.m.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.branovia.m.R;
import com.branovia.m.adapter.Myorderaty_adapter;
import com.branovia.m.analysis.MyorderAnalysis;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.MyOrderInfo;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单
 *
 */
public class MyOrderAty extends BaseActivity {
    @ViewInject(R.id.generalaty_middle)
    TextView tv_head_middle;
    @ViewInject(R.id.myorderaty_lv)
    ListView myorder_lv;
    @ViewInject(R.id.myorder_tv)
    TextView tv_msg;
    private Intent intent;
    private ArrayList<MyOrderInfo> arrayList;
    private Myorderaty_adapter orderadapter;
    /**
     * Intent extra key under which the caller passes the order list URL; it is read again after
     * each close to reload the list.
     */
    public static String URL = "com.branovia.m.activities.MyOrderAty";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorderaty);
        ViewUtils.inject(this);
        intent = getIntent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        tv_head_middle.setText("我的订单");
        // The list is fetched on each onStart, so returning from a detail screen reloads it.
        getdata(intent.getStringExtra(URL));

        // Items are read from the ListView's current adapter, so a tap always refers to the list
        // last shown.
        myorder_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                MyOrderInfo listitem = (MyOrderInfo) myorder_lv.getAdapter().getItem(
                        position);
                String product_type = listitem.getProduct_type();
                // Only "live" and "course" orders open a screen; a tap on any other product type
                // does nothing.
                if ("live".equals(product_type)) {
                    Intent intent = new Intent(MyOrderAty.this,
                            BroadcastDetail.class);
                    intent.putExtra("url", listitem.getDetailurl());
                    startActivity(intent);

                }
                if ("course".equals(product_type)) {
                    Intent intent = new Intent(MyOrderAty.this,
                            OndemandCourseItemAty.class);
                    intent.putExtra("com.branovia.m.OndemandCourseItemAty.URL", listitem.getDetailurl());
                    startActivity(intent);
                }
            }
        });
        myorder_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                MyOrderInfo listitem = (MyOrderInfo) myorder_lv.getAdapter().getItem(
                        position);
                String status = listitem.getStatus();
                // Closed orders only get a message; other statuses get the close confirmation with
                // the order's close URL.
                if ("close".equals(status)) {
                    Toast.makeText(MyOrderAty.this, "该订单已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    String cancelurl = listitem.getCloseorder();
                    AlertDialog.Builder builder = getdelbuilder(cancelurl, position);
                    builder.show();
                }
                // Returning true consumes the long press, so the short-tap handler does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * Fetches the order list with cache expiry 0 so each call hits the server; network failures
     * are ignored and leave the list as it was.
     */
    private void getdata(String url) {
        HttpUtils_2 httpUtils = new HttpUtils_2(this);
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url,

                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {

                            JSONObject jsonObject = new JSONObject(
                                    responseInfo.result);
                            // With no "data" key, or with data that parses to no orders, the
                            // empty-list message is shown and the adapter is not replaced.
                            if (!jsonObject.has("data")) {
                                if (tv_msg.getVisibility() == View.GONE) {
                                    tv_msg.setVisibility(View.VISIBLE);
                                }
                            } else {
                                arrayList = MyorderAnalysis
                                        .getMyorderdata(responseInfo.result);
                                if (arrayList.size() <= 0) {
                                    if (tv_msg.getVisibility() == View.GONE) {
                                        tv_msg.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // Each successful load builds a new adapter on the new list
                                    // instead of updating the old one.
                                    orderadapter = new Myorderaty_adapter(
                                            arrayList, MyOrderAty.this);
                                    myorder_lv.setAdapter(orderadapter);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }

    // 关闭订单对话框
    private AlertDialog.Builder getdelbuilder(final String cancleurl,
                                              final int position) {
        // Builds the confirmation dialog; only the positive button closes the order, and the
        // negative button just dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否关闭订单?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                delorder(cancleurl);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        return builder;
    }

    /**
     * Calls the order's close URL. On success it reloads the list and shows the server message
     * "m"; on failure it shows the network error message.
     */
    private void delorder(String cancleurl) {
        HttpUtils_2 httpUtils = new HttpUtils_2(this);
        httpUtils.send(HttpRequest.HttpMethod.GET, cancleurl,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        try {
                            JSONObject jsonObject = new JSONObject(
                                    responseInfo.result);
                            String m = jsonObject.getString("m");
                            // The reload is asynchronous, so arrayList and the adapter are
                            // replaced only when its response arrives.
                            getdata(intent.getStringExtra(URL));
                            // Runs before the reload's response, so delCollect gets the list as it
                            // was before the close.
                            orderadapter.delCollect(arrayList);
                            Toast.makeText(MyOrderAty.this, m, Toast.LENGTH_SHORT).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Toast.makeText(MyOrderAty.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
