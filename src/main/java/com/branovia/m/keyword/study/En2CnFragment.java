/*
 * Shows an English-to-Chinese question. The base class supplies the testing entity for TYPE_EN2CN
 * and the word data during attach. onViewCreated fills in the word and tip, builds one row per
 * answer option and starts the English pronunciation at once. Tapping the word or the speaker
 * replays it through the shared PlayerHelper, whose status callbacks animate the speaker while
 * sound plays and restore its icon on completion or stop. Clicking an option marks it right or
 * wrong from optionIsCorrect and reports the result to the host with TYPE_EN2CN.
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

public class En2CnFragment extends KeyWordBaseFragment {

    @Bind(R.id.llMainCard)
    LinearLayout llMainCard;
    @Bind(R.id.tvKeyWord)
    TextView tvKeyWord;
    @Bind(R.id.vVoice)
    View vVoice;
    @Bind(R.id.tvTip)
    TextView tvTip;

    private LayoutInflater inflater;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inflater = LayoutInflater.from(getActivity());

        tvKeyWord.setText(testingEntity.getQuest());
        tvTip.setText(testingEntity.getTip());
        // The word and the speaker icon both replay the English sound, so either one can be
        // tapped.
        tvKeyWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playingVoice(VOICE_EN);
            }
        });
        vVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playingVoice(VOICE_EN);
            }
        });

        setupOptions();

        // The status callbacks are registered only when an English sound URL is present. With an
        // empty one, the speaker is hidden but keeps its space in the layout (INVISIBLE, not
        // GONE).
        if (!"".equals(wordDataEntity.getEng_sound())) {
            playerHelper.setPlayerStatusInterface(playerStatusListener);
        } else {
            vVoice.setVisibility(View.INVISIBLE);
        }

        // Plays as soon as the view is shown. The base class's onPause stops playback and drops
        // the player.
        playingVoice(VOICE_EN);
    }

    private void setupOptions() {
        List<String> testingList = testingEntity.getList();
        int optionLength = testingList.size();
        for (int i = 0; i < optionLength; i++) {
            final int idx = i;
            // Uses the same row layout as Cn2EnFragment. The label drops the two-character marker,
            // so an eight-character option shows its first six characters.
            View view = inflater.inflate(R.layout.item_option_of_keyword_part, llMainCard, false);

            // each option ends with a two-character correctness marker
            String option = testingList.get(i);
            ((TextView) view.findViewById(R.id.tvOption)).setText(option.substring(0, (option.length() - 2)));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // idx follows the option list's order, which is the order
                    // handleTestingListInfo used to fill optionIsCorrect.
                    if (optionIsCorrect[idx]) {
                        ((TextView) view.findViewById(R.id.tvOption)).setText(getArguments().getString("right"));
                        ((TextView) view.findViewById(R.id.tvOption)).setTextColor(0xff20b119);
                        onFragmentInteractionListener.onFragmentInteraction(false, TYPE_EN2CN);
                    } else {
                        ((TextView) view.findViewById(R.id.tvOption)).setText(getArguments().getString("error"));
                        ((TextView) view.findViewById(R.id.tvOption)).setTextColor(0xffff5534);
                        onFragmentInteractionListener.onFragmentInteraction(true, TYPE_EN2CN);
                    }
                }
            });
            llMainCard.addView(view);
        }
    }

    /**
     * Created with the fragment but handed to the player only when a sound exists. vVoice is
     * null-checked in each callback because ButterKnife.unbind clears it when the view is
     * destroyed.
     */
    private PlayerHelper.PlayerStatusInterface playerStatusListener = new PlayerHelper.PlayerStatusInterface() {
        @Override
        public void onStartPlaying(MediaPlayer mediaPlayer) {
            if (vVoice != null) {
                vVoice.setBackgroundResource(R.drawable.keyword_study_audio_playing_gray);
                // The playing drawable must be an animation-list so that getBackground() returns
                // an AnimationDrawable. Otherwise this cast throws.
                AnimationDrawable animation = (AnimationDrawable) vVoice.getBackground();
                animation.start();
            }
        }

        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
            return false;
        }

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
            return false;
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            if (vVoice != null) {
                // Completion and stop both put back the static speaker icon, which replaces the
                // animated background and so ends the animation.
                vVoice.setBackgroundResource(R.drawable.sound_btn_s_android);
            }
        }

        @Override
        public void onStop(MediaPlayer mediaPlayer) {
            if (vVoice != null) {
                vVoice.setBackgroundResource(R.drawable.sound_btn_s_android);
            }
        }
    };


    public static En2CnFragment newInstance() {
        En2CnFragment fragment = new En2CnFragment();
        return fragment;
    }


    @Override
    protected int getFragmentType() {
        return TYPE_EN2CN;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_keyword_en2cn;
    }


}
