/*
 * Lists the finished downloads of one album and lets the user replay, delete, or open the rest of
 * the album. initView loads every TaskInfo whose albumId matches the intent extra from the
 * download manager's database, keeps only those in state 2, and hands that list to MyDlAdapter,
 * which works on it from then on. Row taps re-read the task from the manager by user id and vid
 * before opening the player. Long presses go through DelLoad, which broadcasts a removal to
 * DownLoadService and then drops the row from the adapter's list. LoadMore opens the course page
 * using the apiUrl captured during initView.
 */
package com.branovia.m.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.service.DownLoadService;
import com.branovia.m.utils.UserModle;
import com.john.waveview.WaveView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valderix.DownloadManager.DownloadManager;
import com.valderix.DownloadManager.TaskInfo;

import java.util.ArrayList;
import java.util.List;

public class CompleteDownLoadAty extends BaseActivity {
    private LayoutInflater inflater;
    private UserModle userModle;
    @ViewInject(R.id.download_lv)
    ListView down_lv;
    List<TaskInfo> aSet=null;
    DownloadManager mManager;
    private MyDlAdapter adapter;
    @ViewInject(R.id.download_ll_LoadMore)
    LinearLayout ll_loadmore;
    /**
     * Set only on the branch that gives the load-more row its listener, so LoadMore always reads
     * the first completed task's apiUrl.
     */
    private String courseUrl;
    @ViewInject(R.id.generalaty_middle)
    TextView tv_middle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloadaty);
        ViewUtils.inject(this);
        mManager = DownloadManager.getInstance();
        inflater = LayoutInflater.from(this);
        userModle = UserModle.getInstance(this);
        initView();
    }
    private void initView() {
        tv_middle.setText(getIntent().getStringExtra("AlbumTitle"));
        DbUtils db = mManager.getDb();
        try {
            // The query filters the albumId column by the raw intent extra. A DbException here
            // skips the list and load-more setup, but the click listeners below are still
            // attached.
            aSet = db.findAll(Selector.from(TaskInfo.class).where("albumId", "=",
                    getIntent().getStringExtra("albumId")));
            ArrayList<TaskInfo> arrayList_complete = new ArrayList<TaskInfo>();
            // State 2 is the completed state for this screen; tasks in any other state stay out of
            // the list.
            for (int i = 0; i < aSet.size(); i++) {
                if (aSet.get(i).getState() == 2) {
                    arrayList_complete.add(aSet.get(i));
                }
            }
            // Album size is read from the first completed task. For example, 3 completed with
            // albumCount 10 keeps the row and wires LoadMore, while 10 of 10, or none completed,
            // hides the row.
            if (arrayList_complete.size()>0&&arrayList_complete.size()<arrayList_complete.get(0).getAlbumCount()) {
                courseUrl = arrayList_complete.get(0).getApiUrl();
                ll_loadmore.setOnClickListener(new LoadMore());
            }else {
                ll_loadmore.setVisibility(View.GONE);
            }
            // With no completed tasks no adapter is set, so the list stays empty and adapter
            // remains null.
            if(arrayList_complete.size()>0){
                adapter = new MyDlAdapter(arrayList_complete);
                down_lv.setAdapter(adapter);
            }
        } catch (DbException e) {e.printStackTrace();}
        down_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                TaskInfo taskInfo = (TaskInfo) down_lv.getAdapter().getItem(position);
                DelLoad(taskInfo.getVid(), position).show();
                return true;
            }
        });

        down_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TaskInfo taskInfo = (TaskInfo) down_lv.getAdapter().getItem(position);

                // The adapter's copy may be stale, so the current state comes from the manager's
                // own entry found by user id and vid. Only a state still equal to 2 opens the
                // player.
                int index = mManager.getIndex(userModle.getUserid()+"", taskInfo.getVid());
                taskInfo = mManager.getTaskInfo(index);
                if (taskInfo.getState() == 2) {
                    // URL, WILL_PLAY 1 and PLAY_ID together ask OndemandCourseItemAty to play this
                    // downloaded vid, whereas LoadMore sends WILL_PLAY 2 with no PLAY_ID.
                    Intent intent = new Intent(CompleteDownLoadAty.this,
                            OndemandCourseItemAty.class);
                    intent.putExtra(
                            "com.branovia.m.OndemandCourseItemAty.URL",
                            taskInfo.getApiUrl());
                    intent.putExtra("com.branovia.m.WILL_PLAY", 1);// 播放下载
                    intent.putExtra("com.branovia.m.PLAY_ID", taskInfo.getVid());
                    CompleteDownLoadAty.this.startActivity(intent);
                }

            }
        });
    }

    /**
     * Returns the builder unshown, and the caller calls show(). The confirm label sits on the
     * negative button and the cancel label on the positive one; cancel does nothing beyond closing
     * the dialog.
     */
    private AlertDialog.Builder DelLoad(final String vid, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否确定删除下载?");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction("com.branovia.m.service.DownLoadService.OPERATE_ACTION");
                // Deletion is sent to the download service as OPERATE_REMOVE with the manager index
                // for this user and vid. The row is dropped locally right after, without waiting
                // for the service.
                intent.putExtra("index", mManager.getIndex(userModle.getUserid()+"", vid));
                intent.putExtra("operate", DownLoadService.OPERATE_REMOVE);
                sendBroadcast(intent);
                // The position comes from the long press and matches the adapter's list index,
                // because getItem and getItemId both use the same position.
                adapter.del(position);
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        return builder;
    }

    /**
     * Keeps the list it is given without copying, so del removes from the same arrayList_complete
     * built in initView.
     */
    private class MyDlAdapter extends BaseAdapter {
        List<TaskInfo> list;
        public MyDlAdapter(List<TaskInfo> list) {
           this.list=list;
        }

        @Override
        public int getCount() {
            return list.size();
        }
        public void del(int position) {
            list.remove(position);
            notifyDataSetChanged();
        }
        @Override
        public Object getItem(int position) {
            return list.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and ignores convertView, so every row is filled from
            // scratch with the completed label and the play background.
            View view = inflater.inflate(R.layout.download_listview, null);
            TextView tv_title = (TextView) view.findViewById(R.id.download_tv_title);
            TextView tv_filesize = (TextView) view.findViewById(R.id.download_tv_FileSize);
            TextView tv_state = (TextView) view.findViewById(R.id.download_tv_state);
            WaveView wave_progress = (WaveView) view.findViewById(R.id.wave_view);
            ImageView iv_cover = (ImageView) view.findViewById(R.id.download_iv_cover);
            TaskInfo ti = list.get(position);
            tv_title.setText(ti.getTitle());
            // Size is shown in whole MiB by shifting right 20 bits, which divides by 1,048,576 and
            // rounds down. For example, 3,000,000 bytes shows 2, and anything under 1 MiB shows 0.
            tv_filesize.setText("大小:"+(ti.getFileSize() >> 20));
            tv_state.setText("下载完成");
            wave_progress.setBackgroundResource(R.drawable.play2);
            iv_cover.setVisibility(View.GONE);
            return view;
        }
    }

    private class LoadMore implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(CompleteDownLoadAty.this,
                    OndemandCourseItemAty.class);
            intent.putExtra("com.branovia.m.OndemandCourseItemAty.URL",
                    courseUrl);
            // WILL_PLAY 2 opens the course page rather than playing a download; courseUrl holds
            // the apiUrl stored in initView.
            intent.putExtra("com.branovia.m.WILL_PLAY", 2);
            CompleteDownLoadAty.this.startActivity(intent);
        }
    }
}
