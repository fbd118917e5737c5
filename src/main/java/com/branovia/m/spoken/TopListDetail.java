/*
 * Shows one user's profile and their recorded speaking answers, loaded from the endpoint passed as
 * the "URL" intent extra. Net.gsonR parses the response into TopListDetailInfo. On success, a
 * header with the avatar, username and intro is added, and then an adapter lists each audio item.
 * Each row's play bubble is sized by the clip's duration, using the widths worked out from the
 * screen in onCreate. A single RecorderPresenter is shared by every row. It plays at most one clip
 * at a time, lets the adapter tell which row is playing, and is stopped in onPause.
 */
package com.branovia.m.spoken;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.utils.DPU;
import com.branovia.m.utils.ImgU;
import com.lidroid.xutils.HttpUtils_2;
import com.valderix.etagcache.GsonRequest;
import com.valderix.etagcache.Net;

import java.util.List;

public class TopListDetail extends BaseActivity {

    private ListView list;

    /**
     * The adapter's inflater takes this reference as its Context.
     */
    private final Activity activity = this;

    /**
     * The widest bubble, one third of the screen width, used for clips longer than 30 seconds.
     */
    private int mMaxWidth;
    /**
     * The narrowest bubble, one seventh of the screen width, used for a zero-second clip.
     */
    private int mMinWidth;

    private RecorderPresenter playerPresenter;

    /**
     * Gson fills this model by matching field names to the JSON keys, so renaming a field stops
     * that key from loading.
     */
    class TopListDetailInfo {

        private String e;
        private String m;

        private DataEntity data;

        public void setE(String e) {
            this.e = e;
        }

        public void setM(String m) {
            this.m = m;
        }

        public void setData(DataEntity data) {
            this.data = data;
        }

        public String getE() {
            return e;
        }

        public String getM() {
            return m;
        }

        public DataEntity getData() {
            return data;
        }

        /**
         * Holds the profile shown in the header and the list of audio answers shown in the rows.
         */
        public class DataEntity {
            private String uid;
            private String username;
            private String avatar;

            public String getInfo() {
                return info;
            }

            private String info;

            private List<AudiolistEntity> audiolist;

