/*
 * Drives the app end to end under Robolectric against in-memory Bmob rows. It seeds _User and
 * UserNews, signs in, and checks the news list, the recommendation card, the info screen, search,
 * pull-to-refresh and the error toasts. Helpers turn screen state into one string, so each step is
 * a single assertEquals.
 */
package com.selnenia.chunai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.*;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import cn.bmob.im.BmobUserManager;
import cn.bmob.v3.BmobQuery;

import com.selnenia.chunai.ui.*;

import java.time.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void startFeedRecommendationAndSearch() {
		// Rows are JSON strings, and createdAt values are compared as text when sorting.
		BmobQuery.put("_User", "{username:'tom',sex:true}");
		BmobQuery.put("_User", "{username:'lily',nick:'Lily',sex:false,avatar:'a',createdAt:'3'}");
		BmobQuery.put("_User", "{username:'lucy',sex:false,avatar:'a',birthday:'1996',abode:'上海',createdAt:'2'}");
		BmobQuery.put("_User", "{username:'anna',sex:false,createdAt:'4'}");
		BmobQuery.put("UserNews", "{author:{nick:'Lily',sex:false},content:'hi',createdAt:'1'}");
		BmobQuery.put("UserNews", "{author:{sex:true}}");
		BmobQuery.put("UserNews", "{author:{username:'lucy',sex:false},content:'new',createdAt:'3'}");
		BmobUserManager.getInstance(null).login("tom");
		var start = Robolectric.buildActivity(MainActivity.class).setup();
		Activity main = start.get();
		// Newest first by createdAt: '3' (lucy:new) comes before '1' (Lily:hi), and the row with
		// no content is not listed.
		assertEquals("lucy:new Lily:hi ", rows(main));
		assertEquals("Lily", click(main, 0));
		// The age shown is this year minus 1996, followed by " 岁" and lucy's abode.
		assertEquals("lucy" + (Year.now().getValue() - 1996) + " 岁上海", click(main, R.id.btn_boring));
		click(main, R.id.iv_recommend_avatar);
		// Clicking the avatar starts SetMyInfoActivity with from=add; shown replays that same
		// intent.
		Intent info = shadowOf(main).getNextStartedActivity();
		assertEquals("add", info.getStringExtra("from"));
		assertEquals("lucy\n1996\n上海", shown(info));
		assertEquals("Lily", click(main, R.id.btn_love));
		click(main, R.id.btn_search);
		// The search button's intent opens SearchUserActivity.
		Activity search = Robolectric.buildActivity(SearchUserActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		search.findViewById(R.id.btn_search).performClick();
		// An empty field toasts and starts nothing.
		assertEquals("请输入用户名", getTextOfLatestToast());
		((TextView) search.findViewById(R.id.et_username)).setText("bob");
		search.findViewById(R.id.btn_search).performClick();
		// bob has no _User row, so the info screen toasts instead of filling in.
		shown(shadowOf(search).getNextStartedActivity());
		assertEquals("该用户不存在", getTextOfLatestToast());
		BmobQuery.put("UserNews", "{author:{nick:'Lily',sex:false},content:'newest',createdAt:'4'}");
		pull(main);
		// The new row comes first after the pull, since createdAt '4' sorts highest.
		assertEquals("Lily:newest lucy:new Lily:hi ", rows(main));
		// Filter leaves nothing, then no network: each toasts, stops refreshing.
		BmobQuery.TABLES.get("UserNews").remove(1);
		BmobUserManager.getInstance(null).login("lily");
		pull(main);
		shadowOf(main.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		pull(main);
		pull(main);
		shown(info);
		// Six toasts: the empty search, unknown bob, the empty pull, two offline pulls and the
		// offline info screen.
		assertEquals(6, shownToastCount());
		assertEquals("请检查您的网络是否正常连接并重试！", getTextOfLatestToast());
		// Destroyed, the poller stops.
		start.destroy();
		// Idling after destroy must leave the main looper with nothing scheduled, which
		// Duration.ZERO stands for.
		click(main, 0);
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	static String shown(Intent intent) {
		// Builds SetMyInfoActivity from the intent and returns the text of its only TextView.
		Activity info = Robolectric.buildActivity(SetMyInfoActivity.class, intent).setup().get();
		return ((TextView) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
	}

	/** Clicks (0: none), idles. */
	static String click(Activity main, int id) {
		if (id != 0) {
			main.findViewById(id).performClick();
		}
		// Runs main-looper tasks due within one second, so posted updates land before the fields
		// are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		String shown = "";
		// Joined with no separator, for example "Lily" followed by two empty fields.
		for (int view : new int[] {R.id.tv_recommend_name, R.id.tv_recommend_age, R.id.tv_recommend_add}) {
			shown += ((TextView) main.findViewById(view)).getText();
		}
		return shown;
	}

	static void pull(Activity main) {
		View list = main.findViewById(R.id.news_list);
		// Down at y=0 then up at y=300 is a 300-pixel pull, above XListView's 100 threshold.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 300, 0));
	}

	static String rows(Activity main) {
		ListView list = main.findViewById(R.id.news_list);
		String rows = "";
		// Starts at 1 to skip XListView's header. Each row reads as author:content followed by a
		// space.
		for (int i = 1; i < list.getCount(); i++) {
			var row = (TwoLineListItem) list.getAdapter().getView(i, null, list);
			rows += row.getText1().getText() + ":" + row.getText2().getText() + " ";
		}
		return rows;
	}
}
