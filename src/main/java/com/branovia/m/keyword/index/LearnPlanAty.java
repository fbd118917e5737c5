/*
 * Shows a learning plan fetched from a URL passed in the launching Intent, and lets the user pick
 * one dated schedule entry. onCreate binds the views and starts LearnPlanPresenter, whose callback
 * getInfoOnSuccess fills the title and a grid of entries. choseDate holds the picked date, taken
 * first from an entry with status "1" and later from grid taps. The Learn button and the Back key
 * post choseDate to the plan's own URL through LearnPlanTransfer, which finishes the screen when
 * the reply's "e" field is "9999".
 */
package com.branovia.m.keyword.index;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.view.MGridView;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

public class LearnPlanAty extends BaseActivity implements LearnPlanPresenter.LearnPlanPresenterCallBack,View.OnClickListener{

    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;
    @Bind(R.id.LearnPlanMGV)
    MGridView LearnPlanMGV;
    @Bind(R.id.LearnPlanTvTime)
    TextView LearnPlanTvTime;
    @Bind(R.id.LearnPlanTvPlan)
    TextView LearnPlanTvPlan;
    @Bind(R.id.LearnPlanTvTitle)
    TextView LearnPlanTvTitle;
    @Bind(R.id.LearnPlanBtLearn)
    Button LearnPlanBtLearn;

    private LearnPlanInfo learnPlanInfo;
    private LayoutInflater inflater;
    private String choseDate;
    /**
     * Intent extra key under which the caller puts the plan's request URL; onCreate reads it.
     */
    public static final String URl="com.branovia.m.keyword.index.LearnPlanAty.URl";
    private List<LearnPlanInfo.ScheduleEntity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.learnplanaty);
        ButterKnife.bind(this);
        generalatyMiddle.setText("学习计划");

        LearnPlanPresenter learnPlanPresenter=LearnPlanPresenter.create(getIntent().getStringExtra(URl));
        // The presenter starts its request inside create, so the callback has to be set right
        // here, before the response arrives and OnSuccess calls it.
        learnPlanPresenter.setLearnPlanPresenterCallBack(this);

        LogUtils.d(getIntent().getStringExtra(URl));
        inflater=LayoutInflater.from(this);

        LearnPlanBtLearn.setOnClickListener(this);
    }

    @Override
    public void getInfoOnSuccess(LearnPlanInfo learnPlanInfo) {
        this.learnPlanInfo =learnPlanInfo;
        // A null result leaves learnPlanInfo null, which keeps the Learn button inert and lets
        // Back close the screen normally.
        if (learnPlanInfo!=null) {
            initView();
        }
    }

    public void initView() {
        LearnPlanTvTitle.setText(learnPlanInfo.getTitle());

        list = learnPlanInfo.getSchedule();
        if (list.size()>0) {
            // Every entry with status "1" overwrites the previous one, so the last one wins. With
            // statuses "0","1","1", the third entry's date, days and suggestion are shown. An
            // empty list sets no adapter and leaves choseDate null.
            for (int i = 0; i < list.size(); i++) {
                if ("1".equals(list.get(i).getStatus())) {
                    choseDate = list.get(i).getDate();
                    LearnPlanTvTime.setText(list.get(i).getDays());
                    LearnPlanTvPlan.setText(list.get(i).getSuggest());
                }
            }
            GridViewAdapter gridViewAdapter = new GridViewAdapter(list);
            LearnPlanMGV.setAdapter(gridViewAdapter);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.LearnPlanBtLearn:
                if (learnPlanInfo != null){
                    LearnPlanTransfer learnPlanTransfer=new LearnPlanTransfer(LearnPlanAty.this);
                    learnPlanTransfer.postContent(choseDate,learnPlanInfo.getUrl());

                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only Back posts the date; the screen then stays open until LearnPlanTransfer finishes
        // it.
        if (keyCode==KeyEvent.KEYCODE_BACK && learnPlanInfo != null){
            LearnPlanTransfer learnPlanTransfer=new LearnPlanTransfer(LearnPlanAty.this);
            learnPlanTransfer.postContent(choseDate,learnPlanInfo.getUrl());
        }

        // Once the plan is loaded, every key returns false without reaching the default handling,
        // so Back no longer closes the activity by itself.
        return learnPlanInfo == null ? super.onKeyDown(keyCode, event) : false;
    }

    private class GridViewAdapter extends BaseAdapter {

        List<LearnPlanInfo.ScheduleEntity>  list;

        /**
         * Holds the button last bound for each position, so setOptionsSelected can change the
         * backgrounds of buttons outside the tapped row.
         */
        private View[] optionViews;

        public GridViewAdapter(List<LearnPlanInfo.ScheduleEntity> list ) {
            this.list = list;
            optionViews = new View[list.size()];
        }

        /**
         * Highlights the button at pos, restores the plain background on the other recorded
         * buttons, and stores pos's date in choseDate. That is the value the Learn button or Back
         * posts later.
         */
        private void setOptionsSelected(int pos) {
            for (int i = 0; i < list.size(); i++) {
                if (i == pos) {
                    optionViews[i].setBackgroundResource(R.drawable.keyword_learnplan_btbgclick);
                    choseDate=list.get(i).getDate();
                } else {
                    optionViews[i].setBackgroundResource(R.drawable.keyword_learnplan_btbg);
                }
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = convertView;
            if(view==null){
                view = inflater.inflate(R.layout.learnplangv,null);
            }
            // Recorded on every bind, so a recycled view is registered under the position it now
            // shows.
            optionViews[position] = view.findViewById(R.id.LearnPlanGVBt);

            Button bt=(Button)view.findViewById(R.id.LearnPlanGVBt);
            bt.setText(list.get(position).getName());
            bt.setSelected(false);
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setOptionsSelected(position);
                    LearnPlanTvTime.setText(list.get(position).getDays());
                    LearnPlanTvPlan.setText(list.get(position).getSuggest());
                }
            });
            // The chosen entry (at first the one of status "1", see initView) gets its texts and
            // its highlight again on each bind, so a rebind keeps a later choice.
            if(list.get(position).getDate().equals(choseDate)){
                choseDate=list.get(position).getDate();
                LearnPlanTvTime.setText(list.get(position).getDays());
                LearnPlanTvPlan.setText(list.get(position).getSuggest());
                bt.setBackgroundResource(R.drawable.keyword_learnplan_btbgclick);
            }

                return view;

        }
    }



}
