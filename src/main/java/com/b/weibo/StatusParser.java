/*
 * Turns a JSON response text into a list of Status objects by reading the array under a
 * caller-chosen key and mapping each element's fields, its optional retweeted post and its
 * required user onto Status and User. Optional scalar fields are guarded by has() and fall back to
 * null or false, while user fields are read without checks. Parsing is all-or-nothing: any failure
 * at the top level or in a single element prints the stack trace and returns null.
 */
package com.b.weibo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博数据解析器，用于解析新浪微博API返回的json数据
 */
public final class StatusParser {

    /**
     * Returns a raw list of Status from the array stored under arrayKey. An empty array gives an
     * empty list. Malformed JSON, a missing arrayKey entry, or any one bad entry gives null, not a
     * partial list.
     */
    public static ArrayList parseStatuses(String statusJson, String arrayKey) {
        // Raw ArrayList, so callers get elements as Object and must cast them to Status.
        ArrayList statuses = new ArrayList();
        try {
            // Throws JSONException, caught below, when the text is not a JSON object or has no
            // array under arrayKey.
            JSONArray jsonArray = new JSONObject(statusJson).getJSONArray(arrayKey);

            // With zero elements the loop never runs and the method returns an empty list, not
            // null.
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                try {
                    // Throws if element i is not an object, which ends the whole call with null.
                    JSONObject statusObject = jsonArray.getJSONObject(i);

                    // 解析微博数据
                    Status status = new Status();
                    // A key missing from the object leaves its field null; for example, a post
                    // without "thumbnail_pic" keeps thumbnailPic null.
                    status.setIdStr(statusObject.has("idstr") ? statusObject.getString("idstr") : null);
                    status.setCreatedAt(statusObject.has("created_at") ? statusObject.getString("created_at") : null);
                    status.setText(statusObject.has("text") ? statusObject.getString("text") : null);
                    status.setSource(statusObject.has("source") ? statusObject.getString("source") : null);
                    status.setRepostsCount(statusObject.has("reposts_count") ? statusObject.getString("reposts_count")
                            : null);
                    status.setCommentsCount(statusObject.has("comments_count") ? statusObject.getString("comments_count")
                            : null);
                    // favorited falls back to false when the key is absent, since a primitive
                    // boolean cannot hold null.
                    status.setFavorited(statusObject.has("favorited") ? statusObject.getBoolean("favorited") : false);
                    status.setThumbnailPic(statusObject.has("thumbnail_pic") ? statusObject.getString("thumbnail_pic")
                            : null);
                    status.setBmiddlePic(statusObject.has("bmiddle_pic") ? statusObject.getString("bmiddle_pic") : null);
                    status.setOriginalPic(statusObject.has("original_pic") ? statusObject.getString("original_pic")
                            : null);

                    // The retweet is parsed with the same field rules but only one level deep, so
                    // any retweeted_status nested inside it is ignored.
                    if (statusObject.has("retweeted_status")) {
                        Status retweetedStatus = new Status();
                        JSONObject rtObject = statusObject.getJSONObject("retweeted_status");
                        retweetedStatus.setIdStr(rtObject.has("idstr") ? rtObject.getString("idstr") : null);
                        retweetedStatus
                                .setCreatedAt(rtObject.has("created_at") ? rtObject.getString("created_at") : null);
                        retweetedStatus.setText(rtObject.has("text") ? rtObject.getString("text") : null);
                        retweetedStatus.setSource(rtObject.has("source") ? rtObject.getString("source") : null);
                        retweetedStatus.setRepostsCount(rtObject.has("reposts_count") ? rtObject
                                .getString("reposts_count") : null);
                        retweetedStatus.setCommentsCount(rtObject.has("comments_count") ? rtObject
                                .getString("comments_count") : null);
                        retweetedStatus.setFavorited(rtObject.has("favorited") ? rtObject.getBoolean("favorited")
                                : false);
                        retweetedStatus.setThumbnailPic(rtObject.has("thumbnail_pic") ? rtObject
                                .getString("thumbnail_pic") : null);
                        retweetedStatus.setBmiddlePic(rtObject.has("bmiddle_pic") ? rtObject.getString("bmiddle_pic")
                                : null);
                        retweetedStatus.setOriginalPic(rtObject.has("original_pic") ? rtObject
                                .getString("original_pic") : null);

                        // The retweeted post's user gets no has() checks: a missing key such as
                        // "follow_me" throws and fails the whole call.
                        User rtUser = new User();
                        JSONObject rtUserObject = rtObject.getJSONObject("user");
                        rtUser.setId(rtUserObject.getString("idstr"));
                        rtUser.setName(rtUserObject.getString("name"));
                        rtUser.setScreenName(rtUserObject.getString("screen_name"));
                        rtUser.setDescription(rtUserObject.getString("description"));
                        rtUser.setProfileImageUrl(rtUserObject.getString("profile_image_url"));
                        rtUser.setFavouritesCount(rtUserObject.getString("favourites_count"));
                        rtUser.setFollowersCount(rtUserObject.getString("followers_count"));
                        rtUser.setFriendsCount(rtUserObject.getString("friends_count"));
                        rtUser.setStatusesCount(rtUserObject.getString("statuses_count"));
                        rtUser.setFollowing(rtUserObject.getBoolean("following"));
                        rtUser.setFollowMe(rtUserObject.getBoolean("follow_me"));

                        retweetedStatus.setUser(rtUser);
                        status.setRetweetedStatus(retweetedStatus);
                    }

                    // 解析用户数据
                    User user = new User();
                    // The user object and every key read from it are required; with three posts
                    // where the third lacks "user", the method returns null rather than the first
                    // two.
                    JSONObject userObject = statusObject.getJSONObject("user");
                    user.setId(userObject.getString("idstr"));
                    user.setName(userObject.getString("name"));
                    user.setScreenName(userObject.getString("screen_name"));
                    user.setDescription(userObject.getString("description"));
                    user.setProfileImageUrl(userObject.getString("profile_image_url"));
                    user.setFavouritesCount(userObject.getString("favourites_count"));
                    user.setFollowersCount(userObject.getString("followers_count"));
                    user.setFriendsCount(userObject.getString("friends_count"));
                    user.setStatusesCount(userObject.getString("statuses_count"));
                    user.setFollowing(userObject.getBoolean("following"));
                    user.setFollowMe(userObject.getBoolean("follow_me"));

                    status.setUser(user);

                    // Added only after every field, including the user, has been read, so the list
                    // never holds a half-built Status.
                    statuses.add(status);
                } catch (Exception e) {
                    // Catches any Exception, not just JSONException, so an unexpected runtime
                    // error in one element also produces null.
                    e.printStackTrace();
                    return null;
                }
            }
        } catch (JSONException e) {
            // Top-level failures, such as unparsable text or a missing arrayKey array, also return null
            // rather than an empty list.
            e.printStackTrace();
            return null;
        }

        // Reached only when every element parsed; the list keeps the array's order.
        return statuses;
    }

}
