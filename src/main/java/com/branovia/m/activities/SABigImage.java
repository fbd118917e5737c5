/*
 * Full-screen image viewer: onCreate loads the URL passed under IMGURL into the single ImageView
 * through BitmapUtils, and a touch ending anywhere closes the screen.
 */
package com.branovia.m.activities;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.lidroid.xutils.BitmapUtils;

/**
 * 大图界面
 */
public class SABigImage extends BaseActivity{

    public static final  String IMGURL = "com.branovia.m.activities.SABigImage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sabigimageview);
        ImageView iv = (ImageView) findViewById(R.id.saBigImage);
        BitmapUtils bitmapUtils = new BitmapUtils(this);
        bitmapUtils.display(iv,this.getIntent().getStringExtra(IMGURL));
    }

    /*
     *点击退出
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP){
            finish();
        }
        // Returning true on ACTION_DOWN claims the gesture, so the later ACTION_UP reaches this
        // method and closes the screen.
        return true;
    }
}
