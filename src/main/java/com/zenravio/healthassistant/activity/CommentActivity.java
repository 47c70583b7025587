/*
 * Shows the comment list for one status and lets the user post a comment. onCreate copies the
 * status ids from UserSession, builds the list with a loading footer, wires the listeners and then
 * calls loadComments, which resets the list and starts a loader thread. Paging and sending follow
 * the same pattern: a static helper checks the network (and the account when paging), sets a flag
 * or shows a dialog, and starts a thread. The three handlers built at construction are fields
 * those threads can reach.
 */
package com.zenravio.healthassistant.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.AnalyticsHelper;
import com.zenravio.commons.account.Account;
import com.zenravio.commons.account.AccountManager;
import com.zenravio.commons.utils.NetworkUtils;
import com.zenravio.healthassistant.app.UserSession;
import com.zenravio.healthassistant.exchange.ItemListAdapter;
import com.zenravio.healthassistant.R;

import java.util.ArrayList;

public class CommentActivity extends BaseActivity {
   String statusId;
   String mid;
   Account account;
   /**
    * commentList, hotList and pendingList are created empty in onCreate. Within this class, only
    * loadComments touches commentList, and it clears it before each reload.
    */
   ArrayList commentList;
   ArrayList hotList;
   ArrayList pendingList;
   boolean isLoadingMore = false;
   /**
    * hasMore starts true and is set back to true on every full reload.
    */
   boolean hasMore = true;
   boolean isSending = false;
   Handler loadHandler = new CommentLoadHandler(this);
   Handler moreHandler = new CommentMoreHandler(this);
   Handler sendHandler = new CommentPostHandler(this);
   private ImageView backButton;
   private TextView titleText;
   private ImageView rightButton;
   RelativeLayout loadingView;
   ListView listView;
   ItemListAdapter commentAdapter;
   TextView emptyView;
   private RelativeLayout footerView;
   LinearLayout footerContainer;
   EditText inputField;
   TextView sendButton;
   ProgressDialog loadingDialog;
   String lastCommentId;

   /**
    * isLoadingMore is set before the thread starts and is cleared only by finishLoadMore. It stays
    * true until that call.
    */
   static void loadMoreComments(CommentActivity activity) {
      // When offline, a toast is shown and no flag changes. When online but still without an
      // account after a fresh lookup, nothing happens and the footer stays as it was.
      if(NetworkUtils.isNetworkAvailable(activity)) {
         if(activity.account == null) {
            activity.account = AccountManager.getAccount(activity);
         }

         if(activity.account != null) {
            activity.isLoadingMore = true;
            // The footer's loading area is made visible before the thread starts, so progress
            // shows while the next page loads.
            activity.footerContainer.setVisibility(View.VISIBLE);
            (new CommentMoreThread(activity)).start();
         }
      } else {
         Toast.makeText(activity, activity.getResources().getString(R.string.no_network), 2000).show();
      }

   }

   static void finishLoadMore(CommentActivity activity) {
      activity.isLoadingMore = false;
   }

   /**
    * The progress dialog is shown and isSending is reset to false before each send thread starts, so a
    * stale true from an earlier send is not read.
    */
   static void sendComment(CommentActivity activity) {
      if(NetworkUtils.isNetworkAvailable(activity)) {
         activity.loadingDialog.show();
         activity.isSending = false;
         (new CommentPostThread(activity)).start();
      } else {
         Toast.makeText(activity, activity.getResources().getString(R.string.no_network), 2000).show();
      }

   }

   /**
    * A missing account is looked up again, and if there is still none the method returns without
    * touching any view. Otherwise the list and empty text are hidden and the loading view is shown
    * before the thread starts. Any old list is cleared so that a reload begins from nothing.
    */
   final void loadComments() {
      if(NetworkUtils.isNetworkAvailable(this)) {
         if(this.account == null) {
            this.account = AccountManager.getAccount(this);
         }

         if(this.account != null) {
            this.hasMore = true;
            this.listView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.GONE);
            this.loadingView.setVisibility(View.VISIBLE);
            if(this.commentList != null) {
               this.commentList.clear();
            }

            (new CommentLoadThread(this)).start();
         }
      } else {
         Toast.makeText(this, this.getResources().getString(R.string.no_network), 2000).show();
      }

   }

   public boolean dispatchKeyEvent(KeyEvent keyEvent) {
      boolean flag;
      if(keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getRepeatCount() == 0) {
         // Unlike the other screens, this one requests a garbage collection before finishing; the
         // VM may treat the request only as a hint.
         System.gc();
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
      AnalyticsHelper.checkUpdate(this, "CommentActivity");
      this.inflateContent(R.layout.comment);
      // The status id and mid are read from UserSession once, at creation. Later changes to the session
      // are not seen by this screen.
      this.statusId = UserSession.statusId;
      this.mid = UserSession.mid;
      // The account is looked up here so that loadComments can reuse it; loadComments and
      // loadMoreComments retry the lookup while it is null.
      this.account = AccountManager.getAccount(this);
      this.hotList = new ArrayList();
      this.pendingList = new ArrayList();
      this.commentList = new ArrayList();
      this.backButton = this.getLeftIcon();
      this.backButton.setImageResource(R.drawable.title_back);
      this.titleText = this.getTitleView();
      this.titleText.setText("评论");
      this.rightButton = this.getRightIcon();
      this.rightButton.setImageResource(R.drawable.title_send);
      this.loadingView = (RelativeLayout)this.findViewById(R.id.comment_loading);
      this.listView = (ListView)this.findViewById(R.id.comment_list);
      this.footerView = (RelativeLayout)this.getLayoutInflater().inflate(R.layout.comment_footer, null);
      this.footerContainer = (LinearLayout)this.footerView.findViewById(R.id.comment_footer_loading);
      // The footer is added before any adapter is set, which older Android versions require for
      // addFooterView.
      this.listView.addFooterView(this.footerView);
      this.emptyView = (TextView)this.findViewById(R.id.comment_empty);
      this.inputField = (EditText)this.findViewById(R.id.comment_input);
      this.sendButton = (TextView)this.findViewById(R.id.comment_count);
      // One dialog is built here and shown again by each sendComment call.
      this.loadingDialog = new ProgressDialog(this);
      this.loadingDialog.setMessage("正在发送评论...");
      this.backButton.setOnClickListener(new CommentCloseListener(this));
      this.rightButton.setOnClickListener(new CommentSubmitListener(this));
      this.listView.setOnScrollListener(new CommentScrollListener(this));
      this.inputField.addTextChangedListener(new CommentTextWatcher(this));
      // loadComments runs last because it reads listView, emptyView and loadingView, which are
      // assigned above.
      this.loadComments();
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
