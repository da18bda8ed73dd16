/* Stand-in for Bmob's sign-in, by username alone. */
package cn.bmob.im;

import android.content.Context;

import cn.bmob.v3.BmobQuery;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class BmobUserManager {

	private static JsonObject current;

	public static BmobUserManager getInstance(Context context) {
		// Returns a new manager on each call rather than one shared instance; the signed-in user
		// is static, so every manager sees it.
		return new BmobUserManager();
	}

	public void login(String username) {
		current = BmobQuery.TABLES.get("_User").stream().filter(row -> row.get("username").getAsString().equals(username)).findFirst().orElse(null);
	}

	public <T> T getCurrentUser(Class<T> type) {
		return new Gson().fromJson(current, type);
	}
}
