/*
 * Lists two linked social accounts. Each row shows the stored user name with a logout-styled
 * button, or a default label with a login-styled button when no name is stored. Names come from
 * SessionPrefs in onCreate, and the click listeners bound at the end of onCreate handle the
 * buttons. When the stopped activity comes back, onRestart checks both stored access tokens. For
 * each token present, it shows the shared progress dialog and posts a refresh runnable to the main
 * thread.
 */
package com.zenravio.healthassistant.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsHelper;
import com.zenravio.healthassistant.app.SessionPrefs;
import com.zenravio.healthassistant.R;

public class AccountActivity extends BaseActivity {
   TextView weiboNameView;
   TextView renrenNameView;
   Button weiboButton;
   Button renrenButton;
   ProgressDialog loadingDialog;
   /**
    * Both counters start at 0, and no method of this class changes them.
    */
   int weiboState = 0;
   int renrenState = 0;
   Handler weiboHandler = new AccountPollHandler(this);
   Handler renrenHandler = new AccountLoginHandler(this);
   private RelativeLayout headerLayout;
   private ImageView backButton;
   private TextView titleText;
   private String sinaUserName;
   private String renrenUserName;

   /**
    * Back handling matches the other screens: only the first down press finishes the activity and
    * is consumed.
    */
   public boolean dispatchKeyEvent(KeyEvent keyEvent) {
      boolean flag;
      if(keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getRepeatCount() == 0) {
         this.finish();
         flag = true;
      } else {
         flag = super.dispatchKeyEvent(keyEvent);
      }

      return flag;
   }

   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      AnalyticsHelper.checkOnline(this);
      AnalyticsHelper.checkUpdate(this, "AccountActivity");
      this.inflateContent(R.layout.account);
      this.headerLayout = this.getTitleBar();
      this.headerLayout.setBackgroundResource(R.drawable.title_bar_bg);
      this.backButton = this.getLeftIcon();
      this.backButton.setImageResource(R.drawable.title_back);
      this.titleText = this.getTitleView();
      this.titleText.setText("设置账号");
      this.hideRightIcons();
      this.weiboNameView = (TextView)this.findViewById(R.id.tv_weibo_name);
      this.weiboButton = (Button)this.findViewById(R.id.btn_weibo);
      this.renrenNameView = (TextView)this.findViewById(R.id.tv_renren_name);
      this.renrenButton = (Button)this.findViewById(R.id.btn_renren);
      // The dialog is built once here and reused by both refreshes in onRestart, which can only
      // run after onCreate.
      this.loadingDialog = new ProgressDialog(this);
      this.loadingDialog.setMessage("正在获取授权用户信息，请稍后...");
      // A null name selects the login styling. Any other value is shown as the label and selects
      // the logout styling.
      this.sinaUserName = SessionPrefs.getSinaUserName(this);
      if(this.sinaUserName == null) {
         this.weiboNameView.setText("新浪微博");
         this.weiboButton.setText("登录");
         // The color resource is read as a string and parsed, so it must hold a form
         // Color.parseColor accepts, such as #RRGGBB. Otherwise parseColor throws
         // IllegalArgumentException.
         this.weiboButton.setTextColor(Color.parseColor(this.getResources().getString(R.color.account_login_text)));
         this.weiboButton.setBackgroundResource(R.drawable.account_button_login_bg);
      } else {
         this.weiboNameView.setText(this.sinaUserName);
         this.weiboButton.setText("注销");
         this.weiboButton.setTextColor(Color.parseColor(this.getResources().getString(R.color.account_logout_text)));
         this.weiboButton.setBackgroundResource(R.drawable.account_button_logout_bg);
      }

      // The second row follows the same null check and styling as the first.
      this.renrenUserName = SessionPrefs.getRenrenUserName(this);
      if(this.renrenUserName == null) {
         this.renrenNameView.setText("人人网");
         this.renrenButton.setText("登录");
         this.renrenButton.setTextColor(Color.parseColor(this.getResources().getString(R.color.account_login_text)));
         this.renrenButton.setBackgroundResource(R.drawable.account_button_login_bg);
      } else {
         this.renrenNameView.setText(this.renrenUserName);
         this.renrenButton.setText("注销");
         this.renrenButton.setTextColor(Color.parseColor(this.getResources().getString(R.color.account_logout_text)));
         this.renrenButton.setBackgroundResource(R.drawable.account_button_logout_bg);
      }

      this.backButton.setOnClickListener(new AccountCloseListener(this));
      this.weiboButton.setOnClickListener(new AccountSinaLoginListener(this));
      this.renrenButton.setOnClickListener(new AccountRenrenLoginListener(this));
   }

   protected void onPause() {
      super.onPause();
      AnalyticsHelper.onPause(this);
   }

   /**
    * onRestart runs only when a stopped activity returns, never on first creation. The two token
    * checks are independent. With both tokens stored, both runnables are posted and each branch
    * shows the same dialog.
    */
   protected void onRestart() {
      super.onRestart();
      if(SessionPrefs.loadAccessToken(this) != null) {
         this.loadingDialog.show();
         (new Handler()).post(new AccountRefreshRunnable(this));
      }

      if(SessionPrefs.getRenrenAccessToken(this) != null) {
         this.loadingDialog.show();
         (new Handler()).post(new AccountUpdateRunnable(this));
      }

   }

   protected void onResume() {
      super.onResume();
      AnalyticsHelper.onResume(this);
   }
}
