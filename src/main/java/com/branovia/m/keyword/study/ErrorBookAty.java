/*
 * Shows the wrong-answer book. onCreate sets the header title and requests the list, either from a
 * default URL or from the "URL" intent extra. When the Gson request succeeds, it stores the result
 * in mInfo and builds the screen. setupViews shows the entry count, adds one word-and-meaning row
 * per entry with alternating backgrounds, and wires the start button to open StudyAty on a review
 * URL. ErrorBookInfo and its DataEntity are the shapes Gson fills from the response.
 */
package com.branovia.m.keyword.study;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.valderix.etagcache.GsonRequest;
import com.valderix.etagcache.Net;

import java.util.List;

public class ErrorBookAty extends BaseActivity {

    @Bind(R.id.llMainWordList)
    LinearLayout llMainWordList;
    @Bind(R.id.tvCount)
    TextView tvCount;
    @Bind(R.id.tvStart)
    TextView tvStart;

    LayoutInflater inflater;
    ErrorBookInfo mInfo;

    /**
     * The default list endpoint, replaced when the launching intent carries an "URL" extra.
     */
    String url = "http://v.studyapp.example/apiword/testwrong";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_keyword_error_book;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((TextView) findViewById(R.id.generalaty_middle)).setText("错题本");

        if (getIntent().hasExtra("URL")) {
            url = getIntent().getStringExtra("URL");
        }

        // setupViews runs only from this success callback, so until it fires, the count, the rows
        // and the start button stay unset.
        Net.gsonR(true, url, ErrorBookInfo.class,
                new GsonRequest.OnSuccessListener<ErrorBookInfo>() {
                    @Override
                    public void OnSuccess(ErrorBookInfo result) {
                        mInfo = result;
                        setupViews();
                    }
                }
        );

        // setupViews inflates rows with this inflater, so it must be assigned before the first
        // success callback runs.
        inflater = LayoutInflater.from(this);

    }

    private void setupViews() {
        // Expects getData() to be non-null. An empty list gives a count of 0 and no rows.
        int dataLength = mInfo.getData().size();
        // The label puts the entry count between the two fixed Chinese parts, for example 12
        // entries gives 共12个词条.
        tvCount.setText("共" + dataLength + "个词条");
        // The list may be delivered twice (cache, then the service): rows are built afresh.
        llMainWordList.removeAllViews();

        for (int i = 0; i < dataLength; i++) {
            View view = inflater.inflate(R.layout.item_keyword_error_book, llMainWordList, false);
            ((TextView) view.findViewById(R.id.tvWords)).setText(mInfo.getData().get(i).getWord());
            ((TextView) view.findViewById(R.id.tvComment)).setText(mInfo.getData().get(i).getMeaning());

            // alternate row background
            if (i % 2 != 0) {
                // Odd-indexed rows (1, 3, 5 and so on) get the light grey background, and even
                // rows keep the layout's own background.
                view.setBackgroundColor(0xfff9f9f9);
            }
            llMainWordList.addView(view);
        }

        // On a second delivery the listener is simply replaced. The review URL is fixed and does
        // not depend on the list URL used above.
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ErrorBookAty.this, StudyAty.class);
                intent.putExtra("URL", "http://v.studyapp.example/apiword/recite?mod=testwrong");
                startActivity(intent);
            }
        });
    }


    /**
     * The response shape Gson maps into: data holds the entries, and e and m are stored but not
     * read in this class.
     */
    class ErrorBookInfo {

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
         * One wrong-answer entry. Only word and meaning are shown, and id is not read in this
         * class.
         */
        public class DataEntity {
            private String id;
            private String word;
            private String meaning;

            public void setId(String id) {
                this.id = id;
            }

            public void setWord(String word) {
                this.word = word;
            }

            public void setMeaning(String meaning) {
                this.meaning = meaning;
            }

            public String getId() {
                return id;
            }

            public String getWord() {
                return word;
            }

            public String getMeaning() {
                return meaning;
            }
        }
    }

}
