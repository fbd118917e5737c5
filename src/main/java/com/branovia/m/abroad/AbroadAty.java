/*
 * Shows a list of destination names that arrive through a presenter callback, and hands the tapped
 * name to the application form screen. onCreate sets up the title bar, connects the list to an
 * in-class adapter over the dest list, and registers this activity with the presenter.
 * getDataOnSuccess refills dest and redraws the list. The form is started for a result, and
 * onActivityResult decides from the form's answer whether this page stays open.
 */
package com.branovia.m.abroad;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 留学主页：列出可去的国家/地区，点一项进入申请表（AbroadMsgAty），并把所选的一项带过去。
 * A successful application (result 123) closes this page as well.
 */
public class AbroadAty extends BaseActivity implements AbroadPresenter.AbroadCallBack {
    private ListView abroadLv;
    /**
     * The list is cleared and refilled in place, so the adapter always reads this same object.
     */
    private List<String> dest = new ArrayList<>();
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return dest.size();
        }

        @Override
        public Object getItem(int position) {
            return dest.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated only when the list offers no recycled view. The text below is
                // set on every call because a reused row still shows an earlier name.
                convertView = LayoutInflater.from(AbroadAty.this).inflate(R.layout.abroadlv, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.abroadLvTv)).setText(dest.get(position));
            return convertView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abroadaty);
        ((TextView) findViewById(R.id.generalaty_middle)).setText("留学");
        findViewById(R.id.generalaty_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        abroadLv = (ListView) findViewById(R.id.abroadLv);
        abroadLv.setAdapter(adapter);
        abroadLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AbroadAty.this, AbroadMsgAty.class);
                // The key "chose" must match the one the form reads. The value is taken from the
                // adapter, so it is the name at that row when it was tapped.
                intent.putExtra("chose", (String) parent.getAdapter().getItem(position));
                // Started for a result so that onActivityResult receives the form's answer under
                // AbroadMsgAty.RequestCode.
                startActivityForResult(intent, AbroadMsgAty.RequestCode);
            }
        });
        // Registering this activity as the callback is how getDataOnSuccess gets called.
        AbroadPresenter abroadPresenter = AbroadPresenter.create();
        abroadPresenter.setAbroadCallBack(this);
    }

    /**
     * The list is refilled on each result, so a cached copy followed by a fresh one shows once.
     */
    @Override
    public void getDataOnSuccess(AbroadInfo abroadInfo) {
        // A null result leaves the rows that are already shown unchanged.
        if (abroadInfo != null) {
            dest.clear();
            for (AbroadInfo.DestEntity destEntity : abroadInfo.getDest()) {
                dest.add(destEntity.getName());
            }
            // Without this call the ListView keeps drawing the old row count.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must hold. Another request code, or the form closing with any other result
        // such as the back key, leaves this page open.
        if (requestCode == AbroadMsgAty.RequestCode && resultCode == 123) {
            finish();
        }
    }
}
