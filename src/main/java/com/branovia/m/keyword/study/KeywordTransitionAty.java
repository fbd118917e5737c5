/*
 * Shows an intermediate screen in the keyword study flow. onCreate inflates the layout, binds the
 * views and requests a DataInfo over the network. On success, updataViews removes pb, shows the
 * teacher and info sections, fills them from the response and wires the start button. The caller
 * chooses what the button does through an int extra stored under WHERE_TO_JUMP: TO_TESTING opens
 * TestingAty and closes this screen; TO_STUDY_HOME_PAGE opens KeyWordAty and keeps this screen;
 * FINISH, or no extra at all, just closes it. DataInfo and its nested classes are plain holders
 * that Gson fills from the response.
 */
package com.branovia.m.keyword.study;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.keyword.index.KeyWordAty;
import com.branovia.m.utils.ImgU;
import com.valderix.etagcache.GsonRequest;
import com.valderix.etagcache.Net;

import java.util.List;

public class KeywordTransitionAty extends BaseActivity {
    /**
     * Intent extra key that is read when the start button is clicked; its value is compared
     * against the three constants below.
     */
    public static final String WHERE_TO_JUMP = "where_to_jump";
    public static final int TO_TESTING = 0;
    public static final int TO_STUDY_HOME_PAGE = 1;
    /**
     * This is also the default when the extra is missing, so a caller that sets nothing gets a
     * plain close.
     */
    public static final int FINISH = 2;
    @Bind(R.id.ivAvatar)
    ImageView ivAvatar;
    @Bind(R.id.tvTeacherInfo)
    TextView tvTeacherInfo;
    @Bind(R.id.tvTeacherName)
    TextView tvTeacherName;
    @Bind(R.id.tvTip0)
    TextView tvTip0;
    @Bind(R.id.tvInfo0)
    TextView tvInfo0;
    @Bind(R.id.tvTip1)
    TextView tvTip1;
    @Bind(R.id.tvInfo1)
    TextView tvInfo1;
    @Bind(R.id.tvStart)
    TextView tvStart;
    @Bind(R.id.pb)
    ProgressBar pb;
    @Bind(R.id.llTeacher)
    LinearLayout llTeacher;
    @Bind(R.id.llInfo)
    LinearLayout llInfo;
    @Bind(R.id.llMain)
    LinearLayout llMain;

    //这是请求完毕后的逻辑，摘到方法里
    private void updataViews(final DataInfo data) {
        // pb is taken out of llMain entirely rather than hidden, and the two sections that were
        // waiting for data become visible.
        llMain.removeView(pb);
        llTeacher.setVisibility(View.VISIBLE);
        llInfo.setVisibility(View.VISIBLE);
        // generalaty_middle is not among the bound fields, so it is found by id here. findViewById
        // returns null if the current layout has no such view.
        TextView title = (TextView) findViewById(R.id.generalaty_middle);
        title.setText(data.getTitle());

        // data.getTutor() must be non-null, or the getAvatar call throws. The tutor's title and
        // name below fill the teacher section.
        ImgU.displayRounded(ivAvatar, data.getTutor().getAvatar(), 400);
        tvTeacherInfo.setText(data.getTutor().getTitle());
        tvTeacherName.setText(data.getTutor().getName());

        // Only the first two content entries are shown. The list needs at least two elements or
        // get(1) throws IndexOutOfBoundsException, and any entries after the second are ignored.
        tvTip0.setText(data.getContent().get(0).getTitle());
        tvInfo0.setText(data.getContent().get(0).getContent());
        tvTip1.setText(data.getContent().get(1).getTitle());
        tvInfo1.setText(data.getContent().get(1).getContent());

        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            /**
             * 设置的跳转，需要手动写在此处
             */
            public void onClick(View v) {
                // The extra is read at click time from the intent that started this activity. A
                // value matching none of the cases makes the click do nothing.
                switch (getIntent().getIntExtra(WHERE_TO_JUMP, FINISH)) {
                    case TO_TESTING:
                        startActivity(new Intent(KeywordTransitionAty.this, TestingAty.class));
                        // Calling finish after starting TestingAty takes this screen off the back
                        // stack, so pressing back from the test does not return here. The
                        // home-page case leaves this screen in place.
                        finish();
                        break;
                    case TO_STUDY_HOME_PAGE:
                        startActivity(new Intent(KeywordTransitionAty.this, KeyWordAty.class));
                        break;
                    case FINISH:
                        finish();
                        break;
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyword_transition);
        ButterKnife.bind(this);
        // Only a success listener is given, so updataViews runs only when a DataInfo arrives.
        // Without a response, pb stays and the views are never filled.
        Net.gsonR(true, "http://v.app.example/apiword/gets", DataInfo.class, new GsonRequest.OnSuccessListener<DataInfo>() {
            @Override
            public void OnSuccess(DataInfo data) {
                updataViews(data);
            }
        });
    }

    /**
     * Field names must match the response keys for Gson to fill them, since none are renamed by
     * annotation. This activity reads only title, tutor and content.
     */
    static class DataInfo {

        private String e;
        private String title;

        private TutorEntity tutor;
        private String url;

        private List<ContentEntity> content;

        public void setE(String e) {
            this.e = e;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTutor(TutorEntity tutor) {
            this.tutor = tutor;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setContent(List<ContentEntity> content) {
            this.content = content;
        }

        public String getE() {
            return e;
        }

        public String getTitle() {
            return title;
        }

        public TutorEntity getTutor() {
            return tutor;
        }

        public String getUrl() {
            return url;
        }

        public List<ContentEntity> getContent() {
            return content;
        }

        /**
         * Supplies the teacher section. Its title is the tutor's own text, separate from
         * DataInfo's title, which sets the screen title.
         */
        public static class TutorEntity {
            private String name;
            private String title;
            private String avatar;

            public void setName(String name) {
                this.name = name;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        /**
         * Each entry gives one heading and body pair, shown as a tvTip and tvInfo pair.
         */
        public static class ContentEntity {
            private String title;
            private String content;

            public void setTitle(String title) {
                this.title = title;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }

}
