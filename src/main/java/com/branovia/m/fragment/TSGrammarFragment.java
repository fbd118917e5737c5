/*
 * Shows one grammar question of a placement test and, on each answer click, either swaps itself
 * for a new instance showing the next question or submits the whole test. The question data
 * arrives asynchronously: onCreateView registers the fragment as the HttpCallBack of a
 * TestPresenter built with the URL saved under Ts_url, and getIndexInfo then fills the view for
 * the index given in the position argument. Chosen answer ids collect across instances in lists
 * held by GxApplication, next to the earlier word answers, and are joined into one answer string
 * after the last question. A report result code of 123 closes the host activity.
 */
package com.branovia.m.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.branovia.m.R;
import com.branovia.m.application.GxApplication;
import com.branovia.m.bean.TestInfo;
import com.branovia.m.test.TSReportAty;
import com.branovia.m.test.TestPresenter;
import com.branovia.m.utils.SAReplaceUtils;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

public class TSGrammarFragment extends Fragment implements TestPresenter.HttpCallBack {
    private TextView tv_question;
    private TextView tv_questionNum;
    private ListView lv;
    private LayoutInflater inflater;
    private TestInfo.grammar grammar;
    private ArrayList<TestInfo.question> questionArrayList;
    private ArrayList<TestInfo.answer> answerArrayList;
    /**
     * Index of the shown question: -1 until getIndexInfo reads the position argument, then
     * advanced by each click.
     */
    private int total = -1;//每道题目的位置
    private GxApplication application;
    private TestInfo mTestInfo;
    private SharedPreferences preferences;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tsgrammarfragment, null, false);
        application = (GxApplication) getActivity().getApplicationContext();
        // The test URL is read from the private preferences TsUrl_mode; a missing key gives an
        // empty string.
        preferences = getActivity().getSharedPreferences("TsUrl_mode",Activity.MODE_PRIVATE);
        String string = preferences.getString("Ts_url", "");
        this.inflater = inflater;
        tv_question = (TextView) view.findViewById(R.id.tsGrammarFragment_words);
        lv = (ListView) view.findViewById(R.id.tsGrammarFragment_lv);
        // This counter view belongs to the host activity's layout, not to this fragment's view.
        tv_questionNum = (TextView) getActivity().findViewById(R.id.tsWordsFragment_tv_QuestionNum);
        TestPresenter presenter = TestPresenter.create(getActivity(), string);
        presenter.setHttpCallBack(this);
        return view;
    }

    @Override
    public void getIndexInfo(TestInfo mTestInfo) {
        this.mTestInfo = mTestInfo;
        if (mTestInfo != null) {
            grammar = mTestInfo.getGrammar();
            questionArrayList = grammar.getGrammar_question();
            total = getArguments().getInt("position");
            // Shown one-based, e.g. index 2 of 5 questions reads 3/5.
            tv_questionNum.setText((total + 1) + "/" + questionArrayList.size());
            tv_question.setText(SAReplaceUtils.replaceFeedByText(questionArrayList.get(total).getContent(), null));
            answerArrayList = questionArrayList.get(total).getAnswerArrayList();
            // An empty answer list leaves the list without an adapter, so there is nothing to
            // click.
            if (answerArrayList.size() > 0) {
                lv.setAdapter(new MyAdapter(answerArrayList));
            }
            lv.setOnItemClickListener(new LVListener());
        }
    }

    private class LVListener implements android.widget.AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // Incrementing first makes total name the next question: with 5 questions, a click on
            // index 3 gives 4 and loads the last one, while a click on index 4 gives 5 and
            // submits.
            total++;
            if (total < questionArrayList.size()) {//还有题目时，加载下一题
                android.app.FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putInt("position", total);
                // The choice goes into the application before this instance is replaced, because
                // the new fragment starts with fresh fields.
                application.getChoseGrammarId().add(answerArrayList.get(position).getId());
                TSGrammarFragment grammarFragment = new TSGrammarFragment();
                grammarFragment.setArguments(bundle);
                transaction.replace(R.id.tsTesting_fragment, grammarFragment);
                transaction.commit();
            } else if (total == questionArrayList.size()) {//语法部分结束，结束整个分测试部分
                application.getChoseGrammarId().add(answerArrayList.get(position).getId());
                String ahead = application.getTSAhead();
                ArrayList<String> choseWordsId = application.getChoseWordsId();
                ArrayList<String> choseGrammarId = application.getChoseGrammarId();
                // answerID puts a bar before every id, so ahead "x", word ids [a] and grammar ids
                // [b, c] give "x|a|b|c".
                String answer = ahead+answerID(choseWordsId)+answerID(choseGrammarId);
                // howlong minus getTs_millis_time() divided by 1000 with integer division, e.g.
                // "600" and 125400 give 600 - 125 = 475; the result is sent as q1_taketime while
                // q2_taketime goes out empty, and a non-numeric howlong throws
                // NumberFormatException.
                int q2_time = Integer.parseInt(mTestInfo.getWords().getHowlong())-application.getTs_millis_time()/1000;
                RequestParams params = new RequestParams();
                params.addBodyParameter("answer",answer);
                params.addBodyParameter("q1_taketime",""+q2_time);
                params.addBodyParameter("q2_taketime","");
                HttpUtils_2 httpUtils_2 = new HttpUtils_2(getActivity());
                httpUtils_2.send(HttpRequest.HttpMethod.POST,mTestInfo.getExamurl(), params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Intent intent = new Intent(getActivity(), TSReportAty.class);
                        intent.putExtra("TSReportJson", responseInfo.result);
                        // Started for a result so onActivityResult can react when the report
                        // closes.
                        startActivityForResult(intent, TSReportAty.RequestCode);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        LogUtils.d(s);
                        // 提交失败：回到最后一题，再次选择即可重新提交
                        total = questionArrayList.size() - 1;
                        ArrayList<String> grammarIds = application.getChoseGrammarId();
                        if (grammarIds.size() > 0) {
                            // Removing the last grammar id undoes the add made just before
                            // sending, so the retry click, which adds again, still leaves one id
                            // for that question.
                            grammarIds.remove(grammarIds.size() - 1);
                        }
                        Toast.makeText(application, "提交失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    private class MyAdapter extends BaseAdapter {
        private ArrayList<TestInfo.answer> answerArrayList;

        public MyAdapter(ArrayList<TestInfo.answer> answerArrayList) {
            this.answerArrayList = answerArrayList;
        }

        @Override
        public int getCount() {
            return answerArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return answerArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            if (convertView == null) {
                viewHolder = new ViewHolder();
                // A row view is inflated only when none is offered for reuse; its holder is
                // carried in the view's tag.
                convertView = inflater.inflate(R.layout.tswordsfragment_adapter, null);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_answer = (TextView) convertView.findViewById(R.id.tsWordsFragment_adapter_tv_answer);
            viewHolder.tv_num = (TextView) convertView.findViewById(R.id.tsWordsFragment_adapter_tv_num);
            // Only positions 0 to 3 get a letter from this code.
            if (position == 0) {
                viewHolder.tv_num.setText("A.");
            } else if (position == 1) {
                viewHolder.tv_num.setText("B.");
            } else if (position == 2) {
                viewHolder.tv_num.setText("C.");
            } else if (position == 3) {
                viewHolder.tv_num.setText("D.");
            }
            viewHolder.tv_answer.setText(answerArrayList.get(position).getAnswer());
            return convertView;
        }

        class ViewHolder {
            TextView tv_answer;
            TextView tv_num;
        }
    }

    private String answerID(ArrayList<String> answerID_array) {
        // Returns the empty string for an empty list; otherwise each id is preceded by a bar, e.g.
        // [7, 9] gives "|7|9".
        String answerID = "";
        if (answerID_array.size() > 0) {
            int len = answerID_array.size();
            for (int i = 0; i < len; i++) {
                answerID = answerID + "|" + answerID_array.get(i);
            }
        }
        return answerID;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 123 from the report is passed on to the host activity, which is then finished; any
        // other result leaves the test screen open.
        if (requestCode == TSReportAty.RequestCode && resultCode == 123) {
            getActivity().setResult(123);
            getActivity().finish();
        }
    }
}
