package com.zenravio.healthassistant.app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.zenravio.commons.account.Account;
import com.b.weibo.Status;
import com.b.weibo.User;

/**
 * 描述：保存用户的微博收藏记录，自动生成SQL Lite数据库。<br>
 * 微内容的存储结构如下：<br>
 * <br>
 * _id INTEGER PRIMARY KEY <br>
 * fid VARCHAR<br>
 * mid VARCHAR<br>
 * content TEXT<br>
 * author VARCHAR<br>
 * post_time VARCHAR<br>
 * comment_count VARCHAR<br>
 * repost_count VARCHAR<br>
 * thumbnail_pic VARCHAR<br>
 * bmiddle_pic VARCHAR<br>
 * original_pic VARCHAR<br>
 * profile VARCHAR<br>
 * width INTEGER<br>
 * height INTEGER<br>
 * <br>
 * 用户的授权数据存储结构如下：<br>
 * <br>
 * _id INTEGER PRIMARY KEY<br>
 * cid INTEGER<br>
 * uid VARCHAR<br>
 * nickname VARCHAR<br>
 * key VARCHAR<br>
 */
public final class FavoriteStore {
	/** 本地数据库写入控制锁。 */
	private static final byte[] lock = new byte[0];

	/**
	 * Every method except the constructor needs open() to have run first, because database stays
	 * null until then.
	 */
	private Context context;
	private HealthDbHelper helper = null;
	/** 数据库类的对象。 */
	private SQLiteDatabase database = null;

	/**
	 * Instantiates a new favorite store.
	 */
	public FavoriteStore(Context context) {
		this.context = context;
	}

	/**
	 * 往数据库添加一条新的微内容记录。
	 * 
	 * @return the long 记录的ID
	 */
	public final long addFavorite(Status frv) {
		ContentValues values = new ContentValues();
		values.put("fid", frv.getIdStr());
		values.put("mid", frv.getAnnotations());
		values.put("content", frv.getText());
		values.put("author", frv.getUser().getName());
		// Uses the time of saving, not the post's own time.
		values.put("post_time", Long.valueOf(System.currentTimeMillis()));
		values.put("comment_count", frv.getCommentsCount());
		values.put("repost_count", frv.getRepostsCount());
		values.put("thumbnail_pic", frv.getThumbnailPic());
		values.put("bmiddle_pic", frv.getBmiddlePic());
		values.put("original_pic", frv.getOriginalPic());
		values.put("profile", frv.getUser().getProfileImageUrl());
		values.put("width", Integer.valueOf(frv.getExtraType()));
		values.put("height", Integer.valueOf(frv.getStatusType()));
		// Only the insert is locked. insert returns -1 if the row could not be written.
		synchronized (lock) {
			return database.insert("healthassistant_fav", "_id", values);
		}
	}

	/**
	 * 添加用户授权信息。
	 * 
	 * @return the long 记录的ID
	 */
	public final long addUser(Account user) {
		ContentValues values = new ContentValues();
		values.put("cid", user.getCid());
		values.put("uid", user.getUid());
		values.put("nickname", user.getNickname());
		values.put("key", user.getKey());
		synchronized (lock) {
			return database.insert("healthassistant_user", "_id", values);
		}
	}

	/**
	 * 打开数据库
	 */
	public final void open() {
		synchronized (lock) {
			// Each call makes a new helper. The first getWritableDatabase call creates both tables
			// through HealthDbHelper.onCreate.
			helper = new HealthDbHelper(context);
			database = helper.getWritableDatabase();
		}
	}

	/**
	 * 一次添加多条微内容记录。
	 */
	public final void addFavorites(ArrayList frvlist) {
		int i = frvlist.size();
		// Inserts run from the end of the list backwards, inside one transaction. Any exception
		// stops the loop, and endTransaction then rolls back every insert from this call.
		// The store lock is held for the whole transaction: open() holds it while it waits for
		// SQLite's lock, so taking it per insert could leave each thread waiting on the other.
		synchronized (lock) {
			database.beginTransaction();
			try {
				for (int j = i - 1; j >= 0; j--) {
					Status frv = (Status) frvlist.get(j);
					ContentValues values = new ContentValues();
					values.put("fid", frv.getIdStr());
					values.put("mid", frv.getAnnotations());
					values.put("content", frv.getText());
					values.put("author", frv.getUser().getName());
					try {
						// Only a ParseException falls back to the current time. Any other exception
						// here aborts the whole batch.
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						Date date = sdf.parse(frv.getExtraTitle());
						values.put("post_time", Long.valueOf(date.getTime()));
					} catch (ParseException pe) {
						values.put("post_time", Long.valueOf(System
								.currentTimeMillis()));
					}
					values.put("comment_count", frv.getCommentsCount());
					values.put("repost_count", frv.getRepostsCount());
					values.put("thumbnail_pic", frv.getThumbnailPic());
					values.put("bmiddle_pic", frv.getBmiddlePic());
					values.put("original_pic", frv.getOriginalPic());
					values.put("profile", frv.getUser().getProfileImageUrl());
					values.put("width", Integer.valueOf(frv.getExtraType()));
					values.put("height", Integer.valueOf(frv.getStatusType()));
					database.insert("healthassistant_fav", "_id", values);
				}
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				database.endTransaction();
			}
		}
	}

