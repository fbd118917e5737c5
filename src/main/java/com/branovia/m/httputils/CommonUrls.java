/*
 * Holds the fixed endpoint strings the app's HTTP calls are built from, one public constant per
 * service. Most are complete paths. Those ending in a slash, a question mark or an equals sign are
 * prefixes that a caller must finish with a path segment, query parameters or an amount. The
 * word-game constants already carry gameid=1 in their query, so any further parameter must be
 * joined with an ampersand. Schemes differ per constant: the password-reset, SMS, mylive and login
 * endpoints use https and the rest use http, so changing a host means checking each line.
 */
package com.branovia.m.httputils;

/**
 * Every member is a String literal constant, so Java inlines the values into the classes that use
 * them, and editing one requires recompiling those classes too.
 */
public class CommonUrls {

	//预报-close
	public static final String FORCASTAPI = "http://v.studyapp.example/apiarticle/topics";
	//回听-close
	public static final String ONDEMANDAPI = "http://v.studyapp.example/api/courseindex";
	//首页-close
	public static final String indexUrl = "http://v.studyapp.example/api/index";
	//绑定手机号
	public static final String bindPhone="http://passport.studyapp.example/mobile/verify";
	//发送验证码(绑定手机号的时候验证码)
	public static final String bindPhoneIdentify="http://passport.studyapp.example/mobile/send/";
	//微信登录获取的access_token
	public static final String wxaccess_token = "https://api.weixin.qq.com/sns/oauth2/access_token?";
	//微信登录刷新access_token
	public static final String wxrefresh_token = "https://api.weixin.qq.com/sns/oauth2/refresh_token?";
	//微信登录获取用户信息
	public static final String wxuserinfo = "https://api.weixin.qq.com/sns/userinfo?";
	//微信登录
	public static final String oauthlogin = "http://passport.studyapp.example/mobile/oauthlogin/";
	//协议
	public static final String agreement = "http://www.studyapp.example/help/mobile/agreement.html";
	//在线直播--近期直播的列表
	public static final String liverecommend = "http://v.studyapp.example/api/liveindextj";
	//更新版本
	public static final String UPDATE="http://v.studyapp.example/api/androidupgrade";
	//单词接口
	public static final String wordsIndexUrl = "http://v.studyapp.example/apiword/";
	/**
	 * Ends without a trailing slash, unlike the wordsIndexUrl and apiarticle prefixes, so any path
	 * added to it must bring its own separator.
	 */
	public static final String apiTest="http://v.studyapp.example/apitest";
	//预报-close
	public  static final String apiarticle="http://v.studyapp.example/apiarticle/";
	//口语的标签
	public static final String apiSpokenPart = "http://v.studyapp.example/Apiforecast/taglist";
	//口语的大咖
	public static final String apiSpokenDaren = "http://v.studyapp.example/Apiforecast/expertSpeak";
	//口语的语料库
	public static final String apiCorpus = "http://v.studyapp.example/apicorpus";
	//文件上传的接口
	public static final String apiUploadAudio = "http://v.studyapp.example/Apiforecast/uploadaudio";
	//海外的列表
	public static final String abroadUrl = "http://v.studyapp.example/apiabroad";
	//免费预报的接口
	public static final String apiMhp = "http://v.studyapp.example/apimhp/";
	//免费预报首页接口
	public static final String apiSAHOmePage = "http://v.studyapp.example/apimhp/books";
	//免费预报的我的解析记录
	public static final String saMyHistory = "http://v.studyapp.example/apimhp/my";
	//口语的讲师发帖
	public static final String teacherSpokenPost = "http://v.studyapp.example/Apitutor/post";
	
	//反馈
	public static final String feedback = "http://v.studyapp.example/feedback/add";
	//单词游戏错词接口
	public static final String gameWrongList = "http://v.studyapp.example/apiword/gamestudy?gameid=1";
	//单词游戏排行榜
	public static final String gameRank = "http://v.studyapp.example/apiword/gamerank?gameid=1";
	//云服务注册接口
	public static final String clientReg = "http://passport.studyapp.example/mobile/clientReg/";
	//云服务-发送验证码 
	public static final String clientRegSend = "http://passport.studyapp.example/mobile/clientRegSend/";
	//云服务-设置密码接口
	public static final String clientSetPassword = "http://passport.studyapp.example/mobile/clientSetPassword";
	//关键词测试接口
	public static final String keyWordTesting="http://v.studyapp.example/apiword/test";
	//关键词背诵接口
	public static final String keyWordExec="http://v.studyapp.example/apiword/recite";
	//我的学分
	public static final String credit="http://v.studyapp.example/shop/credit";
	//直播详情里的打卡接口
	public static final String checkin="http://v.studyapp.example/apicheckin/checkin";
	//观看直播时传-启动
	public static final String WATCHLOG="http://v.studyapp.example/watchlog/add/";
	
	/** 首页  */
	public static final String myindex="http://v.studyapp.example/apihome/index";
	/**  获取历史主题*/
	public static final String history="http://v.studyapp.example/apihome/history";
	/** 语言*/
	public static final String getintent="http://v.studyapp.example/apihome/getintent";
	/** 目标分数*/
	public static final String getregion="http://v.studyapp.example/apihome/getregion";
	/** 设置计划*/
	public static final String setintent="http://v.studyapp.example/apihome/setintent";
	/** 我的收藏和笔记*/
	public static final String myfav="http://v.studyapp.example/apihome/myfav";
	/** 充值*/
	public static final String payment="http://v.studyapp.example/payment/mconfirm/?amount=";
	/** 我的课程*/
	public static final String mycourse="http://v.studyapp.example/apihome/mycourse";
	/**
	 * Same apihome path family as myindex, myfav and mycourse above, and like them served over
	 * plain http.
	 */
	public static final String userinfo="http://v.studyapp.example/apihome/userinfo";
	/**
	 * Sits on the passport host with the other login-related endpoints, not on the host that
	 * serves userinfo.
	 */
	public static final String logout="http://passport.studyapp.example/login/logout";
	public static final String recommend="http://v.studyapp.example/api/recommend";
	/** 用户信息更新 */
	public static final String updateuserinfo="http://v.studyapp.example/apihome/updateuserinfo/?";
	/** 修改密码 */
	public static final String doResetByMobile="https://passport.studyapp.example/retrieve/doResetByMobile";
	/** 发送验证码的短信 */
	public static final String retrieve="https://passport.studyapp.example/retrieve/sendsms";
	/** 我的直播 */
	public static final String mylive="https://v.studyapp.example/apihome/mylive";
	/**
	 * Uses https and ends with a slash, so a path segment can be appended directly.
	 */
	public static final String login = "https://passport.studyapp.example/login/login/";
	/** 头像上传*/
	public static final String uploadMobile="http://v.studyapp.example/avatar/uploadMobile";

	/**
	 * A bare path with no trailing separator or query mark, so any parameters must be appended in
	 * full, starting with their own question mark.
	 */
	public static final String getScheduleMobile = "http://v.studyapp.example/apilive/getScheduleMobile";

}
