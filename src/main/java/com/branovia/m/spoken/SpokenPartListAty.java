/*
 * Shows a list of spoken-practice topics in one of two modes chosen by the intent. With a "URL"
 * extra, it fetches JSON through CachedGetRequest and lists each item's title with
 * SimpleAdapterPatched. A tap opens an exercise screen, and a long press deletes the item, after a
 * confirm dialog, by calling its delete URL. Without that extra, it rebuilds rows from four
 * parallel ArrayList extras (tags, urls, num, weight) and shows them with ListAdapter, including a
 * five-star weight display. The "type" extra decides whether taps open the part 1 screen or the
 * part 2 and 3 screen.
 */
package com.branovia.m.spoken;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.R;
import com.branovia.m.adapter.SimpleAdapterPatched;
import com.branovia.m.application.GxApplication;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valderix.etagcache.CachedGetRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpokenPartListAty extends Activity {
    private ListView listView;
    private String type;
    /**
     * Set only in URL mode when a result arrives, and parsed by getData.
     */
    private String jsonStr;

    /**
     * Filled only in the no-URL mode, from intent extras; index i in each list belongs to the same
     * topic.
     */
    private ArrayList<String> tagArr;
    private ArrayList<String> urlArr;
    private ArrayList<String> numArr;
    private ArrayList<String> weightArr;

    private LayoutInflater inflater;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spoken_part_list);
        inflater=LayoutInflater.from(this);
        listView=(ListView)findViewById(R.id.lv_spoken_part1_list);
        Intent intent=getIntent();
        type=intent.getStringExtra("type");
        TextView tvTitle=(TextView)findViewById(R.id.generalaty_middle);
        // The title and the visible footer are set at once, while the list is built in getResult.
        // Each getResult call runs setup and replaces the adapter with a new one.
        if(intent.hasExtra("URL")){
            new CachedGetRequest(GxApplication.cache,this).send(intent.getStringExtra("URL"),new CachedGetRequest.CallBack() {
                @Override
                public void hasCache() {

                }

                @Override
                public void noCache() {

                }

                @Override
                public void getResult(String result) {
                    jsonStr=result;
                    setup();
                }

                @Override
                public void requestFailed() {

                }

                @Override
                public void noCacheAndRequestFailed() {

                }
            });
            tvTitle.setText("我的重点");
            findViewById(R.id.tv_spoken_part1_list_footer).setVisibility(View.VISIBLE);
        }else{
            tvTitle.setText("全部话题");
            // applyAllTagList needs all four lists, and getStringArrayListExtra gives null for a
            // key that is absent.
            tagArr=intent.getStringArrayListExtra("tags");
            urlArr=intent.getStringArrayListExtra("urls");
            numArr=intent.getStringArrayListExtra("num");
            weightArr=intent.getStringArrayListExtra("weight");
            applyAllTagList();
        }
    }

    private void applyAllTagList(){
        ArrayList<HashMap<String,String>> data=new ArrayList<>();
        HashMap<String,String> map;
        // The row count comes from urlArr. The other three lists must hold at least as many items,
        // or get(i) throws IndexOutOfBoundsException.
        final int dataLength=urlArr.size();
        for(int i=0;i<dataLength;i++){
            map=new HashMap<>();
            map.put("tag",tagArr.get(i));
            map.put("url",urlArr.get(i));
            map.put("num",numArr.get(i));
            map.put("weight",weightArr.get(i));
            data.add(map);
        }
        // A divider height of 0 removes the ListView's own line between rows.
        listView.setDividerHeight(0);
        listView.setAdapter(new ListAdapter(data));
    }

    class ListAdapter extends BaseAdapter{
        private ArrayList<HashMap<String,String>> data;
        /**
         * A single holder field is reassigned on every getView call, so it only points at the row
         * being bound.
         */
        private ViewHolder holder;
        public ListAdapter(ArrayList<HashMap<String,String>> data){
            this.data=data;
        }
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row gets a holder stored as its view tag, and a recycled row reuses that
            // holder, so the view lookups run once per row view.
            if(convertView==null){
                convertView=inflater.inflate(R.layout.item_spoken_part,parent,false);
                holder=new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder)convertView.getTag();
            }
            final HashMap<String,String> map=data.get(position);
            holder.tvSpokenPart1Title.setText(map.get("tag"));
            holder.tvCount.setText("("+map.get("num")+")");

            // This uses the same star rule as the topic screen. Weight 5 gives full 2 and is odd:
            // stars 0–1 get hot_start_1, star 2 hot_start_2 and stars 3–4 hot_start_3.
            int weight= Integer.parseInt(map.get("weight"));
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

            // The listener is set again on each bind, so a recycled view opens the url of the item
            // it now shows. Any type other than "1" opens Part2And3ExecAty, and only the part 1
            // screen gets qIndex.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if("1".equals(type)){
                        Intent intent=new Intent(SpokenPartListAty.this, SpokenPart1ExecAty.class);
                        intent.putExtra("qIndex",0);
                        intent.putExtra("URL",map.get("url"));
                        startActivity(intent);
                    }else{
                        Intent intent=new Intent(SpokenPartListAty.this,Part2And3ExecAty.class);
                        intent.putExtra("URL",map.get("url"));
                        startActivity(intent);
                    }
                }
            });

            return convertView;
        }

        class ViewHolder{
            @Bind(R.id.tv_spoken_part1_title)
            TextView tvSpokenPart1Title;
            @Bind(R.id.tvCount)
            TextView tvCount;
            ImageView []iv=new ImageView[5];
            int[] ivId={R.id.ivStar1,R.id.ivStar2,R.id.ivStar3,R.id.ivStar4,R.id.ivStar5};
            ViewHolder(View view){
                // ButterKnife.bind fills the two @Bind fields through
                // SpokenPartListAty$ListAdapter$ViewHolder$$ViewBinder. The stars have no
                // annotations, so they are looked up by id here.
                ButterKnife.bind(this,view);
                for(int i=0;i<5;i++){
                    iv[i]=(ImageView)view.findViewById(ivId[i]);
                }
            }
        }
    }

    private void setup(){
        // data is final so the delete callback can remove entries from the same list the adapter
        // was built from.
        final ArrayList<HashMap<String,Object>> data=getData();
        // Only the "title" key is shown, in tv_spoken_part1_list_tile; url, questionid and delurl
        // stay in each map for the click handlers.
        SimpleAdapterPatched adapter=new SimpleAdapterPatched(this,data,R.layout.item_spoken_part_list,
                new String[]{"title"},new int[]{R.id.tv_spoken_part1_list_tile});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if("1".equals(type)){
                    Intent intent=new Intent(SpokenPartListAty.this, SpokenPart1ExecAty.class);
                    HashMap<String,Object> map= (HashMap<String, Object>) parent.getAdapter().getItem(position);
                    // getData stored questionid with getInt, which matches the Integer cast here.
                    intent.putExtra("questionid",(Integer)map.get("questionid"));
                    intent.putExtra("URL",(String)map.get("url"));
                    startActivity(intent);
                }else{
                    Intent intent=new Intent(SpokenPartListAty.this,Part2And3ExecAty.class);
                    intent.putExtra("URL",(String)((HashMap<String,Object>)parent.getAdapter().getItem(position)).get("url"));
                    startActivity(intent);
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
                // The entry is kept so it can be removed in the delete callback, which runs after the
                // dialog closes.
                final Object finalItem = parent.getAdapter().getItem(position);
                final SimpleAdapterPatched adapter = (SimpleAdapterPatched) parent.getAdapter();
                final String delurl = (String) ((HashMap) adapter.getItem(position)).get("delurl");
                new AlertDialog.Builder(SpokenPartListAty.this)
                        .setMessage("确认删除？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new HttpUtils_2(SpokenPartListAty.this).send(HttpRequest.HttpMethod.GET,delurl, new RequestCallBack<String>() {
                                    @Override
                                    public void onSuccess(ResponseInfo<String> responseInfo) {
                                        // remove(Object) compares with HashMap.equals, so it drops
                                        // the first map that has the same title, url, questionid
                                        // and delurl; of two identical entries, only the first
                                        // goes. On failure the list is left as it is and only a
                                        // toast is shown.
                                        data.remove(finalItem);
                                        adapter.notifyDataSetChanged();
                                        Toast.makeText(SpokenPartListAty.this, "删除成功", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onFailure(HttpException e, String s) {
                                        Toast.makeText(SpokenPartListAty.this, "网络错误，删除失败", Toast.LENGTH_SHORT).show();
                                    }

                                });
                            }
                        })
                .show();



                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
    }

    public ArrayList<HashMap<String,Object>> getData(){
        ArrayList<HashMap<String,Object>> result=new ArrayList<HashMap<String,Object>>();
        try {
            // Each item needs title, url, an integer questionid and delurl. The first item missing
            // one throws a JSONException that ends the loop, so only the items read before it are
            // returned.
            JSONArray dataArr=new JSONObject(jsonStr).getJSONArray("data");
            final int dataLength=dataArr.length();
            JSONObject dataObj;
            HashMap<String,Object> map;
            for(int i=0;i<dataLength;i++){
                map=new HashMap<String,Object>();
                dataObj=dataArr.getJSONObject(i);
                map.put("title",dataObj.getString("title"));
                map.put("url",dataObj.getString("url"));
                map.put("questionid",dataObj.getInt("questionid"));
                map.put("delurl", dataObj.getString("delurl"));
                result.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
