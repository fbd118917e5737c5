/*
 * Hosts a word-study session. It fetches the word list, lets StudyTaskManager pick each word and
 * its fragment, and swaps fragments as each fragment reports a result through
 * onFragmentInteraction. The first fragment is shown only while the activity is started. If the
 * list arrives while the activity is stopped, onStart shows it later, using the still-attached
 * progress bar as the sign that nothing has been shown yet. isCompleted decides whether onPause
 * submits an unfinished run through the task manager.
 */
package com.branovia.m.keyword.study;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.desarrollodroide.libraryfragmenttransactionextended.FragmentTransactionExtended;
import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.utils.ToastU;
import com.valderix.etagcache.GsonRequest;
import com.valderix.etagcache.Net;

import java.util.Timer;
import java.util.TimerTask;

public class StudyAty extends BaseActivity implements KeyWordBaseFragment.OnFragmentInteractionListener {
    private Timer timer = new Timer();
    private TimerTask timerTask;

    public WordKey wordKey;
    private StudyTaskManager taskManager;

    /**
     * True between onStart and onStop; initFirstFragmentToAty does nothing while it is false.
     */
    private boolean willLoadFragment = true;
    /**
     * Starts true so onPause skips taskManager, which is null until the list loads. It is
     * set true again once the completion fragment is shown, so onPause does not submit twice.
     */
    private boolean isCompleted = true;
    private ProgressBar pb;

    private String normalTitle = "背单词";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyword_study);
        if (getIntent().hasExtra("normalTitle")) {
            normalTitle = getIntent().getStringExtra("normalTitle");
        }
        ((TextView) findViewById(R.id.generalaty_middle)).setText(normalTitle);
        pb = (ProgressBar) findViewById(R.id.pb);
        String url = "http://v.wordapp.example/apiword/recite";
        if (getIntent().hasExtra("URL")) {
            url = getIntent().getStringExtra("URL");
        }
        // On success the shared task manager is set up before the first fragment is requested, and
        // only then is onPause's submission enabled.
        Net.gsonR(null, url, WordExecListInfo.class,
                new GsonRequest.OnSuccessListener<WordExecListInfo>() {
                    @Override
                    public void OnSuccess(WordExecListInfo info) {
                        taskManager = StudyTaskManager.getInstance();
                        taskManager.init(StudyAty.this, info);
                        initFirstFragmentToAty();
                        isCompleted = false;
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isCompleted) {
            taskManager.handleCompleteMessageTransfer(false);
        }

    }

    @Override
    public void onBackPressed() {
        // onPause posts the log of an unfinished run.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        willLoadFragment = true;
        // pb is removed from its parent once a first word has been handled, so a parent that is
        // still present means the list loaded while the activity was stopped.
        if (taskManager != null && pb.getParent() != null) {
            initFirstFragmentToAty();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        willLoadFragment = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any delayed commit still pending from performFragmentTrans.
        timer.cancel();
    }

    private void initFirstFragmentToAty() {
        if (willLoadFragment) {
            wordKey = taskManager.getNextWord();
            // A null first word gets a toast instead of a fragment, but the progress bar is
            // removed in both cases.
            if (wordKey == null) {
                ToastU.showToastShort(this, "Err With WordList");
            } else {
                Fragment fragment = taskManager.loadFragment(wordKey, wordKey.getCurrStatus());
                getFragmentManager().beginTransaction().add(R.id.study_fragment, fragment).commit();
            }
            pb.setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.llMain)).removeView(pb);
        }
    }

    public void performFragmentTrans(Fragment fragment, int animType, boolean willDelay) {
        //Don't use getSupportFragmentManager()
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        final FragmentTransactionExtended fte = new FragmentTransactionExtended(this, ft, null, fragment, R.id.study_fragment);
        fte.addTransition(animType);
        // A delayed commit runs 100 ms later on the Timer's own thread; an immediate one commits
        // now.
        if (willDelay) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    fte.commit();
                }
            };
            timer.schedule(timerTask, 100);
        } else {
            fte.commit();
        }
    }

    /**
     * Switches to the next fragment after a fragment reports its result.
     * Fragment type 0 is the message fragment, 6 the completion fragment.
     */
    @Override
    public void onFragmentInteraction(boolean isMistake, int fragmentType) {
        // A mistake reported by the message fragment moves on to the next word without recording a
        // result again; willDelay is always false here because the type is 0.
        if (isMistake && fragmentType == 0) {
            wordKey = taskManager.getNextWord();
            Fragment fragment = taskManager.loadFragment(wordKey, wordKey.getCurrStatus());
            boolean willDelay =  (fragmentType != 0);
            performFragmentTrans(fragment, 21, willDelay);
        } else {
            // Every other report is recorded on the current word first.
            wordKey.onCompleteExecThisTime(isMistake);
            //错了
            if (isMistake) {
                // A mistake shows the message fragment, type 0, for the same word, using
                // transition 0.
                Fragment fragment = taskManager.loadFragment(wordKey, 0);
                // A report from any type other than the message fragment commits after the delay.
                boolean willDelay = (fragmentType != 0);
                performFragmentTrans(fragment, 0, willDelay);
            } else {
                wordKey = taskManager.getNextWord();
                //完成整个任务
                if (wordKey == null) {
                    // When there is no next word, the run ends with the type 6 fragment.
                    Fragment fragment = taskManager.loadFragment(null, 6);
                    boolean willDelay = (fragmentType != 0);
                    performFragmentTrans(fragment, 21, willDelay);
                    // 同onPause()配合使用，当程序正常执行完毕后，就不用再在onPause()中再次提交信息
                    if (fragment instanceof CompleteFragment) {
                        isCompleted = true;
                    }
                } else {
                    Fragment fragment = taskManager.loadFragment(wordKey, wordKey.getCurrStatus());
                    boolean willDelay =  (fragmentType != 0);
                    performFragmentTrans(fragment, 21, willDelay);
                }
            }
        }
    }

}
