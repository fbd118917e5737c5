/*
 * Parses a JSON array of days into ScheduleListInfo objects, each taking the day's "index" as its
 * date and a list of ScheduleInfo sessions copied field by field from its "list" array. On any
 * JSON error the stack trace is printed and the days completed before it are returned, the failing
 * day being dropped.
 */
package com.branovia.m.analysis;

import com.branovia.m.bean.ScheduleInfo;
import com.branovia.m.bean.ScheduleListInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleInfoAnalysis {
	public static ArrayList<ScheduleListInfo> getSchedulelist(final String jsonstr){
		ArrayList<ScheduleListInfo> list_array = new ArrayList<ScheduleListInfo>();
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			int lenth = jsonArray.length();
			for(int i=0;i<lenth;i++){
				JSONObject itemjsonobject = jsonArray.getJSONObject(i);
				ScheduleListInfo schedulelistinfo = new ScheduleListInfo();
				// The date comes from the "index" key.
				schedulelistinfo.setDate(itemjsonobject.getString("index"));
				JSONArray itemjsonarray = itemjsonobject.getJSONArray("list");
				// Fills the bean's own list in place, so the list returned by getArraylist must
				// already exist.
				schedulelistinfo.getArraylist().clear();
				int size = itemjsonarray.length();
				for(int j=0;j<size;j++){
					JSONObject schedulejsonobject = itemjsonarray.getJSONObject(j);
					ScheduleInfo scheduleinfo = new ScheduleInfo();
					// All fifteen keys are read as strings, times and status included; a missing
					// key throws and abandons this day and every later one.
					scheduleinfo.setBeginend((schedulejsonobject.getString("beginend")));
					scheduleinfo.setBegintime((schedulejsonobject.getString("begintime")));
					scheduleinfo.setDay((schedulejsonobject.getString("day")));
					scheduleinfo.setEndtime((schedulejsonobject.getString("endtime")));
					scheduleinfo.setId((schedulejsonobject.getString("id")));
					scheduleinfo.setMtitle((schedulejsonobject.getString("mtitle")));
					scheduleinfo.setOutline((schedulejsonobject.getString("outline")));
					scheduleinfo.setStatus((schedulejsonobject.getString("status")));
					scheduleinfo.setStatus_text((schedulejsonobject.getString("status_text")));
					scheduleinfo.setStitle((schedulejsonobject.getString("stitle")));
					scheduleinfo.setTitle((schedulejsonobject.getString("title")));
					scheduleinfo.setTutorid((schedulejsonobject.getString("tutorid")));
					scheduleinfo.setTutorname((schedulejsonobject.getString("tutorname")));
					scheduleinfo.setTutorurl((schedulejsonobject.getString("tutorurl")));
					scheduleinfo.setUrl((schedulejsonobject.getString("url")));
					schedulelistinfo.getArraylist().add(scheduleinfo);
				}	
				// A day is added only after all its sessions parse.
				list_array.add(schedulelistinfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list_array;
	}
}
