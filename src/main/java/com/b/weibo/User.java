/*
 * Data holder for a post's author as filled by StatusParser; counts are kept as strings and the
 * two booleans default to false. Only name, screen name and profile image URL can be read back.
 */
package com.b.weibo;

/**
 * 微博关联用户数据
 */
public final class User {

	/**
	 * Text id, set from the "idstr" key rather than from a numeric id.
	 */
	private String id;
	private String name;
	private String screenName;
	private String description;
	private String profileImageUrl;
	
	/**
	 * Counts are stored as the parsed text, not as numbers.
	 */
	private String favouritesCount;
    private String followersCount;
    private String friendsCount;
    private String statusesCount;
    /**
     * The parser reads both flags with getBoolean, so a missing key fails the parse instead of
     * defaulting to false.
     */
    private boolean following;
    private boolean followMe;
	
	public User(){}
	
	/**
	 * Sets only the name and image URL; the other strings stay null and following and followMe
	 * stay false.
	 */
	public User(String name, String profileImageUrl){
		this.name = name;
		this.profileImageUrl = profileImageUrl;
	}
	
	public String getScreenName() {
		return screenName;
	}
	
	public void setId(String id) {
		this.id = id;
	}

    public void setFollowMe(boolean followMe) {
        this.followMe = followMe;
    }

    public String getName() {
		return name;
	}

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public String getProfileImageUrl() {
		return profileImageUrl;
	}

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public void setFollowersCount(String followersCount) {
        this.followersCount = followersCount;
    }

    public void setFriendsCount(String friendsCount) {
        this.friendsCount = friendsCount;
    }

    public void setStatusesCount(String statusesCount) {
        this.statusesCount = statusesCount;
    }

    public void setFavouritesCount(String favouritesCount) {
        this.favouritesCount = favouritesCount;
    }

}
