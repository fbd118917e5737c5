/*
 * Holds a text value and a HeadInfo listener; the constructor passes text to the listener only if
 * one is set, but both fields are still null while it runs.
 */
package com.branovia.m.test;

public class TsLearnPresenter {
	private static TsLearnPresenter mInstance = null;
	
	public static TsLearnPresenter create(){
        // Nothing here assigns mInstance, so each call returns a new object.
        return mInstance == null ? new TsLearnPresenter() :mInstance;
    }
	
	String text;
	public void getStr(String s){
		text = s;
	}
	
	private TsLearnPresenter(){
		if (headInfo != null) {
			headInfo.getHead(text);
		}
	}
	
	private HeadInfo headInfo;
	public interface HeadInfo{
		void getHead(String s);
	}
    public void setHeadInfo(HeadInfo headInfo){
    	this.headInfo = headInfo;
	}
	
}
