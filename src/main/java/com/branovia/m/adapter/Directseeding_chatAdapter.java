/*
 * Shows chat messages as rows. A message whose sender id equals the own id set through getmUserid
 * gets a right-hand layout; all others get a left-hand layout. Until init runs, the adapter shows
 * an empty list of its own; init swaps in the list from PublicChatManager and redraws. Each row
 * shows the sender name, the message as rich text and a round avatar looked up through UserModle.
 * Messages containing a marker string are drawn in a resource color and cut down to the text after
 * their last hyphen.
 */
package com.branovia.m.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gensee.rtrdemo.chat.AbsChatMessage;
import com.gensee.rtrdemo.chat.PublicChatManager;
import com.gensee.view.MyTextViewEx;
import com.branovia.m.R;
import com.branovia.m.utils.CutForCircleImage;
import com.branovia.m.utils.UserModle;

import java.util.ArrayList;
import java.util.List;

public class Directseeding_chatAdapter extends BaseAdapter {

	/**
	 * Starts as an empty private list; after init it is whatever getMsgList returns, and cleardata
	 * empties that same object.
	 */
	private List<AbsChatMessage> mList;
	private long userid;
	private LayoutInflater inflater;
	private Context context;
	private UserModle userModle;
	/**
	 * Compared with each message's sender id to choose the layout; stays 0 until getmUserid is
	 * called.
	 */
	private long   mUserId ;//自己
	public Directseeding_chatAdapter(Context context){
		this.context = context ;
		mList = new ArrayList<AbsChatMessage>();
		inflater = LayoutInflater.from(context);
		userModle = UserModle.getInstance(context);
	}
	/**
	 * Stores the caller's own id; call it before rows are drawn, or every message is compared
	 * against 0.
	 */
	public void getmUserid(Long mUserID){
		this.mUserId = mUserID ;
	}
	/**
	 * Replaces the backing list and asks the list view to redraw from it.
	 */
	public void init(long userid) {
		this.userid = userid;
		this.mList = PublicChatManager.getIns().getMsgList();
		notifyDataSetChanged();
	}
	/**
	 * Empties the backing list in place; no change notification is sent here.
	 */
	public void cleardata(){
		if (mList.size()>0) {
			mList.clear();
		}
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		
		// Loaded on every row, but applied only to messages that contain the marker.
		ColorStateList csl = context.getResources().getColorStateList(R.color.chiefcolor);
		// Every call inflates a fresh view; convertView is never reused, so each row pays a full
		// inflation.
		if(mUserId == mList.get(position).getUserid() )
		{
			view = inflater.inflate(R.layout.directseeding_chatadapter_rightlayout, null);
			
			TextView tv_name = (TextView) view.findViewById(R.id.directseeding_chatadapter_tv_name);
			
			MyTextViewEx tv_context = (MyTextViewEx) view.findViewById(R.id.directseeding_chatadapter_content);
			ImageView iv_image = (ImageView) view.findViewById(R.id.directseeding_chatadapter_image);
			tv_name.setText(mList.get(position).getmSendName());
			String msg =  mList.get(position).getMsg();
			// Example: for "ab---gxds---hello", lastIndexOf("-") finds the final hyphen and the
			// row shows "hello". If the text after the marker has its own hyphen, only the part
			// after the last one remains.
			if(mList.get(position).getMsg().contains("---gxds---"))
			{
				tv_context.setTextColor(csl);
				int index = msg.lastIndexOf("-");
				String result = msg.substring(index+1, msg.length());
				tv_context.setRichText(result);
			}
			else
			{
				// Unmarked messages are shown unchanged.
				tv_context.setRichText(mList.get(position).getMsg());
			}
			
			
			// Own messages take their avatar from the own id, narrowed to int for the lookup.
			CutForCircleImage.showImage(context, iv_image, userModle.getAvatar((int)mUserId), R.drawable.avart_load_photo, 200);
		}
		else
		{
			view = inflater.inflate(R.layout.directseeding_chatadapter_leftlayout, null);
			ImageView left_iv_image = (ImageView) view.findViewById(R.id.directseeding_chatadapter_left_image);
			MyTextViewEx left_tv_context = (MyTextViewEx) view.findViewById(R.id.directseeding_chatadapter_left_content);
			TextView left_tv_name = (TextView) view.findViewById(R.id.directseeding_chatadapter_left_tv_name);
			left_tv_name.setText(mList.get(position).getmSendName());
			
			String msg = mList.get(position).getMsg();
			if(msg.contains("---gxds---"))
			{
				left_tv_context.setTextColor(csl);
				int index = msg.lastIndexOf("-");
				String result = msg.substring(index+1, msg.length());
				left_tv_context.setRichText(result);
			}
			else
			{
				left_tv_context.setRichText(mList.get(position).getMsg());
			}
			
			// Other senders' avatars are looked up by the message's sender id.
			CutForCircleImage.showImage(context, left_iv_image, userModle.getAvatar(mList.get(position).getUserid()), R.drawable.avart_load_photo, 200);
		}
		
		return view;
	}

}
