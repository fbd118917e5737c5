/*
 * Screen for composing a post with a title, body text, pictures and audio recordings, then handing
 * all of it to TeacherSpeakPresenter for upload. Pictures come from the camera or the gallery
 * through a popup, and both paths end in clipPhoto, which adds the saved file path to imagesList
 * and a thumbnail with a delete control to ll_image. Recordings arrive through the updateVoice
 * callback from soundRecordPopupWindow and are tracked in audioList and ll_speak the same way. The
 * field savatar carries the target image path from the moment it is chosen until onActivityResult
 * consumes it.
 */
package com.branovia.m.teacher;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.others.SelectPicPopupWindow;
import com.branovia.m.others.soundRecordPopupWindow;
import com.branovia.m.others.soundRecordPopupWindow.UpdateVoice;
import com.branovia.m.spoken.AudioCaptureAndPlayBack;
import com.branovia.m.spoken.RecordTransfer;
import com.branovia.m.spoken.Timing;
import com.branovia.m.utils.DPU;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TeacherSpeakerAty extends BaseActivity implements UpdateVoice {

	@ViewInject(R.id.generalaty_main)
	RelativeLayout rl_head;
	@ViewInject(R.id.generalaty_left)
	TextView tv_back;
	@ViewInject(R.id.generalaty_middle)
	TextView tv_title;
	@ViewInject(R.id.generalaty_right)
	TextView tv_right;
	
	@ViewInject(R.id.et_title)
	EditText et_title;
	@ViewInject(R.id.et_message)
	EditText et_message;
	
	@ViewInject(R.id.iv_image)
	ImageView iv_image;
	@ViewInject(R.id.iv_sound)
	ImageView iv_sound;
	
	@ViewInject(R.id.teacherSpeaker_ll)
	LinearLayout ll_image;
	@ViewInject(R.id.teacherSpeaker_ll_speak)
	LinearLayout ll_speak;

	//-------popwindow-------
	private soundRecordPopupWindow soundPW;
	private SelectPicPopupWindow menuWindow;
	
	private TeacherSpeakPresenter presenter;
	/**
	 * favatar and savatar hold the current image file and its path; the camera branch sets them
	 * before launching the camera and onActivityResult reads them afterwards, so the result
	 * handler depends on that order.
	 */
	private File favatar;
	private String savatar;
	/**
	 * Request codes that route onActivityResult; camera and gallery results are told apart only by
	 * these values.
	 */
	private int REQUEST_CODE_PICK_IMAGE=0,REQUEST_CODE_CAPTURE_CAMEIA=1,REQUEST_CODE_CLIP_PIC=2;
	/**
	 * Absolute paths of the files to upload, kept in step with the tiles shown; the delete
	 * handlers remove entries by path.
	 */
	private List<String> imagesList=new ArrayList<>();
	private List<String> audioList=new ArrayList<>();
	
	private LayoutInflater inflater;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacherspeakeraty);
		ViewUtils.inject(this);
		
		inflater=LayoutInflater.from(this);
		initView();
		// The presenter is built after the views are injected and receives this activity plus
		// recording, transfer and timing helpers; rightOnclick is its only caller here.
		presenter=TeacherSpeakPresenter.create(this,new AudioCaptureAndPlayBack(),new RecordTransfer(new HttpUtils_2(this)),new Timing());
	}
	private void initView(){
		tv_back.setText("取消");
		tv_back.setTextSize(16);
		tv_back.setTextColor(Color.parseColor("#838383"));
		
		rl_head.setBackgroundColor(Color.parseColor("#efefef"));
		tv_title.setText("发帖");
		tv_right.setText("发布");
		tv_right.setTextSize(16);
		tv_right.setTextColor(Color.parseColor("#ff5534"));
		
		findViewById(R.id.iv_image).setOnClickListener(imageClickListener);
		findViewById(R.id.iv_sound).setOnClickListener(soundClickListener);
		
	}
	private OnClickListener imageClickListener=new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			chosePic();
			
		}
	};
	
	private OnClickListener soundClickListener=new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			soundRecoding();
		}
	};
	//选择图片窗口
	private void chosePic(){
		menuWindow = new SelectPicPopupWindow(TeacherSpeakerAty.this, new viewOnclick());
		menuWindow.showAtLocation((View) TeacherSpeakerAty.this.findViewById(R.id.main), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	//语音窗口
	private void soundRecoding(){
		soundPW=new soundRecordPopupWindow(TeacherSpeakerAty.this);
		soundPW.setUpdateVoice(TeacherSpeakerAty.this);
		soundPW.showAtLocation((View) TeacherSpeakerAty.this.findViewById(R.id.main), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	//监听录音窗口反馈的录音文件地址
	@Override
	public void updateVoice(final String filePath) {
		// Dismisses the recorder, then records the path and adds a tile at index 0, so the newest
		// recording appears first.
		soundPW.dismiss();
		audioList.add(filePath); 
		
		
		final View view=inflater.inflate(R.layout.teacherspeakerimageview, ll_speak,false);
		final ImageView imageView=(ImageView) view.findViewById(R.id.iv_image);
		imageView.setImageResource(R.drawable.teacher_play_audio);
		
		view.findViewById(R.id.tv_del).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ll_speak.removeView(view);
				// List.remove(Object) drops the first equal path, and the file on disk is deleted
				// as well, so a removed recording is not uploaded later.
				audioList.remove(filePath);
				File file=new File(filePath);
				if(file.exists()){
					file.delete();
				}
				
				// A child count of 4 or fewer means a slot is free again after a delete, so the
				// add-audio button returns.
				if(ll_speak.getChildCount()<=4){
					iv_sound.setVisibility(View.VISIBLE);
				}
			}
		});
		LayoutParams params=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.rightMargin=DPU.dp2px(this, 5);
		ll_speak.addView(view,0,params);
		
		// Reaching five children hides the add-audio button; together with the check in the delete
		// handler this caps the row.
		if(ll_speak.getChildCount()==5){
			iv_sound.setVisibility(View.GONE);
		}
		
		ll_speak.invalidate();
		
		imageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap opens a new playback window for this tile's file.
				SoundRecordPlayingWindow playingWindow=new SoundRecordPlayingWindow(TeacherSpeakerAty.this,filePath);
				playingWindow.showAtLocation((View) TeacherSpeakerAty.this.findViewById(R.id.main), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
	}

	//------------------------图片相关方法------------------------------------
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 
		ByteArrayOutputStream bao = new ByteArrayOutputStream();

		// Gallery branch: the chosen content is copied into a local JPEG at savatar before
		// clipPhoto reads it back, because clipPhoto decodes from a file path.
		if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode==Activity.RESULT_OK) {
			// Formatting and parsing the current time drops the milliseconds, so the file name is
			// Date.toString() at second precision; two picks in the same second share a name and
			// the later write replaces the earlier file.
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String str=sdf.format(new Date());
			Date date=null;
			try {
				date = sdf.parse(str);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			savatar=Environment.getExternalStorageDirectory().toString()+"/branovia/tmp/teacher/";
			favatar=new File(savatar);
			if(!favatar.exists())
			{
				favatar.mkdirs();
			}
			savatar=savatar+date.toString()+".jpg";
			favatar=new File(savatar);
			//---------
			try {
				Uri originUri=data.getData();
				
				ContentResolver resolver=getContentResolver();
				
				// The whole image is read into memory, decoded, scaled to 320x240 with rotation 0
				// and written at JPEG quality 90.
				byte[] imgData = readStream(resolver.openInputStream(Uri.parse(originUri.toString())));  
	            
	            Bitmap originalBitmap=getPicFromBytes(imgData,null); 
				int i=0;
				Bitmap rotateBitmap= gerZoomRotateBitmap(originalBitmap,i);
				
				favatar=new File(savatar);
	            OutputStream fout =new FileOutputStream(favatar);
	            rotateBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);  
	            fout.flush();  
	            fout.close();  
				
			}catch (FileNotFoundException e)
			{
				e.printStackTrace();
				// Any failure returns before clipPhoto, so no path is added to imagesList and no
				// tile appears.
				return;
			}catch (IOException e) {
				e.printStackTrace();
				return;
			}catch (Exception e) {
				e.printStackTrace();
				return;
			}
			//------------
			clipPhoto(bao);
		} else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA && resultCode == Activity.RESULT_OK) {
			clipPhoto(bao);
		} 
		
	}
	//----------------------图片的方法---------------------------
	public static byte[] readStream(InputStream inStream) throws Exception{  
		// Copies the stream in 1024-byte chunks until read returns -1 and closes both streams; an
		// empty stream yields an empty array.
		byte[] buffer = new byte[1024];  
		int len = -1;  
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
		while ((len = inStream.read(buffer)) != -1) {  
		outStream.write(buffer, 0, len);  
		}  
		byte[] data = outStream.toByteArray();  
		outStream.close();  
		inStream.close();  
		return data;  
		}
	
	private Bitmap gerZoomRotateBitmap(Bitmap bmpOrg,int rotate)
	{
		int width = bmpOrg.getWidth();
		int height = bmpOrg.getHeight();
		int newWidth = 320; 
		int newheight = 240;
		// Scale factors are chosen per axis, so the output is about 320x240 whatever the source
		// shape: a 640x480 source gets 0.5 on both axes, while 1000x500 gets 0.32 and 0.48 and is
		// stretched.
		float sw = ((float) newWidth) / width;
		float sh = ((float) newheight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(sw, sh);

		matrix.postRotate(rotate);//旋转
		Bitmap resizeBitmap = Bitmap.createBitmap(bmpOrg, 0, 0,
				width, height, matrix, true);
		return resizeBitmap;
	}

	/**
	 * 将字节数组解码为Bitmap，bytes为空时返回null
	 */
	public static Bitmap getPicFromBytes(byte[] bytes,
			BitmapFactory.Options opts) {
		if (bytes != null)
			if (opts != null) {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
						opts);
			} else {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		return null;
	}
	
	
	//选择图片窗口的点击事件
	private class viewOnclick  implements OnClickListener{

		@Override
		public void onClick(View v) {
			// The popup closes first whatever was tapped; ids other than the two buttons start
			// nothing.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.changetheavataraty_bt_photograph:
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String str=sdf.format(new Date());
				Date date=null;
				try {
					date = sdf.parse(str);
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				savatar=Environment.getExternalStorageDirectory().toString()+"/branovia/tmp/teacher/";
				favatar=new File(savatar);
				if(!favatar.exists())
				{
					favatar.mkdirs();
				}
				// The path is fixed before the capture intent is sent because EXTRA_OUTPUT tells
				// the camera where to write and onActivityResult reuses savatar for that file.
				savatar=savatar+date.toString()+".jpg";
				favatar=new File(savatar);
				Intent getImageByCamera= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
				getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(favatar));  
				startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMEIA);
				break;
			case R.id.changetheavataraty_bt_chose:
				Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
				getAlbum.setType("image/*");
				startActivityForResult(getAlbum, REQUEST_CODE_PICK_IMAGE);
				break;
			}
		}
	}
	//----------图片布局---------------
	private void clipPhoto(ByteArrayOutputStream bao) {
		imagesList.add(savatar);
		// Copies savatar into imagePath so the delete handler below keeps its own path even after
		// savatar is replaced by a later pick.
		final String imagePath=savatar;
		BitmapFactory.Options opts=new BitmapFactory.Options();
		// The first pass reads only the dimensions; the sample size is the smaller of width/320
		// and height/240, at least 1. A 1280x960 file decodes with size 4 to 320x240, while a
		// 200x100 file gives 0 and 0, raised to 1.
		opts.inJustDecodeBounds=true;
		BitmapFactory.decodeFile(savatar,opts);
		opts.inSampleSize=Math.max(1,Math.min(opts.outWidth/320,opts.outHeight/240));
		opts.inJustDecodeBounds=false;
		Bitmap bitmap=BitmapFactory.decodeFile(savatar,opts);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
		
		final View view=inflater.inflate(R.layout.teacherspeakerimageview, ll_image,false);
		final ImageView imageView=(ImageView) view.findViewById(R.id.iv_image);
		imageView.setImageBitmap(bitmap);
		view.findViewById(R.id.tv_del).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ll_image.removeView(view);
				imagesList.remove(imagePath);
				File file=new File(imagePath);
				if(file.exists()){
					file.delete();
				}
				if(ll_image.getChildCount()<=4){
					iv_image.setVisibility(View.VISIBLE);
				}
			}
		});
		LayoutParams params=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.rightMargin=DPU.dp2px(this, 5);
		// Index 0 puts the newest picture first; the same five-child rule as the audio row hides
		// and shows iv_image.
		ll_image.addView(view,0,params);
		
		if(ll_image.getChildCount()==5){
			iv_image.setVisibility(View.GONE);
		}
		ll_image.invalidate();
		
	}
	
	
	//------------------------按钮方法------------------------------------
	//发布
	@OnClick(R.id.generalaty_right)
	public void rightOnclick(View view){
		
		// The title is checked before the body, so only the first missing field is reported;
		// attachments are optional and may be empty lists.
		String title=et_title.getText().toString();
		String message=et_message.getText().toString();
		if(TextUtils.isEmpty(title)){
			Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(message)){
			Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
		}else{
			presenter.uploadRecordingFiles(audioList, imagesList, title, message);
		}
		
	}
	//返回
	@OnClick(R.id.generalaty_left)
	public void backOnclick(View view){
		// Finishing discards the draft; files already saved under the temp folder stay on disk.
		finish();
	}
}
