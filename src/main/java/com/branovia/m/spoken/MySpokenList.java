/*
 * Shows the user's recorded spoken answers in a list and plays one recording at a time. onCreate
 * adds a spacer footer, requests the list over the network, installs SpokenListAdapter only when
 * data arrives, derives the shortest and longest audio-bubble widths from the screen width, and
 * builds a RecorderPresenter that this screen uses only for playback. Each row shows the question,
 * the duration and the star figures, sizes its bubble from the duration, and toggles playback on
 * tap. The presenter's playing URL is the shared state that decides which row animates, and
 * onPause stops any playback.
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
import com.branovia.m.utils.DPU;
import com.lidroid.xutils.HttpUtils_2;
import com.valderix.etagcache.GsonRequest;
import com.valderix.etagcache.Net;

import java.util.List;

public class MySpokenList extends Activity {

    /**
     * Kept as a field so the inner adapter can create its LayoutInflater from the activity when
     * the adapter is constructed.
     */
    private final Activity activity = this;

    private ListView list;
    /**
     * The longest audio bubble, one third of the screen width in pixels; getView reads both width
     * fields for every row.
     */
    private int mMaxWidth;
    /**
     * The shortest bubble is one seventh of the screen width; on a screen 1080 pixels wide this is
     * 154, and the maximum is 360.
     */
    private int mMinWidth;
    /**
     * Shared by every row: its isPlaying state and its playing URL decide which row shows the
     * running animation and whether a tap stops or switches playback.
     */
    private RecorderPresenter playerPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_spoken_list);
        ((TextView) findViewById(R.id.generalaty_middle)).setText("我的口语");
        list = (ListView) findViewById(R.id.lv_my_spoken_list);
        // A blank footer in the main background colour, with a height from DPU.dp2px for 10.0F,
        // leaves space below the last item.
        View view = new View(this);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPU.dp2px(this, 10.0F));
        view.setLayoutParams(lp);
        view.setBackgroundColor(getResources().getColor(R.color.backgroundOfMain));
        list.addFooterView(view);


        // The adapter is only set when the request succeeds with a data list. Until then, the list
        // shows just the footer.
        Net.gsonR(true, "http://api.spoken.example/apiforecast/myAudio", MySpokenListInfo.class, new GsonRequest.OnSuccessListener<MySpokenListInfo>() {
            @Override
            public void OnSuccess(MySpokenListInfo mySpokenListInfo) {
                // A response without a data list leaves the list without an adapter, so the
                // adapter's methods never receive a null list.
                if (mySpokenListInfo.getData() != null) {
                    list.setAdapter(new SpokenListAdapter(mySpokenListInfo));
                }
            }
        });

        // Reads the default display's metrics to get the screen width in pixels, which both bubble
        // widths are fractions of.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mMaxWidth = dm.widthPixels / 3;
        mMinWidth = dm.widthPixels / 7;

        // Only the playback methods are called on this screen, so the per-second recording
        // callback is overridden with an empty body.
        playerPresenter = new RecorderPresenter(this,
                new AudioCaptureAndPlayBack(),
                new RecordTransfer(new HttpUtils_2(MySpokenList.this)),
                new Timing()) {
            @Override
            public void onRecordingPerSecond(int i) {
            }
        };

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the activity leaves the foreground, so the audio does not keep
        // playing behind another screen.
        if (playerPresenter.isPlaying()) {
            playerPresenter.stopPlaying();
        }
    }

    /**
     * Adapter over the data list of one response; it keeps the response rather than a copy, so
     * getCount, getItem and getView all read the same list.
     */
    class SpokenListAdapter extends BaseAdapter {
        LayoutInflater inflater = LayoutInflater.from(activity);
        private MySpokenListInfo mInfo;

        public SpokenListAdapter(MySpokenListInfo mySpokenListInfo) {
            mInfo = mySpokenListInfo;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View convertView0;
            ViewHolder holder;
            // Standard row recycling: a row is inflated and its ViewHolder stored in the tag only
            // when ListView offers no old row; otherwise the recycled row's holder is reused, so
            // every visibility, background and width below must be set again on each call.
            if (convertView == null) {
                convertView0 = inflater.inflate(R.layout.item_my_spoken_list, parent, false);
                holder = new ViewHolder(convertView0);
                convertView0.setTag(holder);
            } else {
                convertView0 = convertView;
                holder = (ViewHolder) convertView0.getTag();
            }
            final MySpokenListInfo.DataEntity dataEntity = mInfo.getData().get(position);
            holder.tvTitle.setText(dataEntity.getQuestion());
            holder.tvSpokenBubbleDuration.setText(dataEntity.getDuration() + "''");
            // num is shown as text and also parsed below; num, last_plus and duration must be
            // decimal integer strings, or Integer.parseInt throws.
            holder.tvCountOfStar.setText(dataEntity.getNum());
            holder.tvAcc.setText("+" + dataEntity.getLast_plus());
            holder.tvStarOfPeople.setText(dataEntity.getUsernames());


            // count decides whether the star group is shown at all, and acc matters only within
            // that group; with num "3" and last_plus "0", the star, the count and the names are
            // shown but the "+0" label is hidden.
            final int count = Integer.parseInt(dataEntity.getNum());
            int acc = Integer.parseInt(dataEntity.getLast_plus());
            if (count > 0) {//被收藏数＞0
                holder.ivStar.setVisibility(View.VISIBLE);
                holder.tvCountOfStar.setVisibility(View.VISIBLE);
                holder.tvStarOfPeople.setVisibility(View.VISIBLE);
                if (acc > 0) {//被收藏增长＞0
                    holder.tvAcc.setVisibility(View.VISIBLE);
                } else {//被收藏增长≤0
                    holder.tvAcc.setVisibility(View.GONE);
                }
            } else {//被收藏数≤0
                holder.ivStar.setVisibility(View.GONE);
                holder.tvCountOfStar.setVisibility(View.GONE);
                holder.tvAcc.setVisibility(View.GONE);
                holder.tvStarOfPeople.setVisibility(View.GONE);
            }

            final String url = dataEntity.getUrl();
            // Because rows are recycled, the animation state is rebuilt from the presenter on
            // every call: only the row whose URL matches the playing URL gets the animated
            // drawable, and every other row gets the static icon.
            if (playerPresenter.isPlaying() && url.equals(playerPresenter.getPlayingUrl())) {
                holder.vSpokenBubbleAnim.setBackgroundResource(R.drawable.audio_playing_animation);
                // The cast requires the audio_playing_animation resource to be an
                // AnimationDrawable, and the animation runs only once start is called.
                AnimationDrawable animationDrawable = (AnimationDrawable) holder.vSpokenBubbleAnim.getBackground();
                animationDrawable.start();
            } else {
                holder.vSpokenBubbleAnim.setBackgroundResource(R.drawable.test_voice_icon);
            }


            //设置List上音频条的长度
            LinearLayout.LayoutParams paramsOfVoice =
                    (LinearLayout.LayoutParams) holder.holderOfBubble.getLayoutParams();
            int duration = Integer.parseInt(dataEntity.getDuration());
            // Width grows linearly from mMinWidth at 0 seconds to mMaxWidth at 30 seconds and is
            // capped above that; with 154 and 360, a 15-second clip gets 154 + 206 * 15 / 30 = 257
            // pixels.
            if (duration > 30) {
                paramsOfVoice.width = mMaxWidth;
            } else {
                // Multiplying before dividing keeps integer precision: dividing first would give
                // 206 / 30 = 6, times 15 = 90, instead of 103.
                paramsOfVoice.width = mMinWidth + (mMaxWidth - mMinWidth) * duration / 30;
            }
            // Setting the params again makes the bubble request a new layout with the changed
            // width.
            holder.holderOfBubble.setLayoutParams(paramsOfVoice);

            // A new listener is attached on every bind so that it captures this row's url,
            // replacing the listener a recycled row had.
            holder.holderOfBubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The animation view is found inside the tapped bubble and passed to
                    // startPlaying together with the URL.
                    View view = v.findViewById(R.id.v_spoken_bubble_anim);

                    // A tap on the playing row stops it; a tap on another row while something
                    // plays first stops the current clip and then starts this one; with nothing
                    // playing, the tap just starts this clip.
                    if (playerPresenter.isPlaying()) {
                        if (playerPresenter.getPlayingUrl().equals(url)) {
                            playerPresenter.stopPlaying();
                        } else {
                            playerPresenter.stopPlaying();
                            playerPresenter.startPlaying(url, view);
                        }

                    } else {
                        playerPresenter.startPlaying(url, view);
                    }
                }
            });

            return convertView0;
        }

        @Override
        public int getCount() {
            // Relies on the non-null data check made before the adapter is created.
            return mInfo.getData().size();
        }

        @Override
        public Object getItem(int i) {
            return mInfo.getData().get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses the position as the id, so ids do not stay attached to items when the data
            // changes.
            return i;
        }

        class ViewHolder {
            @Bind(R.id.tvTitle)
            TextView tvTitle;
            @Bind(R.id.v_spoken_bubble_anim)
            View vSpokenBubbleAnim;
            @Bind(R.id.tv_spoken_bubble_duration)
            TextView tvSpokenBubbleDuration;
            @Bind(R.id.tvCountOfStar)
            TextView tvCountOfStar;
            @Bind(R.id.tvAcc)
            TextView tvAcc;
            @Bind(R.id.tvStarOfPeople)
            TextView tvStarOfPeople;
            @Bind(R.id.holderOfBubble)
            FrameLayout holderOfBubble;
            @Bind(R.id.ivStar)
            ImageView ivStar;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Response model passed to Net.gsonR as the result class; data is the only field the activity
     * reads.
     */
    class MySpokenListInfo {

        private String e;
        private String m;
        private List<DataEntity> data;

        public void setE(String e) {
            this.e = e;
        }

        public void setM(String m) {
            this.m = m;
        }

        public void setData(List<DataEntity> data) {
            this.data = data;
        }

        public String getE() {
            return e;
        }

        public String getM() {
            return m;
        }

        public List<DataEntity> getData() {
            return data;
        }

        /**
         * Every field, numbers included, is a String; the adapter parses duration, num and
         * last_plus itself.
         */
        public class DataEntity {
            private String id;
            private String ctime;
            private String duration;
            private String tag;
            private String questionid;
            private String question;
            private String answerid;
            private String url;
            private String usernames;
            private String num;
            private String last_plus;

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

            public void setUsernames(String usernames) {
                this.usernames = usernames;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setLast_plus(String last_plus) {
                this.last_plus = last_plus;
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

            public String getUsernames() {
                return usernames;
            }

            public String getNum() {
                return num;
            }

            public String getLast_plus() {
                return last_plus;
            }
        }
    }
}
