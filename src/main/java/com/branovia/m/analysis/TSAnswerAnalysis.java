/*
 * Fills a caller-supplied TSAnswerInfo from a JSON object with an optional "uid" and optional
 * "words" and "grammar" sections, each holding a "question" array whose entries carry content, id
 * and an "answer" array of id, text and status. Both sections are parsed the same way into
 * separate lists on the bean. Null or empty input leaves the bean unchanged; a JSON error is
 * printed and leaves whatever was filled before it.
 */
package com.branovia.m.analysis;

import android.text.TextUtils;

import com.branovia.m.bean.TSAnswerInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TSAnswerAnalysis {

	public static void getAnswer(final String jsonStr , TSAnswerInfo tsAnswerInfo){
		if(!TextUtils.isEmpty(jsonStr)){
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				// Top-level keys are all optional: a missing "uid", "words" or "grammar" skips
				// that part and keeps the bean's earlier value for it.
				if(jsonObject.has("uid")){
					tsAnswerInfo.setUid(jsonObject.getString("uid"));
				}
				if(jsonObject.has("words")){
					JSONObject wordsJsonObject = jsonObject.getJSONObject("words");
					if(wordsJsonObject.has("question")){
						// Cleared only when the section has a "question" key, so a response
						// without one keeps questions from an earlier call.
						tsAnswerInfo.getWords_questionArray().clear();
						JSONArray words_questionJsonArray = wordsJsonObject.getJSONArray("question");
						int len = words_questionJsonArray.length();
						for(int i = 0 ; i < len; i++){
							JSONObject questionJsonObject = words_questionJsonArray.getJSONObject(i);
							TSAnswerInfo.question question = new TSAnswerInfo.question();
							question.setContent(questionJsonObject.getString("content"));
							question.setId(questionJsonObject.getString("id"));
							question.getAnswerArrayList().clear();
							JSONArray answerJsonArray = questionJsonObject.getJSONArray("answer");
							int lenth = answerJsonArray.length();
							for(int j = 0 ; j < lenth; j++){
								JSONObject answerJsonObject = answerJsonArray.getJSONObject(j);
								TSAnswerInfo.answer answer = new TSAnswerInfo.answer();
								answer.setId(answerJsonObject.getString("id"));
								answer.setAnswer(answerJsonObject.getString("answer"));
								answer.setStatus(answerJsonObject.getString("status"));
								question.getAnswerArrayList().add(answer);
							}
							// Appended after all its answers parse; a failure drops this question
							// and keeps the earlier ones.
							tsAnswerInfo.getWords_questionArray().add(question);	
						}
					}
				}
				if(jsonObject.has("grammar")){
					JSONObject grammarJsonObject = jsonObject.getJSONObject("grammar");
					if(grammarJsonObject.has("question")){
						// Same steps as the words section, writing to the grammar list; an error
						// in words stops the parse before grammar is read.
						tsAnswerInfo.getGrammar_questionArray().clear();
						JSONArray grammar_questionJsonArray = grammarJsonObject.getJSONArray("question");
						int len = grammar_questionJsonArray.length();
						for(int i = 0 ; i < len; i++){
							JSONObject questionJsonObject = grammar_questionJsonArray.getJSONObject(i);
							TSAnswerInfo.question question = new TSAnswerInfo.question();
							question.setContent(questionJsonObject.getString("content"));
							question.setId(questionJsonObject.getString("id"));
							question.getAnswerArrayList().clear();
							JSONArray answerJsonArray = questionJsonObject.getJSONArray("answer");
							int lenth = answerJsonArray.length();
							for(int j = 0 ; j < lenth; j++){
								JSONObject answerJsonObject = answerJsonArray.getJSONObject(j);
								TSAnswerInfo.answer answer = new TSAnswerInfo.answer();
								answer.setId(answerJsonObject.getString("id"));
								answer.setAnswer(answerJsonObject.getString("answer"));
								answer.setStatus(answerJsonObject.getString("status"));
								question.getAnswerArrayList().add(answer);
							}
							tsAnswerInfo.getGrammar_questionArray().add(question);	
						}
					}
				}	
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
