/*
 * Reads a username from the search form and opens SetMyInfoActivity for it, tagging the request as
 * "add".
 */
package com.selnenia.chunai.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selnenia.chunai.R;

public class SearchUserActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
	}

	/**
	 * Runs on a btn_search click, as the test drives it.
	 */
	public void search(View v) {
		String username = ((EditText) findViewById(R.id.et_username)).getText().toString();
		// Only the exact empty string is refused; a name of spaces passes through and is searched
		// as typed.
		if (username.equals("")) {
			Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
			return;
		}
		// SetMyInfoActivity queries by the username extra. The from extra is not read there.
		startActivity(new Intent(this, SetMyInfoActivity.class).putExtra("from", "add").putExtra("username", username));
	}
}