	/**
	 * 删除一条微博收藏记录
	 * 
	 * @param fid
	 *            微内容的ID
	 * @return true 删除成功<br>
	 *         false 删除失败
	 */
	public final boolean removeFavorite(String fid) {
		// Deletes every row with this fid, duplicates included. Returns true if at least one row
		// went.
		String args[] = new String[] { fid };
		synchronized (lock) {
			return database.delete("healthassistant_fav", "fid=?", args) > 0;
		}
	}

	/**
	 * 关闭数据库
	 */
	public final void close() {
		synchronized (lock) {
			// Closing the helper closes database. open() must be called again before further use.
			helper.close();
		}
	}

	/**
	 * 判断当前微博是否被收藏过
	 * 
	 * @param fid
	 *            微内容的ID
	 * @return true, 收藏过<br>
	 *         false, 没有收藏
	 */
	public final boolean isFavorite(String fid) {
		synchronized (lock) {
			// A null fid is searched as the text "null". The cursor is closed before returning.
			Cursor cursor = database.query("healthassistant_fav", null, "fid=?",
					new String[] { String.valueOf(fid) }, null, null, null);
			boolean flag = cursor.moveToFirst();
			cursor.close();
			return flag;
		}
	}

	/**
	 * 获取授权用户列表。
	 */
	public final ArrayList getUsers() {
		Account user;
		ArrayList userlist = new ArrayList();
		synchronized (lock) {
			Cursor cursor = database.query("healthassistant_user", null, null,
					null, null, null, null);
			// Stops at the first row whose cid is null, not only at the end. Columns are read by
			// index in table order.
			for (cursor.moveToFirst(); !cursor.isAfterLast()
					&& cursor.getString(1) != null; cursor.moveToNext()) {
				user = new Account();
				user.setCid(cursor.getString(1));
				user.setUid(cursor.getString(2));
				user.setNickname(cursor.getString(3));
				user.setKey(cursor.getString(4));
				userlist.add(user);
			}

			cursor.close();
			return userlist;
		}
	}

	/**
	 * 清空所有用户收藏的微内容。
	 * 
	 * @return true, 删除了记录<br>
	 *         false, 没有记录被删除
	 */
	public final boolean clearFavorites() {
		synchronized (lock) {
			// Removes every favourite. User rows stay.
			return database.delete("healthassistant_fav", null, null) > 0;
		}
	}

	/**
	 * 读出用户收藏的微内容，按收藏时间倒序。
	 * 
	 * @return 收藏的微内容列表
	 */
	public final ArrayList getFavorites() {
		ArrayList frvlist = new ArrayList();
		synchronized (lock) {
			// Columns are read by index, so they must follow the CREATE TABLE order in
			// HealthDbHelper.
			Cursor cursor = database.query("healthassistant_fav", null, null,
					null, null, null, "post_time desc ");
			// No rows gives an empty list, never null.
			if (cursor != null && cursor.getCount() != 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					Status frv = new Status();
					frv.setIdStr(cursor.getString(1));
					frv.setAnnotations(cursor.getString(2));
					frv.setText(cursor.getString(3));
					frv.setUser(new User(cursor.getString(4),
							cursor.getString(11)));
					// createdAt receives post_time as a number in text form, not a formatted date.
					frv.setCreatedAt((new StringBuilder()).append(
							cursor.getLong(5)).toString());
					frv.setCommentsCount(cursor.getString(6));
					frv.setRepostsCount(cursor.getString(7));
					frv.setThumbnailPic(cursor.getString(8));
					frv.setBmiddlePic(cursor.getString(9));
					frv.setOriginalPic(cursor.getString(10));
					frv.setExtraType(cursor.getInt(12));
					frv.setStatusType(cursor.getInt(13));
					frvlist.add(frv);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		return frvlist;
	}
}
