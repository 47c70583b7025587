/*
 * Static fields shared across the app that hold the current status's id, mid, text and image URL.
 */
package com.zenravio.healthassistant.app;

/**
 * 描述：存储用户临时基本信息
 * 
 */
public final class UserSession {

	// 用户基本信息
	public static String statusId;
	public static String mid;
	public static String statusText;
	public static String imageUrl;
}
