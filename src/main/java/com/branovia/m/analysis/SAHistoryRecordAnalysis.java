/*
 * Parses a history-record response: top-level "message" and "share_content" go into static fields,
 * and each "data" entry becomes a SAHistoryRecordInfo with its list of articles. Read the getters
 * only after calling getHistoryRecord, since each call overwrites the statics, and a failed parse
 * can leave them holding an earlier call's values or one new and one old.
 */
package com.branovia.m.analysis;

import com.branovia.m.bean.SAHistoryRecordInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SAHistoryRecordAnalysis {

	/**
	 * Static, so shared by every caller; holds the value from the latest call that reached its
	 * assignment.
	 */
	public static String message;
	public static String share_content;
	
	public static ArrayList<SAHistoryRecordInfo> getHistoryRecord(final String jsonStr){
		ArrayList<SAHistoryRecordInfo> array = new ArrayList<SAHistoryRecordInfo>();
		
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			message = jsonObject.getString("message");
			share_content = jsonObject.getString("share_content");
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			int lenth = jsonArray.length();
			for(int i=0;i<lenth;i++){
				JSONObject itemJsonObject = jsonArray.getJSONObject(i);
				SAHistoryRecordInfo saHistoryRecordInfo = new SAHistoryRecordInfo();
				saHistoryRecordInfo.setId(itemJsonObject.getString("id"));
				saHistoryRecordInfo.setName(itemJsonObject.getString("name"));
				
				// Each record gets its own list, which is passed to the record even when
				// "articles" is empty.
				ArrayList<SAHistoryRecordInfo.Articles> articlesArrayList = new ArrayList<SAHistoryRecordInfo.Articles>();
				JSONArray articleJsonArray = itemJsonObject.getJSONArray("articles");
				// An empty "articles" array skips the loop, leaving the empty list.
				if(articleJsonArray.length()>0){
					int len = articleJsonArray.length();
					for(int j=0;j<len;j++){
					JSONObject articleJsonObject = articleJsonArray.getJSONObject(j);
					SAHistoryRecordInfo.Articles articles = new SAHistoryRecordInfo.Articles();
					articles.setId(articleJsonObject.getString("id"));
					articles.setDetailurl(articleJsonObject.getString("detailurl"));
					articles.setProgress(articleJsonObject.getString("progress"));
					articles.setNumber(articleJsonObject.getString("number"));
					articlesArrayList.add(articles);
					}
				}
				saHistoryRecordInfo.setArticles_Arr(articlesArrayList);
				array.add(saHistoryRecordInfo);
			}
			
		} catch (JSONException e) {
			// Records finished before the failure are returned; the record being built is dropped,
			// as it is added only at the end of its iteration.
			e.printStackTrace();
		}
		
		return array;
	}

	public static String getMessage() {
		return message;
	}

	public static String getShare_content() {
		return share_content;
	}

}
