/*
 * Shows the keyword-study home screen, filled from a KeyWordIndexInfo that KeyWordPresenter
 * delivers. onCreate binds the views and registers this activity as the presenter's callback, and
 * onResume requests data each time the screen comes back. GetData stores the result and runs
 * initView, which fills the texts and wires every click handler. Three menu rows, three
 * word-repository tabs and a drop-down of extra entries each open another activity, usually with a
 * URL taken from that data. currWordRepoSelected records the chosen tab and decides which URL the
 * start button sends.
 */
package com.branovia.m.keyword.index;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.corpora.DownLoadRemindAty;
import com.branovia.m.keyword.ranklist.RankList1Aty;
import com.branovia.m.keyword.reportform.ReportFormAty;
import com.branovia.m.keyword.study.KeywordTransitionAty;
import com.branovia.m.keyword.study.StudyAty;
import com.branovia.m.keyword.study.TestingAty;
import com.branovia.m.keyword.wgame.GameIndexAty;
import com.branovia.m.utils.DPU;

import java.util.List;

public class KeyWordAty extends BaseActivity implements View.OnClickListener, KeyWordPresenter.keyWordPresenterCallBack {
    public static final String SP_WILL_RUN_WORD_TEST = "com.branovia.m.keyword.index.KeyWordAty.WILL_RUN_WORD_TEST";
    public static final String SP_WILL_SHOW_TUTOR_TIP = "com.branovia.m.keyword.index.KeyWordAty.WILL_SHOW_TUTOR_TIP";

    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;
    @Bind(R.id.generalaty_right)
    TextView generalatyRight;
    @Bind(R.id.keyWordRlForm)
    RelativeLayout keyWordRlForm;
    @Bind(R.id.keyWordRlRank)
    RelativeLayout keyWordRlRank;
    @Bind(R.id.keyWordTvMsg)
    TextView keyWordTvMsg;
    @Bind(R.id.keyWordTvNews)
    TextView keyWordTvNews;
    @Bind(R.id.keyWordTvReview)
    TextView keyWordTvReview;
    @Bind(R.id.keyWordTvGame)
    TextView keyWordTvGame;
    @Bind(R.id.keyWordTvGameNum)
    TextView keyWordTvGameNum;
    @Bind(R.id.keyWordTvGameRight)
    TextView keyWordTvGameRight;
    @Bind(R.id.keyWordTvForm)
    TextView keyWordTvForm;
    @Bind(R.id.keyWordTvFormNum)
    TextView keyWordTvFormNum;
    @Bind(R.id.keyWordTvFormRight)
    TextView keyWordTvFormRight;
    @Bind(R.id.keyWordTvRank)
    TextView keyWordTvRank;
    @Bind(R.id.keyWordTvRankNum)
    TextView keyWordTvRankNum;
    @Bind(R.id.keyWordTvRankRight)
    TextView keyWordTvRankRight;
    @Bind(R.id.keyWordRlGame)
    RelativeLayout keyWordRlGame;
    @Bind(R.id.btnStartWordStudy)
    Button btnStartWordStudy;
    @Bind(R.id.tvRepo0)
    TextView tvRepo0;
    @Bind(R.id.tvRepo1)
    TextView tvRepo1;
    @Bind(R.id.tvRepo2)
    TextView tvRepo2;
    /**
     * Index 0 to 2 into getWordmenu(), matching tvRepo0 to tvRepo2. It is set by
     * setupEachRepoOfWord for an entry marked active and by wordRepoClickListener on a tap.
     */
    private int currWordRepoSelected = 0;
    /**
     * 词库选择切换
     */
    private View.OnClickListener wordRepoClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            //全部重置为未选中
            tvRepo0.setBackgroundResource(R.drawable.keyword_index_word_repo);
            tvRepo1.setBackgroundResource(R.drawable.keyword_index_word_repo);
            tvRepo2.setBackgroundResource(R.drawable.keyword_index_word_repo);
            //切换选中
            switch (view.getId()) {
                case R.id.tvRepo0:
                    currWordRepoSelected = 0;
                    tvRepo0.setBackgroundResource(R.drawable.keyword_index_word_repo_selected);
                    break;
                case R.id.tvRepo1:
                    currWordRepoSelected = 1;
                    tvRepo1.setBackgroundResource(R.drawable.keyword_index_word_repo_selected);
                    break;
                case R.id.tvRepo2:
                    currWordRepoSelected = 2;
                    tvRepo2.setBackgroundResource(R.drawable.keyword_index_word_repo_selected);
                    break;
            }
            // Reads the tip for the new index from the stored data. This listener is attached only
            // in setupWordRepo, after keyWordIndexInfo has been set.
            tvRepoTip.setText(keyWordIndexInfo.getWordmenu().get(currWordRepoSelected).getIntro());
        }
    };

    /**
     * Rebuilt on each tap of the right title button, and closed again by moreOnclick.
     */
    private MorePopWindow morePopWindow;
    @Bind(R.id.tvRepoTip)
    TextView tvRepoTip;


    /**
     * Routes taps in the More pop-up by each view's String tag. Any tag, even one matching none of
     * the four, ends with the window being dismissed.
     */
    private View.OnClickListener moreOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String tag =(String) v.getTag();
            Intent intent=new Intent();
            if ("ceshi".equals(tag)) {
                startActivity(new Intent(KeyWordAty.this, TestingAty.class));
            }
            if ("plan".equals(tag)) {
                intent.setClass(KeyWordAty.this, LearnPlanAty.class);
                // The plan URL is always read from the second entry of the more list, so getMore
                // must hold at least two entries when the plan item is tapped.
                intent.putExtra("com.branovia.m.keyword.index.LearnPlanAty.URl", moreEntityList.get(1).getUrl());
                startActivity(intent);
            }
            if ("corpus".equals(tag)) {
                startActivity(new Intent(KeyWordAty.this, DownLoadRemindAty.class));
            }
            if ("gets".equals(tag)) {
                intent.setClass(KeyWordAty.this, KeywordTransitionAty.class);
                intent.putExtra("where_to_jump", KeywordTransitionAty.FINISH);
                startActivity(intent);
            }
            morePopWindow.dismiss();
        }
    };
    /**
     * Holds the latest presenter data and is null until the first GetData. Every listener that
     * reads it is attached only after that call.
     */
    private KeyWordIndexInfo keyWordIndexInfo;
    /**
     * Menu entries: index 0 feeds the game row, 1 the form row and 2 the rank row, both in
     * initView and in onClick.
     */
    private List<KeyWordIndexInfo.MenuEntity> list;
    private KeyWordPresenter keyWordPresenter;
    private List<KeyWordIndexInfo.MoreEntity> moreEntityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keywordaty);
        ButterKnife.bind(this);
        // Registers this activity so that every successful fetch reaches GetData.
        keyWordPresenter = KeyWordPresenter.create();
        keyWordPresenter.setKeyWordPresenterCallBack(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the screen when returning from any activity launched
        // here. Each response reruns initView completely.
        keyWordPresenter.getData();
    }

    /**
     * 组件管理
     */
    private void initView() {
        // Expects getMenu and getWordmenu to hold at least three entries each, since fixed indices
        // 0 to 2 are read. Fewer entries make List.get throw IndexOutOfBoundsException.
        generalatyMiddle.setText(keyWordIndexInfo.getIntro());
        generalatyRight.setBackgroundResource(R.drawable.more_btn);
        keyWordTvMsg.setText(keyWordIndexInfo.getTip());
        btnStartWordStudy.setText(keyWordIndexInfo.getBtn());
        keyWordTvNews.setText(keyWordIndexInfo.getNewX());
        keyWordTvReview.setText(keyWordIndexInfo.getOld());

        // Kept in fields because onClick and moreOnclick read them later by fixed index.
        list = keyWordIndexInfo.getMenu();
        moreEntityList = keyWordIndexInfo.getMore();

        keyWordTvGame.setText(list.get(0).getTitle());
        keyWordTvGameNum.setText(list.get(0).getIntro());
        keyWordTvGameRight.setText(list.get(0).getAction());

        keyWordTvForm.setText(list.get(1).getTitle());
        keyWordTvFormNum.setText(list.get(1).getIntro());
        keyWordTvFormRight.setText(list.get(1).getAction());

        keyWordTvRank.setText(list.get(2).getTitle());
        keyWordTvRankNum.setText(list.get(2).getIntro());
        keyWordTvRankRight.setText(list.get(2).getAction());
        setupWordRepo();
        keyWordRlGame.setOnClickListener(this);
        keyWordRlRank.setOnClickListener(this);
        keyWordRlForm.setOnClickListener(this);
        generalatyRight.setOnClickListener(this);
        btnStartWordStudy.setOnClickListener(this);
    }

    /**
     * 初始化词库的单词目录模块
     */
    private void setupWordRepo() {
        // Tabs are set up in order 0, 1, 2, so if several entries are active, the last one's index
        // and tip win.
        List<KeyWordIndexInfo.WordmenuEntity> wordmenu = keyWordIndexInfo.getWordmenu();
        setupEachRepoOfWord(tvRepo0, wordmenu.get(0));
        setupEachRepoOfWord(tvRepo1, wordmenu.get(1));
        setupEachRepoOfWord(tvRepo2, wordmenu.get(2));
        tvRepo0.setOnClickListener(wordRepoClickListener);
        tvRepo1.setOnClickListener(wordRepoClickListener);
        tvRepo2.setOnClickListener(wordRepoClickListener);
    }

    /**
     * First resets the tab to the unselected background. Only if the entry's active flag is the
     * string "1" does it mark the tab selected, record its index and show its intro. With no
     * active entry, the previous index and tip stay, and the index starts at 0.
     */
    private void setupEachRepoOfWord(TextView t, KeyWordIndexInfo.WordmenuEntity wordmenuEntity) {
        t.setText(wordmenuEntity.getTitle());
        t.setBackgroundResource(R.drawable.keyword_index_word_repo);
        if ("1".equals(wordmenuEntity.getActive())) {
            t.setBackgroundResource(R.drawable.keyword_index_word_repo_selected);
            switch (t.getId()) {
                case R.id.tvRepo0:
                    currWordRepoSelected = 0;
                    break;
                case R.id.tvRepo1:
                    currWordRepoSelected = 1;
                    break;
                case R.id.tvRepo2:
                    currWordRepoSelected = 2;
                    break;
            }
            tvRepoTip.setText(wordmenuEntity.getIntro());
        }
    }

    @Override
    public void onClick(View v) {
        // The type string of the chosen entry, not the row tapped, decides which activity opens in
        // onClickTouch.
        if (v.getId() == R.id.keyWordRlGame) {
            onClickTouch(list.get(0).getType(), list.get(0).getUrl());
        }
        if (v.getId() == R.id.keyWordRlRank) {
            onClickTouch(list.get(2).getType(), list.get(2).getUrl());
        }
        if (v.getId() == R.id.keyWordRlForm) {
            onClickTouch(list.get(1).getType(), list.get(1).getUrl());
        }
        if (v.getId() == R.id.generalaty_right) {
            morePopWindow = new MorePopWindow(this, moreOnclick, keyWordIndexInfo.getMore());
            morePopWindow.setBackgroundDrawable(new BitmapDrawable());
            morePopWindow.showAsDropDown(generalatyRight, -DPU.dp2px(this, 100), DPU.dp2px(this, 6));
        }
        if (v.getId() == R.id.btnStartWordStudy) {
            Intent intent = new Intent(this, StudyAty.class);
            // Sends the URL of the current tab, which is either the last one tapped or the one
            // marked active by the latest data.
            intent.putExtra("URL", keyWordIndexInfo.getWordmenu().get(currWordRepoSelected).getUrl());
            startActivity(intent);
        }

    }


    /**
     * Each type uses its own extra key, so the opened activity must read exactly that key. For
     * example, a "rank" entry opens RankList1Aty with its URL under the ranklist key.
     */
    private void onClickTouch(String type, String url) {
        Intent intent = new Intent();
        if ("game".equals(type)) {
            intent.setClass(this, GameIndexAty.class);
            intent.putExtra("url", url);
        } else if ("rank".equals(type)) {
            intent.setClass(this, RankList1Aty.class);
            intent.putExtra("com.branovia.m.keyword.ranklist.URL", url);
        } else if ("report".equals(type)) {
            intent.setClass(this, ReportFormAty.class);
            intent.putExtra("com.branovia.m.keyword.reportform.ReportFormAty.TITLE","我的");
            intent.putExtra("com.branovia.m.keyword.reportform.ReportFormAty.URL", url);
        }
        startActivity(intent);
    }

    /**
     * Called from the presenter's success listener. Each call replaces the stored data and
     * rebuilds the screen, including the tab selection from the active flags.
     */
    @Override
    public void GetData(KeyWordIndexInfo keyWordIndexInfo) {
        this.keyWordIndexInfo = keyWordIndexInfo;
        initView();
    }
}
