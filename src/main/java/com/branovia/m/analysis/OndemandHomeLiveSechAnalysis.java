/*
 * Fills an OndemandHomeLiveSechInfo in place from a top-level JSON array. Each element is an
 * object keyed by a date string, whose value is an array of live-session objects. Each element
 * becomes one date-group bean holding its sessions, and the groups are appended in array order
 * after the list is cleared. Null or empty input changes nothing; a JSONException is printed and
 * stops parsing.
 */
package com.branovia.m.analysis;

import android.text.TextUtils;

import com.branovia.m.bean.OndemandHomeLiveSechInfo;
import com.branovia.m.bean.OndemandHomeLiveSechLiveInfo;
import com.branovia.m.bean.OndemandHomeLiveSechLiveItemInfo;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OndemandHomeLiveSechAnalysis {
	private OndemandHomeLiveSechAnalysis() { }
	
	@SuppressWarnings("unchecked")
	public static void doParse( String jsonStr,OndemandHomeLiveSechInfo info ) {
		if(!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONArray objarr = new JSONArray(jsonStr);
				info.getLiveInfoItem().clear();
				for(int i=0;i<objarr.length();i++){
					JSONObject liveInfoItem = objarr.getJSONObject(i);
					OndemandHomeLiveSechLiveInfo item = new OndemandHomeLiveSechLiveInfo();
					// Only the first key the iterator returns is used as the date, and any other
					// keys in the same object are ignored. An object with no keys makes next()
					// throw NoSuchElementException, which the handler does not catch.
					Iterator<String> key=liveInfoItem.keys();
					item.setDate(key.next());				
					
					// The key just stored is used again to fetch that date's session array, so the
					// value under it must be an array or a JSONException is thrown.
					JSONArray itemarr = liveInfoItem.getJSONArray(item.getDate());
					item.getLiveItem().clear();
					for(int j=0;j<itemarr.length();j++){
						OndemandHomeLiveSechLiveItemInfo iitem = new OndemandHomeLiveSechLiveItemInfo();						
						JSONObject itemInfo = itemarr.getJSONObject(j);
						
						iitem.setId(itemInfo.getString("id"));
						iitem.setTitle(itemInfo.getString("title"));
						iitem.setMtitle(itemInfo.getString("mtitle"));
						iitem.setStitle(itemInfo.getString("stitle"));
						iitem.setPrice(itemInfo.getString("price"));
						iitem.setUrl(itemInfo.getString("url"));
						iitem.setBegintime(itemInfo.getString("begintime"));
						iitem.setEndtime(itemInfo.getString("endtime"));
						iitem.setBeginend(itemInfo.getString("beginend"));
						iitem.setStatus(itemInfo.getString("status"));
						iitem.setStatus_text(itemInfo.getString("status_text"));
						iitem.setTutorname(itemInfo.getString("tutorname"));
						iitem.setTutorid(itemInfo.getString("tutorid"));
						iitem.setTutorurl(itemInfo.getString("tutorurl"));
						iitem.setDay(itemInfo.getString("day"));
						
						item.getLiveItem().add(iitem);
					}
					
					info.getLiveInfoItem().add(item);
				}
			} catch (JSONException e) {
				System.out.println("Ondemand Home Live Sech : json解析错误");
			}
		}
	}
}
