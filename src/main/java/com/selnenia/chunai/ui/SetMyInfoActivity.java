/*
 * Looks up one user by the username extra and shows name, birthday and abode as three lines in a
 * bare TextView. It toasts instead when the lookup fails or finds nobody. The query answers
 * through the listener, so the view starts empty and is filled in the callback.
 */
package com.selnenia.chunai.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.selnenia.chunai.bean.User;

import java.util.List;

public class SetMyInfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Final so the listener can write to it; it is the whole content view, so it is the first
		// child of android.R.id.content.
		final TextView tv_info = new TextView(this);
		setContentView(tv_info);
		BmobQuery<User> query = new BmobQuery<User>();
		// Matches the username field exactly; if several rows match, only list.get(0) is shown.
		query.addWhereEqualTo("username", getIntent().getStringExtra("username"));
		query.findObjects(this, new FindListener<User>() {

			@Override
			public void onError(int code, String msg) {
				// The screen stays blank on error; code and msg are not shown to the user.
				Toast.makeText(SetMyInfoActivity.this, "请检查您的网络是否正常连接并重试！", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(List<User> list) {
				if (list.size() > 0) {
					User user = list.get(0);
					// Null fields print as "null". For example, tom with no birthday or abode
					// gives "tom\nnull\nnull".
					tv_info.setText(user.getShowName() + "\n" + user.getBirthday() + "\n" + user.getAbode());
				} else {
					Toast.makeText(SetMyInfoActivity.this, "该用户不存在", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
