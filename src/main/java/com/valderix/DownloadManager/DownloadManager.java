/*
 * Keeps one process-wide list of DownloadTask objects, addressed by position, and mirrors each
 * task's TaskInfo as a row in a DbUtils database. init must run first: it opens the database that
 * hasCourse, addTask, getIndex, remove and close use, and it rebuilds the list from the stored
 * rows. Each DownloadTask reads the database handle from this singleton when it is constructed, so
 * tasks built before init hold a null handle. Tasks are matched to rows by their uid and vid pair.
 */
package com.valderix.DownloadManager;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class DownloadManager {
	private LinkedList<DownloadTask> downloadTaskLinkedList;
	private final String DB_NAME = "DB_DOWNLOADTASKINFO";
	private DbUtils db = null;
	/**
	 * Set on the first getInstance call and reused after that.
	 */
	private static DownloadManager mManager = null;
	
	private DownloadManager(){
		downloadTaskLinkedList = new LinkedList<DownloadTask>();
	}
	
	public static DownloadManager getInstance() {
		if(mManager == null) {
			mManager = new DownloadManager();
			return mManager;
		}
		else {
			return mManager;
		}
	}
	
	/**
	 * Matches on vid alone, so a row saved under any uid counts; returns null when nothing matches
	 * or the query throws.
	 */
	public TaskInfo hasCourse(String vid) {
		TaskInfo t = null;
		try {
			t = (TaskInfo) db.findFirst(Selector.from(TaskInfo.class).where("vid", "=", vid));
		} catch (DbException e) {
			e.printStackTrace();
			LogUtils.d("Db find error.");
		}
		return t;
	}
	
	/**
	 * No range check here, so a bad index throws from the list, unlike getTask.
	 */
	public TaskInfo getTaskInfo(int index) {
		return downloadTaskLinkedList.get(index).getTaskInfo();
	}
	
	public DownloadTask createTask(Context mContext, String uid, String vid, String albumId, long fileSize, String dUrl, String image, 
							String albumTitle, String title, String duration, String apiUrl, int albumCount) {
		return new DownloadTask(mContext, uid, vid, albumId, fileSize, dUrl, image, albumTitle, title, duration, apiUrl, albumCount);
	}
	
	public void setTaskLoadListener(int index, DownloadTask.DTCallBack mCallBack) {
		downloadTaskLinkedList.get(index).setLoadListener(mCallBack);
	}
	
	/**
	 * If the query throws, l stays null and the current list is left as it was.
	 */
	public void init(Context mContext) {
        //创建DbUtils对象
		db = DbUtils.create(mContext, DB_NAME);
		db.configAllowTransaction(true);
		List<TaskInfo> l = null;
		try{
			l = db.findAll(Selector.from(TaskInfo.class));
		}catch(DbException e) {
			e.printStackTrace();
			LogUtils.d("DbUtils select from db ERROR");
		}
		
		if(l == null) {
			LogUtils.d("DownloadManager init initialize error");
		}
		else {
			// Cleared first so that calling init again does not add the stored tasks twice.
			downloadTaskLinkedList.clear();
			for(int i=0; i<l.size(); i++) {
				// These tasks read the handle through getInstance().getDb(), which is why db is
				// assigned above before this loop.
				downloadTaskLinkedList.add(new DownloadTask(mContext, l.get(i)));
			}
		}	
	}
	
/**
 * Attaches one listener to every task, then drops tasks in state 2, which DownloadTask sets on
 * success, whose file no longer exists.
 */
public void init(Context mContext, DownloadTask.DTCallBack mCallBack) {
		
		init(mContext);
		for(int i=0; i<downloadTaskLinkedList.size(); i++) {
			setTaskLoadListener(i, mCallBack);
			File file = new File(getTaskInfo(i).getFilePath());
			// finished task whose file is gone
			if(getTaskInfo(i).getState() == 2 && !file.exists()) {
				remove(i);
				// remove shifts later tasks down by one, so after removing index 3 the old index 4
				// is now 3 and must be checked next.
				i--;
			}
		}
		
	}
	
	
	public DbUtils getDb() {
		return this.db;
	}

	/**
	 * The task is kept unless a single row with both its vid and its uid already exists.
	 * If the query fails, both stay null and the task is added.
	 * Returns whether the task was added.
	 */
	public boolean addTask(DownloadTask mTask) {
		// Any row that matches both vid and uid also matches uid alone, so tiu is non-null
		// whenever ti is. The result therefore depends on ti, unless the second query throws.
		TaskInfo ti = null, tiu = null;
		try{
			ti = (TaskInfo) db.findFirst(Selector.from(TaskInfo.class).where("vid", "=", mTask.getTaskInfo().getVid())
					.and("uid", "=", mTask.getTaskInfo().getUid()));
			tiu = (TaskInfo) db.findFirst(Selector.from(TaskInfo.class).where("uid", "=", mTask.getTaskInfo().getUid()));
		}catch(DbException e) {
			e.printStackTrace();
		}
		if(ti == null || tiu == null) {
			// The task joins the list before the save, so it stays listed even when saveBindingId
			// fails.
			downloadTaskLinkedList.add(mTask);
			try{
				db.saveBindingId(mTask.getTaskInfo());
			}catch(DbException e) {
				e.printStackTrace();
				LogUtils.d("DbUtils saveBindingId error.");
			}
			return true;
		}
		else {
			LogUtils.d("Task is already in list!");	
			return false;
		}
	}
	
	public DownloadTask getTask(int index) {
		// Out-of-range indexes, including any index on an empty list, return null.
		if(index < 0 || index > downloadTaskLinkedList.size() - 1) {
			return null;
		}
		else {
			return downloadTaskLinkedList.get(index);
		}
	}
	
	public void start(int index) {
		if(index < 0 || index > downloadTaskLinkedList.size() - 1) return;
		downloadTaskLinkedList.get(index).start();
	}
	
	public void pause(int index) {
		if(index < 0 || index > downloadTaskLinkedList.size() - 1) return;
		downloadTaskLinkedList.get(index).pause();
	}
	
	/**
	 * Every row returned already has the given vid and uid. The result is therefore the first list
	 * position holding that pair, or -1 when no row exists, no task matches or the query throws.
	 */
	public int getIndex(String uid, String vid) {
		int result = -1;
		try {
			List<TaskInfo> l = db.findAll(Selector.from(TaskInfo.class).where("vid", "=", vid).and("uid", "=", uid));
			for(int i=0; i<l.size(); i++) {
				TaskInfo ti = l.get(i);
				boolean canBreak = false;
				for(int j=0; j<downloadTaskLinkedList.size(); j++) {
					TaskInfo dti = downloadTaskLinkedList.get(j).getTaskInfo();
					if(ti.getVid().equals(dti.getVid()) && ti.getUid().equals(dti.getUid())) {
						result = j;
						canBreak = true;
						break;
					}
				}
				// Ends the outer loop at the first match, so earlier list positions win.
				if(canBreak == true) break;
			}
		}catch(DbException e) {
			LogUtils.d("DbUtils delete TaskInfo ERROR.");
			e.printStackTrace();
		}
		return result;
	}
	
	public void remove(int index) {
		if(index < 0 || index > downloadTaskLinkedList.size() - 1) return;
		List<TaskInfo> l = null;
		try {
			// Queried while the task is still in the list, because the uid and vid are read from
			// that list entry.
			l = db.findAll(Selector.from(TaskInfo.class).where("uid", "=", downloadTaskLinkedList.get(index).getTaskInfo().getUid())
					.and("vid", "=", downloadTaskLinkedList.get(index).getTaskInfo().getVid()));
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Cancels the download and deletes the file before the entry leaves the list; the rows
		// found above are deleted afterwards.
		downloadTaskLinkedList.get(index).remove();
		downloadTaskLinkedList.remove(index);
		
		try{
			db.deleteAll(l);
		}catch(DbException e) {
			e.printStackTrace();
		}
	}
	
	public int getCount() {
		return this.downloadTaskLinkedList.size();
	}
	
	/**
	 * Tasks in state 1 are paused before the database is closed, because pause saves state 3
	 * through that same database.
	 */
	public void close() {
		for(int i=0; i<downloadTaskLinkedList.size(); i++){
			// pause tasks that are still downloading
			if(downloadTaskLinkedList.get(i).getTaskInfo().getState() == 1) {
				downloadTaskLinkedList.get(i).pause();
			}
		}
		db.close();
	}
}
