/*
 * Dialog-styled activity for choosing a city and then one of its exam sites from the list passed
 * in the "DATA" extra. Tapping llSite or llTime opens a PopupWindow list below that row. The city
 * list sets tvSite and currCity and resets tvTime; the site list offers the addresses of currCity.
 * tvCommit returns the chosen site as extra "d" with RESULT_ADD, while back returns RESULT_NO. The
 * arrow views vSite and vTime show the close icon while a popup is open and switch back when it is
 * dismissed.
 */
package com.branovia.m.spoken;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.utils.DPU;

import java.util.ArrayList;

public class MySiteAddDialogAty extends BaseActivity {
    private Context context = this;
    @Bind(R.id.llSite)
    LinearLayout llSite;
    @Bind(R.id.llTime)
    LinearLayout llTime;
    @Bind(R.id.tvSite)
    TextView tvSite;
    @Bind(R.id.tvCommit)
    TextView tvCommt;
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.vSite)
    View vSite;
    @Bind(R.id.vTime)
    View vTime;
    /**
     * Result codes returned to the caller; a commit without a chosen site finishes with neither of
     * them.
     */
    public static final int RESULT_ADD = 1000;
    public static final int RESULT_NO = 1010;
    /**
     * Index into mInfo of the chosen city. It starts at 0, so opening the site list before any
     * city is picked shows the first city's addresses.
     */
    private int currCity = 0;

    /**
     * Must hold at least one entry by the time llTime is tapped, because the site popup reads
     * mInfo.get(currCity) directly.
     */
    private ArrayList<MySiteInfo.PlacesEntity>mInfo;

    private PopupWindow window = null;

    @Override
    public void onBackPressed() {
        setResult(RESULT_NO);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInfo = getIntent().getParcelableArrayListExtra("DATA");
        // Widening the window to MATCH_PARENT makes the dialog span the screen width.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        llSite.setOnClickListener(addSiteClickListener);
        llTime.setOnClickListener(addSiteClickListener);
        tvCommt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A result is set only when tvTime holds a site, not the prompt "考点" or "选择考点".
                // Otherwise finish() returns the default RESULT_CANCELED.
                if (!"考点".equals(tvTime.getText().toString()) && !"选择考点".equals(tvTime.getText().toString())) {
                    Intent intent = new Intent();
                    intent.putExtra("d", tvTime.getText().toString());
                    setResult(RESULT_ADD, intent);
                }
                finish();
            }
        });
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.actvity_spoken_my_site_add;
    }

    private View.OnClickListener addSiteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A fresh ListView is built on every tap and filled per row below. The shared popup
            // setup after the switch then sizes the popup to the tapped row's width.
            ListView v = new ListView(context);
            v.setDividerHeight(DPU.dp2px(context, 0.5f));
            v.setDivider(new ColorDrawable(0x20000000));
            v.setBackgroundDrawable(getResources().getDrawable(R.drawable.spoken_rounded_tangle));
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(lp);
            v.setSelector(R.color.transparent);
            switch (view.getId()) {
                case R.id.llSite:
                    vSite.setBackgroundResource(R.drawable.close_list_btn);
                    // dismiss is overridden so the arrow returns to the open icon however the
                    // popup closes, whether by a pick or by a touch outside.
                    window = new PopupWindow(context) {
                        @Override
                        public void dismiss() {
                            vSite.setBackgroundResource(R.drawable.open_list_btn);
                            super.dismiss();
                        }
                    };
                    ArrayList<String> d = new ArrayList<>();
                    for (int i = 0; i < mInfo.size(); i++) {
                        d.add(mInfo.get(i).getCity());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                            R.layout.item_spoken_pulish_select_popwindow_no_arrow,
                            R.id.tv,
                            d);
                    v.setAdapter(adapter);

                    v.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            tvSite.setText(mInfo.get(i).getCity());
                            currCity = i;
                            // A city with exactly one site fills that site in at once; otherwise
                            // tvTime shows the "选择考点" prompt, which the commit check treats as no
                            // choice. Example: a city with addresses [A] sets tvTime to A, while
                            // one with [A, B] shows the prompt.
                            if (1 == mInfo.get(currCity).getAddr().size()) {
                                tvTime.setText(mInfo.get(currCity).getAddr().get(0));
                            }
                            else {
                                tvTime.setText("选择考点");
                            }
                            window.dismiss();
                        }
                    });
                    break;
                case R.id.llTime:
                    vTime.setBackgroundResource(R.drawable.close_list_btn);
                    window = new PopupWindow(context) {
                        @Override
                        public void dismiss() {
                            vTime.setBackgroundResource(R.drawable.open_list_btn);
                            super.dismiss();
                        }
                    };
                    // Copies the current city's addresses, so the popup lists the sites of
                    // currCity as it stands at the moment of the tap.
                    ArrayList<String> d2 = new ArrayList<>(mInfo.get(currCity).getAddr());
                    ArrayAdapter<String> adapter2 = new ArrayAdapter<>(context,
                            R.layout.item_spoken_pulish_select_popwindow_no_arrow,
                            R.id.tv,
                            d2);
                    v.setAdapter(adapter2);
                    v.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            tvTime.setText(mInfo.get(currCity).getAddr().get(i));
                            // Darkens the text only when a site is picked from this list; the
                            // single-site shortcut above leaves the colour as it is.
                            tvTime.setTextColor(0xcc000000);
                            window.dismiss();
                        }
                    });
                    break;
            }
            window.setContentView(v);
            window.setWidth(view.getWidth());
            window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setFocusable(true);
            // A background drawable is set so that, with focusable true, touches outside the popup
            // and the back key close it.
            window.setBackgroundDrawable(new ColorDrawable());
            // The -1dp vertical offset makes the popup overlap the tapped row's bottom edge by
            // 1dp.
            window.showAsDropDown(view, 0, -DPU.dp2px(context, 1.0f));
        }
    };
}
