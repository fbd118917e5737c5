/*
 * Runs a spelling exercise. The letters of the word are shuffled into tiles, and tapping a tile
 * animates it into the first free slot of a row above, or back out of that slot. A StringBuilder
 * of spaces mirrors the slots, isNull marks which slots are free, and each tile's Pos tag
 * remembers its slot and original place. When a tile animation ends with every slot full, the
 * built string is compared with the word once and the outcome goes to the listener.
 */
package com.branovia.m.keyword.study;

import android.animation.Animator;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.branovia.m.R;
import com.branovia.m.utils.DPU;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A proofreading {@link android.app.Fragment} subclass.
 * Use the {@link SpellFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SpellFragment extends KeyWordBaseFragment {

    @Bind(R.id.tvKeyWordCN)
    TextView tvKeyWordCN;
    @Bind(R.id.tvTip)
    TextView tvTip;
    @Bind(R.id.llSelected)
    LinearLayout llSelected;
    @Bind(R.id.rlWord)
    RelativeLayout rlWord;
    @Bind(R.id.tvDonNotKnow)
    TextView tvDonNotKnow;

    /**
     * Counts two per filled slot, matching the child stride of llSelected, so it equals wordLength
     * * 2 exactly when all slots hold a letter.
     */
    private int currPosition = 0;
    private int wordLength;
    private StringBuilder sb = new StringBuilder();

    private List<Character> word = new ArrayList<>();
    private String wordToSpell;
    /**
     * Screen density; it is static and is set in onViewCreated before dip2px is first called.
     */
    private static float scale;
    /**
     * True where slot i is still empty; kept in step with the spaces in sb.
     */
    private boolean[] isNull;

    private View.OnClickListener characterOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Pos pos = (Pos) v.getTag();
            // Deselecting frees the tile's slot in both sb and isNull, then animates the tile back
            // to the translation saved when it was picked.
            if (pos.isSelected) {
                sb.setCharAt(pos.pos, ' ');
                pos.isSelected = false;
                isNull[pos.pos] = true;
                v.setTag(pos);
                v.animate().translationX(pos.x).translationY(pos.y).scaleX(pos.width / v.getWidth()).setListener(animationListener);
                currPosition -= 2;
            } else {
                // find the first empty slot
                int i;
                // The loop stops at the lowest free slot, so letters fill gaps left by earlier
                // removals before later positions.
                for (i = 0; ; i++) {
                    if (isNull[i]) {
                        break;
                    }
                }
                sb.setCharAt(i, ((TextView) v).getText().charAt(0));
                isNull[i] = false;
                pos.isSelected = true;
                pos.x = v.getTranslationX();
                pos.y = v.getTranslationY();
                pos.width = v.getWidth();
                pos.pos = i;
                v.setTag(pos);
                // Slots sit at even child indices because a divider comes before every slot after
                // the first: slot 0 is child 0, slot 1 is child 2, slot 2 is child 4.
                View view = llSelected.getChildAt(2 * i);
                float x = view.getX() + llSelected.getX();
                float y = view.getY() + llSelected.getY();
                float scale = ((float) view.getWidth()) / v.getWidth();
                // The tile scales about its centre, which moves its left edge in by (1 - scale) *
                // width / 2, and subtracting that lines up the left edges. A 56 px tile shrunk
                // into a 42 px slot has scale 0.75 and is shifted 7 px further left.
                v.animate().translationX(x - v.getX() - (1.0f - scale) * v.getWidth() / 2.0f).translationY(y - v.getY()).scaleX(scale).setListener(animationListener);
                currPosition += 2;
            }
        }
    };

    /**
     * The tag held by each letter tile: its translation and width before it was placed, the slot
     * it occupies, and whether it is placed.
     */
    class Pos {
        float x, y;
        float height;
        int width;
        int pos;
        boolean isSelected = false;
    }

    public SpellFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_keyword_spell;
    }

    /**
     * @return A new instance of fragment SpellFragment.
     */
    public static SpellFragment newInstance() {
        return new SpellFragment();
    }

    @Override
    protected int getFragmentType() {
        return TYPE_SPELL;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scale = getResources().getDisplayMetrics().density;
        tvKeyWordCN.setText(testingEntity.getQuest());
        tvTip.setText(testingEntity.getTip());
        wordToSpell = wordDataEntity.getWord();
        wordLength = wordToSpell.length();
        // Every slot starts empty, and sb holds one space per letter so that setCharAt can later
        // write any slot index.
        isNull = new boolean[wordLength];
        for (int i = 0; i < wordLength; i++) {
            word.add(wordToSpell.charAt(i));
            isNull[i] = true;
            sb.append(' ');
        }
        Collections.shuffle(word);
        setupWordSelected();
        setupOptions();

        tvDonNotKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFragmentInteractionListener.onFragmentInteraction(true, TYPE_SPELL);
            }
        });
    }

    private void setupOptions() {
        int width = dip2px(28), height = dip2px(40);
        int wordWidth = dip2px(30);
        int lineBaseMarginTop = dip2px(100);
        int lineHeight = dip2px(45);
        int maxWordCountInOneLine = 10;
        // Tiles go ten to a row. For 13 letters, fullLineCount is 1 and finalLineWordCount is 3,
        // so letters 10 to 12 form a short second row.
        int fullLineCount = wordLength / maxWordCountInOneLine;
        int finalLineWordCount = wordLength % maxWordCountInOneLine;
        RelativeLayout.LayoutParams params;
        int baseMarginLeft = 0;
        int lineCount = 0;
        for (int i = 0; i < wordLength; i++) {
            if (i % maxWordCountInOneLine == 0) {
                lineCount ++;
            }
            // center the last, incomplete line
            if (lineCount > fullLineCount) {
                int lineLength = finalLineWordCount * wordWidth - dip2px(2);
                baseMarginLeft = (dip2px(296) - lineLength) / 2;
            }
            TextView tv = new TextView(getActivity());
            params = new RelativeLayout.LayoutParams(width, height);
            params.topMargin = lineBaseMarginTop + lineHeight * lineCount;
            params.leftMargin = baseMarginLeft + (i % maxWordCountInOneLine) * wordWidth;
            tv.setLayoutParams(params);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundColor(0xFFFFA696);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            tv.setTextColor(0xFFffffff);
            tv.setText(word.get(i) + "");

            tv.setOnClickListener(characterOnClickListener);
            Pos tag = new Pos();
            tag.isSelected = false;
            tv.setTag(tag);
            rlWord.addView(tv);
        }
    }

    private boolean onFirstTimeAnimationEnd = true;

    private Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) { }

        @Override
        public void onAnimationEnd(Animator animation) {
            SpellFragment.this.onAnimationEnd();
        }

        @Override
        public void onAnimationCancel(Animator animation) { }

        @Override
        public void onAnimationRepeat(Animator animation) { }
    };

    private void onAnimationEnd() {
        // Every tile animation calls this, including removals. Only one that ends with all slots
        // full acts, and the flag limits the result to the first such time.
        if (currPosition == wordLength * 2) {
            if (onFirstTimeAnimationEnd) {
                onFirstTimeAnimationEnd = false;
                TextView tvNotify = new TextView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = DPU.dp2px(getActivity(), 75);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                tvNotify.setLayoutParams(params);
                tvNotify.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                LogUtils.w("###tvNotify: " + " " + tvNotify);
                rlWord.addView(tvNotify);
                // A correct spelling shows the "right" argument in green and reports no mistake;
                // any other order shows "error" in red and reports one.
                if (sb.toString().equals(wordToSpell)) {
                    tvNotify.setTextColor(0xFF20B119);
                    tvNotify.setText(getArguments().getString("right"));
                    onFragmentInteractionListener.onFragmentInteraction(false, TYPE_SPELL);
                } else {
                    tvNotify.setTextColor(0xFFFF5534);
                    tvNotify.setText(getArguments().getString("error"));
                    onFragmentInteractionListener.onFragmentInteraction(true, TYPE_SPELL);
                }
            }
        }
    }

    private void setupWordSelected() {
        View v;
        LinearLayout.LayoutParams llParams;
        for (int i = 0; i < wordLength; i++ ) {
            v = new View(getActivity());
            // A thin divider is created on each pass but added only from the second slot on,
            // giving the divider and slot alternation that click handling relies on.
            llParams = new LinearLayout.LayoutParams(dip2px(0.5f),LinearLayout.LayoutParams.MATCH_PARENT);
            v.setLayoutParams(llParams);
            if (i != 0) {
                v.setBackgroundColor(0xFFFF6549);
                llSelected.addView(v);
            }
            v = new View(getActivity());
            if (wordLength > 10) {
                llParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            } else {
                llParams = new LinearLayout.LayoutParams(dip2px(28), LinearLayout.LayoutParams.MATCH_PARENT, 1);
            }
            v.setLayoutParams(llParams);
            llSelected.addView(v);
        }
    }

    public int dip2px(float dpValue) {
        // Adds 0.5 before truncating so the result rounds to the nearest pixel: at density 2, 28
        // dp gives 56.5 and then 56.
        return (int) (dpValue * scale + 0.5f);
    }
}
