/*
 * Calls the client makes to the social network's remote API.
 */
package com.zenravio.commons.renren;

public interface RenrenApi {

  public String getUserInfo(String token);

  public void uploadPhoto(String token, String filePath, String photoUrl, String comment);

  public void logout();
}
