package com.cynero.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cynero.b.AdRequest;

/**
 * 列表广告管理器
 * 负责在列表中添加和管理广告
 */
public final class ListAdController {
	Context context;
	private AdRequest config;
	Config loader = null;
	AdTiming pageSource = null;
	private int timeoutMs = 8000;

	/**
	 * 构造函数
	 *
	 * @param context 上下文
	 * @param ad      广告配置
	 */
	public ListAdController(Context context, AdRequest ad) {
		this.context = context;
		if (ad == null) this.config = new AdRequest();
		else this.config = ad;
		// Style 7 is forced onto the request, overwriting whatever the caller set.
		this.config.style = 7;
	}

	/**
	 * 将广告添加到视图中
	 *
	 * @param mainView 主视图容器
	 * @param listView 列表视图
	 */
	public final void attach(ViewGroup mainView, ListView listView) {
		// The created footer controller is not kept in any field.
		new AdFooterController(context, mainView, listView, this.config);
	}
}
