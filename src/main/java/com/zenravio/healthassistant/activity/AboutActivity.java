/*
 * Shows a static screen inside the BaseActivity frame. onCreate must call the base onCreate before
 * inflateContent and the title-bar getters, because those views are looked up there. The back icon
 * and the hardware back key both end the screen, and pause and resume are reported to
 * AnalyticsHelper.
 */
package com.zenravio.healthassistant.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsHelper;
import com.zenravio.healthassistant.R;

public class AboutActivity extends BaseActivity {
   private RelativeLayout headerLayout;
   private ImageView backButton;
   private TextView titleView2;

   /**
    * Only the first down press of back finishes the screen and consumes the event. Repeats from a
    * held key, the key release and every other key go to the default dispatch.
    */
   public boolean dispatchKeyEvent(final KeyEvent keyEvent) {
      boolean flag;
      if(keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getRepeatCount() == 0) {
         this.finish();
         flag = true;
      } else {
         flag = super.dispatchKeyEvent(keyEvent);
      }

      return flag;
   }

   protected void onCreate(final Bundle bundle) {
      super.onCreate(bundle);
      AnalyticsHelper.checkOnline(this);
      AnalyticsHelper.checkUpdate(this, "AboutActivity");
      this.inflateContent(R.layout.about);
      this.headerLayout = this.getTitleBar();
      this.headerLayout.setBackgroundResource(R.drawable.title_bar_bg);
      this.backButton = this.getLeftIcon();
      this.backButton.setImageResource(R.drawable.title_back);
      this.backButton.setOnClickListener(new AboutFinishListener(this));
      this.titleView2 = this.getTitleView();
      this.titleView2.setText("\u5173\u4e8e\u638c\u4e0a\u5065\u5eb7\u52a9\u7406");
      this.hideRightIcons();
   }

   protected void onPause() {
      super.onPause();
      AnalyticsHelper.onPause(this);
   }

   protected void onResume() {
      super.onResume();
      AnalyticsHelper.onResume(this);
   }
}
