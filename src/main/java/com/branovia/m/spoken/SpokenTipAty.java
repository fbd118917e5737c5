/*
 * Shows the instruction screen before a speaking mock exam and starts the matching exam activity
 * when the start button is tapped. The intent extra under TYPE picks both the layout and the
 * target: TYPE_PART1 opens the Part 1 exam, and TYPE_PART2 opens the Part 2 and 3 exam.
 */
package com.branovia.m.spoken;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branovia.m.R;

public class SpokenTipAty extends Activity {
    public static String TYPE = "type";
    public static String URL = "url";

    public static int TYPE_PART1 = 0;
    public static int TYPE_PART2 = 1;

    private TextView start;
    private int type;

    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle=(TextView)findViewById(R.id.generalaty_middle);
        // A missing extra defaults to 0, which equals TYPE_PART1.
        type=getIntent().getIntExtra(TYPE,0);
        // Any value other than TYPE_PART1 gets the shared later-part layout.
        if (SpokenTipAty.TYPE_PART1==type){
            setContentView(R.layout.activity_spoken_tip_part1);
        }else{
            setContentView(R.layout.activity_spoken_tip_part);
        }
        TextView middle = (TextView) findViewById(R.id.generalaty_middle);
        // The header title is read only after setContentView, so it comes from the chosen layout.
        middle.setText("模考");

        start=(TextView)findViewById(R.id.tv_spoken_tip_start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Each branch passes the question endpoint under the key "URL" for the next
                // screen.
                if(type==TYPE_PART1){
                    intent.setClass(SpokenTipAty.this, SpokenPart1ExecAty.class);
                    intent.putExtra("URL","http://v.app.example/apiforecast/practice?type=1&random=0");
                    intent.putExtra("qIndex",0);
                    intent.putExtra("isExam",true);
                }else if(type==TYPE_PART2){
                    intent.setClass(SpokenTipAty.this,Part2And3ExamAty.class);
                    intent.putExtra("URL","http://v.app.example/apiforecast/practice?type=2&random=0");
                }
                startActivity(intent);
            }
        });
    }

}
