package com.branovia.m.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.others.ContactUsPopupWindow;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Calendar;

public class AboutAty extends BaseActivity{

	
	@ViewInject(value=R.id.aboutaty_version)
	TextView tv_version;
	@ViewInject(value=R.id.aboutaty_tv_time)
	TextView tv_time;
	@ViewInject(value=R.id.generalaty_middle)
	TextView tv_head_title;
	@ViewInject(value=R.id.aboutaty_rl_contact)
	RelativeLayout rl_contact;
	
	/**
	 * Handed to the popup so its rows report their clicks here. Only the phone row reacts; any
	 * other id falls through to default and does nothing.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.contactus_rl_phone:
				
				AlertDialog.Builder builder = getbuilder();
				AlertDialog dialog = builder.show();
				 break;
			default:
				break;
			}
		}

	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutaty_layout);
		ViewUtils.inject(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		tv_head_title.setText("关于我们");
		try {
			tv_version.setText("版本号:"+getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
			Calendar c = Calendar.getInstance();
			tv_time.setText("©"+c.get(Calendar.YEAR)+" Lumen "+"京ICP备12022007号");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	
	@OnClick(value = R.id.aboutaty_rl_contact)
	public void ContactOnclick(View v){
		ContactUsPopupWindow contactUsPopupWindow = new ContactUsPopupWindow(
				AboutAty.this, itemsOnClick);
		// The header view only serves as the anchor whose window the popup attaches to. The
		// gravity places the popup at the bottom, centred, with no offset.
		contactUsPopupWindow.showAtLocation((View) findViewById(R.id.aboutayt_mainhead), 
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		
	}
	
	private AlertDialog.Builder getbuilder(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);   
		builder.setMessage("是否拨打客服电话?");   
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
		     @Override   
		     public void onClick(DialogInterface dialog, int which) {    
		    	 // ACTION_DIAL only opens the dialer with the number filled in; the user still has
		    	 // to place the call.
		    	 Intent intent  = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400—555—0100"));
		 		startActivity(intent);
		     }
		});
		 

		// The empty listener is enough, because the dialog closes itself on either button.
		builder.setNegativeButton("取消",
		     new android.content.DialogInterface.OnClickListener() {
		     

		              @Override
		              public void onClick(DialogInterface dialog, int which) {
		              }
		          });
		
		return builder;
	}
}
