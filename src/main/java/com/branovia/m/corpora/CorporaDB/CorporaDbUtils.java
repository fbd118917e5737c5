/*
 * Keeps a local SQLite copy of the word and phrase list in table CInfo, with every column stored
 * as text. insertValue is the entry point for freshly downloaded data. An empty table is filled
 * row by row. A filled one is synchronised in three steps: every row is stamped with the marker
 * 00:00:00, then rows whose C_Id arrives again are updated and new ids inserted with the current
 * time, and finally rows still carrying the marker are deleted. Each public method opens the
 * database itself and closes it before returning, so the methods work alone or called from one
 * another.
 */
package com.branovia.m.corpora.CorporaDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.branovia.m.corpora.CorporaInfo;
import com.lidroid.xutils.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CorporaDbUtils {

    private static CorporaDbUtils mInstance = null;
    /**
     * Kept so openOrCreateDB can reopen the database after any method has closed it.
     */
    private Context mContext;
    private SQLiteDatabase db = null;
    private static final String DB_Name = "corpora.db";//定义数据库名字
    private static final String TABLE_CORPORA = "CInfo";//定义表的名字
    private static final int VERSION = 1;
    /**
     * Shared between getCurrentTime and the insert loops; it is set once before each batch, so all
     * rows written in one batch get the same stamp.
     */
    private String currentTime;
    //创建数据库
    private CorporaDbUtils(Context context){
        this.mContext = context;
        if (db == null){
            db = context.openOrCreateDatabase(DB_Name, Context.MODE_PRIVATE,null);
        }
        // Creating the table here means CInfo exists before any query runs; createCorporaTable
        // leaves the connection closed again.
        createCorporaTable();
    }

    public static CorporaDbUtils create(Context context){
        if (mInstance == null){
            return new CorporaDbUtils(context);
        }
        return mInstance;
    }

    public void openOrCreateDB(){
        // Reopens when an earlier call closed the connection, which every method here does on
        // exit.
        if (db == null||!db.isOpen()) {
            db = mContext.openOrCreateDatabase(DB_Name, Context.MODE_PRIVATE,null);
        }
    }

    public void closeDB(){
        if (db != null||db.isOpen()) {
            db.close();
        }
    }

    /**
     * 创建一个名为 CInfo 的表
     */
    public void createCorporaTable(){
        // Because of "if not exists" the call can be repeated, and an existing CInfo keeps
        // whatever columns it already has.
        openOrCreateDB();
        /**
         *  "C_Id" 编号
         *  "C_Word" 单词或词句
         *  "C_Phonetic" 音标
         *  "C_Meaning" 释义
         *  "C_Audio" 例句的音频
         *  "C_Num" 练习次数
         *  "C_LastTime" 上次更新时间
         *  "C_Status" 当前状态
         *  "C_UpdateTime" 当前更新的时间
         */

        //C_UpdateTime 字段内容为存储时间，更新前统一改为 00:00:00
        db.execSQL("create table if not exists "+ TABLE_CORPORA +" (C_Id VARCHAR,C_Word VARCHAR,C_Phonetic VARCHAR," +
                "C_Meaning VARCHAR,C_Audio VARCHAR,C_Num VARCHAR,C_LastTime VARCHAR,C_Status VARCHAR," +
                "C_UpdateTime VARCHAR)");
        closeDB();
    }


    /**
     * 请求词句数据库存入
     * 保存字段 C_Id  C_Word  C_Phonetic  C_Meaning C_Audio  C_Num  C_LastTime  C_Status  C_UpdateTime
     * 插入数据 第一次直接插入，第N次更新数据  String C_Id   String C_Status
     *          CorporaInfo.DataEntity  Entity.getId(),.getWord(),.getPhonetic(),.getMeaning(),
     *                                  .getAudio(), .getNum(),.getLasttime(),. getStatus()
     * @param Entity
     */

    public void insertValue(CorporaInfo Entity){
        //查询一下表里有没有数据
        openOrCreateDB();
        // Only the row count is used, and it is read before the helpers below close the
        // connection.
        Cursor cursor = db.query(TABLE_CORPORA, null, null, null, null, null, null);
        int count = cursor.getCount();
        // The order of the three steps matters: marking must come before the upsert so refreshed
        // rows lose the marker, and the delete must come last so only rows absent from the new
        // data go. For example, stored ids 1,2,3 and incoming ids 2,3,4 leave 2 and 3 updated, 4
        // inserted and 1 deleted.
        if (count == 0){
            insert(Entity);
        }else {
            //表里面有数据就更新他们
            updateTime();
            insertCorpora(Entity);
            deleteTime();
        }
        cursor.close();
        closeDB();
    }
    //获取当前时间
    public void getCurrentTime(){
        // The pattern hh gives hours 01 to 12, so a stamp such as 03:15:42 can never equal the
        // 00:00:00 marker that deleteTime removes.
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        currentTime = formatter.format(curDate);
    }
    //请求词句数据库，第一次插入数据库
    public void insert(CorporaInfo Entity){
        openOrCreateDB();
        List<CorporaInfo.DataEntity> data = Entity.getData();
        int len = data.size();
        LogUtils.d(len+" insert数据长度 " );
        // An empty list writes nothing and sets no time stamp.
        if (len > 0) {
            getCurrentTime();
            for (int i = 0;i < len;i++) {
                CorporaInfo.DataEntity mData = data.get(i);
                String C_Id = mData.getId();
                String C_Word = mData.getWord();
                String C_Phonetic = mData.getPhonetic();
                String C_Meaning = mData.getMeaning();
                String C_Audio = mData.getAudio();
                String C_Num = mData.getNum();
                String C_Lasttime = mData.getLasttime();
                String C_Status = mData.getStatus();
                insertInfo(C_Id, C_Word, C_Phonetic, C_Meaning, C_Audio, C_Num, C_Lasttime, C_Status,currentTime);
            }
        }
        closeDB();
    }

    //表里面有数据就更新他们
    public void insertCorpora(CorporaInfo Entity){
        openOrCreateDB();
        List<CorporaInfo.DataEntity> data = Entity.getData();
        int len =data.size();
        LogUtils.d(len+" insertCorpora数据长度 " );
        if (len > 0) {
            getCurrentTime();
            for (int i = 0;i < len;i++) {
                CorporaInfo.DataEntity mData = data.get(i);
                String C_Id = mData.getId();
                String C_Word = mData.getWord();
                String C_Phonetic = mData.getPhonetic();
                String C_Meaning = mData.getMeaning();
                String C_Audio = mData.getAudio();
                String C_Num = mData.getNum();
                String C_Lasttime = mData.getLasttime();
                String C_Status = mData.getStatus();
                // isHas and the write each open and close the database on their own; an id already
                // stored has every column but C_Id overwritten, which also replaces its 00:00:00
                // marker.
                if (isHas(C_Id)) {
                    updateInfo(C_Id, C_Word, C_Phonetic, C_Meaning, C_Audio, C_Num, C_Lasttime, C_Status, currentTime);
                }else {
                    insertInfo(C_Id, C_Word, C_Phonetic, C_Meaning, C_Audio, C_Num, C_Lasttime, C_Status, currentTime);
                }
            }
        }
        closeDB();
    }

    //判断数据库里面是否有该 id 的数据
    public boolean isHas(String id){
        openOrCreateDB();
        String where = "C_Id = ?";
        // Counts every row with this id, so an id stored twice still counts as present.
        Cursor cursor = db.query(TABLE_CORPORA, null, where, new String[]{String.valueOf(id)}, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        closeDB();
        if (count != 0){
            return true;
        }else {
            return false;
        }

    }

    //数据库中的id和请求来的CorporaInfo.DataEntity id对应起来
    public void updateInfo(String id, String word, String phonetic, String meaning, String audio,
            String num, String lastTime, String status, String currentTime){
        openOrCreateDB();
        ContentValues cv = new ContentValues();
        cv.put("C_Word",word);
        cv.put("C_Phonetic",phonetic);
        cv.put("C_Meaning",meaning);
        cv.put("C_Audio",audio);
        cv.put("C_Num",num);
        cv.put("C_LastTime",lastTime);
        cv.put("C_Status",status);
        cv.put("C_UpdateTime",currentTime);
        // Updates every row sharing the id, not only the first.
        db.update(TABLE_CORPORA,cv,"C_Id = ? ",new String[]{id});
        closeDB();
    }

    //把更新的时间统一，为下次更新做准备
    public void updateTime(){
        openOrCreateDB();
        Cursor cursor = db.query(TABLE_CORPORA, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            ContentValues cv = new ContentValues();
            cv.put("C_UpdateTime","00:00:00");
            // One update with this where clause marks every row not yet marked; an empty table
            // never enters the loop, so nothing runs.
            db.update(TABLE_CORPORA,cv,"C_UpdateTime != ? ",new String[]{"00:00:00"});
        }
        cursor.close();
        closeDB();
    }

    //直接插入数据
    public void insertInfo(String id, String word, String phonetic, String meaning, String audio,
            String num, String lastTime, String status, String currentTime){
        openOrCreateDB();
        ContentValues cv = new ContentValues();
        cv.put("C_Id",id);
        cv.put("C_Word",word);
        cv.put("C_Phonetic",phonetic);
        cv.put("C_Meaning",meaning);
        cv.put("C_Audio",audio);
        cv.put("C_Num",num);
        cv.put("C_LastTime",lastTime);
        cv.put("C_Status",status);
        cv.put("C_UpdateTime",currentTime);
        // No uniqueness check is made here; insertCorpora asks isHas first when the table may
        // already hold the id.
        db.insert(TABLE_CORPORA,null,cv);
        closeDB();
    }

    //删除旧数据，时间为00：00：00
    public void deleteTime(){
        openOrCreateDB();
        // Removes the rows that kept the marker through insertCorpora, that is, ids missing from
        // the latest download.
        db.delete(TABLE_CORPORA, " C_UpdateTime = ? ",new String[]{"00:00:00"});
        closeDB();
    }

    //从数据库获取需要的数量
    public List<CorporaInfo.DataEntity> querySomeData(int amount){
        openOrCreateDB();
        List<CorporaInfo.DataEntity> mList = new ArrayList<>();
        Cursor cursor = db.query(TABLE_CORPORA, null, null, null, null, null, null);
        int c = 0;
        // Rows come in the cursor's unsorted order, and reading stops after amount entities; zero
        // or a negative amount yields an empty list. C_UpdateTime is not copied into the entities.
        while (cursor.moveToNext()&&c<amount) {
            CorporaInfo.DataEntity DB_Entity = new CorporaInfo.DataEntity();
            DB_Entity.setId(cursor.getString(cursor.getColumnIndex("C_Id")));
            DB_Entity.setWord(cursor.getString(cursor.getColumnIndex("C_Word")));
            DB_Entity.setPhonetic(cursor.getString(cursor.getColumnIndex("C_Phonetic")));
            DB_Entity.setMeaning(cursor.getString(cursor.getColumnIndex("C_Meaning")));
            DB_Entity.setAudio(cursor.getString(cursor.getColumnIndex("C_Audio")));
            DB_Entity.setNum(cursor.getString(cursor.getColumnIndex("C_Num")));
            DB_Entity.setLasttime(cursor.getString(cursor.getColumnIndex("C_LastTime")));
            DB_Entity.setStatus(cursor.getString(cursor.getColumnIndex("C_Status")));
            mList.add(DB_Entity);
            c++;
        }
        LogUtils.d(c+" c ");
        cursor.close();
        closeDB();
        return  mList;
    }

    //每选择或完成一次该词句后对应的次数自增一次
    public void addNum(String cid){
        openOrCreateDB();
        Cursor c = db.query(TABLE_CORPORA, null, "C_Id = ? ",new String[]{cid}, null, null, null);
        // An unknown id changes nothing.
        if (c.getCount() > 0) {
            String curNum = "";
            while(c.moveToNext()){
                // If several rows share the id, the last one's count is used.
                curNum = c.getString(c.getColumnIndex("C_Num"));
            }
            // C_Num is stored as text, so a value that is not a whole number makes parseInt throw
            // NumberFormatException; "4" becomes "5".
            int num = Integer.parseInt(curNum);
            ContentValues cv = new ContentValues();
            cv.put("C_Num",""+(num+1));
            // The new count is written back as text to every row with this id.
            db.update(TABLE_CORPORA,cv,"C_Id = ?",new String[]{cid});
            cv.clear();
        }
        c.close();
        closeDB();
    }
}
