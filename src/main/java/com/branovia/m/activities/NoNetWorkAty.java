/*
 * Shows the static networkpopupwindow layout and has no behaviour of its own.
 */
package com.branovia.m.activities;

import android.os.Bundle;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;

public class NoNetWorkAty extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.networkpopupwindow);
	}
}
