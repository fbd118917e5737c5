/*
 * Splits a fetched word list into consecutive groups by a comma-separated size string, then hands
 * out words one at a time from the current group, cycling through it and skipping words whose
 * willLoop flag is false. Callers use the single shared instance: init first, then getNextWord to
 * pick a word and loadFragment to build its screen. Type 6 moves to the next group or, after the
 * last group, ends the run. On completion the finished words of every group are posted as a JSON
 * log, and the server's reply fills the completion screen.
 */
package com.branovia.m.keyword.study;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyTaskManager {
	private ArrayList<ArrayList<WordKey>> wordKeyArrayListArrayList;// 二维列表，分组的
	/**
	 * Always the group at wordKeyArrayListCurrPos; getNextWord, printLog and getWordKeyArrayList
	 * all read it.
	 */
	private ArrayList<WordKey> wordKeyArrayList;// 一维列表

	private int wordListLength;
	/**
	 * Index of the word last returned; -1 so the first advance lands on 0.
	 */
	private int currPosition = -1;
	private int circleCount = 0;

	private static StudyTaskManager instance = null;

	private long startTimeStamp;
	private Activity activity;

	/**
	 * Lazily creates one shared instance; state left by an earlier run stays until init is called
	 * again.
	 */
	public static StudyTaskManager getInstance() {
		if (instance == null)
			instance = new StudyTaskManager();
		return instance;
	}

	public void init(Activity activity, WordExecListInfo wordListInfo) {
		List<WordExecListInfo.DataEntity> dataEntityList = wordListInfo.getData();

		this.activity = activity;
		startTimeStamp = System.currentTimeMillis();// 测试开始的时间戳

		// 获取分段结果数组，以及记录每一分组的长度
		String[] tmp = wordListInfo.getSlices().split(",");
		wordKeyArrayListArrayList = new ArrayList<>();
		wordKeyArrayListLength = tmp.length;

		int listsSize[] = new int[wordKeyArrayListLength];
		for (int i = 0; i < wordKeyArrayListLength; i++) {
			// A non-numeric slice makes parseInt throw NumberFormatException.
			listsSize[i] = Integer.parseInt(tmp[i]);
		}

		// z is shared across groups, so each group takes the next consecutive entries. Example:
		// slices "3,2" with 4 entries gives group 0 entries 0 to 2 and group 1 entry 3; once
		// entries run out the inner loop breaks, leaving later groups short or empty.
		int z = 0;
		for (int i = 0; i < wordKeyArrayListLength; i++) {
			ArrayList<WordKey> tmpList = new ArrayList<>();
			for (int j = 0; j < listsSize[i]; z++, j++) {
				if (z > dataEntityList.size() - 1) {
					break;
				} else {
					tmpList.add(new WordKey(dataEntityList.get(z)));
				}
			}
			wordKeyArrayListArrayList.add(tmpList);
		}
		// A run always starts on the first word of the first group.
		wordKeyArrayListCurrPos = 0;
		currPosition = -1;
		wordKeyArrayList = wordKeyArrayListArrayList.get(wordKeyArrayListCurrPos);
		// wordListLength is cached and must be reset whenever wordKeyArrayList changes, because
		// getNextWord and printLog bound their loops by it.
		wordListLength = wordKeyArrayList.size();

	}

	public ArrayList<WordKey> getWordKeyArrayList() {
		return wordKeyArrayList;
	}

	public void printLog() {
		LogUtils.d("*******************");
		for (int i = 0; i < wordListLength; i++) {
			LogUtils.w("#####  pos:" + i + " ** word: " + wordKeyArrayList.get(i).getWordDataInfo().getWord()
					+ "  ## willLoop: " + wordKeyArrayList.get(i).willLoop + "## status: "
					+ wordKeyArrayList.get(i).getCurrStatus() + "  ## mistakes: " + wordKeyArrayList.get(i).getMistakes());
		}
	}

	/**
	 * Advances at most one full lap and returns the first word whose willLoop is true, or null
	 * when none is left, as with an empty group. Example: 3 words, currPosition 1, word 2 done and
	 * word 0 pending: it moves to 2, skips it, wraps to 0 (circleCount becomes 1) and returns word
	 * 0.
	 */
	public WordKey getNextWord() {

		// 遍历列表，直到找到一个当前需要学习的单词
		for (int i = 0; i < wordListLength; i++) {
			currPositionUpdate();
			if (wordKeyArrayList.get(currPosition).willLoop) {
				return wordKeyArrayList.get(currPosition);
			}
		}
		return null;
	}

	private void currPositionUpdate() {
		currPosition++;
		if (currPosition >= wordListLength) {
			circleCount++;
			currPosition = 0;
		}
	}

	// 答对随机文字
	private String[] rightList = {	"答对了",
									"good",
									"答对咯",
									"正确~\\(≧▽≦)/~",
									"棒",
									"赞一个",
									"学霸哇",
									"加油",
									"厉害",
									"又对了o(*￣▽￣*)ブ",
									"o(〃’▽’〃)o 好棒啊",
									"真棒(*´з`*)",
									"对了 么么哒~"};
	// 答错随机文字
	private String[] errorList = {	"答错了",
									"下次一定要答对啊",
									"竟然错了",
									"手抖了么 π__π",
									"这不科学 _(:з」∠)_",
									"错了(ಥ_ಥ)",
									"错了",
									"错了っ °Д °;)っ",
									"错了ˋ﹏ˊ",
									"错了 (ʘдʘ╬)",
									"答错",
									"马虎了",
									"错了啊"};

	private int rightLength = rightList.length;
	private int errorLength = errorList.length;

	private Random random = new Random();
	private int wordKeyArrayListLength = 1;
	private int wordKeyArrayListCurrPos = 0;

	/**
	 * Types 0 to 5 pick a question screen; 6 means the active group is finished. Each returned
	 * fragment gets a bundle with one random line from rightList under "right" and one from
	 * errorList under "error". A type outside 0 to 6 leaves fragment null when setArguments is
	 * called.
	 */
	public Fragment loadFragment(WordKey wordKey, int fragmentType) {

		Fragment fragment = null;

		switch (fragmentType) {
		case 0:
			fragment = MemFragment.newInstance();
			break;
		case 1:
			fragment = En2CnFragment.newInstance();
			break;
		case 2:
			fragment = Cn2EnFragment.newInstance();
			break;
		case 3:
			fragment = Voice2CnFragment.newInstance();
			break;
		case 4:
			fragment = SpellFragment.newInstance();
			break;
		case 5:
			fragment = ReplaceFragment.newInstance();
			break;
		case 6:
			if (wordKeyArrayListCurrPos == wordKeyArrayListLength-1) {// 所有组都已完成

				// The callback reads completeFragment when it runs, not at this call, so it
				// refreshes the fragment assigned on the next line.
				handleCompleteMessageTransfer(true);
				completeFragment = CompleteFragment.newInstance();

				fragment = completeFragment;
			} else {// 还有组未完成
				wordKeyArrayListCurrPos++;
				LogUtils.d("wordKeyArrayListCurrPos++: "+wordKeyArrayListCurrPos);
				wordKeyArrayList = wordKeyArrayListArrayList.get(wordKeyArrayListCurrPos);
				wordListLength = wordKeyArrayList.size();
				// getNextWord advances before checking, so this scan starts on index 0.
				currPosition = -1;

				// Its own currStatus picks the screen; if that status is 6 the recursion moves on
				// one more group.
				WordKey w = getNextWord();

				if (w != null) {
					// The recursive call already set a bundle; the outer method then replaces it
					// with a fresh random pair.
					fragment = loadFragment(w, w.getCurrStatus());
					((KeyWordBaseFragment) fragment).setWordKey(w);
				} else {
					// The new group has no pending word, so the run ends here too.
					handleCompleteMessageTransfer(true);
					completeFragment = CompleteFragment.newInstance();
					fragment = completeFragment;
				}
			}
			break;
		}

		Bundle bundle = new Bundle();
		bundle.putString("right", rightList[random.nextInt(rightLength)]);
		bundle.putString("error", errorList[random.nextInt(errorLength)]);
		fragment.setArguments(bundle);

		return fragment;

	}

	private CompleteFragment completeFragment;

	/**
	 * Gathers the words of every group whose willLoop is false, with id, category and mistakes,
	 * plus the run's start and end millisecond timestamps, and posts the JSON as the "log" body
	 * field. The flag decides whether the reply refreshes the completion screen or a failure shows
	 * a toast.
	 */
	public void handleCompleteMessageTransfer(final boolean willFreshCompleteFragmentData) {

		WordExecCompleteInfo cInfo = new WordExecCompleteInfo();
		cInfo.setTimestamp(startTimeStamp + "");
		cInfo.setTimestampEnd(System.currentTimeMillis() + "");

		List<WordExecCompleteInfo.DataEntity> data = new ArrayList<>();
		cInfo.setData(data);

		for (int j = 0; j < wordKeyArrayListLength; j++) {
			ArrayList<WordKey> wordKeyArrayList = wordKeyArrayListArrayList.get(j);
			int wordListLength = wordKeyArrayList.size();

			for (int i = 0; i < wordListLength; i++) {
				WordKey wordKey = wordKeyArrayList.get(i);
				if (!wordKey.willLoop) {// 判断是否记完，只有记完才放在complete的List中
					WordExecCompleteInfo.DataEntity dataEntity = new WordExecCompleteInfo.DataEntity();
					dataEntity.setId(wordKey.getWordDataInfo().getId());
					dataEntity.setCateid(wordKey.getWordDataInfo().getCategoryid());
					dataEntity.setMistakes(wordKey.getMistakes());
					data.add(dataEntity);
				}
			}
		}

		Gson gson = new Gson();
		String r = gson.toJson(cInfo);

		RequestParams params = new RequestParams();
		params.addBodyParameter("log", r);

		HttpUtils_2 http = new HttpUtils_2(activity) {
		};
		http.send(HttpRequest.HttpMethod.POST, "http://api.example/apiword/recitelog", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (willFreshCompleteFragmentData) {
							String avatar = "";
							String tip = "";
							String shareContent = "";
							String shareUrl = "";
							String shareTitle = "";
							// If parsing stops early, fields already read keep their values, the
							// rest stay empty strings, and refreshData still runs.
							try {
								JSONObject obj = new JSONObject(responseInfo.result) {
								}.getJSONObject("data");
								avatar = obj.getString("avatar");
								tip = obj.getString("tip");
								shareContent = obj.getString("share_content");
								shareUrl = obj.getString("share_url");
								shareTitle = obj.getString("share_title");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							completeFragment.refreshData(avatar, tip, shareTitle, shareContent, shareUrl);
						}
					}

					// A failed post leaves the completion screen without its data, and says so.
					@Override
					public void onFailure(HttpException e, String s) {
						if (willFreshCompleteFragmentData) {
							Toast.makeText(activity, "提交失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

}
