/*
 * Shows the game's start screen, with three text buttons for play, word book and ranking. onCreate
 * binds the views through ButterKnife, makes the activity their click listener and builds the
 * sound presenter, which starts loading the clips. Play sounds a clip and opens WGamesAty for a
 * result, passing on this activity's own "url" extra. When that activity comes back with result
 * code 123, the shared sound pool is released and this screen closes as well.
 */
package com.branovia.m.keyword.wgame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;

public class GameIndexAty extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.gameIndexTvPlaying)
    TextView gameIndexTvPlaying;
    @Bind(R.id.gameIndexTvWrong)
    TextView gameIndexTvWrong;
    @Bind(R.id.gameIndexTvRank)
    TextView gameIndexTvRank;
    private GameSoundPresenter gameSoundPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gameindexaty);
        // Binding must come before the setOnClickListener calls below, because the fields stay
        // null until ButterKnife fills them.
        ButterKnife.bind(this);

        gameIndexTvPlaying.setOnClickListener(this);
        gameIndexTvWrong.setOnClickListener(this);
        gameIndexTvRank.setOnClickListener(this);

        gameSoundPresenter = new GameSoundPresenter(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.gameIndexTvPlaying://开始游戏
                // play does nothing until every clip has loaded, so a tap right after the screen
                // opens can start the game with no sound.
                gameSoundPresenter.play(this, R.raw.letusgo);
                intent.setClass(this, WGamesAty.class);
                intent.putExtra("url",getIntent().getStringExtra("url"));
                startActivityForResult(intent, WGamesAty.RequestCode);
                break;
            case R.id.gameIndexTvWrong://单词本
                intent.setClass(this, WGameWordListAty.class);
                intent.putExtra("com.branovia.m.keyword.wgame.WGameWordListAty.URL", "http://api.example/apiword/gamestudy?gameid=1");
                startActivity(intent);
                break;
            case R.id.gameIndexTvRank://排行榜
                intent.setClass(this, GameRankListAty.class);
                intent.putExtra(GameRankListAty.URL, "http://api.example/apiword/gamerank?gameid=1");
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WGamesAty.RequestCode && resultCode == 123) {

            // cancel is static and releases the pool shared by every GameSoundPresenter, not only
            // the one this activity created.
            if (gameSoundPresenter != null)
                GameSoundPresenter.cancel();
            finish();
        }
    }
}
