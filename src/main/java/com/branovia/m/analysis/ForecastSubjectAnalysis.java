/*
 * Parses a forecast subject response into a caller-supplied ForecastSubjectInfo: the e value, the
 * subject fields under "info", and the article list under "data". All values go into locals first,
 * and info is written only after the whole response has parsed, so a JSONException leaves info
 * exactly as it was. Null or empty input does nothing.
 */
package com.branovia.m.analysis;

import android.text.TextUtils;

import com.branovia.m.bean.ForecastArticlesItemInfo;
import com.branovia.m.bean.ForecastSubjectInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ForecastSubjectAnalysis {

	private ForecastSubjectAnalysis() {

	}

	public static void doParse(String jsonStr, ForecastSubjectInfo info) {
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONArray dataArray = jsonObject.getJSONArray("data");
				// e is kept as a string here, unlike the int read of the same key in the
				// intro-and-topic parser.
				String eValue = jsonObject.getString("e");
				JSONObject jo = jsonObject.getJSONObject("info");

				int id = jo.getInt("id");
				String image = jo.getString("image");
				String intro = jo.getString("intro");
				String name = jo.getString("name");
				// recommend is read with getBoolean, so a value that getBoolean cannot treat as a
				// boolean aborts the parse.
				boolean recommend = jo.getBoolean("recommend");
				String views = jo.getString("views");

				JSONObject data;
				ForecastArticlesItemInfo articleItem;

				List<ForecastArticlesItemInfo> items = new ArrayList<ForecastArticlesItemInfo>();
				for (int i = 0; i < dataArray.length(); i++) {
					data = dataArray.getJSONObject(i);
					articleItem = new ForecastArticlesItemInfo();

					articleItem.setArticleid(data.getString("articleid"));
					articleItem.setAvatar(data.getString("avatar"));
					articleItem.setComments(data.getInt("comments"));
					articleItem.setCtime(data.getString("ctime"));
					articleItem.setDetailurl(data.getString("detailurl"));
					articleItem.setShare_content(data.getString("share_content"));
					articleItem.setShare_title(data.getString("share_title"));
					articleItem.setShare_url(data.getString("share_url"));
					articleItem.setTitle(data.getString("title"));
					articleItem.setUid(data.getInt("uid"));
					articleItem.setUsername(data.getString("username"));
					articleItem.setViews(data.getInt("views"));
					articleItem.setVotes(data.getInt("votes"));

					items.add(articleItem);
				}

				info.setE(eValue);
				info.setId(id);
				info.setImage(image);
				info.setIntro(intro);
				info.setName(name);
				info.setRecommend(recommend);
				info.setViews(views);
				// The article list is cleared and refilled in place, so getArticleItem() must
				// return a non-null mutable list.
				info.getArticleItem().clear();
				info.getArticleItem().addAll(items);
			} catch (JSONException e) {
				System.out.println("Forecast Subject : json解析错误");
			}
		}

	}
}
