/*
 * Fetches a user-list JSON once, from the constructor, and then calls the subclass's
 * onNetworkFinished after jsonStr is set. getListData and getListHeader parse that stored text on
 * each call, so they give data only after the callback has run.
 */
package com.branovia.m.spoken;

import android.app.Activity;

import com.valderix.etagcache.Net;
import com.valderix.etagcache.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SpokenPresenter{
    private Activity activity;
    public SpokenPresenter(Activity activity, String url){
        this.activity=activity;
        doNetwork(url,0);
    }

    /**
     * <ul>
     *     <li>sort</li>
     *     <li>avatar</li>
     *     <li>username</li>
     *     <li>city</li>
     *     <li>count</li>
     *     <li>tip</li>
     *     <li>profile</li>
     * </ul>
     * **/
    public ArrayList<HashMap<String,Object>> getListData(){
        final ArrayList<HashMap<String,Object>> result=new ArrayList<>();
        try {
            //every item
            JSONObject dataItemObj;
            JSONArray dataArr=new JSONObject(jsonStr).getJSONArray("data");
            final int dataLength=dataArr.length();
            for(int i=0;i<dataLength;i++){
                dataItemObj=dataArr.getJSONObject(i);
                HashMap<String,Object> map=new HashMap<>();
                // sort is the 1-based position as a string, so item 0 gets "1". city and count are
                // read from location and speak_num.
                map.put("sort",(i+1)+"");
                map.put("avatar",dataItemObj.getString("avatar"));
                map.put("username",dataItemObj.getString("username"));
                map.put("city",dataItemObj.getString("location"));
                map.put("count",dataItemObj.getString("speak_num"));
                map.put("tip",dataItemObj.getString("tip"));
                map.put("profile",dataItemObj.getString("profile"));
                result.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getJsonStr(){
        return jsonStr;
    }

    /**
     * Null until the request succeeds; the success callback writes it, and every parse method
     * reads it.
     */
    private String jsonStr;
    private void doNetwork(String url, int type){
        Net.stringR(true,url,new StringRequest.OnSuccessListener(){
            @Override
            public void OnSuccess(String json) {
                jsonStr=json;
                onNetworkFinished();
            }
        });
    }

    protected abstract void onNetworkFinished();

    public String getListHeader() {
        String header="本周口语达人";
        try {
            // If "title" is missing, getString throws before the assignment, so the default header
            // is returned.
            header=new JSONObject(jsonStr).getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return header;
    }
}
