/*
 * Builds a topic screen for the spoken part chosen by the "type" extra. It fetches a tag list
 * through CachedGetRequest, then fills a vertical LinearLayout with a header, up to five topic
 * rows and a footer. The JSON text is kept in jsonStr and parsed again by each build step, so
 * every step after the fetch needs it to be set first. While parsing, it also collects the tag,
 * url, num and weight of every topic into four parallel lists. The footer button hands these lists
 * to SpokenPartListAty, so that screen can show the full list without fetching again.
 */
package com.branovia.m.spoken;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovia.m.R;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.valderix.etagcache.CachedGetRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpokenPartAty extends BaseActivity implements View.OnClickListener{

    private LinearLayout llMainList;
    private String type;
    private String jsonStr;
    private ViewHolder holder;
    private String favUrl;
    private TextView tvMiddleTip;
    private TextView tvMiddleSubTip;

    //only used in "all list"
    private ArrayList<String> tagArr;
    /**
     * Kept index-aligned with tagArr: entry i of each of the four lists describes the same topic.
     */
    private ArrayList<String> urlArr;
    private ArrayList<String> numArr;
    private ArrayList<String> weightArr;
    private LayoutInflater inflater;
    private int networkCount=0;//counts network results, so the list is only built once

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tagArr=new ArrayList<String>();
        urlArr=new ArrayList<String>();
        numArr=new ArrayList<String>();
        weightArr=new ArrayList<String>();
        setContentView(R.layout.activity_spoken_part);
        llMainList=(LinearLayout)findViewById(R.id.llMainList);
        inflater=LayoutInflater.from(this);
        type=getIntent().getStringExtra("type");
        String url="http://api.app.example/Apiforecast/taglist?type="+type;
        TextView tvTitle=(TextView)findViewById(R.id.generalaty_middle);
        findViewById(R.id.tv_spoken_part1_footer_exec).setOnClickListener(this);
        findViewById(R.id.tv_spoken_part1_footer_random).setOnClickListener(this);
        // The title is set only for "1" and "2"; any other type keeps the layout's own text.
        if("1".equals(type)){
            tvTitle.setText("Part 1");
        }else if("2".equals(type)){
            tvTitle.setText("Part 2 & 3");
        }

        networkCount=0;
        new CachedGetRequest(GxApplication.cache,this).send(url,new CachedGetRequest.CallBack() {
            @Override
            public void hasCache() {

            }

            @Override
            public void noCache() {

            }

            @Override
            public void getResult(String result) {
                jsonStr=result;

                // Later getResult calls still replace jsonStr but add no views, so the header,
                // rows and footer are never appended twice. The right button gets its drawable and
                // listener only here, so it does nothing until the first result arrives.
                if(networkCount<=0){
                    networkCount++;
                    /**
                     * setup visible of right button**/
                    findViewById(R.id.generalaty_right).setBackgroundResource(
                            R.drawable.test_keynote_btn);
                    findViewById(R.id.generalaty_right).setOnClickListener(SpokenPartAty.this);
                    setupListView();
                }

            }

            @Override
            public void requestFailed() {

            }

            @Override
            public void noCacheAndRequestFailed() {

            }
        });
    }

    /**
     * Children are appended to llMainList in call order, which places the header first, then the
     * rows, then the footer. The header step also reads favUrl and the tip from jsonStr.
     */
    private void setupListView(){
        setupListHeader();
        setupContent();
        setupListFooter();
    }

    private void setupContent(){
        // Rows are inflated fresh, with no recycling, and there are at most five because
        // getAdapterData caps the returned list.
        final ArrayList<HashMap<String,Object>> data=getAdapterData();
        final int dataLength=data.size();
        View view;
        for(int i=0;i<dataLength;i++){
            view=inflater.inflate(R.layout.item_spoken_part,llMainList,false);
            holder=new ViewHolder(view);
            final HashMap<String,Object> map=data.get(i);
            holder.tvSpokenPart1Title.setText((String)map.get("title"));
            holder.tvCount.setText("("+(String)map.get("num")+")");

            // Weight must parse as an int, or parseInt throws NumberFormatException. The first
            // weight/2 stars use hot_start_1. The star at index full uses hot_start_2 for an odd
            // weight and hot_start_3 for an even one, and the rest use hot_start_3. Weight 7 gives
            // full 3 and is odd: stars 0–2 get hot_start_1, star 3 hot_start_2 and star 4
            // hot_start_3. Weight 4 gives stars 0–1 hot_start_1 and stars 2–4 hot_start_3. A
            // weight of 10 or more makes all five hot_start_1.
            int weight=Integer.parseInt((String)map.get("weight"));
            int full=weight/2;
            boolean mode2IS0=(weight%2==0)?true:false;
            for(int j=0;j<5;j++){
                if(j<=full-1){
                    holder.iv[j].setImageResource(R.drawable.hot_start_1);
                }else if(j==full){
                    if(mode2IS0){
                        holder.iv[j].setImageResource(R.drawable.hot_start_3);
                    }else{
                        holder.iv[j].setImageResource(R.drawable.hot_start_2);
                    }
                }else{
                    holder.iv[j].setImageResource(R.drawable.hot_start_3);
                }
            }

            // Each row's listener captures its own map, so a tap opens that topic's url. Type "1"
            // and type "2" pick different exercise screens, and both start at question index 0.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    if("1".equals(type)){
                        intent.setClass(SpokenPartAty.this,SpokenPart1ExecAty.class);
                    } else if("2".equals(type)){
                        intent.setClass(SpokenPartAty.this, Part2And3ExecAty.class);
                    }
                    intent.putExtra("qIndex",0);
                    intent.putExtra("URL",(String)map.get("url"));
                    startActivity(intent);
                }
            });
            llMainList.addView(view);
        }
    }

    /**
     * The tip is expected as two texts joined by '|': "A|B" shows "A" as the main tip and "B" as
     * the sub tip. The pipe is escaped because split takes a regex. The TextViews must already
     * have been found by setupListHeader.
     */
    private void setupMiddleTipText(){
        String txt=null;
        try {
            txt=new JSONObject(jsonStr).getString("tip");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String[] arr=txt.split("\\|");
        tvMiddleTip.setText(arr[0]);
        tvMiddleSubTip.setText(arr[1]);
    }

    /**
     * fills the full tag lists and returns only the first 5 items for the content
     */
    private ArrayList<HashMap<String,Object>> getAdapterData(){
        tagArr.clear();
        urlArr.clear();

        ArrayList<HashMap<String,Object>> result=new ArrayList<>();
        try {
            // Every item goes into the four full lists, but only indexes 0 to 4 become row maps,
            // so the result holds the first five topics. If an item lacks a key, the JSONException
            // ends the loop, and the lists and result keep only the items read before it.
            JSONArray dataArr=new JSONObject(jsonStr).getJSONArray("data");
            final int dataLength=dataArr.length();
            JSONObject dataObj;
            HashMap<String,Object> map;
            for(int i=0;i<dataLength;i++){
                dataObj=dataArr.getJSONObject(i);
                //for all list
                tagArr.add(dataObj.getString("tag"));
                urlArr.add(dataObj.getString("url"));
                numArr.add(dataObj.getString("num"));
                weightArr.add(dataObj.getString("weight"));
                //for content
                if(i<=4){
                    map=new HashMap<>();
                    // The tag is stored under "title", the key that setupContent reads.
                    map.put("title",dataObj.getString("tag"));
                    map.put("url",dataObj.getString("url"));
                    map.put("num",dataObj.getString("num"));
                    map.put("weight",dataObj.getString("weight"));
                    result.add(map);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void setupListFooter(){
        View view=inflater.inflate(R.layout.item_spoken_part_footer, null);
        view.findViewById(R.id.tv_spoken_part1_footer).setOnClickListener(this);
        llMainList.addView(view);
    }

    private void setupListHeader(){
        View view=inflater.inflate(R.layout.item_spoken_part_header, null);
        view.setEnabled(false);
        tvMiddleTip=(TextView)view.findViewById(R.id.tv_spoken_part1_middle_tip);
        tvMiddleSubTip=(TextView)view.findViewById(R.id.tv_spoken_part1_middle_sub_tip);
        // favUrl comes from the same response and is the URL the title bar's right button later
        // sends.
        getFavUrl();
        setupMiddleTipText();
        llMainList.addView(view);
    }

    private void getFavUrl() {
        try {
            favUrl=new JSONObject(jsonStr).getString("favlist");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        switch (v.getId()){
            //title bar right button: favourites list
            case R.id.generalaty_right:
                intent.setClass(this,SpokenPartListAty.class);
                intent.putExtra("type",type);
                // Because a URL is passed, SpokenPartListAty fetches and shows its deletable list
                // instead of the all-topics list.
                intent.putExtra("URL",favUrl);
                break;
            case R.id.tv_spoken_part1_footer_exec:
                intent.setClass(this, SpokenTipAty.class);
                // Any type other than "1" gets the part 2 tip type.
                if ("1".equals(type)) {
                    intent.putExtra(SpokenTipAty.TYPE, SpokenTipAty.TYPE_PART1);
                } else {
                    intent.putExtra(SpokenTipAty.TYPE, SpokenTipAty.TYPE_PART2);
                }
                break;
            case R.id.tv_spoken_part1_footer_random:
                if("1".equals(type)){
                    intent.setClass(this, SpokenPart1ExecAty.class);
                    // Only the part 1 path passes qIndex; the part 2 path sends just the URL.
                    intent.putExtra("URL","http://api.app.example/apiforecast/practice?type=1&random=1");
                    intent.putExtra("qIndex",0);
                } else if("2".equals(type)){
                    intent.setClass(this,Part2And3ExecAty.class);
                    intent.putExtra("URL","http://api.app.example/apiforecast/practice?type=2&random=1");
                }

                break;
            case R.id.tv_spoken_part1_footer:
                // No URL extra is sent here, so SpokenPartListAty takes the branch that builds its
                // list from these four ArrayLists.
                intent.setClass(this, SpokenPartListAty.class);
                intent.putExtra("type", type);
                intent.putExtra("tags", tagArr);
                intent.putExtra("urls", urlArr);
                intent.putExtra("num", numArr);
                intent.putExtra("weight", weightArr);
                break;
        }
        startActivity(intent);
    }

    /**
     * Holds one row's views. iv[i] is the star found by ivId[i], so index 0 is ivStar1 and index 4
     * is ivStar5.
     */
    class ViewHolder{
        TextView tvSpokenPart1Title;
        TextView tvCount;
        ImageView []iv=new ImageView[5];
        int[] ivId={R.id.ivStar1,R.id.ivStar2,R.id.ivStar3,R.id.ivStar4,R.id.ivStar5};
        ViewHolder(View view){
            tvSpokenPart1Title=(TextView)view.findViewById(R.id.tv_spoken_part1_title);
            tvCount=(TextView)view.findViewById(R.id.tvCount);

            for(int i=0;i<5;i++){
                iv[i]=(ImageView)view.findViewById(ivId[i]);
            }
        }
    }
}
