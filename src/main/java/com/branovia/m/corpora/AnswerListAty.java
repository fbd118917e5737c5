/*
 * Shows the words just heard so the learner can tick the ones they got wrong, with a running wrong
 * count shown against the total. onCreate binds the views and opens the database helper. initView
 * then re-queries the same word set using the learnNum extra and keeps only the first currentNum
 * entries. The adapter draws rows from currentList and reads tick state from checkedPositions. The
 * item-click listener writes that tick state, adjusts wrongNum and refreshes the counter text.
 */
package com.branovia.m.corpora;

import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.corpora.CorporaDB.CorporaDbUtils;

import java.util.ArrayList;
import java.util.List;

public class AnswerListAty extends BaseActivity {
    /**
     * Intent extra key for how many words were played; the playback screen puts its current index
     * under this key.
     */
    public static final String currentNum = "com.branovia.m.corpora.WrongWordsListAty.currentNum";
    private List<CorporaInfo.DataEntity> currentList = new ArrayList<>();
    private CorporaDbUtils corporaDbUtils;
    private LayoutInflater inflater;
    private int answerNum;

    /**
     * Number of ticked rows; it starts at 0 and only the click listener changes it.
     */
    private int wrongNum = 0;
    /**
     * Tick flags keyed by row position; a position that was never written reads as false.
     */
    private SparseBooleanArray checkedPositions = new SparseBooleanArray();

    @Bind(R.id.answerLV)
    ListView answerLV;
    @Bind(R.id.answerCommitBt)
    Button answerCommitBt;
    @Bind(R.id.answerTvNum)
    TextView answerTvNum;
    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answerlistaty);
        ButterKnife.bind(this);

        corporaDbUtils = CorporaDbUtils.create(this);
        inflater = LayoutInflater.from(this);
        initView();
    }

    private void initView() {
       generalatyMiddle.setText("对答案");
        // The learnNum extra selects the same word set the playback screen queried; -1 is used
        // when the extra is absent.
        List<CorporaInfo.DataEntity> dataEntityList = corporaDbUtils.querySomeData(getIntent().getIntExtra("learnNum", -1));
        // answerNum is the count of words played; for example, after three clips the extra is 3
        // and the counter first reads 0/3.
        answerNum = getIntent().getIntExtra(currentNum, -1);
        answerTvNum.setText("答错单词:"+wrongNum+"/"+answerNum);
        if (dataEntityList.size() > 0) {
            // Copies the first answerNum entries in query order, which is the order they were
            // played; with answerNum of -1 or 0 the loop adds nothing.
            for (int i = 0; i < answerNum; i++) {
                currentList.add(dataEntityList.get(i));
            }
            // The adapter and the click listener are attached only when the query returned rows,
            // so an empty result leaves the list blank.
            answerLV.setAdapter(new answerWordsAdapter());
            answerLV.setOnItemClickListener(itemClickListener);
        }
    }

    public class answerWordsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return currentList.size();
        }

        @Override
        public Object getItem(int position) {
            return currentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row and convertView is not reused. Tick state is
            // stored per position in checkedPositions and restored here.
            View view = inflater.inflate(R.layout.answerlistadapter, null);
            CheckBox cb = (CheckBox) view.findViewById(R.id.answerAdapterTvImg);
            TextView answerAdapterTvWord = (TextView) view.findViewById(R.id.answerAdapterTvWord);
            TextView answerAdapterTvZh = (TextView) view.findViewById(R.id.answerAdapterTvZh);
            RelativeLayout answerAdapterRL = (RelativeLayout) view.findViewById(R.id.answerAdapterRL);

            boolean checked = checkedPositions.get(position);
            cb.setChecked(checked);
            if (checked) {
                cb.setBackgroundResource(R.drawable.corporaanswerchose);
            }
            // Alternates row shading by position: even rows are light grey and odd rows are white.
            if (position % 2 == 0) {
                answerAdapterRL.setBackgroundColor(Color.parseColor("#f9f9f9"));
            } else {
                answerAdapterRL.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            answerAdapterTvWord.setText(currentList.get(position).getWord());
            answerAdapterTvZh.setText(currentList.get(position).getMeaning());
            return view;
        }
    }


    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CheckBox cb = (CheckBox) view.findViewById(R.id.answerAdapterTvImg);
            // The checkbox is toggled from the row click. checkedPositions is updated alongside it
            // so that getView redraws the same state when rows are re-created on scroll.
            if (cb.isChecked()) {
                // 选中状态   改为未选中
                cb.setChecked(false);
                checkedPositions.put(position, false);
                cb.setBackgroundResource(R.drawable.corporaanswerno);
                // This guard keeps the wrong count from going below zero.
                if(wrongNum!=0){
                    wrongNum--;
                }
            } else {
                // 未选中状态   改为选中
                cb.setChecked(true);
                checkedPositions.put(position, true);
                cb.setBackgroundResource(R.drawable.corporaanswerchose);
                wrongNum++;
            }
            answerTvNum.setText("答错单词:"+wrongNum+"/"+answerNum);
        }
    };


}
