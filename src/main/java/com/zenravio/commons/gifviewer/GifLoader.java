/*
 * Loads a gif from a URL into a WebView and shows progress: loadGif queues a LoadTask on a thread
 * pool, which either reuses a cached file or starts a DownloadThread, and downloadGif streams the
 * bytes into the external cache while posting percentages to the progress handler. Both handlers
 * are created with the loader and post to the thread that builds it, which must own the views. The
 * downloaded flag is written by the worker threads and read by release to decide whether the temp
 * cache file is kept.
 */
package com.zenravio.commons.gifviewer;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenravio.commons.utils.FileCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * gif图片加载类
 *
 */
public final class GifLoader {

	/**
	 * Multiplied by the processor count to size the pool, so 4 cores give 4 threads.
	 */
	private static int threadsPerCore = 1; // 每个核的运行最大线程数	

	Context context;
	
	private ExecutorService executor;
	FileCache fileManager;
	
	WebView webView;
	ProgressBar progressBar; // 显示下载进度的进度条
	TextView percentText; // 显示下载进度(用百分比表示)
	
	// 异步消息处理器，用于更新进度
	private Handler progressHandler = new ProgressHandler(this);
	// 异步消息处理器，显示gif图片
	Handler displayHandler = new DisplayHandler(this);
	
	/**
	 * Set by LoadTask on a cache hit and by downloadGif when the stream completes; read by
	 * release.
	 */
	boolean downloaded = false;
	
	public GifLoader(Context context, WebView webView, ProgressBar progress, TextView percent) {
		this.context = context;
		executor = Executors.newFixedThreadPool(Runtime.getRuntime()
				.availableProcessors() * threadsPerCore);
		fileManager = new FileCache(context);
		this.webView = webView;
		this.progressBar = progress;
		this.percentText = percent;
	}

	/**
	 * 载入gif
	 */
	public final void loadGif(final String imageUrl) {
		// A null or empty URL queues nothing, so the progress views stay shown.
		if (imageUrl == null || imageUrl.equals(""))
			return;
		
		executor.execute(new LoadTask(this, imageUrl));
	}
	
	/**
	 * 从网络上加载图片
	 * @param urlString 图片的url地址
	 * @return 该图片的文件名，如果下载失败就返回null
	 */
	final String downloadGif(final String urlString) {
		String result = null;
		
		if (urlString == null || urlString.equals("")) {
			return result;
		}
		
		// 获取该文件的全路径
		// 保存至外部缓存目录
		String externalCachePath = FileCache.getExternalCachePath(context);
		String imageName = FileCache.hashName(urlString);
		String imagePath = externalCachePath + "/" + imageName;

		try {
			URL url = new URL(urlString);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			// 设置连接超时时间
			connection.setConnectTimeout(30 * 1000);
			// 设置读取数据的超时时间为60秒
			connection.setReadTimeout(60 * 1000);
			// 获取文件总长度
			int total = connection.getContentLength();
			
			InputStream is = connection.getInputStream();
			FileOutputStream fos = null;
			if (is != null) {
				// 打开文件输出流
				fos = new FileOutputStream(imagePath);

				// 创建数据缓冲器，临时存放接收到的数据
				byte[] buf = new byte[1024];
				// 写入到SD卡
				// 设置当前下载的百分比
				int received = 0;
				int length = 0;
				int lastPercent = 0;
				while ((length = is.read(buf)) != -1) {
					// 写文件
					fos.write(buf, 0, length);
					// 计算当前的下载百分比
					received += length;
					// Integer percent: 1024 of 2048 bytes gives 50; an unknown length (-1) keeps
					// it at 0, so no progress messages are sent.
					int percent = total > 0 ? 100 * received / total : 0;
					// Only rising percentages are sent, so several reads within the same percent
					// produce a single message.
					if (percent > lastPercent) {
						// 发送消息，通知handler在主程序中更新进度条
						this.progressHandler.sendEmptyMessage(percent);
					}
					if (received == total)
						downloaded = true;
					lastPercent = percent;
				}
				// Without a content length the download is complete once the stream ends.
				if (total <= 0)
					downloaded = true;
				is.close();
			}

			if (fos != null) {
				// 关闭文件流
				fos.flush();
				fos.close();
			}

			// Also reached when the stream is null, so a name is returned even if nothing was
			// written; an exception returns null instead.
			result = imageName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 释放gif
	 */
	public final void release(final String urlString) {
		// 关闭线程池
		executor.shutdown();
		
		// The temp cache file for this URL is removed only when neither a complete download nor a
		// cache hit was recorded.
		if (!downloaded) {
			File cachedFile = fileManager.getTempCacheFile(urlString);
			if (cachedFile != null) 
				cachedFile.delete();
		}
		
		webView.clearCache(true);
		webView.clearHistory();
		webView.clearFormData();
	}
}
