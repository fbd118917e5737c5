/*
 * Shows a vote question as a dialog-style window near the top of the screen and returns the chosen
 * answer as the activity result code. The question comes from a DirectseedingVoteInfo parcelable
 * under VOTE_DATA. setupViews pairs each answer with a letter and finishes on the first tap.
 */
package com.branovia.m.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.DirectseedingVoteInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DirectseedingVoteAty extends BaseActivity {

    public static final String VOTE_DATA = "com.branovia.m.DirectseedingVoteAty.VOTE_DATA";

    private DirectseedingVoteInfo mInfo;

    /**
     * Answer letters are taken by position, so the answer list is expected to hold at most six
     * entries.
     */
    private static final String[] strTable = { "A", "B", "C", "D", "E", "F" };

    @Bind(R.id.tvQuestion)
    TextView tvQuestion;
    @Bind(R.id.lvAnswers)
    ListView lvAnswers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //使dialog式的activity靠顶部并向下偏移显示
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.TOP;
        // With top gravity, verticalMargin is a fraction of the container height, so the window
        // starts about 35% of the way down.
        layoutParams.verticalMargin = 0.35F;
        getWindow().setAttributes(layoutParams);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        // mInfo must be present before setupViews reads its question and answers, and setupViews
        // relies on tvQuestion and lvAnswers already being bound.
        mInfo = getIntent().getParcelableExtra(VOTE_DATA);
        setupViews();
        // Touching outside finishes the activity without calling setResult, which leaves
        // RESULT_CANCELED (0).
        setFinishOnTouchOutside(true);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_directseeding_vote;
    }

    private void setupViews() {
        tvQuestion.setText(mInfo.getQuestion());
        List<String> answers = mInfo.getAnswer();
        List<Map<String, String>> dataList = new ArrayList<>();
        for (int i = 0; i < answers.size(); i++) {
            Map<String, String> map = new HashMap<>();
            map.put("option", strTable[i]);
            map.put("content", answers.get(i));
            dataList.add(map);
        }
        ListAdapter adapter = new SimpleAdapter(this, dataList,
                R.layout.item_directseeding_vote, new String[] { "option", "content" },
                new int[] { R.id.tvOption, R.id.tvContent });
        lvAnswers.setAdapter(adapter);
        lvAnswers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Result codes start at 1, so they never equal RESULT_CANCELED (0). The first
                // answer, A, returns 1, and the third, C, returns 3.
                setResult(position + 1);
                finish();
            }
        });
    }
}
