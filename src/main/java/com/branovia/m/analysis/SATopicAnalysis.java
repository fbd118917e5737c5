/*
 * Fills a caller-supplied SATopicInfo from a topic JSON object: scalar fields, the "content"
 * fragments, and the "question" list, where each question's "category" decides whether its
 * "answer" array is read as single-choice options or as fill-in groups, plus an optional
 * per-question analysis list. The bean's lists are cleared before refilling, so one bean can be
 * reused across calls. A null or empty string leaves the bean untouched; a JSON error is logged
 * and leaves the bean holding whatever was set before the failure.
 */
package com.branovia.m.analysis;

import android.text.TextUtils;

import com.branovia.m.bean.SATopicInfo;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SATopicAnalysis {
	
	/**
	 * Private constructor: the class is used only through the static doParse.
	 */
	private SATopicAnalysis() {
    }
	/**
	 * The bean must be non-null and its content and question lists must already exist, as they are
	 * cleared and appended to in place.
	 */
	public static void doParse(final String jsonStr, final SATopicInfo satopicInfo) {
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject jobj = new JSONObject(jsonStr);
				// Each top-level key read here is required; a missing one throws before either
				// list is cleared.
				satopicInfo.setTitle(jobj.getString("title"));
				satopicInfo.setNumber(jobj.getString("number"));
				satopicInfo.setZhtitle(jobj.getString("zhtitle"));
				satopicInfo.setExamtime(jobj.getString("examtime"));
				satopicInfo.setGuide(jobj.getString("guide"));
				satopicInfo.setPrice(jobj.getString("price"));
				satopicInfo.setShare_content(jobj.getString("share_content"));
				satopicInfo.setBuy(jobj.getString("buy"));
				satopicInfo.setExamurl(jobj.getString("examurl"));
				satopicInfo.setCurrency(jobj.getString("currency"));
				satopicInfo.setQuestionimage(jobj.getString("questionimage"));
				satopicInfo.setQuestionintro(jobj.getString("questionintro"));
				satopicInfo.setAnalysis(jobj.getString("analysis"));
				// Cleared first so a reused bean does not keep fragments from a previous topic.
				satopicInfo.getContent().clear();
				JSONArray objArrContent = jobj.getJSONArray("content");
				for (int i = 0; i < objArrContent.length(); i++) {
					// The element is cast directly, so each "content" item must be a JSON object.
					JSONObject objContent = (JSONObject)objArrContent.get(i);
					SATopicInfo.FragmentContentInfo fragmentContentInfo = new SATopicInfo.FragmentContentInfo();
					fragmentContentInfo.setId(objContent.getString("id"));
					fragmentContentInfo.setEn(objContent.getString("en"));
					fragmentContentInfo.setZh(objContent.getString("zh"));
					satopicInfo.getContent().add(fragmentContentInfo);
				}
				satopicInfo.getQuestion().clear();
				JSONArray questionArray = jobj.getJSONArray("question");
				int lenth = questionArray.length();
				// Declared outside the loop but replaced for each question, so questions never
				// share answer lists.
				SATopicInfo.QuestionInfo questionInfo = null;
				for (int i = 0; i < lenth; i++) {
					JSONObject questionObject = questionArray.getJSONObject(i);
					questionInfo = new SATopicInfo.QuestionInfo();
					questionInfo.setId(questionObject.getString("id"));
					questionInfo.setCategory(questionObject.getString("category"));
					questionInfo.setContent(questionObject.getString("content"));
					questionInfo.setGuide(questionObject.getString("guide"));
					questionInfo.setNumber(questionObject.getString("number"));
					questionInfo.setQuestion(questionObject.getString("question"));
					// 单选题的选项
					if ("选择题".equals(questionObject.getString("category"))) {
						// Category "选择题" (choice question): "answer" is a flat array of options,
						// each with id, text, correct flag and image.
						JSONArray answerArray = questionObject.getJSONArray("answer");
						questionInfo.getqAnswer().clear();
						int answerLenth = answerArray.length();
						JSONObject qAnswerObject = null;
						SATopicInfo.QAnswer qAnswerInfo = null;
						for(int j = 0; j < answerLenth; j++) {
							qAnswerObject = answerArray.getJSONObject(j);
							qAnswerInfo = new SATopicInfo.QAnswer();
							qAnswerInfo.setId(qAnswerObject.getString("id"));
							qAnswerInfo.setAnswer(qAnswerObject.getString("answer"));
							qAnswerInfo.setCorrect(qAnswerObject.getString("correct"));
							qAnswerInfo.setImg(qAnswerObject.getString("img"));
							questionInfo.getqAnswer().add(qAnswerInfo);
						}
					}
					// 填空题的内容
					if ("填空题".equals(questionObject.getString("category"))) {
						// Category "填空题" (fill-in-the-blank): "answer" is an array of blanks, each
						// with its own nested "answer" options; e.g.
						// [{"sid":"1","answer":[o1,o2]}] yields one QFillInAnswer with id "1"
						// holding two QAnswer.
						JSONArray answerArray = questionObject.getJSONArray("answer");
						questionInfo.getqFillInAnswer().clear();
						int answerLenth = answerArray.length();
						JSONObject itemJsonObject = null;
						SATopicInfo.QFillInAnswer qFillInAnswer = null;
						JSONArray itemJsonArray = null;
						JSONObject qAnswerObject = null;
						SATopicInfo.QAnswer qAnswerInfo = null;
						for(int j = 0; j < answerLenth; j++) {
							itemJsonObject = answerArray.getJSONObject(j);
							qFillInAnswer = new SATopicInfo.QFillInAnswer();
							// The blank's id comes from "sid", not "id".
							qFillInAnswer.setId(itemJsonObject.getString("sid"));
							itemJsonArray = itemJsonObject.getJSONArray("answer");
							qFillInAnswer.getqFillInAnswer().clear();
							int len = itemJsonArray.length();
							for (int k = 0; k < len; k++) {
								qAnswerObject = itemJsonArray.getJSONObject(k);
								qAnswerInfo = new SATopicInfo.QAnswer();
								qAnswerInfo.setId(qAnswerObject.getString("id"));
								qAnswerInfo.setAnswer(qAnswerObject.getString("answer"));
								qAnswerInfo.setCorrect(qAnswerObject.getString("correct"));
								qAnswerInfo.setImg(qAnswerObject.getString("img"));
								qFillInAnswer.getqFillInAnswer().add(qAnswerInfo);
							}
							questionInfo.getqFillInAnswer().add(qFillInAnswer);
						}
					}
					// 选择题，填空题的解析
					if (questionObject.has("analysis")) {
						if (null != questionObject.getJSONArray("analysis")) {
							JSONArray analysisArray = questionObject.getJSONArray("analysis");
							questionInfo.getqAnalysis().clear();
							int analysisLenth = analysisArray.length();
							JSONObject analysisObject = null;
							SATopicInfo.QAnalysis qAnalysisInfo = null;
							for (int j = 0; j < analysisLenth; j++) {
								analysisObject = analysisArray.getJSONObject(j);
								qAnalysisInfo = new SATopicInfo.QAnalysis();
								qAnalysisInfo.setSid(analysisObject.getString("sid"));
								qAnalysisInfo.setId(analysisObject.getString("id"));
								qAnalysisInfo.setGuide(analysisObject.getString("guide"));
								qAnalysisInfo.setEn(analysisObject.getString("en"));
								qAnalysisInfo.setRelated(analysisObject.getString("related"));
								qAnalysisInfo.setStem(analysisObject.getString("stem"));
								qAnalysisInfo.setNumber(analysisObject.getString("number"));
								qAnalysisInfo.setZh(analysisObject.getString("zh"));
								questionInfo.getqAnalysis().add(qAnalysisInfo);
							}
						}
					}
					// A question is added only after all its sub-arrays parse, so a failure drops
					// it while earlier questions stay.
					satopicInfo.getQuestion().add(questionInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				LogUtils.d("SATopicAnalysis json parse error");
			}
		}
	}
}
