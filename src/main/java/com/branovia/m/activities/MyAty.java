/*
 * Shows the "my" page: a header with avatar, username and learning aim, and a menu list whose
 * items open other screens. On creation it prepares an avatar file on external storage. When
 * online it downloads the avatar there (getImg, which then calls showImage to draw it rounded);
 * otherwise it shows the stored file. It also creates a MyInfoPresenter that calls back into
 * getMyInfo or noCacheAndRequestFailed, and sends the push client id to the server to get tags.
 * onStart, onResume and onActivityResult refresh the header from UserModle login state, and the
 * no-network bar's click retries the menu load, avatar download and tag request together.
 */
package com.branovia.m.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.adapter.Myatyadapter;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.myinfo.MyInfo;
import com.branovia.m.myinfo.MyInfoAnalysis;
import com.branovia.m.myinfo.MyInfoPresenter;
import com.branovia.m.myinfo.MyMessageAty;
import com.branovia.m.myinfo.NextAty;
import com.branovia.m.utils.ImageRoundCorner;
import com.branovia.m.utils.UserModle;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.valderix.etagcache.CachedGetRequest;
import com.branovia.m.utils.NetworkUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的页面
 *
 */
public class MyAty extends BaseActivity implements MyInfoPresenter.HttpCallBack {
    /**
     * Both caches are turned off in onCreate. Each download rewrites the same file path, so this
     * keeps display from serving a bitmap read earlier from that path.
     */
    private BitmapUtils bitmaputils;
    /**
     * Points first at the tmp directory, so it can be created, then at avatar.jpg inside it;
     * onActivityResult tests that file with exists().
     */
    private File favatar;
    /**
     * Path that getImg downloads to and showImage reads from; it ends as the directory plus
     * "avatar.jpg".
     */
    private String savatar;
    /**
     * Target text from the config_target preferences, with the default slogan when unset; reread
     * in onResume.
     */
    private String aim;
    private SharedPreferences preference;
    @ViewInject(R.id.myaty_iv_headimage)
    ImageView iv_headimage;
    @ViewInject(R.id.myaty_tv_username)
    TextView tv_username;
    @ViewInject(R.id.myaty_tv_aim)
    TextView tv_aim;
    @ViewInject(R.id.myaty_rl_clockinnotes)
    RelativeLayout myaty_rl_clockinnotes;
    @ViewInject(R.id.myaty_head_rl)
    RelativeLayout myaty_head_rl;
    @ViewInject(R.id.myAty_lv)
    ListView myaty_lv;
    @ViewInject(R.id.ll_no_network_myaty)
    LinearLayout llNoNetWork;
    private UserModle userModle;
    private Intent intent;
    /**
     * Filled in place by MyInfoAnalysis in loadImgList, so each parse writes into this same
     * object.
     */
    private MyInfo myInfo = new MyInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myaty_layout);
        ViewUtils.inject(this);
        iv_headimage.setImageResource(R.drawable.avart_load_photo);
        preference = getSharedPreferences("config_target", MODE_PRIVATE);
        aim = preference.getString("target", "学英语不再走弯路");
        bitmaputils = new BitmapUtils(this);
        bitmaputils.configDefaultLoadingImage(R.drawable.avart_load_photo);
        bitmaputils.configMemoryCacheEnabled(false);
        bitmaputils.configDiskCacheEnabled(false);
        savatar = Environment.getExternalStorageDirectory().toString() + "/branovia/tmp/";
        favatar = new File(savatar);
        // mkdirs creates any missing parent directories too; the download in getImg needs the
        // directory to exist.
        if (!favatar.exists())
            favatar.mkdirs();
        savatar += "avatar.jpg";
        favatar = new File(savatar);
        userModle = UserModle.getInstance(this);

        // Online, the avatar is downloaded first and shown only on success. Offline, whatever file
        // is already stored is shown. If none exists, the load fails silently and the placeholder
        // set above stays.
        if (NetworkUtils.isNetworkConnected(MyAty.this)) {
            getImg();   //下载用户头像
        } else {
        	showImage();
		}
        // The presenter reports results through the HttpCallBack methods at the end of this class,
        // which fill the menu list or show the retry bar.
        MyInfoPresenter myInfoPresenter = MyInfoPresenter.create(this);
        myInfoPresenter.setHttpCallBack(this);
        
		// 发送cid到服务器
		transCidAndTag();
    }
    
	// 发送cid到服务器
	private void transCidAndTag() {
		// The cid query parameter is added only when GxApplication has a client id; without one
		// the same endpoint is called bare.
		String url;
		if(GxApplication.getCid() != null) {
			url = "http://v.app.example/apihome/userinfo" + "?cid=" + GxApplication.getCid();
		}
		else {
			url = "http://v.app.example/apihome/userinfo";
			System.out.println("Get UserInfo: No cid.");
		}

		// Failures are ignored. On success the response must be a JSON object with a "tags" array
		// of strings; each string becomes one Tag, and all are set with one PushManager call.
		new HttpUtils_2(MyAty.this).send(HttpRequest.HttpMethod.GET,
				url,
                new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
			    
			    try {
					JSONArray tagarr = new JSONObject(responseInfo.result).getJSONArray("tags");
					Tag tags[] = new Tag[tagarr.length()];
					for (int i = 0; i < tagarr.length(); i++)
					{ 
						tags[i] = new Tag();
						tags[i].setName(tagarr.getString(i));
					} 
					
					//调用接口设置标签
					if(tags.length > 0) {
						// An empty tags array skips setTag entirely, so tags set earlier are not
						// cleared.
						PushManager.getInstance().setTag(GxApplication.mcontext, tags);
						System.out.print("*****  tag already:");
						for(int i = 0; i < tags.length; i++) {
							System.out.println(" " + tags[i].getName());
						}
						System.out.println();
					}
					
			    } catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
    
    @Override
    protected void onStart() {
    	super.onStart();
        // Logged out resets the header to the default slogan and placeholder avatar. It does not
        // reread the preference, so a logged-in user sees the aim read in onCreate or the last
        // onResume.
        if (userModle.isLogin()) {
            tv_aim.setText(aim);
            tv_username.setVisibility(View.VISIBLE);
            tv_username.setText(userModle.getUsername());
        } else {
            tv_aim.setText("学英语不再走弯路");
            tv_username.setVisibility(View.GONE);
            iv_headimage.setImageResource(R.drawable.avart_load);
        }
	}
    
    @Override
    protected void onResume() {
    	super.onResume();
        // Rereads the target so an aim changed on another screen shows when this page returns to
        // the front.
        aim = preference.getString("target", "学英语不再走弯路");
        if (userModle.isLogin()) {
            tv_username.setVisibility(View.VISIBLE);
            tv_username.setText(userModle.getUsername());
            tv_aim.setText(aim);
        } else {
            tv_aim.setText("学英语不再走弯路");
            tv_username.setVisibility(View.GONE);
            iv_headimage.setImageResource(R.drawable.avart_load);
        }
    }
    
    //load my info list
    private void loadImgList() {
        // Fetches the menu index through the application-wide cache. getResult parses it into
        // myInfo and installs a fresh adapter. Only the case of no cache and a failed request
        // shows the retry bar; the other outcomes do nothing here.
        new CachedGetRequest(GxApplication.cache, this)
			.send("http://v.app.example/apihome/index", new CachedGetRequest.CallBack() {
				@Override
				public void hasCache() {					
				}
				
				@Override
				public void noCacheAndRequestFailed() {
					llNoNetWork.setVisibility(View.VISIBLE);
					llNoNetWork.setClickable(true);
					llNoNetWork.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// A retry reruns all three network steps, since any of them may have
							// failed while offline.
							loadImgList();
							getImg();
							transCidAndTag();
						}
					});
				}
				
				@Override
				public void requestFailed() {
				}
				
				@Override
				public void noCache() {
				}
				
				@Override
				public void getResult(String rst) {
					llNoNetWork.setVisibility(View.GONE);
					
					// handler result
		            MyInfoAnalysis.getMyInfo(rst, myInfo);
		            if (myInfo == null)
		                return;
		            ArrayList<MyInfo.menus> arrayList = myInfo.getMenusArrayList();
		            if (arrayList != null) {
		                // A new adapter is built for each result, replacing any list shown before.
		                Myatyadapter adapter = new Myatyadapter(MyAty.this, arrayList);
		                myaty_lv.setAdapter(adapter);
		            }
				}
			});
    }

    // head view set on click
    @OnClick(R.id.myaty_head_rl)
    public void myaty_headonClick(View view) {
        // Both targets are opened for a result, so onActivityResult can reload the avatar after
        // profile editing or login.
        if (userModle.isLogin()) {
            intent = new Intent(MyAty.this, MyInfoAty.class);
            startActivityForResult(intent, MyInfoAty.RequestCode);
        } else {
            intent = new Intent(this, LoginAty.class);
            startActivityForResult(intent, LoginAty.loginaty_RequestCode);
        }
    }

    // list item setOnItemClick
    @OnItemClick(R.id.myAty_lv)
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Routing uses the item's method and type. The webview check does not return, so the
        // sub-list checks below still run for the same item.
        MyInfo.menus menu = (MyInfo.menus) myaty_lv.getAdapter().getItem(position);
        String type = menu.getType();
        String method = menu.getMethod();
        if ("webview".equals(method)) {
            intent = new Intent(this, CommonWebViewAty.class);
            intent.putExtra("com.branovia.m.CommonWebViewAty.URL", menu.getApi());
            intent.putExtra("com.branovia.m.CommonWebViewAty.TITLE", menu.getTitle());
            startActivity(intent);
        }
        // Items whose sub-list has no first entry open a screen directly, chosen by type:
        // feedback, mynotice or setting.
        if (menu.getSubArrayList().get(0) == null) {
            if ("feedback".equals(type)) {
                intent = new Intent(MyAty.this, FeedbackAty.class);
                startActivity(intent);
            }
            if ("mynotice".equals(type)) {
                intent = new Intent(this, MyMessageAty.class);
                intent.putExtra("com.branovia.m.myinfo.MyMessageAty.TITLE", menu.getTitle());
                intent.putExtra("com.branovia.m.myinfo.MyMessageAty.URL", menu.getApi());
                startActivity(intent);
            }
            if ("setting".equals(type)) {// 设置页，退出登录后同样以结果码1返回
                intent = new Intent(MyAty.this, SetAty.class);
                startActivityForResult(intent, SetAty.setaty_RequestCode);
            }
        }
        // Items with sub entries open NextAty with the list position. Logged-out users are sent to
        // login instead, except for the setting item, which opens NextAty and returns before the
        // login screen.
        if (menu.getSubArrayList().get(0) != null && menu.getSubArrayList().size() > 0) {
            if (userModle.isLogin()) {
                intent = new Intent(MyAty.this, NextAty.class);
                intent.putExtra("position", position);
                startActivityForResult(intent, NextAty.RequestCode);
            } else {
                if ("setting".equals(type)) {
                    intent = new Intent(MyAty.this, NextAty.class);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, NextAty.RequestCode);
                    return;
                }
                intent = new Intent(MyAty.this, LoginAty.class);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // if logout then
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from NextAty or SetAty can follow a logout. The header is reset only if the user is
        // really logged out now.
        if (requestCode == 1220 && resultCode == 1) {
            UserModle userModle = UserModle.getInstance(this);
            if (!userModle.isLogin()) {
                tv_aim.setText("学英语不再走弯路");
                tv_username.setVisibility(View.INVISIBLE);
                iv_headimage.setVisibility(View.VISIBLE);
                iv_headimage.setImageResource(R.drawable.avart_load);
            }
        }
        // After the profile or login screen, the avatar is downloaded only when no file exists yet
        // and the network is up; otherwise the existing file is shown.
        if ((requestCode == MyInfoAty.RequestCode) || (requestCode == LoginAty.loginaty_RequestCode)) {
            if (!favatar.exists() && NetworkUtils.isNetworkConnected(MyAty.this))
                getImg();
            else
                showImage();
        }
    }

    /**
     * Loads the bitmap from savatar. On success it replaces the image with a copy rounded at
     * radius 200; a failed load leaves the current image.
     */
    private void showImage() {
        //调用BitmapUtils lib来加载头像的bitmap对象
        bitmaputils.display(iv_headimage, savatar, new BitmapLoadCallBack<View>() {
            public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
                    BitmapLoadFrom from) {
                // 头像做圆角处理后显示
                iv_headimage.setImageBitmap(ImageRoundCorner.toRoundCorner_my(bitmap, 200));
            }

            public void onLoadFailed(View container, String uri, Drawable drawable) {
            }
        });
    }

    /**
     * Downloads the avatar URL from UserModle into savatar and shows it on success; failures and
     * progress are ignored, so the previous image stays.
     */
    private void getImg() {

        HttpUtils_2 http = new HttpUtils_2(MyAty.this);
        System.out.println("http:"+ http + " userModle:" + userModle + "  savatar: " + savatar);
        http.download(userModle.getAvatar(true), savatar, false, false, new RequestCallBack<File>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<File> arg0) {
                showImage();
            }
        });
    }

   

    /**
     * Presenter callback for no cache and a failed request: shows the retry bar with the same
     * retry steps as loadImgList.
     */
    @Override
    public void noCacheAndRequestFailed() {
    	llNoNetWork.setVisibility(View.VISIBLE);
    	llNoNetWork.setClickable(true);
    	llNoNetWork.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadImgList();
				getImg();
				transCidAndTag();
			}
		});
	}

	@Override
	public void getMyInfo(MyInfo myInfo) {
    	// The bar is hidden before the null check, so a null result still clears the offline state
    	// but leaves the list unchanged.
    	llNoNetWork.setVisibility(View.GONE);

		if (myInfo == null)
		    return;
		ArrayList<MyInfo.menus> arrayList = myInfo.getMenusArrayList();
		if (arrayList != null) {
		    Myatyadapter adapter = new Myatyadapter(MyAty.this, arrayList);
		    myaty_lv.setAdapter(adapter);
		}
	}
}
