/*
 * Activity for the wrong-word book: it inflates its layout, binds its four views through
 * ButterKnife and sets the title text.
 */
package com.branovia.m.corpora;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;

/**
 * 错词本
 */

public class WrongWordsListAty extends BaseActivity {
    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;
    @Bind(R.id.wrongWordsLV)
    ListView wrongWordsLV;
    @Bind(R.id.wrongWordsTv)
    TextView wrongWordsTv;
    @Bind(R.id.wrongWordsBt)
    Button wrongWordsBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wrongwordslistaty);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and must precede initView, which uses generalatyMiddle.
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        generalatyMiddle.setText("错词本");
    }
}
