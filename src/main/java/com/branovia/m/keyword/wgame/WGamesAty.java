/*
 * Runs a falling-word quiz. A word (getEn) falls down the screen while a row of its options
 * (getZh) is added at the top of a content column; tapping the matching option removes that row,
 * and a row whose word lands or is answered wrongly turns to stone. The screen height sets how
 * many rows fit, and the game ends when the rows reach that count. The wrong words, right count
 * and elapsed seconds are then posted, and a score popup offers a replay. All steps share plain
 * fields: state switches between "playing" and "stop", currentLine counts rows in use, and
 * currentSize indexes the shuffled words, which getData must deliver before play can start.
 */
package com.branovia.m.keyword.wgame;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.spoken.Timing;
import com.branovia.m.utils.DPU;
import com.branovia.m.utils.GetStatusBarHeight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own listener for clicks, presenter data, the per-second timer and score-post
 * results.
 */
public class WGamesAty extends BaseActivity implements View.OnClickListener, WGamePresenter.WGameCallBack, Timing.SecondCallback, WGameTransfer.WGameTransferCallBack {
    public final static int RequestCode = 1112;
    @Bind(R.id.wGameTvRank)
    TextView wGameTvRank;//排行榜
    @Bind(R.id.wGameLLContext)
    LinearLayout wGameLLContext;//内容区域
    @Bind(R.id.wGameBtAnswer)
    Button wGameBtAnswer;//坠落的问题
    @Bind(R.id.wGameTvRightCount)
    TextView wGameTvRightCount;//问题结果数
    @Bind(R.id.wGameRlMain)
    RelativeLayout wGameRlMain;//主布局
    @Bind(R.id.wGameIvMsg)
    ImageView wGameIvMsg;//消息结果
    @Bind(R.id.wGameBtSpeed)
    Button wGameBtSpeed;
    @Bind(R.id.wGameBtStop)
    Button wGameBtStop;

    @Bind(R.id.wGameTVBest)
    TextView wGameTVBest;//最高分

    private Timing timing;

    private LinearLayout linearLayout;
    /**
     * Set when an option is tapped and cleared in onAnimationEnd; it chooses which NeatWork
     * overload handles the finished drop.
     */
    private boolean isclicked = false;
    private WGameInfo wGameInfo;
    /**
     * Starts at 2, so the first two slots of optionLinearLayout are never filled. It is also the
     * floor: row removals in choseSuccess and on resume only step down while it is above 2, and
     * reaching totalLine ends the game.
     */
    private int currentLine = 2;//当前行数
    private int totalLine = -1;//根据屏幕高度计算的行数
    private int currentSize = 0;//当前下标
    private int rightCount = 0;//正确个数
    private int continuousRightCount = 0;//连续正确个数
    private int continuousRightTotalCount = 5;//连续正确个数达到该值时播放奖励并消除一行
    private int remindCount = 3;//每连续答对三道题 目后，提醒用户

    private List<WGameInfo.WordsEntity> wordsEntityArrayList;
    private List<String> answerList;
    private int itemHeight;
    private int itemWidth;
    private int margin;
    private int rightMargin;

    /**
     * Only "playing" and "stop" are compared anywhere, so any other value would match no branch.
     */
    private String state = "stop";//playing  stop

    /**
     * Wrong words are kept as "word," entries; NeatWork's duplicate check relies on that trailing
     * separator.
     */
    private StringBuilder builder = new StringBuilder();
    private String point = ",";

    private boolean isAdd = false;
    /**
     * Holds the timer's last count and stays -1 until the first tick arrives.
     */
    private int currentTime = -1;
    /**
     * Milliseconds per remaining row: drawView multiplies it by the rows left, so 10 rows at 1000
     * gives a 10000 ms fall.
     */
    private int dropTime = 1000;//每个单位坠落的时间

    private boolean isSound = true;//是否需要声音
    private String speed = "1倍";//速度的控制
    private String rightStr="";//正确答案
    private GameSoundPresenter soundPresenter;

