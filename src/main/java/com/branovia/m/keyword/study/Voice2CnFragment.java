/*
 * Presents a listening question: it plays the word's sound and lets the user pick one of several
 * options, which are inflated into a card. It uses inherited state (playerHelper, testingEntity,
 * wordDataEntity, optionIsCorrect, getArguments and onFragmentInteractionListener), which must be
 * ready before onViewCreated runs. The player listener swaps the voice view between an animated
 * drawable while playing and a static button after completion or stop. Each option tap shows the
 * "right" or "error" argument text in that row and reports to the host.
 */
package com.branovia.m.keyword.study;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.branovia.m.R;

import java.util.List;

public class Voice2CnFragment extends KeyWordBaseFragment {

    @Bind(R.id.llMainCard)
    LinearLayout llMainCard;

    @Bind(R.id.vVoice)
    View vVoice;

    @Bind(R.id.tvTip)
    TextView tvTip;

    private LayoutInflater inflater;

    public Voice2CnFragment() {
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Kept in a field so that setupOptions can inflate the option rows.
        inflater = LayoutInflater.from(getActivity());

        playerHelper.setPlayerStatusInterface(playerStatusListener);

        //设置语音按钮点击事件
        vVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playingVoice(1001);
            }
        });

        tvTip.setText(testingEntity.getTip());

        setupOptions();

        // An empty eng_sound means there is nothing to play. In that case the voice button is made
        // INVISIBLE, so it still takes its place in the layout, and autoplay is skipped.
        if (!"".equals(wordDataEntity.getEng_sound())) {
            playerHelper.setPlayerStatusInterface(playerStatusListener);
            playingVoice(1001);
        } else vVoice.setVisibility(View.INVISIBLE);

    }

    /**
     * Each callback checks vVoice for null, so background updates are skipped once the bound view
     * has been cleared.
     */
    private PlayerHelper.PlayerStatusInterface playerStatusListener = new PlayerHelper.PlayerStatusInterface() {
        public void onStartPlaying(MediaPlayer mp) {
            if (vVoice != null) {
                // The playing drawable must be an AnimationDrawable, because the background is
                // cast and started right after it is set.
                vVoice.setBackgroundResource(R.drawable
                        .keyword_study_audio_playing_red);
                ((AnimationDrawable) vVoice.getBackground()).start();
            }
        }

        // Returning false from onInfo and onError reports the event as not handled here.
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            return false;
        }

        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }

        public void onCompletion(MediaPlayer mp) {
            if (vVoice != null) {
                vVoice.setBackgroundResource(R.drawable.word_sound_btn);
            }
        }

        public void onStop(MediaPlayer mp) {
            if (vVoice != null) {
                vVoice.setBackgroundResource(R.drawable.word_sound_btn);
            }
        }
    };


    /**
     * Adds one row to llMainCard for each entry in testingEntity's list, in list order, and gives
     * each row its own click listener.
     */
    private void setupOptions() {
        List<String> list = testingEntity.getList();
        String option;
        int optionLength = list.size();
        for (int i = 0; i < optionLength; i++) {
            // The final copy of i lets each listener check its own slot in optionIsCorrect, which
            // must have at least as many entries as the list.
            final int index = i;
            // The row is inflated with attachToRoot false so it gets llMainCard's layout params,
            // then it is added explicitly below.
            final View view = inflater.inflate(R.layout.item_option_of_keyword_part, llMainCard, false);
            option = list.get(index);
            // Drops the last two characters of each option before showing it; for example, a
            // 7-character option shows its first 5. An option shorter than 2 characters throws
            // StringIndexOutOfBoundsException.
            String word = option.substring(0, option.length() - 2);
            ((TextView) view.findViewById(R.id.tvOption)).setText(word);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (optionIsCorrect[index]) {
                        ((TextView) view.findViewById(R.id.tvOption)).setText(getArguments().getString("right"));
                        ((TextView) view.findViewById(R.id.tvOption)).setTextColor(0xFF20B119);
                        // A correct pick reports false and a wrong pick reports true, both with 1
                        // as the second argument.
                        onFragmentInteractionListener.onFragmentInteraction(false, 1);
                    } else {
                        ((TextView) view.findViewById(R.id.tvOption)).setText(getArguments().getString("error"));
                        ((TextView) view.findViewById(R.id.tvOption)).setTextColor(0xFFFF5534);
                        onFragmentInteractionListener.onFragmentInteraction(true, 1);
                    }
                }
            });

            llMainCard.addView(view);

        }
    }

    /**
     * These two overrides tell the base fragment which question type and which layout this
     * subclass provides.
     */
    @Override
    protected int getFragmentType() {
        return TYPE_VOICE2CN;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_keyword_voice2cn;
    }

    public static Voice2CnFragment newInstance() {
        Voice2CnFragment fragment = new Voice2CnFragment();
        return fragment;
    }
}
