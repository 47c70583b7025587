/*
 * Push notification settings screen: an on/off switch image and a list of three reminder periods.
 * onCreate reads the switch state and the stored period from SessionPrefs, maps the period to a
 * list index for IndicatorAdapter, and attaches the listeners. selectPeriod maps a chosen index
 * back to a day count and saves it.
 */
package com.zenravio.healthassistant.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsHelper;
import com.zenravio.healthassistant.R;
import com.zenravio.healthassistant.app.SessionPrefs;
import com.zenravio.healthassistant.exchange.IndicatorAdapter;

/**
 * 消息提醒
 */
public class PushActivity extends BaseActivity {

    private RelativeLayout titleLayout;
    ImageView switchImage;

    private RelativeLayout frequencyLayout;
    private ImageView backButton;
    ListView listView;
    private TextView titleText;
    ImageView checkIcon;

    IndicatorAdapter adapter;
    boolean pushEnabled;
    int selectedIndex;

    /**
     * Label order matches the indexes used by selectPeriod and onCreate: 0 is 48 hours, 1 is one
     * week, 2 is half a month.
     */
    String[] periodLabels = { "48小时", "一周", "半个月" };
    private long pushPeriod;

    // 按选中项保存推送频率（天数）
    static void selectPeriod(PushActivity activity, int index) {
        // Any index other than 0 or 1 falls to the last branch, e.g. 5 saves 15 days with
        // selectedIndex 2.
        if (index == 0) {
            activity.selectedIndex = 0;
            SessionPrefs.savePushTime(activity, 2L);
        } else if (index == 1) {
            activity.selectedIndex = 1;
            SessionPrefs.savePushTime(activity, 7L);
        } else {
            activity.selectedIndex = 2;
            SessionPrefs.savePushTime(activity, 15L);
        }
    }

    /**
     * 拦截返回键
     * 
     * @param event
     *            按键事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A matching back press finishes the screen and is consumed; other events go to the
        // default dispatch.
        boolean consumed = true;
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)
                && (event.getRepeatCount() == 0)) {
            this.finish();
        } else {
            consumed = super.dispatchKeyEvent(event);
        }
        return consumed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.checkOnline(this);
        AnalyticsHelper.checkUpdate(this, "PushActivity");

        this.inflateContent(R.layout.push);

        this.titleLayout = this.getTitleBar();
        this.titleLayout.setBackgroundResource(R.drawable.title_bg2);
        this.backButton = this.getLeftIcon();
        this.backButton.setImageResource(R.drawable.icon_back);
        this.titleText = this.getTitleView();
        this.titleText.setText("消息提醒");
        this.hideRightIcons();
        this.frequencyLayout = (RelativeLayout) this.findViewById(R.id.layout_switch);
        this.switchImage = (ImageView) this.findViewById(R.id.iv_switch);
        this.listView = (ListView) this.findViewById(R.id.list);
        this.checkIcon = (ImageView) this.findViewById(R.id.iv_time_check);

        // 推送开关设置
        this.pushEnabled = SessionPrefs.isPushOn(this);
        // The check icon is made visible only when push is off; when push is on, it keeps the
        // visibility set in the layout.
        if (this.pushEnabled) {
            this.switchImage.setImageResource(R.drawable.frequency_open);
        } else {
            this.switchImage.setImageResource(R.drawable.frequency_close);
            this.checkIcon.setVisibility(View.VISIBLE);
        }

        // 推送频率设置
        this.pushPeriod = SessionPrefs.getPushTime(PushActivity.this);
        // Reverse of selectPeriod: 2 days gives index 0, 7 gives 1, and any other stored value,
        // including 15, gives index 2.
        if (this.pushPeriod == 2) {
            this.selectedIndex = 0;
        } else if (this.pushPeriod == 7) {
            this.selectedIndex = 1;
        } else {
            this.selectedIndex = 2;
        }
        // The adapter gets the labels and the index computed above, so selectedIndex must be set
        // before this line.
        this.adapter = new IndicatorAdapter(PushActivity.this, this.periodLabels, this.selectedIndex);

        this.listView.setAdapter(this.adapter);

        // Listener
        this.backButton.setOnClickListener(new PushCloseListener(this));
        this.frequencyLayout.setOnClickListener(new PushSwitchListener(this));
        this.listView.setOnItemClickListener(new PushItemClickListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.onResume(this);
    }

}
