/*
 * Stacks a hidden text header above a ListView in a vertical layout and watches touches for a
 * downward drag that starts with the list at its top. The header shows while refreshing. The owner
 * reaches the list through getListView and must call onRefreshComplete once the listener's work
 * ends, or the header stays and further pulls are ignored.
 */
package com.zenravio.commons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a pull header. Pulling down at the top of the list past a threshold and releasing,
 * or calling refresh(), enters state 3 and tells the listener; onRefreshComplete() ends it.
 */
public class PullToRefreshListView extends LinearLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 3;

    private final TextView header;
    private final ListView listView;
    private OnRefreshStateListener listener;
    private int state = STATE_IDLE;
    /**
     * -1 means no drag is tracked; it takes the first y seen while the list is at its top and is
     * reset on release or cancel.
     */
    private float startY = -1;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, 20, 0, 20);
        header.setText("正在刷新...");
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getListView() {
        return listView;
    }

    public void setOnRefreshListener(OnRefreshStateListener listener) {
        this.listener = listener;
    }

    /**
     * Does not check the current state, so a second call while refreshing tells the listener
     * again.
     */
    public void refresh() {
        state = STATE_REFRESHING;
        header.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onStateChanged(STATE_REFRESHING);
        }
    }

    public void onRefreshComplete() {
        state = STATE_IDLE;
        header.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only watches the gesture; the list still gets every event.
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            // Tracking can begin mid-gesture, on a move event, once a scrolled list reaches its
            // top.
            if (startY < 0 && isAtTop()) {
                startY = ev.getY();
            }
            break;
        case MotionEvent.ACTION_UP:
            // 60 density-independent pixels, e.g. 120 px on a density-2.0 screen, so a release 130
            // px below the start triggers a refresh.
            float threshold = 60 * getResources().getDisplayMetrics().density;
            if (startY >= 0 && state != STATE_REFRESHING && ev.getY() - startY > threshold) {
                refresh();
            }
            startY = -1;
            break;
        case MotionEvent.ACTION_CANCEL:
            startY = -1;
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isAtTop() {
        return listView.getFirstVisiblePosition() == 0
                && (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= 0);
    }
}
