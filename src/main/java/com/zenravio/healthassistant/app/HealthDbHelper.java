/*
 * Opens HealthAssistant.db at schema version 1; FavoriteStore builds its connection on this
 * helper. On first creation it makes the healthassistant_user and healthassistant_fav tables. On
 * an upgrade it drops both tables and recreates them, so stored favorites and users are lost.
 */
package com.zenravio.healthassistant.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 描述：创建数据库
 * 
 */
final class HealthDbHelper extends SQLiteOpenHelper {

	public HealthDbHelper(Context context) {
		super(context, "HealthAssistant.db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE healthassistant_user ( _id INTEGER PRIMARY KEY, cid INTEGER, uid VARCHAR, nickname VARCHAR, key VARCHAR  )");
		// Column order fixes the cursor indexes FavoriteStore reads: fid is at 1, profile at 11,
		// width at 12 and height at 13. In the user table, cid through key sit at 1 to 4.
		db.execSQL("CREATE TABLE healthassistant_fav ( _id INTEGER PRIMARY KEY, fid VARCHAR, mid VARCHAR, content TEXT, author VARCHAR, post_time VARCHAR, comment_count VARCHAR, repost_count VARCHAR, thumbnail_pic VARCHAR, bmiddle_pic VARCHAR, original_pic VARCHAR, profile VARCHAR, width INTEGER, height INTEGER  )");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j) {
		Log.w("AppDB", (new StringBuilder(
				"Upgrading database from version ")).append(i).append(" to ")
				.append(j).append(", which will destory all old data!")
				.toString());
		sqlitedatabase.execSQL("DROP TABLE IF EXISTS healthassistant_user");
		sqlitedatabase.execSQL("DROP TABLE IF EXISTS healthassistant_fav");
		onCreate(sqlitedatabase);
	}

}
