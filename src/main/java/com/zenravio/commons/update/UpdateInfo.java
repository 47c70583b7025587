/*
 * Plain holder for one available update: its version code and name, a mode, the download URL and
 * the change text. UpdateHelper shows the name and content in its dialog, and
 * UpdateDownloadListener opens the URL.
 */
package com.zenravio.commons.update;

/**
 * 更新资讯类
 *
 */
public final class UpdateInfo {
	private int versionCode;
	private String versionName;
	private int mode;
	private String downloadUrl;
	private String content;

	/**
	 * @see #versionCode
	 */
	public final int getVersionCode() {
		return versionCode;
	}

	/**
	 * @see #versionCode
	 */
	public final void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	/**
	 * @see #versionName
	 */
	public final void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * @see #versionName
	 */
	public final String getVersionName() {
		return versionName;
	}

	/**
	 * @see #mode
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * @see #downloadUrl
	 */
	public final void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	/**
	 * @see #downloadUrl
	 */
	public final String getDownloadUrl() {
		return downloadUrl;
	}

	/**
	 * @see #content
	 */
	public final void setContent(String content) {
		this.content = content;
	}

	/**
	 * @see #content
	 */
	public final String getContent() {
		return content;
	}

}
