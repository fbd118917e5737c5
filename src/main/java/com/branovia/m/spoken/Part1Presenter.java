/*
 * Fetches a question list from a fixed url through CachedGetRequest and parses each result into
 * one shared Part1ExecInfo. It then serves questions and comment rows by index to the screen, and
 * handles recording ticks and upload results from RecorderPresenter. The constructor starts the
 * first request at once and stores itself in a static field that getPresenter returns. After
 * parsing, control goes either to the subclass hook onNetworkFinished or to a listener passed to
 * doDataFresh. The index-based accessors read mInfo.getData() directly, which stays null until a
 * parse succeeds.
 */
package com.branovia.m.spoken;

import android.app.Activity;

import com.branovia.m.application.GxApplication;
import com.branovia.m.spoken.Part1ExecInfo.DataEntity;
import com.branovia.m.spoken.Part1ExecInfo.DataEntity.MyaudioEntity;
import com.valderix.etagcache.CachedGetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Part1Presenter extends RecorderPresenter {

    /**
     * The one info object for this presenter's lifetime. getInfo hands out this reference, so a
     * list replaced by a later parse is visible through it.
     */
    private Part1ExecInfo mInfo = new Part1ExecInfo();
    /**
     * The latest response body. parseJson reads this field instead of taking a parameter, so it
     * must be assigned just before each parseJson call.
     */
    private String jsonStr;
    private String url;
    /**
     * The last seconds value from onRecordingPerSecond. onTransferSuccess stores it as the
     * recording duration, so it holds whatever the latest tick was when the upload result arrives.
     */
    private int count = 0;
    /**
     * Overwritten by every constructor call, so getPresenter returns the most recently built
     * instance, or null if none has been built yet.
     */
    private static Part1Presenter mPresenter;

    private PPView view;

    public interface PPView {
        public abstract void showTimingCount(int count);
    }

    public void setView(PPView view) {
        this.view = view;
    }


    public Part1ExecInfo getInfo() {
        return mInfo;
    }


    public Part1Presenter(Activity activity, AudioCaptureAndPlayBack controller, RecordTransfer transfer, Timing timing, String url) {
        super(activity, controller, transfer, timing);
        this.url = url;
        // A null listener sends this first load's result to onNetworkFinished rather than to a
        // refresh callback.
        doNetWork(null);
        mPresenter = this;
    }

    @Override
    public void onRecordingPerSecond(int count) {
        this.count = count;
        // setView must be called before recording ticks arrive, because view is used here without
        // a null check.
        view.showTimingCount(count);
    }

    public static Part1Presenter getPresenter() {
        return mPresenter;
    }

    /**
     * currQIndex must be from 0 to size-1; List.get throws IndexOutOfBoundsException for any other
     * value.
     */
    public DataEntity getHeaderData(int currQIndex) {
        DataEntity headerDataEntity = mInfo.getData().get(currQIndex);
        return headerDataEntity;
    }

    public int getTotalQuestionSize() {
        return mInfo.getData().size();
    }

    /**
     * Builds one map per comment of question qIndex, in list order, with the keys renamed as the
     * maps show. A question with an empty "audios" array yields an empty list.
     */
    public ArrayList<HashMap<String, String>> getCommentData(int qIndex) {
        ArrayList<HashMap<String, String>> commentData = new ArrayList<>();
        List<DataEntity.AudiosEntity> mAudiosEntities = mInfo.getData().get(qIndex).getAudios();
        int commentLength = mAudiosEntities.size();
        for (int i = 0; i < commentLength; i++) {
            HashMap<String, String> map = new HashMap<>();
            DataEntity.AudiosEntity mAudiosEntity = mAudiosEntities.get(i);
            map.put("avatar", mAudiosEntity.getAvatar());
            map.put("username", mAudiosEntity.getAuthor());
            map.put("duration", mAudiosEntity.getDuration());
            map.put("time", mAudiosEntity.getCtime());
            map.put("url", mAudiosEntity.getUrl());
            map.put("startnum", "" + mAudiosEntity.getStartnum());
            map.put("starurl", mAudiosEntity.getStar());
            map.put("recommend", mAudiosEntity.getRecommend());
            map.put("profile", mAudiosEntity.getProfile());
            commentData.add(map);
        }
        return commentData;
    }

    /**
     * Every key is required: a missing one throws JSONException, which is only logged. If "e", "m"
     * or "data" is missing, the previous question list is kept. A failure inside the loop also
     * keeps the previous question list.
     */
    protected void parseJson() {
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // "e" and "m" are stored before "data" is read. A response that lacks "data", or fails
            // inside the loop, therefore updates e and m but leaves the old question list in
            // place.
            mInfo.setE(jsonObj.getString("e"));
            mInfo.setM(jsonObj.getString("m"));
            JSONArray questionsArr = jsonObj.getJSONArray("data");
            int dataLength = questionsArr.length();
            List<DataEntity> questions = new ArrayList<>();
            for (int i = 0; i < dataLength; i++) {
                JSONObject temp = questionsArr.getJSONObject(i);
                DataEntity mDataEntity = new DataEntity();
                mDataEntity.setQuestionid(temp.getInt("questionid"));
                mDataEntity.setTag(temp.getString("tag"));
                mDataEntity.setQuestion(temp.getString("question"));
                mDataEntity.setDescription(temp.getString("description"));
                mDataEntity.setFav(temp.getString("fav"));
                mDataEntity.setAnswerid(temp.getInt("answerid"));
                mDataEntity.setAnswer(temp.getString("answer"));
                mDataEntity.setAnswer_author(temp.getString("answer_author"));
                mDataEntity.setRecord_duration(temp.getInt("record_duration"));
                mDataEntity.setShare_content(temp.getString("share_content"));
                mDataEntity.setShare_weixin(temp.getString("share_weixin"));
                MyaudioEntity mMyaudioEntity = new MyaudioEntity();
                JSONObject myaudio = temp.getJSONObject("myaudio");
                mMyaudioEntity.setUrl(myaudio.getString("url"));
                mMyaudioEntity.setCtime(myaudio.getString("ctime"));
                mMyaudioEntity.setDuration(myaudio.getString("duration"));
                mMyaudioEntity.setSize(myaudio.getString("size"));
                mDataEntity.setMyaudio(mMyaudioEntity);

                JSONArray audios = temp.getJSONArray("audios");
                int commentLength = audios.length();
                // The empty list is set first so that the add calls below have a target and an
                // empty JSON array still leaves a non-null list.
                mDataEntity.setAudios(new ArrayList<>());
                for (int j = 0; j < commentLength; j++) {
                    JSONObject tempComment = audios.getJSONObject(j);
                    DataEntity.AudiosEntity mAudiosEntity = new DataEntity.AudiosEntity();
                    mAudiosEntity.setUrl(tempComment.getString("url"));
                    mAudiosEntity.setCtime(tempComment.getString("ctime"));
                    mAudiosEntity.setDuration(tempComment.getString("duration"));
                    mAudiosEntity.setSize(tempComment.getString("size"));
                    mAudiosEntity.setAuthor(tempComment.getString("author"));
                    mAudiosEntity.setAvatar(tempComment.getString("avatar"));
                    mAudiosEntity.setStartnum(tempComment.getInt("startnum"));
                    mAudiosEntity.setStar(tempComment.getString("star"));
                    mAudiosEntity.setRecommend(tempComment.getString("recommend"));
                    mAudiosEntity.setProfile(tempComment.getString("profile"));
                    mDataEntity.getAudios().add(mAudiosEntity);
                }
                questions.add(mDataEntity);
            }
            mInfo.setData(questions);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passed to doDataFresh. For that request it takes the place of onNetworkFinished.
     */
    public interface DataFreshFinished {
        public abstract void execute();
    }
    /**
     * Requests the same url as the constructor did. A non-null listener receives the completion,
     * while a null listener makes this act like the initial load.
     */
    public void doDataFresh(DataFreshFinished listener) {
        doNetWork(listener);
    }

    private void doNetWork(final DataFreshFinished listener) {
        	// Each call builds a new request on the application-wide GxApplication.cache. The
        	// result comes back through getResult below.
        	new CachedGetRequest(GxApplication.cache, activity).send(url,
                    new CachedGetRequest.CallBack() {
                @Override
                public void hasCache() {

                }

                @Override
                public void noCache() {

                }

                @Override
                public void getResult(String result) {
                    // The callbacks below run even when parseJson failed, so they may see the
                    // previous data; before any list was parsed they don't run.
                    jsonStr = result;
                    parseJson();
                    if (mInfo.getData() == null) {
                        return;
                    }
                    if (null == listener) {
                        onNetworkFinished();
                    } else {
                        listener.execute();
                    }
                }

                // Failures are ignored: a cached copy was already delivered through getResult,
                // and without one there is nothing to show.
                @Override
                public void requestFailed() {
                }

                @Override
                public void noCacheAndRequestFailed() {
                }
            });

    }

    protected abstract void onNetworkFinished();

    @Override
    public void onTransferSuccess(String resultInfo) {
        // The upload reply must contain a "url" key, or the JSONException is only logged. Only the
        // first entry whose questionid equals the inherited questionID is updated; if none
        // matches, nothing changes.
        try {
            JSONObject json = new JSONObject(resultInfo);
            String url = json.getString("url");
            int dataLength = mInfo.getData().size();
            for (int i = 0; i < dataLength; i++) {
                if (mInfo.getData().get(i).getQuestionid() == questionID) {
                    mInfo.getData().get(i).getMyaudio().setUrl(url);
                    // A fixed display text is stored instead of a server timestamp, because the
                    // reply supplies only the url.
                    mInfo.getData().get(i).getMyaudio().setCtime("刚刚");
                    // Converts the last tick count to text; for example, count 12 becomes "12".
                    mInfo.getData().get(i).getMyaudio().setDuration(count + "");
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Linear search that returns the first index whose questionid equals tQID, or 0 when none
	 * matches. With ids [5, 8, 9], tQID 8 gives 1. tQID 7 runs i up to 3, which equals tLength, so
	 * it returns 0, the same result as a real match at index 0.
	 */
	public int getCurrQIndexFromQuestionID(int tQID) {
		int tLength = mInfo.getData().size();
		int i = 0;
		for (i = 0; i < tLength; i++) {
			if (tQID == mInfo.getData().get(i).getQuestionid()) {
				break;
			}
		}
		if (i == tLength)
			return 0;
		return i;
	}

}
