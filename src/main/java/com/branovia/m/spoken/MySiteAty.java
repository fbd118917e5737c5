/*
 * Shows the user's exam sites and their topic entries, loaded as a MySiteInfo from the URL passed
 * in the starting intent under "URL". Each successful load stores the result in mInfo and calls
 * setupViews, which rebuilds the site list and then calls setupList to rebuild the topic list.
 * Adding a site goes through MySiteAddDialogAty and onActivityResult, and deleting one goes
 * through a long-press dialog. Both send a request to a URL taken from mInfo, and when the reply
 * contains 9999 they fetch the intent URL again and redraw. A place returned before the first load
 * finishes is held in pendingPlace and saved once mInfo exists.
 */
package com.branovia.m.spoken;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.utils.DPU;
import com.branovia.m.utils.ImgU;
import com.branovia.m.utils.ToastU;
import com.valderix.etagcache.GsonRequest;
import com.valderix.etagcache.Net;
import com.valderix.etagcache.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class MySiteAty extends BaseActivity {

	/**
	 * Request code for both the add dialog and the site-topics screen, so a result from either one
	 * reaches the same branch in onActivityResult.
	 */
	private static final int REQUEST_ADD = 110;
	/**
	 * Holds the activity itself so anonymous listeners can pass it as a Context, since inside them
	 * "this" is the listener.
	 */
	private Context context = this;
	@Bind(R.id.llSites) LinearLayout llSites;
	@Bind(R.id.llTopics) LinearLayout llTopics;
	/**
	 * Null until the first load succeeds; savePlace and every click handler read URLs from it, so
	 * they depend on that load having finished.
	 */
	private MySiteInfo mInfo;
	/**
	 * Place name from an add result that arrived while mInfo was still null; it is cleared before
	 * being saved, so it is sent once.
	 */
	private String pendingPlace;
	/**
	 * Reassigned on each pass of setupList's loop, so afterwards it holds the last entry; click
	 * handlers read dataEntityList by index instead.
	 */
	MySiteInfo.MyquestionEntity dataEntity;
	List<MySiteInfo.MyquestionEntity> dataEntityList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView)findViewById(R.id.generalaty_middle)).setText("我的考点");
		findViewById(R.id.generalaty_right).setBackgroundResource(R.drawable.editor_btn);
		findViewById(R.id.generalaty_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context,PublishTopicAty.class));
			}
		});
		Net.gsonR(true, getIntent().getStringExtra("URL"), MySiteInfo.class, new GsonRequest.OnSuccessListener<MySiteInfo>() {
			@Override
			public void OnSuccess(MySiteInfo info) {
				mInfo=info;
				setupViews();
				// Replays an add that onActivityResult had to defer, now that mInfo supplies the
				// save URL. setupViews runs first, so the old list is shown while the save request
				// is in flight.
				if(pendingPlace!=null){
					String place = pendingPlace;
					pendingPlace = null;
					savePlace(place);
				}
			}
		});
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_spoken_mysite;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any activity started with REQUEST_ADD that returns RESULT_ADD is treated as an add, and
		// its "d" extra is taken as the place name.
		if(requestCode==REQUEST_ADD&&resultCode==MySiteAddDialogAty.RESULT_ADD){
			if(mInfo==null){
				// Only the latest deferred place is kept; a second result before the load finishes
				// overwrites the first.
				pendingPlace = data.getStringExtra("d");
			}else{
				savePlace(data.getStringExtra("d"));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	private void savePlace(String place) {
		String encoded;
		try {
			// Encodes the name as a query parameter, for example "A B&C" becomes "A+B%26C". The
			// raw string is used only if the UTF-8 encoding is reported as unsupported.
			encoded = URLEncoder.encode(place, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			encoded = place;
		}
			// mInfo must be non-null here; onActivityResult and the initial load callback only
			// call this once it is set.
			Net.stringR(true, mInfo.getSaveurl() + "?place=" + encoded, new StringRequest.OnSuccessListener() {
				@Override
				public void OnSuccess(String response) {
					// A reply without 9999 leaves the screen unchanged and shows no message; a
					// reply that has it triggers a full reload instead of a local insert.
					if(response.contains("9999")){
						ToastU.showToastShort(context,"添加成功");
						Net.gsonR(true, getIntent().getStringExtra("URL"), MySiteInfo.class, new GsonRequest.OnSuccessListener<MySiteInfo>() {
							@Override
							public void OnSuccess(MySiteInfo info) {
								mInfo=info;
								setupViews();
							}
						});
					}
				}
			});
	}
	private void setupViews() {
		// Clears the container first because this runs again after every reload, and the rows
		// would otherwise pile up.
		llSites.removeAllViews();
		int length = mInfo.getMyplaces().size();
		// With no saved places the list holds just the add row; otherwise it is each place row
		// followed by a divider, with the add row after the last one. For example, two places give
		// five children.
		if(length==0){
			View v = LayoutInflater.from(context).inflate(R.layout.item_spoken_site_topic_add_site, null);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, MySiteAddDialogAty.class);
					intent.putExtra("DATA", mInfo.getPlaces());
					startActivityForResult(intent, REQUEST_ADD);
				}
			});
			llSites.addView(v);
		}else{
			for (int i = 0;i<length;i++){
				// A final copy of the loop counter is needed for capture by the listeners. They
				// look up the entry in mInfo at click time, and mInfo is only replaced together
				// with a redraw.
				final int index = i;
				TextView tv = new TextView(context);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				tv.setLayoutParams(layoutParams);
				// The 60dp cap includes the 20dp top and 20dp bottom padding, which leaves about
				// 20dp of height for the text.
				tv.setMaxHeight(DPU.dp2px(context, 60));
				tv.setPadding(DPU.dp2px(context, 16), DPU.dp2px(context, 20), DPU.dp2px(context, 16), DPU.dp2px(context, 20));
				tv.setGravity(Gravity.CENTER_VERTICAL);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				tv.setTextColor(0xcc000000);
				tv.setBackgroundResource(R.drawable.new_gray_depth_selector);
				tv.setText(mInfo.getMyplaces().get(i).getPlace());
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,SiteTopicsAty.class);
						intent.putExtra("URL", mInfo.getMyplaces().get(index).getUrl());
						// The site-topics screen is started with the add request code, so if it
						// returns RESULT_ADD its "d" extra is saved as a new place.
						startActivityForResult(intent,REQUEST_ADD);
					}
				});
				tv.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						// Asks for confirmation before deleting. The negative button only closes
						// the dialog, and the positive one sends this place's delete URL.
						new AlertDialog.Builder(MySiteAty.this)
								.setMessage("确认删除考点?")
								.setNegativeButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {

									}
								})
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Net.stringR(true, mInfo.getMyplaces().get(index).getDelurl(), new StringRequest.OnSuccessListener() {
											@Override
											public void OnSuccess(String response) {
												// Same success test as savePlace: on 9999 the list
												// is fetched again and redrawn, and any other reply
												// is ignored.
												if(response.contains("9999")){
													ToastU.showToastShort(context,"删除成功");
													Net.gsonR(true, getIntent().getStringExtra("URL"), MySiteInfo.class, new GsonRequest.OnSuccessListener<MySiteInfo>() {
														@Override
														public void OnSuccess(MySiteInfo info) {
															mInfo=info;
															setupViews();
														}
													});
												}
											}
										});
									}
								})
								.create()
								.show();
						// Returning true consumes the long press, so the click listener does not
						// also open the site-topics screen.
						return true;
					}
				});
				llSites.addView(tv);
				// A 0.5dp divider at 0x20 alpha follows every place row, including the last one,
				// which keeps it apart from the add row.
				View v = new View(this);
				v.setBackgroundColor(0x20000000);
				LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPU.dp2px(this, 0.5f));
				v.setLayoutParams(layoutParams1);
				llSites.addView(v);
				if(i==length-1){
					View vv = LayoutInflater.from(context).inflate(R.layout.item_spoken_site_topic_add_site, null);
					vv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,MySiteAddDialogAty.class);
							intent.putExtra("DATA",mInfo.getPlaces());
							startActivityForResult(intent,REQUEST_ADD);
						}
					});
					llSites.addView(vv);
				}
			}
		}
		setupList();
	}
	/**
	 * Rebuilds the topic list from mInfo.getMyquestion(). It is called only at the end of
	 * setupViews, so mInfo is already set.
	 */
	private void setupList(){
		LayoutInflater inflater = LayoutInflater.from(this);
		dataEntityList = mInfo.getMyquestion();
		llTopics.removeAllViews();
		int length = dataEntityList.size();
		if(length==0){
			// Inflated with the container as parent but not attached, so the layout params from
			// the XML apply before addView.
			View v = inflater.inflate(com.branovia.m.R.layout.item_spoken_part1_no_commet, llTopics, false);
			TextView tvNotify = (TextView) v.findViewById(com.branovia.m.R.id.tvNotify);
			tvNotify.setText("你还木有发布过回忆噢~");
			llTopics.addView(v);
		}else{
			for (int i = 0; i < length; i++) {
				final int index = i;
				View view = inflater.inflate(R.layout.item_spoken_site_topics, llTopics, false);
				ViewHolder viewHolder = new ViewHolder(view);
				// Each row is filled from this entry, and each of its four sections is hidden
				// along with its separator when that section's text is empty.
				dataEntity = dataEntityList.get(i);
				ImgU.displayRounded(viewHolder.ivAvatar, dataEntity.getAvatar(), 400);
				viewHolder.tvUsername.setText(dataEntity.getUsername());
				viewHolder.tvSite.setText(dataEntity.getPlace());
				viewHolder.tvTime.setText(dataEntity.getExamtime());
				if (TextUtils.isEmpty(dataEntity.getImpression())) {
					viewHolder.llIm.setVisibility(View.GONE);
					viewHolder.vIm.setVisibility(View.GONE);
				} else {
					viewHolder.tvIm.setText(dataEntity.getImpression());
					viewHolder.llIm.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MySiteInfo.MyquestionEntity entity = dataEntityList.get(index);
							Intent intent = new Intent(MySiteAty.this, SpokenPart1ExecAty.class);
							intent.putExtra("URL", entity.getUrl1());
							// Checks qid1, qid2 and qid3 in that order and opens the exercise at
							// the first one that is not ""; if all three equal "", nothing starts.
							if (!"".equals(entity.getQid1())) {
								intent.putExtra("questionid", Integer.parseInt(entity.getQid1()));
								startActivity(intent);
							} else if (!"".equals(entity.getQid2())) {
								intent.putExtra("questionid", Integer.parseInt(entity.getQid2()));
								startActivity(intent);
							} else if (!"".equals(entity.getQid3())) {
								intent.putExtra("questionid", Integer.parseInt(entity.getQid3()));
								startActivity(intent);
							}
						}
					});
				}
				if (TextUtils.isEmpty(dataEntity.getQuestion1())) {
					viewHolder.llPart1.setVisibility(View.GONE);
					viewHolder.vPart1.setVisibility(View.GONE);
				} else {
					viewHolder.tvPart1.setText(dataEntity.getQuestion1());
					// Every part row sends url1 as the URL; only the questionid differs, coming
					// from qid1, qid2 or qid3 for rows one to three.
					viewHolder.llPart1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(MySiteAty.this, SpokenPart1ExecAty.class);
							intent.putExtra("URL", dataEntityList.get(index).getUrl1());
							intent.putExtra("questionid", Integer.parseInt(dataEntityList.get(index).getQid1()));
							startActivity(intent);
						}
					});
				}
				if (TextUtils.isEmpty(dataEntity.getQuestion2())) {
					viewHolder.llPart2.setVisibility(View.GONE);
					viewHolder.vPart2.setVisibility(View.GONE);
				} else {
					viewHolder.tvPart2.setText(dataEntity.getQuestion2());
					viewHolder.llPart2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(MySiteAty.this, SpokenPart1ExecAty.class);
							intent.putExtra("URL", dataEntityList.get(index).getUrl1());
							intent.putExtra("questionid", Integer.parseInt(dataEntityList.get(index).getQid2()));
							startActivity(intent);
						}
					});
				}
				if (TextUtils.isEmpty(dataEntity.getQuestion3())) {
					viewHolder.llPart3.setVisibility(View.GONE);
					viewHolder.vPart3.setVisibility(View.GONE);
				} else {
					viewHolder.tvPart3.setText(dataEntity.getQuestion3());
					viewHolder.llPart3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {

							Intent intent = new Intent(MySiteAty.this, SpokenPart1ExecAty.class);
							intent.putExtra("URL", dataEntityList.get(index).getUrl1());
							intent.putExtra("questionid", Integer.parseInt(dataEntityList.get(index).getQid3()));
							startActivity(intent);

						}
					});
				}
				llTopics.addView(view);
				// Rows are separated by a 45dp spacer and a 0.5dp divider, with none after the
				// last row; for example, three entries give seven children.
				if (!(i == length - 1)) {
					View v = new View(this);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPU.dp2px(this, 45));
					v.setLayoutParams(layoutParams);
					llTopics.addView(v);
					v = new View(this);
					v.setBackgroundColor(0x33000000);
					LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPU.dp2px(this, 0.5f));
					v.setLayoutParams(layoutParams1);
					llTopics.addView(v);
				}
			}
		}
	}
	/**
	 * Holds the views of one inflated topic row. The constructor has ButterKnife fill every field
	 * from that row, so the row layout must contain each bound id.
	 */
	class ViewHolder{
		@Bind(R.id.ivAvatar) ImageView ivAvatar;
		@Bind(R.id.tvUsername) TextView tvUsername;
		@Bind(R.id.tvSite) TextView tvSite;
		@Bind(R.id.tvTime) TextView tvTime;
		@Bind(R.id.tvIm) TextView tvIm;
		@Bind(R.id.llIm) LinearLayout llIm;
		@Bind(R.id.tvPart1) TextView tvPart1;
		@Bind(R.id.llPart1) LinearLayout llPart1;
		@Bind(R.id.tvPart2) TextView tvPart2;
		@Bind(R.id.llPart2) LinearLayout llPart2;
		@Bind(R.id.tvPart3) TextView tvPart3;
		@Bind(R.id.llPart3) LinearLayout llPart3;
		@Bind(R.id.vIm) View vIm;
		@Bind(R.id.vPart1) View vPart1;
		@Bind(R.id.vPart2) View vPart2;
		@Bind(R.id.vPart3) View vPart3;

		ViewHolder(View view){
			ButterKnife.bind(this,view);
		}
	}
}
