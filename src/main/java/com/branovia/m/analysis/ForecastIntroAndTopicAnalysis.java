/*
 * Parses the forecast intro-and-topic response into a caller-supplied ForecastIntroAndTopicInfo.
 * It reads the e code, the intro and the topic title, a list of topic items from "data" and a list
 * of article items from "article". Both lists are built into locals, and then everything is copied
 * into info, replacing the old list contents in place. Null or empty input leaves info untouched.
 */
package com.branovia.m.analysis;

import android.text.TextUtils;

import com.branovia.m.bean.ForecastArticlesItemInfo;
import com.branovia.m.bean.ForecastDataItemInfo;
import com.branovia.m.bean.ForecastIntroAndTopicInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class ForecastIntroAndTopicAnalysis {

	/**
	 * Private constructor, because the class only offers the static parser.
	 */
	private ForecastIntroAndTopicAnalysis() {

	}

	public static void doParse(String jsonStr, ForecastIntroAndTopicInfo info) {
		if (!TextUtils.isEmpty(jsonStr)) {
			try {

				JSONObject jsonObject = new JSONObject(jsonStr);
				// e is read with getInt, so a non-numeric value throws and aborts the parse before
				// anything is written; ForecastSubjectAnalysis reads the same key as a string.
				int eValue = jsonObject.getInt("e");
				String intro = jsonObject.getString("intro");
				String topicTitle = jsonObject.getString("topictitle");
				// Everything is parsed into locals first and only written to info once the whole
				// response has been read, so a failure at any point keeps the previous contents.
				JSONArray dataArray = jsonObject.getJSONArray("data");
				JSONArray articleArray = jsonObject.getJSONArray("article");

				ForecastDataItemInfo dataItem;
				ForecastArticlesItemInfo articleItem;
				JSONObject data;

				// 话题集合 data
				ArrayList<ForecastDataItemInfo> dataItems = new ArrayList<ForecastDataItemInfo>();
				// Every key in each topic object is required, so one missing field in any element
				// discards the whole response, not just that element.
				for (int i = 0; i < dataArray.length(); i++) {

					data = dataArray.getJSONObject(i);
					dataItem = new ForecastDataItemInfo();

					dataItem.setId(data.getInt("id"));
					dataItem.setImage(data.getString("image"));
					dataItem.setIntro(data.getString("intro"));
					dataItem.setLists(data.getString("lists"));
					dataItem.setName(data.getString("name"));
					dataItem.setViews(data.getString("views"));

					dataItems.add(dataItem);
				}

				// 文章集合 article
				ArrayList<ForecastArticlesItemInfo> articleItems = new ArrayList<ForecastArticlesItemInfo>();
				// Article objects need all thirteen keys, and comments, uid, views and votes must
				// be numeric for getInt, or the whole parse is abandoned.
				for (int i = 0; i < articleArray.length(); i++) {
					data = articleArray.getJSONObject(i);
					articleItem = new ForecastArticlesItemInfo();

					articleItem.setArticleid(data.getString("articleid"));
					articleItem.setAvatar(data.getString("avatar"));
					articleItem.setComments(data.getInt("comments"));
					articleItem.setCtime(data.getString("ctime"));
					articleItem.setDetailurl(data.getString("detailurl"));
					articleItem.setShare_content(data.getString("share_content"));
					articleItem.setTitle(data.getString("title"));
					articleItem.setUid(data.getInt("uid"));
					articleItem.setUsername(data.getString("username"));
					articleItem.setViews(data.getInt("views"));
					articleItem.setVotes(data.getInt("votes"));
					articleItem.setShare_title(data.getString("share_title"));
					articleItem.setShare_url(data.getString("share_url"));

					articleItems.add(articleItem);
				}

				// The lists from the getters are cleared and refilled rather than replaced, so
				// they must be non-null and mutable, and anyone holding a reference to them sees
				// the new contents.
				info.setE(eValue);
				info.setIntro(intro);
				info.setTopicTitle(topicTitle);
				info.getDataItem().clear();
				info.getDataItem().addAll(dataItems);
				info.getArticleItem().clear();
				info.getArticleItem().addAll(articleItems);

			} catch (JSONException e) {
				// Only a message is printed; info keeps its previous values and the caller is not
				// told the parse failed.
				System.out.println("ForecastAty: json解析错误");
			}
		}

	}
}
