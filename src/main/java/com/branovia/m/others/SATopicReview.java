/*
 * Full-screen popup that shows the guide text given to the constructor. Two views from the layout
 * and the close label share this one click handler, and a click on any of them dismisses the
 * popup.
 */
package com.branovia.m.others;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.activities.SATopic;

public class SATopicReview extends PopupWindow implements OnClickListener{
	private LayoutInflater inflater;
	private SATopic mContext;

	public SATopicReview(SATopic context, String guide) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		View mainView = inflater.inflate(R.layout.sa_topic_review, null);
		setContentView(mainView);
		setWidth(LayoutParams.MATCH_PARENT);
		// Both dimensions match the parent, so the window covers the area it is shown over.
		setHeight(LayoutParams.MATCH_PARENT);
		TextView tv = (TextView)mainView.findViewById(R.id.tv_guide);
		TextView tvClose = (TextView)mainView.findViewById(R.id.tv_close);
		View v1 = mainView.findViewById(R.id.view1);
		View v2 = mainView.findViewById(R.id.view2);
		tv.setText(guide);
		v1.setOnClickListener(this);
		v2.setOnClickListener(this);
		tvClose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		
	}

}
