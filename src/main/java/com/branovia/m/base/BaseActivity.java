/*
 * Base activity that checks the network one second after creation. If the device is offline, it
 * shows a network popup just below the status bar, and it dismisses the popup when a connectivity
 * broadcast reports the network is back. Subclasses supply a layout through getLayoutResource; a
 * non-zero id is set as the content view and ButterKnife then binds its views. onDestroy undoes
 * both the receiver registration and the binding, and resume and pause are forwarded to
 * MobclickAgent.
 */
package com.branovia.m.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import butterknife.ButterKnife;

import com.branovia.m.R;
import com.branovia.m.activities.MyAty;
import com.branovia.m.index.IndexInfoAty;
import com.branovia.m.others.NetworkPopupWindow;
import com.branovia.m.recommend.RecommendListAty;
import com.branovia.m.utils.DPU;
import com.branovia.m.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity {
    protected NetworkPopupWindow networkWindow;
    /**
     * Read when the delayed message fires, not at creation. A subclass can therefore set it in its
     * own onCreate, after calling super, to suppress the popup.
     */
    protected boolean isCachedBase = false;
    /**
     * Records whether bind ran, so that onDestroy unbinds only an activity that was actually
     * bound.
     */
    protected boolean butterKnifeBound = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Handler is created on the thread running onCreate, so handleMessage runs on that
        // thread's looper once the 1000 ms delay passes.
        new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // All three conditions are evaluated when the message fires. A finishing
                        // activity must not get a popup window attached to it.
                        if(!NetworkUtils.isNetworkConnected(BaseActivity.this)&& !isCachedBase && !isFinishing()) {
                            // Instances of these three activity classes, or their subclasses,
                            // never get the popup from this check.
                            if (!(BaseActivity.this instanceof IndexInfoAty) && !(BaseActivity.this instanceof RecommendListAty) && !(BaseActivity.this instanceof MyAty)) {
                                networkWindow = new NetworkPopupWindow(BaseActivity.this);
                                Rect rect = new Rect();
                                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                                // The top of the visible display frame is used as the status bar
                                // height. For example, a rect.top of 72 places the popup at y = 72
                                // in the else branch.
                                int statusBarHeight = rect.top;
                                // Layouts that contain the generalaty_main view get the popup
                                // pushed further down by DPU.dp2px(this, 44), added on top of the
                                // status bar height.
                                if(findViewById(R.id.generalaty_main)!=null) {
                                    networkWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, DPU.dp2px(BaseActivity.this, 44) + statusBarHeight);

                                }else {
                                    networkWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, statusBarHeight);

                                }

                            }
                        }

                        break;

                    default:
                        break;
                }
            }

        }.sendEmptyMessageDelayed(0, 1000);

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered on each onCreate and unregistered in onDestroy, so the two calls stay paired
        // for every activity instance.
        registerReceiver(connReceiver, mFilter);

        int layoutId = getLayoutResource();
        // 0 is the base default and means the subclass sets its own content, in which case no
        // ButterKnife binding happens.
        if (layoutId != 0) {
            setContentView(layoutId);
            // Binding must come after setContentView so the annotated views exist to be found.
            ButterKnife.bind(this);
            butterKnifeBound = true;
        }
    }

    /**
     * Subclasses override this to return a layout resource id; returning 0 skips both
     * setContentView and binding.
     */
    protected int getLayoutResource() {
        return 0;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(connReceiver!=null)
        {
            unregisterReceiver(connReceiver);
        }
        if (butterKnifeBound) {
            ButterKnife.unbind(this);
        }
    }

    /**
     * Created as a field initialiser, so it already exists when onCreate registers it.
     */
    private BroadcastReceiver connReceiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a regained connection is handled here. Losing the connection later does not
            // show the popup again.
            if (NetworkUtils.isNetworkConnected(BaseActivity.this)) {
                if (networkWindow != null && networkWindow.isShowing()) {
                    networkWindow.dismiss();
                }
            }
        }

    };

}
