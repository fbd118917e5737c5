/*
 * Shows a full-screen popup with a round avatar, a message, an HTML-formatted tag and three
 * actions: replay (the caller's listener), opening the wrong-word list, and sharing. Sharing first
 * snapshots the main layout into a bitmap on the UI thread, then writes it as a JPEG to the cache
 * directory on a background thread. Only if that write succeeds does a second popup open offering
 * WeChat Moments or Sina Weibo. Picking one hands the saved image path and the share text to
 * OnekeyPunch. The field mPath carries the image path from the background write to the share step,
 * and the static isPunched flag records that sharing was tried.
 */
package com.branovia.m.keyword.wgame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyPunch;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.branovia.m.R;
import com.branovia.m.utils.CutForCircleImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class WGameScorePop extends PopupWindow implements OnekeyPunch.GBCallback {
	private LinearLayout llMain;
	private String mPath;
	private Activity activity;
	/**
	 * Static, so it outlives this popup; this class only ever sets it to true, at the moment the
	 * share button is tapped, and never clears it.
	 */
	public static boolean isPunched = false;

	/**
	 * Registered as the share callback in doShareAction; whatever it reports is ignored here.
	 */
	@Override
	public void onSuccess(String msg, String dakatext, String toastmsg) {
	}

	public WGameScorePop(final Activity activity, String picUrl, String msg, String tag,
			OnClickListener itemsOnClick, final String shareContent,
			final String wrongUrl) {
		View mMenuView = LayoutInflater.from(activity).inflate(
				R.layout.wgamescoreaty, null);
		this.activity = activity;
		this.setContentView(mMenuView);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimFade);
		// A ColorDrawable with no color set is transparent; giving the popup a background is what
		// lets outside touches dismiss it.
		ColorDrawable dw = new ColorDrawable();
		this.setBackgroundDrawable(dw);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		// This replaces the earlier setFocusable(true), so the popup ends up non-focusable while
		// still closing on outside touches.
		this.setFocusable(false);
		this.setOutsideTouchable(true);
		ImageView wGameScoreIvAvatar = (ImageView) mMenuView
				.findViewById(R.id.wGameScoreIvAvatar);
		TextView wGameScoreTvMsg = (TextView) mMenuView
				.findViewById(R.id.wGameScoreTvMsg);
		TextView wGameScoreTvTag = (TextView) mMenuView
				.findViewById(R.id.wGameScoreTvTag);
		final TextView wGameScoreTvWrongWord = (TextView) mMenuView
				.findViewById(R.id.wGameScoreTvWrongWord);
		llMain = (LinearLayout) mMenuView.findViewById(R.id.wGameScoreLLMain);
		CutForCircleImage.showImage(activity, wGameScoreIvAvatar, picUrl,
				R.drawable.avart_load_photo, 200);
		wGameScoreTvMsg.setText(msg);
		// The tag is parsed as HTML, so markup in it is rendered rather than shown as text.
		wGameScoreTvTag.setText(Html.fromHtml(tag));

		// Replay is left to the caller's listener; this class does not dismiss itself for it.
		mMenuView.findViewById(R.id.wGameScoreBtAgain).setOnClickListener(
				itemsOnClick);
		wGameScoreTvWrongWord.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(activity, WGameWordListAty.class);
				// wrongUrl is passed on under WGameWordListAty.URL, the key that activity reads to
				// load its word list.
				intent.putExtra(WGameWordListAty.URL, wrongUrl);
				activity.startActivity(intent);
			}
		});
		mMenuView.findViewById(R.id.wGameScoreBtShare).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Set before the image is written, so it stays true even if the write
						// later fails.
						isPunched = true;
						new AsyncTask<Void, Void, String>() {

							private Bitmap bitmap;

							@Override
							protected void onPreExecute() {
								// Runs on the UI thread, where the view's drawing cache can be
								// read; createBitmap copies it, so turning the cache off next does
								// not affect the copy.
								llMain.setDrawingCacheEnabled(true);
								bitmap = Bitmap.createBitmap(llMain
										.getDrawingCache());
								llMain.setDrawingCacheEnabled(false);
							}

							@Override
							protected String doInBackground(Void... params) {

								// Every share writes to the same fixed file name, overwriting the
								// previous capture.
								mPath = activity.getCacheDir().getAbsolutePath()
										+ "/democapturetmp.jpg";
								File file = new File(mPath);
								// If writing fails, a stack trace is printed and null is returned.
								OutputStream fout = null;
								try {
									fout = new FileOutputStream(
											file);
									// JPEG at quality 90; if compress reports failure, null is
									// returned and no share picker opens.
									if (!bitmap.compress(Bitmap.CompressFormat.JPEG,
											90, fout)) {
										return null;
									}
									fout.flush();
								} catch (FileNotFoundException e) {
									e.printStackTrace();
									return null;
								} catch (IOException e) {
									e.printStackTrace();
									return null;
								} finally {
									// Runs even after the early returns above, so the stream is
									// closed on every path where it was opened.
									if (fout != null) {
										try {
											fout.close();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}
								return mPath;
							}

							@Override
							protected void onPostExecute(String result) {
								// The picker opens only after the file is written, so mPath is
								// already set when a platform is chosen.
								if (result == null) {
									return;
								}
								initPunchPopWindow(shareContent);
							}
						}.execute();
					}
				});
	}

	/**
	 * Builds a second full-screen popup anchored at the bottom of the activity's window. Each
	 * platform button shares and then dismisses, while cancel and the surrounding area only
	 * dismiss.
	 */
	private void initPunchPopWindow(final String shareContent) {
		final PopupWindow window = new PopupWindow(activity);
		View view = LayoutInflater.from(activity).inflate(
				R.layout.popupwindow_of_punch, null);
		TextView punchTvTitle = (TextView) view.findViewById(R.id.punchTvTitle);
		TextView punchTvWeiXin = (TextView) view
				.findViewById(R.id.punchTvWeiXin);
		TextView punchTvSina = (TextView) view.findViewById(R.id.punchTvSina);
		punchTvTitle.setText("分享");
		punchTvWeiXin.setText("微信分享");
		punchTvSina.setText("新浪分享");

		view.findViewById(R.id.punch_wechat_moment).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						doShareAction("WechatMoments", shareContent);
						window.dismiss();
					}
				});
		view.findViewById(R.id.punch_sina_weibo).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						doShareAction("SinaWeibo", shareContent);
						window.dismiss();
					}
				});
		view.findViewById(R.id.punch_cancel).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						window.dismiss();
					}
				});
		view.findViewById(R.id.punch_other_area).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						window.dismiss();
					}
				});

		window.setContentView(view);
		window.setWidth(LayoutParams.FILL_PARENT);
		window.setHeight(LayoutParams.FILL_PARENT);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.AnimFade);
		window.setBackgroundDrawable(new ColorDrawable());
		window.showAtLocation(activity.getWindow().getDecorView(),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Initializes ShareSDK on every call, then sets up a OnekeyPunch for one named platform
	 * ("WechatMoments" or "SinaWeibo" from the picker), using the given text and the image at
	 * mPath, and registers this popup as its static callback before showing it.
	 */
	private void doShareAction(String platform, String content) {
		ShareSDK.initSDK(activity);
		OnekeyPunch oks = new OnekeyPunch(0);
		OnekeyPunch.setGbCallback(this);
		oks.disableSSOWhenAuthorize();
		oks.setSilent(false);
		oks.setTitle("单词消消乐");
		oks.setText(content);
		oks.setImagePath(mPath);
		oks.setSite("Demo");
		oks.setPlatform(platform);
		oks.setTheme(OnekeyShareTheme.SKYBLUE);
		oks.show(activity);
	}
}