    private WGameScorePop wGameScorePop;//分享pop
    private WGameOverPopWindow wGameOverPopWindow;//暂停/结束的pop

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wgameaty);
        // Binding must precede initView, which sets listeners on the bound buttons.
        ButterKnife.bind(this);
        initView();

    }


    private void initView() {
        soundPresenter=new GameSoundPresenter(this);
        wGamePresenter = WGamePresenter.create(getIntent().getStringExtra("url"));
        wGamePresenter.setwGameCallBack(this);
        timing = new Timing();
        timing.setupCallback(this);
        itemHeight = DPU.dp2px(this, 40);
        margin = DPU.dp2px(this, 8);
        rightMargin = DPU.dp2px(this, 6);
        // Integer division floors the row count; e.g. 1920 px high, 72 px status bar, 36dp = 108
        // px and 40dp = 120 px give (1920-72-108)/120 = 1740/120 = 14.
        totalLine = (getMetric().heightPixels - GetStatusBarHeight.getStatusBarHeight(this) - DPU.dp2px(this, 36)) / itemHeight;
        wGameBtStop.setOnClickListener(this);
        wGameBtSpeed.setOnClickListener(this);
        wGameTvRank.setOnClickListener(this);
        // Must come after totalLine is set, because the row and button arrays are sized by it.
        allocOptionViewsSpace();
    }

    /**
     * Created in initView from the intent's "url" extra; its callback is what delivers getData.
     */
    private WGamePresenter wGamePresenter;

    @Override
    public void getData(WGameInfo wGameInfo) {
        this.wGameInfo = wGameInfo;
        if (wGameInfo != null) {
            wGameTVBest.setText("最高分 " + wGameInfo.getBestscore());
            wordsEntityArrayList = wGameInfo.getWords();
            Collections.shuffle(wordsEntityArrayList);//打乱
            //重新计算选项的宽度
            int itemRow = wordsEntityArrayList.get(0).getZh().size();
            // Every row uses this width, taken from the first word's option count; e.g. 1080 px
            // wide, 24 px margins and 18 px gaps with 4 options give (1080-48-72)/4 = 240.
            itemWidth = (getMetric().widthPixels - margin * 2 - rightMargin * itemRow) / itemRow;
            isSound = true;
            state = "playing";
            circleDrawView();
            // The clock counts from 0 for a new game.
            timing.start(0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wGameBtStop) {
            // Resuming needs the word list, so a tap before data arrives does nothing.
            if ("stop".equals(state) && wordsEntityArrayList != null) {
                state = "playing";
                circleDrawView();
                timing.start(0);
            } else if ("playing".equals(state)) {
                // Clears the fall first, then marks the game stopped and halts the clock before
                // the pause popup shows.
                stopGame();
                state = "stop";
                timing.stop();
                showStopPop();
            }
        }
        if (v.getId() == R.id.wGameBtSpeed) {
            // Cycles 1倍 → 1.5倍 → 0.5倍 → 1倍 with drop times 1000, 600 and 1500 ms. drawView reads
            // dropTime only when it starts a fall, so the change applies from the next word.
            if ("1倍".equals(speed)) {
                wGameBtSpeed.setBackgroundResource(R.drawable.gamespeed03);
                speed = "1.5倍";
                dropTime = 600;
            } else if ("1.5倍".equals(speed)) {
                speed = "0.5倍";
                wGameBtSpeed.setBackgroundResource(R.drawable.gamespeed01);
                dropTime = 1500;
            } else if ("0.5倍".equals(speed)) {
                speed = "1倍";
                wGameBtSpeed.setBackgroundResource(R.drawable.gamespeed02);
                dropTime = 1000;
            }
        }
        if(v.getId()==R.id.wGameTvRank){
            // Opening the rank list pauses a running game first, so the pause popup is waiting on
            // return.
            if("playing".equals(state)){
                stopGame();
                state = "stop";
                timing.stop();
                showStopPop();
            }
            if(wGameInfo==null){
                return;
            }
            Intent intent=new Intent();
            intent.setClass(this,GameRankListAty.class);
            intent.putExtra("com.branovia.m.keyword.wgame.GameRankListAty.URL",wGameInfo.getRankurl());
            startActivity(intent);
        }
    }

    /**
     * A new popup is built on each pause; the falling word is hidden until play resumes.
     */
    private void showStopPop() {
        wGameOverPopWindow = new WGameOverPopWindow(WGamesAty.this, gameOverOnclick);
        wGameOverPopWindow.showAtLocation(wGameRlMain, Gravity.CENTER, 0, 0);
        wGameBtAnswer.setVisibility(View.GONE);
    }


    private void circleDrawView() {
        // When currentSize passes the end of the list it wraps to 0, so words repeat until the
        // rows fill. Once currentLine reaches totalLine the clock stops and the game-over sequence
        // runs instead of a new drop.
        int totalSize = wordsEntityArrayList.size();
        if (currentSize < totalSize) {
            if (currentLine < totalLine) {
                wGameBtAnswer.setVisibility(View.VISIBLE);
                wGameBtAnswer.setText(wordsEntityArrayList.get(currentSize).getEn());
                wGameBtAnswer.setMaxWidth(itemWidth);
                wGameBtAnswer.setMaxHeight(itemHeight);
                wGameBtAnswer.setBackgroundResource(R.drawable.game_drop_bg);
                // Must run before drawView, which reads answerList and rightStr.
                breakOrder();
                drawView();
            } else {
                //游戏结束
                timing.stop();
                gameOverAnimation();
            }
        } else {

            currentSize = 0;
            if (currentLine < totalLine) {
                wGameBtAnswer.setVisibility(View.VISIBLE);
                wGameBtAnswer.setText(wordsEntityArrayList.get(currentSize).getEn());
                wGameBtAnswer.setMaxWidth(itemWidth);
                wGameBtAnswer.setMaxHeight(itemHeight);
                wGameBtAnswer.setBackgroundResource(R.drawable.game_drop_bg);
                breakOrder();
                drawView();
            } else {
                //游戏结束
                timing.stop();
                gameOverAnimation();
            }
        }
    }

    private void breakOrder() {
        // Copies the option list so the shuffle below does not reorder the word's own list.
        answerList = new ArrayList<String>(wordsEntityArrayList.get(currentSize).getZh());
        // The first option, taken before shuffling, becomes correct. Reading index 0
        // after the shuffle would pick a random answer.
        rightStr=answerList.get(0);
        Collections.shuffle(answerList);

    }

    //给他们的直线和按钮分配内存
    Button[][] optionButtons;
    LinearLayout[] optionLinearLayout;

    /**
     * Built once at startup and reused on every drop and replay; drawView refills them.
     */
    private void allocOptionViewsSpace() {
        optionLinearLayout = new LinearLayout[totalLine];
        optionButtons = new Button[totalLine][4];
        for (int i = 0; i < totalLine; i++) {
            optionLinearLayout[i] = new LinearLayout(this);
            for (int j = 0; j < 4; j++) {
                optionButtons[i][j] = new Button(this);
            }
        }
    }

    /**
     * Fills row currentLine with the shuffled options and inserts it at the top of the column,
     * then advances currentLine and currentSize. The word then falls over the remaining rows; e.g.
     * totalLine 14 with currentLine now 3 gives 11 × 1000 = 11000 ms.
     */
    private void drawView() {
        linearLayout = optionLinearLayout[currentLine];
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        linearLayout.setLayoutParams(params);
        int itemRow = answerList.size();
        // The reused row may still hold buttons from an earlier round.
        linearLayout.removeAllViews();
        LinearLayout.LayoutParams btParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        btParams.rightMargin = rightMargin;
        for (int i = 0; i < itemRow; i++) {
            Button qBt = optionButtons[currentLine][i];
            qBt.setLayoutParams(btParams);
            qBt.setGravity(Gravity.CENTER);
            qBt.setBackgroundResource(R.drawable.game_stone_redbg);
            qBt.setText(answerList.get(i));
            // The tag records whether this option's text equals rightStr, so any option with the
            // same text also counts as right.
            qBt.setTag(rightStr.equals(answerList.get(i)));
            qBt.setTextSize(13);
            qBt.setTextColor(getResources().getColor(R.color.white));
            qBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isclicked tells onAnimationEnd that this drop was answered.
                    isclicked = true;
                    WGamePresenter.cancelAnimation();
                    if ((boolean) v.getTag()) {
                        //正确的
                        choseSuccess();
                        isAdd = false;
                    } else {
                        //错误的
                        choseWrong();
                        isAdd = true;
                    }
                }
            });
            linearLayout.addView(qBt);
        }
        // Index 0 keeps the newest row on top, which is the row choseSuccess removes.
        wGameLLContext.addView(linearLayout, 0);
        currentLine++;
        currentSize++;
        int duration = (totalLine - currentLine) * dropTime;
        wGameBtAnswer.setAnimation(WGamePresenter.getAnimation(
                this, itemHeight, currentLine, getMetric().heightPixels, duration));
    }


    /**
     * A wrong answer keeps the row, turns it to stone, records the word and breaks the streak.
     */
    private void choseWrong() {
        failAnimation();
        continuousRightCount = 0;
        NeatWork();
    }


    /**
     * Removes the newest row and steps currentLine back. The streak resets at 5, so of multiples
     * of 3 only 3 itself is reached: a streak of 3 shows the reminder, and a streak of 5 shows the
     * bonus, removes one more row if above the floor, and starts over.
     */
    private void choseSuccess() {


        soundPresenter.play(this,R.raw.right1);
        imageAnimation(R.drawable.gameright);
        wGameLLContext.removeViewAt(0);
        currentLine--;
        continuousRightCount++;
        //每连续答对remindCount次提醒一次
        if (continuousRightCount % remindCount == 0) {
            soundPresenter.play(this, R.raw.right3);
            imageAnimation(R.drawable.continuethree);
        }
        //每连续答对continuousRightTotalCount次多消除一行，同时播放提示
        if (continuousRightCount % continuousRightTotalCount == 0) {

            soundPresenter.play(this, R.raw.right5);
            imageAnimation(R.drawable.continuefive);
            if (currentLine != 2) {
                // Removes the row now on top, which is the stone row below the one just cleared.
                wGameLLContext.removeViews(0, 1);
                currentLine--;
            }
            continuousRightCount = 0;
        }
        rightCount++;
        // The displayed count is the total of right answers, not the streak.
        wGameTvRightCount.setText("" + rightCount);
    }

    private void stopGame() {
        wGameBtAnswer.clearAnimation();
    }

    @Override
    public void onAnimationEnd() {
        if ("playing".equals(state)) {
            if (isclicked) {
                NeatWork(0);
            } else {
                NeatWork();
            }
            isclicked = false;
            circleDrawView();
        } else if ("stop".equals(state)) {
            stopGame();
        }
    }


    //记录答错的单词，并把当前行变成石头
    private void NeatWork() {
        String word = wGameBtAnswer.getText().toString();
        // Separators on both sides make the check match whole words: with "cat,dog," and word
        // "dog", ",cat,dog," contains ",dog,", so nothing is added.
        if (!(point + builder.toString()).contains(point + word + point)) {
            builder.append(word).append(point);
        }
        // linearLayout is the row last drawn by drawView.
        int childCount = linearLayout.getChildCount();
        Button bt;
        for (int i = 0; i < childCount; i++) {
            bt = (Button) linearLayout.getChildAt(i);
            bt.setText("");
            bt.setBackgroundResource(R.drawable.game_stone_bg);
            bt.setOnClickListener(null);
        }
    }

    /**
     * Same stone conversion as NeatWork() without recording the word.
     */
    private void NeatWork(int i) {
        int childCount = linearLayout.getChildCount();
        Button bt;
        for (int x = 0; x < childCount; x++) {
            bt = (Button) linearLayout.getChildAt(x);
            bt.setText("");
            bt.setBackgroundResource(R.drawable.game_stone_bg);
            bt.setOnClickListener(null);
        }
    }

    private DisplayMetrics getMetric() {
        // Reads fresh metrics on each call.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Popups still showing are dismissed before the activity goes away.
        if (wGameOverPopWindow != null&&wGameOverPopWindow.isShowing()) {
            wGameOverPopWindow.dismiss();
            wGameOverPopWindow=null;
        }

        if (wGameScorePop != null&&wGameScorePop.isShowing()) {
            wGameScorePop.dismiss();
            wGameScorePop=null;
        }
        if (timing != null) {
            timing.stop();
        }
        // Stops game sounds through a static call, not through this activity's presenter.
        GameSoundPresenter.cancel();
    }

    /**
     * Restores the start values, clears all rows, reshuffles and starts a fresh round with the
     * clock from 0; the word list must already be loaded.
     */
    private void resetData() {
        wGameLLContext.removeAllViews();
        wGameBtAnswer.setVisibility(View.GONE);
        builder.setLength(0);
        currentSize = 0;
        currentLine = 2;
        rightCount = 0;//正确个数
        continuousRightCount = 0;//连续正确个数
        continuousRightTotalCount = 5;
        wGameTvRightCount.setText("" + rightCount);
        state = "playing";
        Collections.shuffle(wordsEntityArrayList);
        circleDrawView();
        timing.start(0);
    }


    private void gameOverAnimation() {
        wGameIvMsg.setVisibility(View.VISIBLE);
        soundPresenter.play(this,R.raw.gameover);
        wGameIvMsg.setImageResource(R.drawable.gameover);
        // The word and score are posted only after the game-over animation ends.
        final Animation animationGameOver = AnimationUtils.loadAnimation(this, R.anim.wgamesuccess);
        wGameIvMsg.setAnimation(animationGameOver);
        animationGameOver.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                wGameIvMsg.setVisibility(View.GONE);
                WGameTransfer wGameTransfer = new WGameTransfer(WGamesAty.this);
                wGameTransfer.setwGameTransferCallBack(WGamesAty.this);
                String wrongWord = builder.toString().trim();
                //去掉末尾的分隔符
                String w = wrongWord.endsWith(point)
                        ? wrongWord.substring(0, wrongWord.length() - point.length()) : wrongWord;
                // Elapsed seconds are sent as -1 if the clock never ticked.
                wGameTransfer.post(currentTime + "", rightCount + "", w, wGameInfo.getScoreurl());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Each call replaces the image and animation, so when choseSuccess calls it several times only
     * the last image is shown.
     */
    private void imageAnimation(int imgId) {
        wGameIvMsg.setVisibility(View.VISIBLE);
        wGameIvMsg.setImageResource(imgId);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.wgamesuccess);
        wGameIvMsg.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                wGameIvMsg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void failAnimation() {
        soundPresenter.play(this, R.raw.wrong);
        imageAnimation(R.drawable.gamewrong);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The clock halts whenever the activity leaves the screen; onRestart picks it up again
        // from currentTime.
        timing.stop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a running game resumes its clock: paused or over, it stays stopped.
        if ("playing".equals(state) && currentLine < totalLine) {
            timing.start(currentTime);
        }
    }

    @Override
    public void executePerSecond(int count) {
        // Only stores the count; gameOverAnimation and resumes read it.
        currentTime = count;
    }

    @Override
    public void postOnSuccess(ScoreInfo scoreInfo) {
        // The score popup is built from the server's ScoreInfo, with gameScoreOnclick handling its
        // buttons.
        wGameScorePop = new WGameScorePop(this, scoreInfo.getAvatar(), scoreInfo.getCompare(), scoreInfo.getScore(), gameScoreOnclick, scoreInfo.getShare_content(), scoreInfo.getWordslist());
        wGameScorePop.showAtLocation(wGameRlMain, Gravity.CENTER, 0, 0);
    }

    private View.OnClickListener gameScoreOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.wGameScoreBtAgain) {
                // Replay only starts if the popup is still open, so a second tap does nothing.
                if (wGameScorePop.isShowing()) {
                    wGameScorePop.dismiss();
                    resetData();
                }
            }
        }
    };


    private View.OnClickListener gameOverOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is dismissed before any of its choices runs.
            wGameOverPopWindow.dismiss();
            switch (v.getId()) {
                case R.id.wGameOverPPBtStop:
                    // Removes the row of the interrupted word and steps currentSize back so that
                    // word falls again. E.g. after the first drop, currentLine 3 and currentSize 1
                    // return to 2 and 0. If currentLine is already 2, the word list restarts from
                    // 0.
                    state = "playing";
                    timing.start(currentTime);
                    if (currentLine == 2)
                        currentSize = 0;
                    if (currentLine != 2) {
                        wGameLLContext.removeViews(0, 1);
                        currentLine--;
                        currentSize--;

                    }
                    circleDrawView();
                    break;
                case R.id.wGameOverTvQuit:
                    // Leaves with result 123, the same code used when back is pressed over the
                    // score popup.
                    setResult(123);
                    finish();
                    break;
                case R.id.wGameOverTvBegin:
                    resetData();
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isFlag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (wGameScorePop != null && wGameScorePop.isShowing()) {
                setResult(123);
                finish();
            } else {
                if ("playing".equals(state)) {
                    stopGame();
                    state = "stop";
                    timing.stop();
                    showStopPop();
                }
            }
        } else {
            isFlag = super.onKeyDown(keyCode, event);
        }
        return isFlag;
    }
}
