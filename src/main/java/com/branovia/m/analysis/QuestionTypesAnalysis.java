/*
 * Turns the "articles" array of a JSON response into a list of ArticlesInfo beans, one per
 * element.
 */
package com.branovia.m.analysis;

import com.branovia.m.bean.ArticlesInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionTypesAnalysis {

	/**
	 * The list is created before parsing, so the method returns a list whenever it returns. A
	 * response without "articles", or text that fails to parse, gives an empty list. A failure
	 * partway keeps the articles added so far: for example, a bad third element leaves two.
	 */
	public static ArrayList<ArticlesInfo> getChapterInfo(String jsonStr) {
		ArrayList<ArticlesInfo> arrayList = new ArrayList<ArticlesInfo>();		
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);

			if (jsonObject.has("articles")) {
				JSONObject itemJsonObject = null;				
				JSONArray jsonArray = jsonObject.getJSONArray("articles");
				int Lenth = jsonArray.length();
				for (int i = 0; i < Lenth; i++) {
					itemJsonObject = jsonArray.getJSONObject(i);
					ArticlesInfo articlesInfo = new ArticlesInfo();
					
					// Each field is optional, and a missing key leaves that bean field unset
					// instead of throwing.
					if (itemJsonObject.has("id")) {
						articlesInfo.setId(itemJsonObject.getString("id"));
					}
					if (itemJsonObject.has("title")) {
						articlesInfo.setTitle(itemJsonObject.getString("title"));
					}
					if (itemJsonObject.has("zhtitle")) {
						articlesInfo.setZhtitle(itemJsonObject.getString("zhtitle"));
					}
					if (itemJsonObject.has("examtime")) {
						articlesInfo.setExamtime(itemJsonObject.getString("examtime"));
					}
					if (itemJsonObject.has("price")) {
						articlesInfo.setPrice(itemJsonObject.getString("price"));
					}
					if (itemJsonObject.has("detailurl")) {
						articlesInfo.setDetailurl(itemJsonObject.getString("detailurl"));
					}
					if (itemJsonObject.has("count")) {
						articlesInfo.setCount(itemJsonObject.getString("count"));
					}
					if (itemJsonObject.has("number")) {
						articlesInfo.setNumber(itemJsonObject.getString("number"));
					}
					if (itemJsonObject.has("isbuy")) {
						articlesInfo.setIsbuy(itemJsonObject.getString("isbuy"));
					}
					arrayList.add(articlesInfo);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return arrayList;
	}
}
