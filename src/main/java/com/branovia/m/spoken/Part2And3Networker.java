/*
 * Loads a question page over HTTP GET, turns the JSON body into a Part2And3Info, reports it to a
 * NetWorker and then prefetches that page's neighbours. fetchInfo first delivers the main page
 * through onSuccess and only afterwards sends separate requests for the next and previous URLs.
 * Each of those results goes to onFetchPreData, tagged with Part2And3Presenter.STATE_NEXT or
 * STATE_PREV. The two neighbour replies can arrive in either order, and their failures are
 * ignored.
 */
package com.branovia.m.spoken;

import android.app.Activity;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Part2And3Networker {
    /**
     * Receiver of parsed pages; Part2And3Presenter implements it and relies on onSuccess coming
     * before any onFetchPreData for the same page.
     */
    public interface NetWorker {
        void onSuccess(Part2And3Info info);
        /**
         * index is Part2And3Presenter.STATE_NEXT or STATE_PREV, and info may have a null global
         * when the neighbour's body did not parse.
         */
        void onFetchPreData(int index, Part2And3Info info);
    }

    private NetWorker worker;
    private Activity activity;

    public Part2And3Networker(Activity activity, NetWorker worker) {
        this.activity = activity;
        this.worker = worker;
    }

    /**
     * 1. 当前的题目
     * 2. 后一个题目
     * 3. 前一个题目
     */
    public void fetchInfo(String url) {
        HttpUtils_2 httpUtils = new HttpUtils_2(activity);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Part2And3Info part2And3Info = parseJson(responseInfo.result);
                // parseJson never returns null, so a null global is the only sign of an early
                // parse failure; such a page is dropped with no toast or callback.
                if (part2And3Info.getGlobal() == null) {
                    return;
                }
                // This is reported before the neighbour requests are sent, so the receiver already
                // holds this page as current when it compares a neighbour reply with it.
                worker.onSuccess(part2And3Info);

                String nextUrl = part2And3Info.getGlobal().getNext();
                // An empty next URL means there is no following page, so no prefetch is sent; the
                // previous URL below is handled the same way, independently.
                if (!"".equals(nextUrl)) {
                    HttpUtils_2 httpUtil = new HttpUtils_2(activity);
                    httpUtil.send(HttpRequest.HttpMethod.GET, nextUrl, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            worker.onFetchPreData(Part2And3Presenter.STATE_NEXT, parseJson(responseInfo.result));
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {

                        }
                    });
                }
                String preUrl = part2And3Info.getGlobal().getPre();
                if (!"".equals(preUrl)) {
                    HttpUtils_2 httpUtil = new HttpUtils_2(activity);
                    httpUtil.send(HttpRequest.HttpMethod.GET, preUrl, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            worker.onFetchPreData(Part2And3Presenter.STATE_PREV, parseJson(responseInfo.result));
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Only a failure of the main request is shown to the user; the worker gets no
                // callback in this case.
                Toast.makeText(activity, "数据获取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the page key by key and returns it even when a JSONException stops it midway, keeping
     * whatever was set before the failing key. For example, a body without "data" yields e, m and
     * global filled with data null, while a body without "m" yields only e.
     */
    private Part2And3Info parseJson(String result) {
        Part2And3Info info = new Part2And3Info();

        try {
            JSONObject jsonObject = new JSONObject(result);
            info.setE(jsonObject.getString("e"));
            info.setM(jsonObject.getString("m"));

            Part2And3Info.GlobalEntity globalEntity = new Part2And3Info.GlobalEntity();
            JSONObject paramObject = jsonObject.getJSONObject("global");
            globalEntity.setRows(paramObject.getInt("rows"));
            globalEntity.setCurr(paramObject.getInt("curr"));
            globalEntity.setPre(paramObject.getString("pre"));
            globalEntity.setNext(paramObject.getString("next"));
            info.setGlobal(globalEntity);

            Part2And3Info.DataEntity dataEntity = new Part2And3Info.DataEntity();
            JSONObject dataObject = jsonObject.getJSONObject("data");
            dataEntity.setQuestionid(dataObject.getInt("questionid"));
            dataEntity.setReq(dataObject.getString("req"));
            dataEntity.setQuestion(dataObject.getString("question"));
            dataEntity.setDescription(dataObject.getString("description"));
            dataEntity.setAnswerid(dataObject.getInt("answerid"));
            dataEntity.setTag(dataObject.getString("tag"));
            dataEntity.setAnswer_author(dataObject.getString("answer_author"));
            dataEntity.setAnswer(dataObject.getString("answer"));
            dataEntity.setRecord_duration(dataObject.getInt("record_duration"));
            dataEntity.setFav(dataObject.getString("fav"));
            dataEntity.setAudios_url(dataObject.getString("audios_url"));
            dataEntity.setShare_content(dataObject.getString("share_content"));
            dataEntity.setShare_weixin(dataObject.getString("share_weixin"));

            Part2And3Info.DataEntity.MyaudioEntity myaudioEntity = new Part2And3Info.DataEntity.MyaudioEntity();
            JSONObject myaudioObject = dataObject.getJSONObject("myaudio");
            myaudioEntity.setSize(myaudioObject.getString("size"));
            myaudioEntity.setDuration(myaudioObject.getString("duration"));
            myaudioEntity.setUrl(myaudioObject.getString("url"));
            myaudioEntity.setCtime(myaudioObject.getString("ctime"));
            dataEntity.setMyaudio(myaudioEntity);


            // Every item must carry all fourteen keys read below; one missing key in any item
            // abandons the list and leaves data unset for the whole page.
            JSONArray dataArray = dataObject.getJSONArray("qa");
            ArrayList<Part2And3Info.DataEntity.QaEntity> qaEntityList = new ArrayList<>();
            for (int i = 0, dataLength = dataArray.length(); i < dataLength; i++) {
                JSONObject object = dataArray.getJSONObject(i);
                Part2And3Info.DataEntity.QaEntity qaEntity = new Part2And3Info.DataEntity.QaEntity();
                qaEntity.setQuestionid(object.getInt("questionid"));
                qaEntity.setRecord_duration(object.getInt("record_duration"));
                qaEntity.setReq(object.getString("req"));
                qaEntity.setQuestion(object.getString("question"));
                qaEntity.setAnswerid(object.getInt("answerid"));
                qaEntity.setAnswer(object.getString("answer"));
                qaEntity.setAudio_duration(object.getString("audio_duration"));
                qaEntity.setAudio_size(object.getString("audio_size"));
                qaEntity.setAudio_url(object.getString("audio_url"));
                qaEntity.setAuthor(object.getString("author"));
                qaEntity.setAudio_ctime(object.getString("audio_ctime"));
                qaEntity.setAudios_url(object.getString("audios_url"));
                qaEntity.setShare_content(object.getString("share_content"));
                qaEntity.setShare_weixin(object.getString("share_weixin"));
                qaEntityList.add(qaEntity);
            }
            dataEntity.setQa(qaEntityList);
            // Attached last, so data is non-null only when every key up to and including the qa
            // items has parsed.
            info.setData(dataEntity);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return info;
    }
}