            public void setInfo(String info) {
                this.info = info;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setAudiolist(List<AudiolistEntity> audiolist) {
                this.audiolist = audiolist;
            }

            public String getUid() {
                return uid;
            }

            public String getUsername() {
                return username;
            }

            public String getAvatar() {
                return avatar;
            }

            public List<AudiolistEntity> getAudiolist() {
                return audiolist;
            }

            /**
             * Every value arrives as text. getView parses duration and starnum with
             * Integer.parseInt, so both must hold whole numbers.
             */
            public class AudiolistEntity {

                private String id;
                private String ctime;
                private String duration;
                private String tag;
                private String questionid;
                private String question;
                private String answerid;
                private String url;
                private String type;
                private String starnum;

                public void setId(String id) {
                    this.id = id;
                }

                public void setCtime(String ctime) {
                    this.ctime = ctime;
                }

                public void setDuration(String duration) {
                    this.duration = duration;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }

                public void setQuestionid(String questionid) {
                    this.questionid = questionid;
                }

                public void setQuestion(String question) {
                    this.question = question;
                }

                public void setAnswerid(String answerid) {
                    this.answerid = answerid;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setStarnum(String starnum) {
                    this.starnum = starnum;
                }

                public String getId() {
                    return id;
                }

                public String getCtime() {
                    return ctime;
                }

                public String getDuration() {
                    return duration;
                }

                public String getTag() {
                    return tag;
                }

                public String getQuestionid() {
                    return questionid;
                }

                public String getQuestion() {
                    return question;
                }

                public String getAnswerid() {
                    return answerid;
                }

                public String getUrl() {
                    return url;
                }

                public String getType() {
                    return type;
                }

                public String getStarnum() {
                    return starnum;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spoken_top_list_detail);
        list = (ListView) findViewById(R.id.lvSpokenTopList);

        // add footer, 加入间距
        View footer = new View(this);
        // The footer is a blank 10dp strip in the main background colour, giving space below the
        // last row.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPU.dp2px(this, 10.0F));
        footer.setLayoutParams(params);
        footer.setBackgroundColor(getResources().getColor(R.color.backgroundOfMain));
        list.addFooterView(footer);

        Net.gsonR(true, getIntent().getStringExtra("URL"), TopListDetailInfo.class, new GsonRequest.OnSuccessListener<TopListDetailInfo>() {
            @Override
            public void OnSuccess(TopListDetailInfo info) {
                // The header is added before the adapter is set, because on older Android versions
                // ListView only accepts headers and footers before setAdapter.
                setupListHeader(info);
                list.setAdapter(new TopListDetailAdapter(info));
            }
        });

        // 给单个录音按钮设置宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a screen 1080 pixels wide gives a maximum of 360 and a minimum of 154.
        mMaxWidth = dm.widthPixels / 3;
        mMinWidth = dm.widthPixels / 7;

        // This screen only calls the presenter's playback methods, so the per-second recording
        // hook is left empty.
        playerPresenter = new RecorderPresenter(TopListDetail.this, new AudioCaptureAndPlayBack(), new RecordTransfer(new HttpUtils_2(TopListDetail.this)), new Timing()) {
            @Override
            public void onRecordingPerSecond(int second) {

            }
        };
    }

    private void setupListHeader(TopListDetailInfo info) {
        // add list header
        View header = LayoutInflater.from(this).inflate(R.layout.header_spoken_top_list_detail, null);
        // The header shows the avatar with rounded corners, the username and the intro text from
        // the parsed data.
        ImgU.displayRounded((ImageView) header.findViewById(R.id.ivAvatar), info.getData().getAvatar(), 400);
        ((TextView) header.findViewById(R.id.tvUsername)).setText(info.getData().getUsername());
        ((TextView) header.findViewById(R.id.tvIntro)).setText(info.getData().getInfo());
        list.addHeaderView(header);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the activity leaves the foreground, so audio does not keep playing
        // behind another screen.
        if (playerPresenter.isPlaying()) {
            playerPresenter.stopPlaying();
        }
    }

    class TopListDetailAdapter extends BaseAdapter {


        /**
         * The adapter keeps the parsed list itself rather than a copy, and getCount assumes the
         * response contained an audiolist.
         */
        private List<TopListDetailInfo.DataEntity.AudiolistEntity> audioList;
        private LayoutInflater inflater = LayoutInflater.from(activity);
        /**
         * A single holder field is overwritten on each getView call, so it only refers to the row
         * currently being filled.
         */
        private ViewHolder holder;

        public TopListDetailAdapter(TopListDetailInfo info) {
            audioList = info.getData().getAudiolist();
        }

        @Override
        public int getCount() {
            return audioList.size();
        }

        @Override
        public Object getItem(int i) {
            return audioList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as its id.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // A new row is inflated and given a holder only when there is no recycled view. A
            // recycled view brings back the holder stored in its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_spoken_top_list_detail, viewGroup, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final TopListDetailInfo.DataEntity.AudiolistEntity audioEntity = audioList.get(i);
            holder.tvTitle.setText(audioEntity.getQuestion());
            // Two apostrophes mark seconds, so a duration of "12" shows as 12''.
            holder.tvSpokenBubbleDuration.setText(audioEntity.getDuration() + "''");
            holder.tvCountOfStar.setText(audioEntity.getStarnum());
            holder.tvCtime.setText(audioEntity.getCtime());

            int countOfStar = Integer.parseInt(audioEntity.getStarnum());
            // INVISIBLE rather than GONE keeps the star area's space, so rows without stars stay
            // aligned with rows that have them.
            if (countOfStar > 0) {
                holder.ivStar.setVisibility(View.VISIBLE);
                holder.tvCountOfStar.setVisibility(View.VISIBLE);

            } else {
                holder.ivStar.setVisibility(View.INVISIBLE);
                holder.tvCountOfStar.setVisibility(View.INVISIBLE);
            }

            final String url = audioEntity.getUrl();

            // 动画播放处理
            if (playerPresenter.isPlaying() && url.equals(playerPresenter.getPlayingUrl())) {
                holder.vSpokenBubbleAnim.setBackgroundResource(R.drawable.audio_playing_animation);
                ((AnimationDrawable) holder.vSpokenBubbleAnim.getBackground()).start();
            } else {
                holder.vSpokenBubbleAnim.setBackgroundResource(R.drawable.test_voice_icon);
            }

            // 按钮宽度
            LinearLayout.LayoutParams bubbleParams = (LinearLayout.LayoutParams) holder.holderOfBubble.getLayoutParams();
            // Clips up to 30 seconds scale linearly between the two widths. With the 1080-pixel
            // example, a 15-second clip gives 154 + 206 * 15 / 30 = 257. Multiplying before
            // dividing keeps that integer result from rounding down to the minimum.
            int duration = Integer.parseInt(audioEntity.getDuration());
            if (duration > 30) {
                bubbleParams.width = mMaxWidth;
            } else {
                bubbleParams.width = mMinWidth + (mMaxWidth - mMinWidth) * duration / 30;
            }

            // The width change only takes effect once the edited params are set back on the view.
            holder.holderOfBubble.setLayoutParams(bubbleParams);

            //点击播放
            holder.holderOfBubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The view clicked is the bubble container, so its animation view is found
                    // inside it and handed to the presenter to animate.
                    View anim = view.findViewById(R.id.v_spoken_bubble_anim);

                    // Tapping the clip that is playing stops it. Tapping a different clip stops
                    // the current one first and then plays the new one, so only one clip plays at
                    // a time.
                    if (playerPresenter.isPlaying()) {
                        if (playerPresenter.getPlayingUrl().equals(url)) {
                            playerPresenter.stopPlaying();
                        } else {
                            playerPresenter.stopPlaying();
                            playerPresenter.startPlaying(url, anim);
                        }
                    } else {
                        playerPresenter.startPlaying(url, anim);
                    }


                }
            });

            return convertView;
        }

        /**
         * ButterKnife fills these fields from the row view through the generated ViewBinder, so
         * each field must match its id and keep its declared type.
         */
        class ViewHolder {
            @Bind(R.id.tvTitle)
            TextView tvTitle;
            @Bind(R.id.v_spoken_bubble_anim)
            View vSpokenBubbleAnim;
            @Bind(R.id.tv_spoken_bubble_duration)
            TextView tvSpokenBubbleDuration;
            @Bind(R.id.ivStar)
            ImageView ivStar;
            @Bind(R.id.tvCountOfStar)
            TextView tvCountOfStar;
            @Bind(R.id.tvCtime)
            TextView tvCtime;
            @Bind(R.id.holderOfBubble)
            FrameLayout holderOfBubble;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }
}
