/*
 * Runs a timed word test: it fetches a word list, loads it into the shared StudyTaskManager, shows
 * a start screen, then shows one question screen per word until every word is answered. Each
 * answer reported through onFragmentInteraction records a right or wrong flag in mistakes and
 * marks the word done, so getNextWord does not return it again. When no word is left, the
 * completion fragment is shown and the flags are posted; the server reply then fills that
 * fragment. A Timing callback updates a header with progress and elapsed time each second.
 */
package com.branovia.m.keyword.study;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.desarrollodroide.libraryfragmenttransactionextended.FragmentTransactionExtended;
import com.google.gson.Gson;
import com.branovia.m.R;
import com.branovia.m.spoken.Timing;
import com.branovia.m.utils.DPU;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valderix.etagcache.GsonRequest;
import com.valderix.etagcache.Net;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class TestingAty extends Activity implements KeyWordBaseFragment.OnFragmentInteractionListener, Timing.SecondCallback {

    private ProgressBar pb;
    private ScrollView studyFragment;

    public WordKey wordKey;

    private StudyTaskManager taskManager;

    /**
     * Count of answers recorded so far; it indexes mistakes and drives the "n/total" header.
     */
    private int currPos = 0;
    /**
     * One flag per word: 1 for no mistake, 0 once that word was answered wrongly; sent as the
     * word's mistakes value.
     */
    private int mistakes[];
    private TextView tvTimeCount;
    private int totalSize = 0;
    private String title = "";
    private String message = "";

    /**
     * Runs delayed fragment commits from performFragmentTrans; cancelled in onDestroy.
     */
    private Timer timer1 = new Timer();
    private TimerTask timerTask;

    Timing timer = new Timing();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyword_study_testing);
        pb = (ProgressBar) findViewById(R.id.pb);
        studyFragment = (ScrollView) findViewById(R.id.study_fragment_scroll);
        tvTimeCount = (TextView) findViewById(R.id.tvTimeCount);
        ((TextView)findViewById(R.id.generalaty_middle)).setText("单词测试");

        String url = "http://api.example/apiword/test";
        if (getIntent().hasExtra("URL")) {
            url = getIntent().getStringExtra("URL");
        }

        // The list arrives asynchronously, so everything that needs it, from the task manager to
        // the start screen, is set up inside this callback.
        Net.gsonR(null, url, WordExecListInfo.class, new GsonRequest.OnSuccessListener<WordExecListInfo>() {
            @Override
            public void OnSuccess(WordExecListInfo r) {
                taskManager = StudyTaskManager.getInstance();
                taskManager.init(TestingAty.this, r);

                totalSize = r.getData().size();
                // Every word starts at 1 and onFragmentInteraction sets 0 on a mistake; the two
                // extra slots stay 0.
                mistakes = new int[totalSize + 2];
                for (int i = 0; i < totalSize; i++) {
                    mistakes[i] = 1;
                }

                totalUser = r.getTotaluser();
                title = r.getTitle();
                message = r.getMessage();
                // Does nothing while stopped; onStart retries then.
                initFirstFragmentToAty();
            }
        });

        timer.setupCallback(this);
    }

    private long startTimeStamp;

    @Override
    protected void onStop() {
        super.onStop();
        // Once stopped, a late response no longer commits the start fragment after the activity's
        // state was saved. onStart sets the flag back to true and shows the start screen for a
        // response that arrived while stopped.
        willLoadFragment = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        willLoadFragment = true;
        // pb is removed from its parent once the start screen is shown, so a loaded taskManager
        // with pb still attached means the start screen was skipped while stopped.
        if (taskManager != null && pb.getParent() != null) {
            initFirstFragmentToAty();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling timer1 drops any commit still waiting on its 100 ms delay; stopping timer
        // ends the per-second header updates.
        timer1.cancel();
        timer.stop();
        super.onDestroy();
    }

    private String totalUser = "";

    private boolean willLoadFragment = true;

    private void initFirstFragmentToAty() {
        if (willLoadFragment) {
            // The test start time sent in the log is taken when the start screen appears.
            startTimeStamp = System.currentTimeMillis();
            // 初次进入界面，加载TestingStartFragment
            Fragment f1 = TestingStartFragment.newInstance();

            Bundle bundle = new Bundle();
            bundle.putString("peopleCount", totalUser);
            bundle.putString("introduce", message);
            bundle.putString("title", title);

            f1.setArguments(bundle);

            getFragmentManager().beginTransaction()
                    .add(R.id.study_fragment, f1)
                    .commit();

            pb.setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.llMain)).removeView(pb);
            studyFragment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private TestingCompleteFragment completeFragment;

    /**
     * Replaces the content of study_fragment with f using the given transition. With willDelay the
     * commit runs 100 ms later on timer1's own thread instead of the calling thread.
     */
    public void performFragmentTrans(Fragment f, int anim, boolean willDelay) {

        if (f instanceof TestingCompleteFragment) {
            isCompleted = true;
        } else {
            isCompleted = false;
        }

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        final FragmentTransactionExtended fte = new FragmentTransactionExtended(this, ft, null, f, R.id.study_fragment);
        fte.addTransition(anim);
        if (willDelay) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    fte.commit();
                }
            };
            timer1.schedule(timerTask, 100);
        } else {
            fte.commit();
        }
    }

    public void setViewsPositionWhenTesting() {
        tvTimeCount.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) studyFragment.getLayoutParams();
        layoutParams.topMargin = DPU.dp2px(this, 5);
        studyFragment.setLayoutParams(layoutParams);
    }

    /**
     * Called before the completion fragment exists; the post's reply reaches it through the
     * completeFragment field, which onFragmentInteraction sets right after this returns.
     */
    public void setViewsPositionWhenComplete() {
        timer.stop();
        ((TextView)findViewById(R.id.generalaty_middle)).setText("测试结果");
        tvTimeCount.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) studyFragment.getLayoutParams();
        layoutParams.topMargin = 0;
        studyFragment.setLayoutParams(layoutParams);

        handleCompleteMsgTransfer();
    }

    /**
     * Builds one entry per word of the task manager's current group, pairing the word at index i
     * with mistakes[i], wraps them with the start and end timestamps, and posts the JSON as the
     * "log" body field.
     */
    private void handleCompleteMsgTransfer() {

        WordExecCompleteInfo cInfo = new WordExecCompleteInfo();
        cInfo.setTimestamp(startTimeStamp + "");
        cInfo.setTimestampEnd(System.currentTimeMillis() + "");

        List<WordExecCompleteInfo.DataEntity> data = new ArrayList<>();
        cInfo.setData(data);

        ArrayList<WordKey> wordKeyArrayList = taskManager.getWordKeyArrayList();
        int wordListLength = wordKeyArrayList.size();

        for (int i = 0; i < wordListLength; i++) {
            WordKey wordKey = wordKeyArrayList.get(i);

            WordExecCompleteInfo.DataEntity dataEntity = new WordExecCompleteInfo.DataEntity();
            dataEntity.setId(wordKey.getWordDataInfo().getId());
            dataEntity.setCateid(wordKey.getWordDataInfo().getCategoryid());
            dataEntity.setMistakes(mistakes[i] + "");
            data.add(dataEntity);
        }

        Gson gson = new Gson();
        String r = gson.toJson(cInfo);

        RequestParams params = new RequestParams();
        params.addBodyParameter("log", r);

        HttpUtils_2 http = new HttpUtils_2(this) {
        };
        http.send(HttpRequest.HttpMethod.POST, "http://api.example/apiword/testlog", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        TestingCompleteFragment.TestingCompleteDataHolder holder = new TestingCompleteFragment.TestingCompleteDataHolder();

                        // A missing key stops parsing; fields not yet read stay null in the
                        // holder, and refreshData is still called.
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result) {
                            }.getJSONObject("data");
                            holder.right = obj.getString("right");
                            holder.wrong = obj.getString("wrong");
                            holder.result = obj.getString("result");
                            holder.result_tip = obj.getString("result_tip");
                            holder.right_category = obj.getString("right_category");
                            holder.wrong_category = obj.getString("wrong_category");
                            holder.right_title = obj.getString("right_title");
                            holder.wrong_title = obj.getString("wrong_title");
                            holder.wrongword = obj.getString("wrongword");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        completeFragment.refreshData(holder);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(TestingAty.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private boolean isCompleted = true;

    /**
     * index 7 comes from the start screen and is not an answer: it starts the clock and only
     * fetches the first word. Any other index records the answer for the current word, marks it
     * done and advances currPos. Example: with 3 words, the third answer leaves no word with
     * willLoop true, so getNextWord returns null and the completion screen follows.
     */
    @Override
    public void onFragmentInteraction(boolean isMistake, int index) {

        // Complete Not Count
        if (index != 7) {
            // A mistake zeroes the flag at currPos, the index of the answer being recorded.
            if (isMistake)
                mistakes[currPos] = 0;
            if (wordKey != null) {
                wordKey.willLoop = false;
            }
            currPos++;
        } else {
            timer.start();
        }

        // Searches only the current group: every screen here is requested as type 1, so
        // loadFragment never reaches its group switch.
        wordKey = taskManager.getNextWord();

        setViewsPositionWhenTesting();

        if (wordKey == null) {// 全部答完
            setViewsPositionWhenComplete();
            completeFragment = TestingCompleteFragment.newInstance();
            // index 0 commits at once; any other index waits 100 ms.
            performFragmentTrans(completeFragment, 21, index == 0 ? false : true);
        } else {
            // Every word is asked as type 1, whatever status it held before.
            wordKey.setCurrStatus(1);
            Fragment f = taskManager.loadFragment(wordKey, 1);
            performFragmentTrans(f, 21, index == 0 ? false : true);
        }

    }

    /**
     * Splits the elapsed seconds into hours, minutes and seconds for the header. Example: 3725
     * gives 1 hour, the remaining 125 give 2 minutes, leaving 5, shown as 01:02:05. The text is
     * set through runOnUiThread because views may only be changed on the UI thread.
     */
    @Override
    public void executePerSecond(int second) {
        int hour = 0;
        int minute = 0;

        if (second >= 3600) {
            hour = second / 3600;
            second = second % 3600;
        }

        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }

        second = second % 60;

        final String t = formatTime(hour) + ":" + formatTime(minute) + ":" + formatTime(second);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvTimeCount.setText((currPos + 1) + "/" + totalSize + "    " + t);
            }
        });
    }

    /**
     * Pads values below 10 with a leading zero, so 7 becomes "07"; larger values print as they
     * are.
     */
    private String formatTime(int t) {
        if (t < 10)
            return "0" + t;
        else
            return t + "";
    }

}
