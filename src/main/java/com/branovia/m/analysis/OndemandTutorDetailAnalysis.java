/*
 * Fills an OndemandTutorDetailInfo in place from one tutor's detail response. It reads the
 * top-level profile strings and the paging links from "global", then rebuilds three lists from
 * "tags", "coursedata" and "liverecord". Every key is read with a getter that throws when the key
 * is absent, so each one is required; the first missing key ends parsing and later fields keep
 * their earlier values. Null or empty input leaves info unchanged, and the JSONException is only
 * printed.
 */
package com.branovia.m.analysis;

import android.text.TextUtils;

import com.branovia.m.bean.OndemandCourseDetailForTutorInfo;
import com.branovia.m.bean.OndemandTutorDetailInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OndemandTutorDetailAnalysis {
	private OndemandTutorDetailAnalysis() { }
	
	/**
	 * 解析导师详情 json 并填充 info
	 * 
	 * @param jsonStr
	 */
	public static void doParse( String jsonStr,OndemandTutorDetailInfo info ){
		if( !TextUtils.isEmpty( jsonStr )){
			
			try {
				JSONObject jsonObject = new JSONObject( jsonStr );
				
				info.setE( jsonObject.getString("e"));
				info.setM( jsonObject.getString("m"));
				info.setId( jsonObject.getString("id"));
				info.setName(jsonObject.getString("name"));
				// The JSON key "short" goes into the field written by setSshort.
				info.setSshort( jsonObject.getString("short"));
				info.setTitle( jsonObject.getString("title"));
				info.setUrl( jsonObject.getString("url"));
				info.setImage(jsonObject.getString("image"));
				info.setDescription( jsonObject.getString("description"));
				info.setViewpoint( jsonObject.getString("viewpoint"));
				info.setWeibonicker( jsonObject.getString("weibonicker"));
				info.setWeibourl( jsonObject.getString("weibourl"));
				
				JSONObject obj = jsonObject.getJSONObject("global");
				// All paging values, including "prev" and "next", are kept as strings.
				info.setCurr_page( obj.getString("curr_page"));
				info.setPages( obj.getString("pages"));
				info.setPrev( obj.getString("prev"));
				info.setNext( obj.getString("next"));
				
				JSONArray array = jsonObject.getJSONArray("tags");
				// Tags are cleared only after every profile and paging key has been read, so a
				// failure there leaves the previous tags in place.
				info.getTags().clear();
				for(int i=0;i<array.length();i++) {
					JSONObject tagData = array.getJSONObject(i);
					
					OndemandTutorDetailInfo.Tag tagItem = new OndemandTutorDetailInfo.Tag();
					tagItem.setName( tagData.getString("name"));
					tagItem.setListurl( tagData.getString("listurl"));
					tagItem.setColor( tagData.getString("color"));
					
					info.getTags().add( tagItem );
				}
				
				// Course entries and live records share one bean type and the same five fields, so
				// the two loops differ only in source array and target list; a change to those
				// fields must be made in both.
				array = jsonObject.getJSONArray("coursedata");
				info.getCoursedata().clear();
				for(int i=0;i<array.length();i++){
					JSONObject courseData = array.getJSONObject(i);	
					OndemandCourseDetailForTutorInfo courseItem = new OndemandCourseDetailForTutorInfo();				
					courseItem.setId( courseData.getString("id"));
					courseItem.setTitle( courseData.getString("title"));
					courseItem.setLimage( courseData.getString("limage"));
					courseItem.setDetailurl( courseData.getString("detailurl"));
					courseItem.setWatchnum( courseData.getString("watchnum"));
					
					info.getCoursedata().add( courseItem );
				}
				
				array = jsonObject.getJSONArray("liverecord");
				info.getLiverecord().clear();
				for(int i=0;i<array.length();i++){
					JSONObject courseData = array.getJSONObject(i);	
					OndemandCourseDetailForTutorInfo courseItem = new OndemandCourseDetailForTutorInfo();				
					courseItem.setId( courseData.getString("id"));
					courseItem.setTitle( courseData.getString("title"));
					courseItem.setLimage( courseData.getString("limage"));
					courseItem.setDetailurl( courseData.getString("detailurl"));
					courseItem.setWatchnum( courseData.getString("watchnum"));
					
					info.getLiverecord().add( courseItem );
				}

			} catch (JSONException e ) {
				System.out.println("OndemandTutorDetailAnalysis : json解析错误");
			}
		}
	}
}
