/*
 * Shows one word's memorise card: the word, its phonetic text, its translations one per line, an
 * optional extra note with a picture, a pronunciation button and a check button. The word data,
 * wordKey, playerHelper and the interaction listener come from KeyWordBaseFragment. onCreateView
 * binds the views on the root from the base class, onViewCreated fills them and starts
 * pronunciation, and onDestroyView unbinds them. playerStatusListener switches vVoice's background
 * between an idle image and a playing animation as the player reports its state.
 */
package com.branovia.m.keyword.study;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.R;
import com.branovia.m.utils.ImgU;

public class MemFragment extends KeyWordBaseFragment {
    @Bind(R.id.tvKeyWord)
    TextView tvKeyWord;
    @Bind(R.id.tvPronunciation)
    TextView tvPronunciation;
    @Bind(R.id.vVoice)
    View vVoice;
    @Bind(R.id.tvInterpretation)
    TextView tvInterpretation;
    @Bind(R.id.vCheck)
    View vCheck;
    @Bind(R.id.tvAddition)
    TextView tvAddition;
    @Bind(R.id.ivAddition)
    ImageView ivAddition;
    @Bind(R.id.llAddition)
    LinearLayout llAddition;

    /**
     * vVoice, tvPronunciation and tvKeyWord all share this listener, so tapping any of them
     * replays the sound.
     */
    private View.OnClickListener pronunciationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            playingVoice(1001);
        }
    };
    /**
     * Every view update checks vVoice for null because the player can report after onDestroyView
     * has unbound the views.
     */
    private PlayerHelper.PlayerStatusInterface playerStatusListener = new PlayerHelper.PlayerStatusInterface() {
        @Override
        public boolean onInfo(MediaPlayer mp, int why, int extra) {
            return false;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning false leaves the error unhandled, so PlayerHelper keeps its player and
            // playback goes on to onCompletion, which resets the icon.
            return false;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (vVoice != null) {
                vVoice.setBackgroundResource(R.drawable.sound_btn_s_android);
            }
        }

        @Override
        public void onStop(MediaPlayer mp) {
            if (vVoice != null) {
                vVoice.setBackgroundResource(R.drawable.sound_btn_s_android);
            }
        }

        @Override
        public void onStartPlaying(MediaPlayer mp) {
            if (vVoice != null) {
                vVoice.setBackgroundResource(R.drawable.keyword_study_audio_playing_gray);
                // The cast needs keyword_study_audio_playing_gray to be an animation-list
                // drawable. start is required because an AnimationDrawable set as a background
                // does not run on its own.
                AnimationDrawable animationDrawable = (AnimationDrawable) vVoice.getBackground();
                animationDrawable.start();
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupContent();
        // An empty eng_sound hides the button but keeps its space, since it is set to INVISIBLE
        // rather than GONE. A null value takes the else branch, so the listener is still
        // registered and playback is still attempted.
        if ("".equals(wordDataEntity.getEng_sound())) {
            vVoice.setVisibility(View.INVISIBLE);
        } else {
            // The listener is set before playback so that onStartPlaying can switch the icon for
            // this first play.
            playerHelper.setPlayerStatusInterface(playerStatusListener);
            playingVoice(1001);
        }
    }

    @Override
    protected int getFragmentType() {
        return TYPE_MEM;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_keyword_mem;
    }

    public static MemFragment newInstance() {
        return new MemFragment();
    }

    private void setupContent() {
        tvKeyWord.setText(wordDataEntity.getWord());
        tvPronunciation.setText(wordDataEntity.getEng_phonetic());
        vVoice.setOnClickListener(pronunciationListener);
        tvPronunciation.setOnClickListener(pronunciationListener);
        tvKeyWord.setOnClickListener(pronunciationListener);

        StringBuilder info = new StringBuilder();
        int i;
        // Example: trans [a, b, c] gives size 3 and the text "a\nb\nc", with no newline after the
        // last item. An empty list leaves the text empty.
        int size = wordDataEntity.getTrans().size();
        for (i = 0; i < size; i++) {
            info.append(wordDataEntity.getTrans().get(i));
            if (i != size - 1) {
                info.append('\n');
            }
        }
        tvInterpretation.setText(info.toString());

        // The picture can show only when the note is non-empty, because its check sits inside this
        // branch. A null note or illustration counts as non-empty here.
        if (!"".equals(wordDataEntity.getAdditional())) {
            llAddition.setVisibility(View.VISIBLE);
            tvAddition.setText(wordDataEntity.getAdditional());
            if (!"".equals(wordDataEntity.getIllustration())) {
                ImgU.display(ivAddition, wordDataEntity.getIllustration());
                ivAddition.setVisibility(View.VISIBLE);
            }
        }
        vCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports true when wordKey's current status is above zero and false for zero or
                // below. The report is tagged TYPE_MEM so the receiver knows which card sent it.
                if (wordKey.getCurrStatus() > 0) {
                    onFragmentInteractionListener.onFragmentInteraction(true, TYPE_MEM);
                } else {
                    onFragmentInteractionListener.onFragmentInteraction(false, TYPE_MEM);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding right after the root is created lets onViewCreated, which runs next, use the
        // fields.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
