/*
 * Keeps a three-page window of question pages (previous, current, next) and moves through it,
 * fetching through Part2And3Networker when a neighbour is not cached yet. setUrl starts a load.
 * onSuccess replaces the current page and empties both neighbours, after which onFetchPreData
 * fills them only when their curr is exactly one away. The class also loads comment lists into a
 * CommentViewCallback and starts recordings through inherited recorder, timer and fields.
 */
package com.branovia.m.spoken;

import android.app.Activity;

import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Part2And3Presenter extends RecorderPresenter implements Part2And3Networker.NetWorker {
    public interface CallbackView {
        void onRecordingPerSecond(int time);

        void onNetworkFinished();
    }

    private Part2And3Networker networker;
    public static final int STATE_CURR = 0;
    public static final int STATE_PREV = 1;
    public static final int STATE_NEXT = 2;
    private CallbackView view;
    private Part2And3Info currInfo, prevInfo, nextInfo;
    /**
     * Each constructor call sets this, so getPresenter returns the most recently built instance,
     * or null before any is built.
     */
    private static Part2And3Presenter presenter;

    public Part2And3Presenter(Activity activity, AudioCaptureAndPlayBack mRController, RecordTransfer upload, Timing timing) {
        super(activity, mRController, upload, timing);
        networker = new Part2And3Networker(activity, this);
        presenter = this;
    }

    public static Part2And3Presenter getPresenter() {
        return presenter;
    }

    public void setUrl(String url) {
        networker.fetchInfo(url);
    }

    /**
     * Requires a page to be loaded already, since it reads currInfo. A cached neighbour becomes
     * currInfo and is returned. If the neighbour is not cached, its URL is fetched as
     * the new current page and the old current page is returned for now; the new page arrives
     * later through onSuccess.
     */
    public Part2And3Info getData(int state) {
        // Example: with current page 5 and its next page 6 cached, STATE_NEXT makes 5 the previous
        // page, 6 the current one and leaves next empty. Nothing here requests page 7, so a second
        // STATE_NEXT starts a full load of page 6's next URL and returns page 6 until that load
        // arrives.
        Part2And3Info info = currInfo;

        if (state == STATE_NEXT) {
            if (nextInfo == null) {
                setUrl(currInfo.getGlobal().getNext());
            } else {
                prevInfo = currInfo;
                currInfo = nextInfo;
                nextInfo = null;
                info = currInfo;
            }
        } else if (state == STATE_PREV) {
            if (prevInfo == null) {
                setUrl(currInfo.getGlobal().getPre());
            } else {
                nextInfo = currInfo;
                currInfo = prevInfo;
                prevInfo = null;
                info = currInfo;
            }
        } else {
            info = currInfo;
        }
        return info;
    }


    public void setView(CallbackView view) {
        this.view = view;
    }

    @Override
    public void onRecordingPerSecond(int time) {
        // view must be set through setView before recording starts or any page loads, because
        // neither this method nor onSuccess checks it for null.
        view.onRecordingPerSecond(time);
    }

    @Override
    public void onSuccess(Part2And3Info part2And3Info) {
        // A fresh current page makes both cached neighbours stale, so they are cleared here; the
        // prefetches the networker sends right after this call refill them.
        currInfo = part2And3Info;
        prevInfo = null;
        nextInfo = null;
        view.onNetworkFinished();
    }

    @Override
    public void onFetchPreData(int index, Part2And3Info info) {
        // A neighbour prefetched for an earlier current page is dropped.
        if (info.getGlobal() == null || info.getGlobal().getCurr() != currInfo.getGlobal().getCurr() + (index == STATE_PREV ? -1 : 1)) {
            return;
        }
        // With a current curr of 5, only a previous page with curr 4 or a next page with curr 6
        // gets past the check above. A page-6 reply arriving after a load has made page 8 current
        // is dropped.
        if (index == STATE_PREV) {
            prevInfo = info;
        } else if (index == STATE_NEXT) {
            nextInfo = info;
        }
    }

    public void fetchCommentData(String commentUrl) {
        HttpUtils_2 httpUtils = new HttpUtils_2(activity);
        httpUtils.send(HttpRequest.HttpMethod.GET, commentUrl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Items are added to the list already attached to commentInfo, so the callback
                // receives them through getData.
                Part2And3CommentInfo commentInfo = new Part2And3CommentInfo();
                try {

                    JSONObject object = new JSONObject(responseInfo.result);
                    commentInfo.setE(object.getString("e"));
                    commentInfo.setM(object.getString("m"));
                    List<Part2And3CommentInfo.DataEntity> dataEntityList = new ArrayList<>();
                    commentInfo.setData(dataEntityList);
                    JSONArray jsonArray = object.getJSONArray("data");
                    for (int i = 0, dataLength = jsonArray.length(); i < dataLength; i++) {
                        Part2And3CommentInfo.DataEntity dataEntity = new Part2And3CommentInfo.DataEntity();
                        JSONObject itemObject = (JSONObject) jsonArray.get(i);
                        dataEntity.setUid(itemObject.getString("uid"));
                        dataEntity.setUsername(itemObject.getString("username"));
                        dataEntity.setCtime(itemObject.getString("ctime"));
                        dataEntity.setUrl(itemObject.getString("url"));
                        dataEntity.setSize(itemObject.getString("size"));
                        dataEntity.setDuration(itemObject.getString("duration"));
                        dataEntity.setAvatar(itemObject.getString("avatar"));
                        dataEntity.setStar(itemObject.getString("star"));
                        dataEntity.setStartnum(itemObject.getInt("startnum"));
                        dataEntity.setRecommend(itemObject.getString("recommend"));
                        dataEntity.setProfile(itemObject.getString("profile"));
                        commentInfo.getData().add(dataEntity);
                    }

                    // Reached only if every item parsed; a JSONException skips the callback, as
                    // does an HTTP failure below. commentViewCallback must be set by then, since
                    // it is used without a null check.
                    commentViewCallback.onCommentDataFetched(commentInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * The field's type is CommentViewCallback, so the Part2And3ExamAty passed here must implement
     * that interface.
     */
    public void setCommentViewCallback(Part2And3ExamAty commentViewCallback) {
        this.commentViewCallback = commentViewCallback;
    }

    public interface CommentViewCallback {
        /**
         * @param commentInfo 第二三部分模考评论分割获取url返回的数据
         */
        void onCommentDataFetched(Part2And3CommentInfo commentInfo);
    }

    private CommentViewCallback commentViewCallback;

    /**
     * Starts the timer before the recorder, then stores the file path, URL and the question and
     * answer ids in inherited fields.
     */
    public void startRecording(String filePath, String url, int questionID, int answerID) {
        this.timing.start();
        this.mRController.startRecording(filePath);
        this.filePath = filePath;
        this.url = url;
        this.questionID = questionID;
        this.answerID = answerID;
    }
}
