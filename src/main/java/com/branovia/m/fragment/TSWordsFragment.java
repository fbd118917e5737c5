/*
 * Shows one word question of the mock test per fragment instance and chains instances together,
 * one per question. onCreateView builds a TestPresenter from the URL saved under Ts_url and
 * registers itself. The presenter hands the test back through getIndexInfo, which picks the
 * question at the position argument and lists its answers. Tapping an answer records its id in the
 * application-wide list, then either replaces this fragment with one for the next position or,
 * after the last question, opens TSTestingAty for the grammar section. A result code of 123 from
 * that screen closes the host activity.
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

import com.branovia.m.R;
import com.branovia.m.application.GxApplication;
import com.branovia.m.bean.TestInfo;
import com.branovia.m.test.TSTestingAty;
import com.branovia.m.test.TestPresenter;

import java.util.ArrayList;

/**
*
*模考的单词题
*/
public class TSWordsFragment extends Fragment  implements TestPresenter.HttpCallBack {

    /**
     * Index of the current question. Stays -1 until getIndexInfo reads the position argument, then
     * goes up by one on each answer tap.
     */
    private int total = -1;
    private TextView tv_word;
    private ListView lv;
    private LayoutInflater inflater;
    private TestInfo mTestInfo;
    private ArrayList<TestInfo.question> questionArrayList;
    private ArrayList<TestInfo.answer> answerArrayList;
    /**
     * Shared by every fragment in the chain, so chosen ids pile up in the order the questions were
     * answered.
     */
    private GxApplication application;//记录用户选择的答案
    private TestInfo.words words;
    private TextView tv_questionNum;
    private SharedPreferences preferences;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tswordsfragment, null, false);
        application = (GxApplication) getActivity().getApplicationContext();
        // The test URL comes from preferences rather than fragment arguments, so every fragment in
        // the chain builds its presenter with the same one.
        preferences = getActivity().getSharedPreferences("TsUrl_mode", Activity.MODE_PRIVATE);
        String Ts_url = preferences.getString("Ts_url", "");
        this.inflater=inflater;
        tv_word = (TextView) view.findViewById(R.id.tsWordsFragment_words);
        lv = (ListView) view.findViewById(R.id.tsWordsFragment_lv);
        // Looked up in the host activity's views, not in this fragment's layout, so the counter
        // stays in place while fragments are swapped under it.
        tv_questionNum = (TextView) getActivity().findViewById(R.id.tsWordsFragment_tv_QuestionNum);
        // Each fragment creates its own presenter. Once this callback is set, the loaded test
        // comes back through getIndexInfo.
        TestPresenter presenter = TestPresenter.create(getActivity(),Ts_url);
        presenter.setHttpCallBack(this);
        return view;
    }

    @Override
    public void getIndexInfo(TestInfo testInfo) {
        this.mTestInfo=testInfo;
        if(mTestInfo!=null) {
            words = mTestInfo.getWords();
            questionArrayList = words.getWords_question();
            // The position argument is zero-based: position 2 of a 10-question list shows 3/10 and
            // the third question's text.
            total = getArguments().getInt("position");
            tv_questionNum.setText((total+1)+"/"+questionArrayList.size());
            tv_word.setText(questionArrayList.get(total).getContent());
            answerArrayList = questionArrayList.get(total).getAnswerArrayList();
            // The adapter is only set when answers exist, but the click listener is attached
            // either way.
            if (answerArrayList.size() > 0) {
                MyAdapter adapter = new MyAdapter(answerArrayList);
                lv.setAdapter(adapter);
            }
            lv.setOnItemClickListener(new LVListener());
        }
    }
    private class LVListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Advances first, so total now names the next question. With 10 questions, a tap on
            // the last one (index 9) makes total 10 and takes the second branch. A later value
            // does nothing.
            total++;
           if (total < questionArrayList.size()) {
               FragmentTransaction transaction = getFragmentManager().beginTransaction();
               Bundle b1 = new Bundle();
               b1.putInt("position", total);
               // The tapped answer's id is recorded before the swap, so the shared list gets one
               // entry per answered question.
               application.getChoseWordsId().add(answerArrayList.get(position).getId());//用户选择的单词选项id
               TSWordsFragment fragment = new TSWordsFragment();
               fragment.setArguments(b1);
               // Replace keeps a single word fragment in the container. No back-stack entry is
               // added, so Back does not step through earlier questions.
               transaction.replace(R.id.tsTesting_fragment, fragment);
               transaction.commit();
           } else if (total == questionArrayList.size()) {
               application.getChoseWordsId().add(answerArrayList.get(position).getId());
                    Intent intent = new Intent(getActivity(), TSTestingAty.class);
                    intent.putExtra("sort", "grammar");
                   // The stored millisecond time is divided by 1000 and passed as text, e.g.
                   // 125000 becomes 125.
                   intent.putExtra("time", application.getTs_millis_time() / 1000 + "");
                   // Started from the fragment, so the result is delivered to this fragment's
                   // onActivityResult.
                   startActivityForResult(intent, TSTestingAty.RequestCode);
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the same 123 up before finishing lets whatever started the host activity see
        // that the test ended.
        if (requestCode == TSTestingAty.RequestCode && resultCode == 123) {
            getActivity().setResult(123);
            getActivity().finish();
        }

    }

    /**
     * Keeps its own reference to the list it was built with, so reassigning the fragment's
     * answerArrayList field does not change a list already shown.
     */
    private class MyAdapter extends BaseAdapter{

        private ArrayList<TestInfo.answer> answerArrayList;
        public MyAdapter(ArrayList<TestInfo.answer> answerArrayList) {
            this.answerArrayList=answerArrayList;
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
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are inflated once and then reused. The holder rides on the view's tag, so a
            // recycled row skips creating a new one.
            if(convertView==null){
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.tswordsfragment_adapter, null);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_answer = (TextView) convertView.findViewById(R.id.tsWordsFragment_adapter_tv_answer);
            viewHolder.tv_num = (TextView) convertView.findViewById(R.id.tsWordsFragment_adapter_tv_num);
            // Only the first four positions get a letter. A fifth option or later gets no label
            // set here.
            if(position==0){
                viewHolder.tv_num.setText("A.");
            }else if(position==1){
                viewHolder.tv_num.setText("B.");
            }else if(position==2){
                viewHolder.tv_num.setText("C.");
            }else if(position==3){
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
}
