/*
 * A ListView whose text header acts as a pull-to-refresh. A downward drag of more than 100 pixels,
 * released while the top is visible, refresh is enabled and none is running, switches the header
 * to a refreshing label and calls onRefresh. The caller ends the refresh with stopRefresh, which
 * clears the flag and resets the label, so a new pull can fire.
 */
package com.selnenia.chunai.view.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {

	private TextView header;

	private IXListViewListener listener;

	private boolean refreshEnable, refreshing;

	private float downY;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		// Added as not selectable, so it sits at position 0 and adapter rows start at position 1.
		addHeaderView(header, null, false);
		// Starts idle, with the pull label shown.
		stopRefresh();
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnable = enable;
	}

	/** Load-more is left out. */
	public void setPullLoadEnable(boolean enable) {
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void pullRefreshing() {
		refreshing = true;
		header.setText("正在刷新...");
	}

	public void stopRefresh() {
		refreshing = false;
		header.setText("下拉刷新");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Measured from the last ACTION_DOWN only; moves in between are ignored. For example,
			// down at y=0 and up at y=300 gives 300.
			float pulled = ev.getY() - downY;
			if (pulled > 100 && refreshEnable && !refreshing && getFirstVisiblePosition() == 0) {
				pullRefreshing();
				// A listener must be set before the first qualifying pull.
				listener.onRefresh();
			}
		}
		return super.onTouchEvent(ev);
	}

	public interface IXListViewListener {

		void onRefresh();

		/**
		 * Never called by this view.
		 */
		void onLoadMore();
	}
}
