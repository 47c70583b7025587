/*
 * Holds app-wide settings read from other classes: the debug switch, the feed.read and
 * feed.publishFeed permission list, Renren and Weibo keys and endpoint URLs, the app server URL,
 * and four fixed health slogans. The URL and key fields are static but not final, so code can
 * reassign them at runtime.
 */
package com.zenravio.healthassistant.app;

/**
 * 描述：健康助手基础设置
 * 
 */
public final class AppConstants {

	/* 业务功能设置 */
	public static final Boolean debugMode = true;

	public static final String[] permissions = new String[] { "feed.read",
			"feed.publishFeed" };
	public static String apiKey = "YOUR_RENREN_API_KEY"; // 人人网接口
	public static String secretKey = "YOUR_RENREN_SECRET_KEY"; // 人人网接口key

	public static String profileInfoUrl = "http://api.m.renren.com/api/profile/getInfo";
	public static String uploadUrl = "http://api.m.renren.com/api/photos/uploadbin";
	public static String loginUrl = "https://login.renren.com/mlogin/auth/swipe";
	public static String renrenAuthorizeUrl = "YOUR_RENREN_AUTHORIZE_URL";

	public static String serverUrl = "YOUR_SERVER_URL"; // 应用服务器
	public static String weiboAuthorizeUrl = "YOUR_WEIBO_AUTHORIZE_URL";
	public static String weiboApiUrl = "YOUR_WEIBO_API_URL";
	public static String weiboAppKey = "YOUR_WEIBO_APP_KEY"; // 新浪微博接口

	public static final String[] healthTips = { "健康提醒，过健康生活。", "每天健康一点点，生活美好一点点。",
			"每日健康小知识，做你的贴心好助手。", "健康小技巧，你的贴身健康专家。" };
}
