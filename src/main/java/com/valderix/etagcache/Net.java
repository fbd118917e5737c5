/*
 * Static entry points that create a new StringRequest or GsonRequest for every call, then
 * optionally attach a network listener and send. Because each call gets a fresh instance, the
 * listener fields and the handler of one request are never shared with another request.
 */
package com.valderix.etagcache;

public class Net {

	/**
	 * Private so that only the static methods are used.
	 */
	private Net(){}
	
	public static void stringR(final Boolean willFreshData,final String url,  StringRequest.OnSuccessListener successListener){
		new StringRequest(){}.send(willFreshData,url, successListener);
	}
	
	public static void stringR(final Boolean willFreshData,final String url, StringRequest.OnSuccessListener successListener,StringRequest.OnNetworkListener networkListener ){
		new StringRequest(){}.setNetworkListener(networkListener).send(willFreshData,url, successListener);
	}
	
	public static <T> void gsonR(final Boolean willFreshData,final String url , Class<T> clazz ,  GsonRequest.OnSuccessListener<T> successListener){
		new GsonRequest<T>(){}.send(willFreshData, url, clazz, successListener);
	}
	
	public static <T> void gsonR(final Boolean willFreshData,final String url , Class<T> clazz , GsonRequest.OnSuccessListener<T> successListener,GsonRequest.OnNetworkListener<T> networkListener ){
		new GsonRequest<T>(){}.setNetworkListener(networkListener).send(willFreshData, url, clazz, successListener);
	}
}
