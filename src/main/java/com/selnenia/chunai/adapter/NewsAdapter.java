/*
 * Shows each UserNews as a two-line list row, with the author's shown name on top and the content
 * below. ArrayAdapter still does the row inflation and recycling.
 */
package com.selnenia.chunai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TwoLineListItem;

import com.selnenia.chunai.bean.UserNews;

import java.util.List;

public class NewsAdapter extends ArrayAdapter<UserNews> {

	public NewsAdapter(Context context, List<UserNews> list) {
		// With simple_list_item_2 and text1 as the field id, the base class inflates the row and
		// writes the item's toString into text1. getView then overwrites that text.
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast relies on simple_list_item_2 having a TwoLineListItem as its root.
		TwoLineListItem view = (TwoLineListItem) super.getView(position, convertView, parent);
		UserNews news = getItem(position);
		view.getText1().setText(news.getAuthor().getShowName());
		view.getText2().setText(news.getContent());
		return view;
	}
}
