/*
 * Plain data holder for one parsed post, filled through setters; it can point to a nested
 * retweeted Status and to its author User, and its counts are kept as text rather than numbers.
 */
package com.b.weibo;

/**
 * 微博数据
 */
public final class Status {

	/**
	 * Text form of the post id, read from the "idstr" key by StatusParser.
	 */
	private String idStr;
	private String createdAt;
	private String text;
	private String source;
	/**
	 * Both counts stay as the parsed strings, so callers must convert them before doing
	 * arithmetic.
	 */
	private String repostsCount;
	private String commentsCount;
	/**
	 * Defaults to false when the source object has no such key.
	 */
	private boolean favorited;
	private String thumbnailPic;
	private String bmiddlePic;
	private String originalPic;
	/**
	 * Null unless the post repeats another one; StatusParser fills this only one level deep, so
	 * the nested Status never gets a retweet of its own.
	 */
	private Status retweetedStatus;
	/**
	 * Set on each Status that StatusParser returns, because a missing user there makes the whole
	 * parse fail.
	 */
	private User user;
	private String extraTitle; // 自定义的微博标题
	private String annotations; // 微博附加注释信息
	private String geo;
	private String extra;
	/**
	 * extraType and statusType stay 0 when never set.
	 */
	private int extraType; // 自定义的类型
	private int statusType; // 微博标题的类型

	public int getStatusType() {
		return statusType;
	}

	public void setStatusType(int statusType) {
		this.statusType = statusType;
	}

	public void setRetweetedStatus(Status retweetedStatus) {
		this.retweetedStatus = retweetedStatus;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void setAnnotations(String annotations) {
		this.annotations = annotations;
	}

	public void setFavorited(boolean favorited) {
		this.favorited = favorited;
	}

	public int getExtraType() {
		return extraType;
	}

	public void setExtraType(int extraType) {
		this.extraType = extraType;
	}

	public void setGeo(String geo) {
		this.geo = geo;
	}

	public String getAnnotations() {
		return annotations;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idstr) {
		this.idStr = idstr;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getExtraTitle() {
		return extraTitle;
	}

	public void setExtraTitle(String extraTitle) {
		this.extraTitle = extraTitle;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getRepostsCount() {
		return repostsCount;
	}

	public void setRepostsCount(String repostsCount) {
		this.repostsCount = repostsCount;
	}

	public String getCommentsCount() {
		return commentsCount;
	}

	public void setCommentsCount(String commentsCount) {
		this.commentsCount = commentsCount;
	}

	public String getThumbnailPic() {
		return thumbnailPic;
	}

	public void setThumbnailPic(String thumbnailPic) {
		this.thumbnailPic = thumbnailPic;
	}

	public String getBmiddlePic() {
		return bmiddlePic;
	}

	public void setBmiddlePic(String bmiddlePic) {
		this.bmiddlePic = bmiddlePic;
	}

	public User getUser() {
		return user;
	}

	public String getOriginalPic() {
		return originalPic;
	}

	public void setOriginalPic(String originalPic) {
		this.originalPic = originalPic;
	}
}
