/*
 * Shows a pull-to-refresh list of posts fetched from the Bmob backend, newest first, keeping only
 * those whose author's sex differs from the current user's. Once the activity exists, initView
 * wires the list and starts the first load, and each pull-to-refresh runs the same query again
 * through onRefresh. A successful, non-empty answer refills newsList and sets a new NewsAdapter on
 * it. Paging is off, item clicks do nothing, and long clicks are consumed.
 */
package com.selnenia.chunai.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.selnenia.chunai.R;
import com.selnenia.chunai.adapter.NewsAdapter;
import com.selnenia.chunai.bean.User;
import com.selnenia.chunai.bean.UserNews;
import com.selnenia.chunai.ui.FragmentBase;
import com.selnenia.chunai.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description:动态模块
 * 
 */
@SuppressLint("SimpleDateFormat")
public class NewsFragment extends FragmentBase implements XListView.IXListViewListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {

	XListView listview;

	/**
	 * Cleared and refilled on each successful, non-empty load, then passed to the new adapter.
	 */
	private List<UserNews> newsList = new ArrayList<UserNews>();
	
	NewsAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_news, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	private void initView() {
		initTopBarForOnlyTitle("动态");
		listview = (XListView) findViewById(R.id.news_list);
		listview.setOnItemClickListener(this);
		listview.setOnItemLongClickListener(this);
		// Only pull-to-refresh is enabled, which matches the empty onLoadMore.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this);
		// Shows the refresh indicator for the first load; every answer of the query stops it.
		listview.pullRefreshing();
		initData();
	}

	public void initData() {
		// Read once per load; its sex is compared with each post author's sex in the filter below.
		final User user = userManager.getCurrentUser(User.class);
		
		BmobQuery<UserNews> query = new BmobQuery<UserNews>();
		// The leading minus sorts by creation time in descending order, so the newest posts come
		// first.
		query.order("-createdAt");
		// Fetches each post's author object with it, so getAuthor can be read for the sex filter.
		query.include("author");
		query.findObjects(getActivity().getApplicationContext(),
				new FindListener<UserNews>() {

					@Override
					public void onError(int code, String msg) {
						// Stopping the indicator on both callbacks keeps it from spinning after
						// any answer.
						listview.stopRefresh();
						ShowToast("请检查您的网络是否正常连接并重试！");
					}

					@Override
					public void onSuccess(List<UserNews> list) {
						listview.stopRefresh();
						if (list != null && list.size() > 0) {
							// Cleared only after a non-empty answer, so an error or empty answer
							// leaves the previous items in the list.
							newsList.clear();
							// only show news from users of the opposite sex
							for (UserNews userNews : list) {
								if(userNews.getAuthor().getSex()!= user.getSex()){
									newsList.add(userNews);
								}
							}
							if (newsList != null && newsList.size() > 0) {
								// A new adapter is built on every successful load rather than
								// refreshing the existing one.
								adapter = new NewsAdapter(getActivity(),newsList);
								listview.setAdapter(adapter);
								listview.setPullLoadEnable(false);
							} else {
								ShowToast("请检查您的网络是否正常连接并重试！");
							}
						} else {
							ShowToast("请检查您的网络是否正常连接并重试！");
						}
					}
				});
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning true consumes the long press, so nothing else handles it.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onRefresh() {
		// Runs the full query again and rebuilds the list from its answer.
		initData();
	}

	@Override
	public void onLoadMore() {
		
	}
}
