/*
 * Lists the user's published exam recollections, fetched as JSON from url, which an "URL" intent
 * extra can replace. onCreate wires the title bar, whose right button opens PublishTopicAty, and
 * requests a MyPublishInfo. On success the result is stored in mInfo, and setupViews turns each
 * DataEntity into a map row for SimpleAdapterPatched. Tapping a row opens SpokenPart1ExecAty with
 * that row's url and qIndex 0. A long press asks for confirmation and calls the row's delurl; on a
 * reply containing "9999" it shows a toast and reloads from the same url, which runs setupViews
 * again.
 */
package com.branovia.m.spoken;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.adapter.SimpleAdapterPatched;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.utils.ToastU;
import com.valderix.etagcache.GsonRequest;
import com.valderix.etagcache.Net;
import com.valderix.etagcache.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我已发布的内容
 * */
public class MyPublishAty extends BaseActivity {
    ListView list;
    /**
     * Holds the latest response and is read only by setupViews, which requires getData() to be
     * non-null.
     */
    MyPublishInfo mInfo;
    /**
     * Default list endpoint; it is replaced in onCreate when the intent has an "URL" extra, and it
     * is reused for the reload after a delete.
     */
    String url = "http://v.study.example/apiforecast/myimpression";
    TextView tvNoPublish;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.generalaty_middle)).setText("我的考题回忆");

        findViewById(R.id.generalaty_right).setBackgroundResource(R.drawable.editor_btn);
        findViewById(R.id.generalaty_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyPublishAty.this, PublishTopicAty.class));
            }
        });

        list = (ListView) findViewById(R.id.list);
        tvNoPublish = (TextView) findViewById(R.id.tvNoPublish);
        // Checked before the request below, so both the first load and later reloads use the
        // override.
        if (getIntent().hasExtra("URL")) {
            url = getIntent().getStringExtra("URL");
        }
        // The list is filled only in the success callback; until that callback runs, neither the
        // list nor tvNoPublish is changed.
        Net.gsonR(true,
                url,
                MyPublishInfo.class,
                new GsonRequest.OnSuccessListener<MyPublishInfo>() {
                    @Override
                    public void OnSuccess(MyPublishInfo r) {
                        mInfo = r;
                        setupViews();
                    }
                });
    }

    private void setupViews () {
        // Rebuilds the whole row list from mInfo each time, so it serves both the first load and
        // the reload after a delete.
        List<HashMap<String, String>> dataList = new ArrayList<>();
        int dataLength = mInfo.getData().size();
        if (dataLength == 0) {
            // With no entries, only the empty hint is shown.
            tvNoPublish.setVisibility(View.VISIBLE);
            list.setAdapter(null);
        }
        else {
            for (int i = 0; i < dataLength; i++) {
                // Each map holds five keys. site, time and detail are shown through the adapter's
                // from/to arrays, while delurl and url are carried along for the click handlers,
                // which read them back through getItem.
                HashMap<String, String> map = new HashMap<>();
                map.put("site", "考试地点： " + mInfo.getData().get(i).getPlace());
                map.put("time", "考试时间： " + mInfo.getData().get(i).getExamtime());
                map.put("detail", mInfo.getData().get(i).getImpressions());
                map.put("delurl", mInfo.getData().get(i).getDelurl());
                map.put("url", mInfo.getData().get(i).getUrl());
                dataList.add(map);
            }

            // 返回SimpleAdapter对象
            SimpleAdapterPatched adapter = new SimpleAdapterPatched(this,
                    dataList,
                    R.layout.item_spoken_my_publish,
                    new String[] { "site", "time", "detail" },
                    new int[] { R.id.tvSite, R.id.tvTime, R.id.tvDetail });
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The cast relies on the adapter's getItem returning the row map built above;
                    // its url becomes the "URL" extra, sent together with qIndex 0.
                    Intent intent = new Intent(MyPublishAty.this, SpokenPart1ExecAty.class);
                    intent.putExtra("URL", ((HashMap<String, String>)
                            adapterView.getAdapter().getItem(i)).get("url"));
                    intent.putExtra("qIndex", 0);
                    startActivity(intent);
                }
            });

            list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(final AdapterView<?> adapterView, View view, final int i, long l) {
                    // The positive handler names its own index ix, so the long-pressed row
                    // position i stays visible inside it.
                    new AlertDialog.Builder(MyPublishAty.this)
                            .setMessage("确认删除考点?")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int ix) {
                                    // The delete request goes to the row's delurl. The list is
                                    // reloaded only when the reply text contains "9999"; any other
                                    // reply leaves the list unchanged and shows no message.
                                    Net.stringR(true,
                                            ((HashMap<String, String>)adapterView.getAdapter().getItem(i)).get("delurl"),
                                            new StringRequest.OnSuccessListener() {
                                                @Override
                                                public void OnSuccess(String r) {
                                                    if (r.contains("9999")) {
                                                        ToastU.showToastShort(MyPublishAty.this, "删除成功");
                                                        // The reload uses the current url, so an endpoint
                                                        // taken from the intent extra is kept.
                                                        Net.gsonR(
                                                                true,
                                                                url,
                                                                MyPublishInfo.class,
                                                                new GsonRequest.OnSuccessListener<MyPublishInfo>() {
                                                                    @Override
                                                                    public void OnSuccess(MyPublishInfo r) {
                                                                        mInfo = r;
                                                                        setupViews();
                                                                    }
                                                                });
                                                    }
                                                }
                                            });
                                }
                            })
                            .create()
                            .show();
                    // Returning true consumes the long press, so the normal item click does not
                    // also fire.
                    return true;
                }
            });
        }
    }

    /**
     * Response model filled by GsonRequest; setupViews reads only getData(), which holds one
     * DataEntity per published entry.
     */
    class MyPublishInfo {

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
         * One entry: place, examtime and impressions are shown, url opens the entry, and delurl
         * deletes it.
         */
        public class DataEntity {

            private String impressions;
            private String place;
            private String examtime;
            private String delurl;
            private String url;

            public void setImpressions(String impressions) {
                this.impressions = impressions;
            }

            public void setPlace(String place) {
                this.place = place;
            }

            public void setExamtime(String examtime) {
                this.examtime = examtime;
            }

            public void setDelurl(String delurl) {
                this.delurl = delurl;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getImpressions() {
                return impressions;
            }

            public String getPlace() {
                return place;
            }

            public String getExamtime() {
                return examtime;
            }

            public String getDelurl() {
                return delurl;
            }

            public String getUrl() {
                return url;
            }
        }
    }

    @Override
    protected int getLayoutResource () {
        return R.layout.activity_spoken_my_publish;
    }
}
