/*
 * Shows the corporalearnplanaty layout on creation and adds nothing else to what BaseActivity
 * provides.
 */
package com.branovia.m.corpora;

import android.os.Bundle;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;

public class CorporaLearnPlanAty extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.corporalearnplanaty);
    }
}
