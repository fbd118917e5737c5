/*
 * Base class for the keyword question fragments. onAttach shares one WordKey with the host
 * (StudyAty or TestingAty), picks this fragment's testing entity from the key's checkpoint array
 * by getFragmentType(), and parses each option's correctness into optionIsCorrect for subclasses.
 * onCreateView inflates the subclass's layout and binds its annotated fields. playingVoice plays
 * the word's sound through the PlayerHelper singleton. The lifecycle methods stop playback on
 * pause, fetch the player again on resume and clear the question state on detach, and the host
 * must implement OnFragmentInteractionListener to receive answers.
 */
package com.branovia.m.keyword.study;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.List;

public abstract class KeyWordBaseFragment extends Fragment {

    /**
     * VOICE_TYPE has the same value as VOICE_EN, so playingVoice treats it as the English sound.
     */
    protected static final int VOICE_TYPE = 1001;
    protected static final int VOICE_EN = 1001;
    protected static final int VOICE_US = 1002;

    /**
     * These values are also indexes into wordKey.getCheckPoint() in onAttach. For example,
     * TYPE_CN2EN (2) reads element 2.
     */
    public static final int TYPE_MEM = 0, TYPE_EN2CN = 1, TYPE_CN2EN = 2, TYPE_VOICE2CN = 3, TYPE_SPELL = 4, TYPE_REPLACE = 5, TYPE_COMPLETE = 6, TYPE_OTHER = 7;

    protected WordExecListInfo.DataEntity wordDataEntity;
    protected WordExecListInfo.DataEntity.TestingEntity testingEntity;
    protected boolean[] optionIsCorrect;
    protected WordKey wordKey;
    protected OnFragmentInteractionListener onFragmentInteractionListener;
    protected PlayerHelper playerHelper;

    protected abstract int getFragmentType();

    protected abstract int getLayoutResource();

    /**
     * Must be called before attach when the host has no key yet. If the host already has one,
     * onAttach replaces this key with the host's.
     */
    public void setWordKey(WordKey wordKey) {
        this.wordKey = wordKey;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // share the word key with the host activity, whichever one it is
        try {
            // The host is tried as StudyAty first, and a ClassCastException falls through to
            // TestingAty, so any other host type throws from the second cast. The first fragment
            // attached supplies the key, and later ones adopt the host's.
            if (((StudyAty) activity).wordKey == null) {
                ((StudyAty) activity).wordKey = wordKey;
            } else {
                wordKey = ((StudyAty) activity).wordKey;
            }
        } catch (ClassCastException e) {
            if (((TestingAty) activity).wordKey == null) {
                ((TestingAty) activity).wordKey = wordKey;
            } else {
                wordKey = ((TestingAty) activity).wordKey;
            }
        }

        // wordKey must be non-null by this point. A null checkpoint entry leaves optionIsCorrect
        // unset.
        testingEntity = wordKey.getCheckPoint()[getFragmentType()];
        if (testingEntity != null) {
            handleTestingListInfo(testingEntity.getList());
        }

        // Throws ClassCastException if the host does not implement the listener.
        onFragmentInteractionListener = (OnFragmentInteractionListener) activity;

        // The player is fetched here and in onResume and set to null in onPause, so it is present
        // from attach or resume until pause.
        playerHelper = PlayerHelper.getInstance();

        wordDataEntity = wordKey.getWordDataInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerHelper == null) {
            playerHelper = PlayerHelper.getInstance();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the per-question state on detach. wordDataEntity and the listener field for
        // playback are not touched here.
        optionIsCorrect = null;
        testingEntity = null;
        wordKey = null;
        onFragmentInteractionListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerHelper != null) {
            playerHelper.stopPlaying();
        }
        playerHelper = null;
    }

    /**
     * Example: options ending in '0', '1', '0' give {false, true, false}. An empty option string
     * throws from charAt(-1).
     */
    protected void handleTestingListInfo(List<String> testingList) {

        // an option is correct when its last character is '1'
        int testingLength = testingList.size();
        optionIsCorrect = new boolean[testingLength];
        for (int i = 0; i < testingLength; i++) {
            String s = testingList.get(i);
            if ('1' == s.charAt(s.length() - 1)) {
                optionIsCorrect[i] = true;
            } else {
                optionIsCorrect[i] = false;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        // Fills the subclass's @Bind fields through its generated ViewBinder. onDestroyView
        // unbinds and nulls them again.
        ButterKnife.bind(this, view);

        return view;
    }

    protected void playingVoice(int voice) {
        // Any value other than VOICE_US and VOICE_EN plays nothing. playerHelper must be non-null,
        // which holds only from attach or resume until pause.
        if (voice == VOICE_US) {
            playerHelper.startPlaying(PlayerHelper.TYPE_NET,wordDataEntity.getUsa_sound());
        } else if (voice == VOICE_EN) {
            playerHelper.startPlaying(PlayerHelper.TYPE_NET,wordDataEntity.getEng_sound());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * isWrong is true for a wrong answer, and fragment_type tells the host which question type
         * produced it.
         */
        void onFragmentInteraction(boolean isWrong, int fragment_type);
    }
}
