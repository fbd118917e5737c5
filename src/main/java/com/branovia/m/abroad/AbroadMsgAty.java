/*
 * An activity with an application form: three TextViews act as drop-down selectors for
 * destination, start time and grade, beside name and phone inputs and an apply button. onCreate
 * binds the views and asks AbroadPresenter for the form data, which arrives through
 * getDataOnSuccess and fills the destination and grade lists. Tapping a selector opens an
 * AbroadDropDownPop below it, and one shared item listener writes the chosen entry back. Apply
 * checks the inputs and posts them through AbroadTransfer, and postOnSuccess shows a dialog that
 * finishes the activity.
 */
package com.branovia.m.abroad;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.utils.DPU;

import java.util.ArrayList;
import java.util.List;

public class AbroadMsgAty extends BaseActivity implements AbroadPresenter.AbroadCallBack,View.OnClickListener,AbroadTransfer.AbroadTransferCallBack {
    public static final int RequestCode = 2212;
    @Bind(R.id.abroadSpGo)
    TextView abroadSpGo;
    @Bind(R.id.abroadSpTime)
    TextView abroadSpTime;
    @Bind(R.id.abroadSpLearn)
    TextView abroadSpLearn;
    @Bind(R.id.abroadEtName)
    EditText abroadEtName;
    @Bind(R.id.abroadEtPhone)
    EditText abroadEtPhone;
    @Bind(R.id.abroadBtApply)
    Button abroadBtApply;
    /**
     * A new popup replaces each of these on every selector tap; the shared listener tells them
     * apart by which one is showing.
     */
    private AbroadDropDownPop timePop,goPop,gradePop;
    private AbroadInfo abroadInfo;
    /**
     * Both lists stay empty until updateView runs, so a popup opened before the data arrives has
     * no rows.
     */
    private List<String> go = new ArrayList<>();
    private List<String> grade = new ArrayList<>();
    /**
     * The popups are checked in the order go, time, grade, and the first one showing takes the
     * tap; for example, position 2 in the time popup writes abroadInfo.getStime().get(2), the same
     * list that popup was built from.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (goPop!=null&&goPop.isShowing()){
                goPop.dismiss();
                abroadSpGo.setText(go.get(position));
                // Restores the open-form background, undoing the close-form background set when
                // the popup was opened.
                abroadSpGo.setBackgroundResource(R.drawable.study_abroad_open_form_btn);
            }else if (timePop!=null&&timePop.isShowing()){
                timePop.dismiss();
                abroadSpTime.setText(abroadInfo.getStime().get(position));
                abroadSpTime.setBackgroundResource(R.drawable.study_abroad_open_form_btn);
            }else if (gradePop!=null&&gradePop.isShowing()){
                gradePop.dismiss();
                abroadSpLearn.setText(grade.get(position));
                abroadSpLearn.setBackgroundResource(R.drawable.study_abroad_open_form_btn);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abroadmsgaty);
        ButterKnife.bind(this);
        // create() starts the request while the presenter is being constructed, so the callback is
        // set only afterwards and must be in place before the response is delivered.
        AbroadPresenter abroadPresenter = AbroadPresenter.create();
        abroadPresenter.setAbroadCallBack(this);
        abroadSpGo.setOnClickListener(this);
        abroadSpTime.setOnClickListener(this);
        abroadSpLearn.setOnClickListener(this);
        abroadBtApply.setOnClickListener(this);
    }

    @Override
    public void getDataOnSuccess(AbroadInfo abroadInfo) {
        // A null result is ignored, leaving abroadInfo null, so the time selector and the submit
        // step then do nothing.
        if (abroadInfo!=null) {
            this.abroadInfo = abroadInfo;
            //取传过来的值填充spinner
            abroadSpGo.setText(getIntent().getStringExtra("chose"));
            updateView();
        }
    }

    /**
     * Names are appended without clearing the lists, so each successful delivery adds them again.
     */
    private void updateView() {
        List<AbroadInfo.DestEntity> destEntityList = abroadInfo.getDest();
        int size = destEntityList.size();
        for (int i=0;i<size;i++){
            go.add(destEntityList.get(i).getName());
        }
        List<AbroadInfo.GradeEntity> gradeEntityList = abroadInfo.getGrade();
        int gradeSize = gradeEntityList.size();
        for (int i=0;i<gradeSize;i++){
            grade.add(gradeEntityList.get(i).getName());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.abroadSpGo){
            goPop = new AbroadDropDownPop(this,go,itemClickListener);
            goPop.setBackgroundDrawable(new BitmapDrawable());
            // The empty BitmapDrawable gives the popup a background, which PopupWindow needs to
            // close on outside touches on older platform levels; the -6dp offset pulls the popup
            // up over the selector's bottom edge.
            goPop.showAsDropDown(abroadSpGo,0, DPU.dp2px(this,-6));
            abroadSpGo.setBackgroundResource(R.drawable.study_abroad_close_form_btn);
        }
        // The time list is read straight from abroadInfo, so this selector only opens once the
        // data has arrived.
        if (v.getId()==R.id.abroadSpTime&&abroadInfo!=null){
            timePop = new AbroadDropDownPop(this,abroadInfo.getStime(),itemClickListener);
            timePop.setBackgroundDrawable(new BitmapDrawable());
            timePop.showAsDropDown(abroadSpTime,0, DPU.dp2px(this,-6));
            abroadSpTime.setBackgroundResource(R.drawable.study_abroad_close_form_btn);
        }
        if (v.getId()==R.id.abroadSpLearn){
            gradePop = new AbroadDropDownPop(this, grade,itemClickListener);
            gradePop.setBackgroundDrawable(new BitmapDrawable());
            gradePop.showAsDropDown(abroadSpLearn,0, DPU.dp2px(this,-6));
            abroadSpLearn.setBackgroundResource(R.drawable.study_abroad_close_form_btn);
        }
        if (v.getId()==R.id.abroadBtApply){
            //提交事件
            String phoneNum = abroadEtPhone.getText().toString().trim();
            String name = abroadEtName.getText().toString().trim();
            // The checks run in order: name, then phone present, then a phone length of exactly 11
            // characters, so a 10-digit number is rejected; the characters themselves are not
            // checked.
            if (TextUtils.isEmpty(name)){
                Toast.makeText(this,"姓名不能为空",Toast.LENGTH_SHORT).show();
            }else if (TextUtils.isEmpty(phoneNum)){
                Toast.makeText(this,"手机号码不能为空",Toast.LENGTH_LONG).show();
            }else{
                if (phoneNum.length()!=11){
                    Toast.makeText(this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                }else if (abroadInfo!=null){
                    AbroadTransfer abroadTransfer = new AbroadTransfer(this);
                    abroadTransfer.setAbroadTransferCallBack(this);
                    // The arguments follow postData's order (name, start time, destination, phone,
                    // grade), and each selector's current text is sent as shown.
                    abroadTransfer.postData(this,abroadInfo.getUrl(),name,abroadSpTime.getText().toString(),
                            abroadSpGo.getText().toString(),phoneNum,abroadSpLearn.getText().toString());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the references are dropped; a popup still on screen is not dismissed here.
        if (goPop!=null){
            goPop = null;
        }
        if (timePop!=null){
            timePop = null;
        }
        if (gradePop!=null){
            gradePop = null;
        }
    }

    /**
     * Builds a fresh dialog on each call; tapping its text closes it, sets result code 123 and
     * finishes the activity.
     */
    private Dialog getApplySuccess(){
        final Dialog myDialog = new Dialog(this,R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.abroadapplysuccessview,null);
        myDialog.setContentView(view);
        TextView tv = (TextView) view.findViewById(R.id.abroadSuccessTv);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                setResult(123);
                finish();
            }
        });
        return myDialog;
    }

    @Override
    public void postOnSuccess() {
        getApplySuccess().show();
    }
}
