/*
 * Shows one recommended user at a time, drawn from users of the opposite sex who have an avatar,
 * newest first. initView starts an asynchronous BQL query that fills recommendList and wires the
 * buttons. The "boring" and "love" buttons both move index to the next user, wrapping to the
 * start, and set updateUser. A Runnable posted on the fragment's handler checks every second and
 * redraws the avatar, name, age and place when updateUser is set, until onDestroy clears
 * threadRun. Tapping the avatar opens SetMyInfoActivity for the shown user, and the search button
 * opens SearchUserActivity.
 */
package com.selnenia.chunai.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobQueryResult;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SQLQueryListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnenia.chunai.R;
import com.selnenia.chunai.bean.User;
import com.selnenia.chunai.ui.FragmentBase;
import com.selnenia.chunai.ui.SearchUserActivity;
import com.selnenia.chunai.ui.SetMyInfoActivity;
import com.selnenia.chunai.util.ImageLoadOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 
 * @Description:今日推荐
 * 
 */
@SuppressLint("SimpleDateFormat")
public class RecommendFragment extends FragmentBase implements View.OnClickListener {

	private ImageView iv_recommend_avatar;

	private TextView tv_recommend_name;

	private TextView tv_recommend_age;

	private TextView tv_recommend_add;

	private Button btn_boring;
	private Button btn_love;
	private Button btn_search;

	/**
	 * Filled by the query callback with users whose avatar is non-empty; index points into it.
	 */
	private List<User> recommendList = new ArrayList<User>();

	/**
	 * Position of the user on screen; it goes back to 0 after the last entry.
	 */
	private int index = 0;

	/**
	 * Cleared in onDestroy so the poller returns without posting itself again.
	 */
	private boolean threadRun = true;
	/**
	 * Starts true so the first poll after data arrives draws the first user; buttons set it and
	 * the poller clears it after drawing.
	 */
	private boolean updateUser = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_recommend, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	private void initView() {
		initTopBarForOnlyTitle("今日推荐");
		iv_recommend_avatar = (ImageView) findViewById(R.id.iv_recommend_avatar);
		tv_recommend_name = (TextView) findViewById(R.id.tv_recommend_name);
		tv_recommend_age = (TextView) findViewById(R.id.tv_recommend_age);
		tv_recommend_add = (TextView) findViewById(R.id.tv_recommend_add);
		btn_boring = (Button) findViewById(R.id.btn_boring);
		btn_love = (Button) findViewById(R.id.btn_love);
		btn_search = (Button) findViewById(R.id.btn_search);
		// recommend users of the opposite sex, newest first
		final User user = userManager.getCurrentUser(User.class);
		String bql;
		// The current user's sex flag selects the opposite value in the query.
		if(user.getSex()){
			bql = "select * from _User where sex = false order by createdAt desc";
		}else{
			bql = "select * from _User where sex = true order by createdAt desc";
		}
		BmobQuery<User> query = new BmobQuery<User>();
		// The answer arrives later; until then recommendList is empty, so the poller draws nothing
		// but keeps checking with updateUser still true.
		query.doSQLQuery(getActivity().getApplicationContext(), bql, new SQLQueryListener<User>() {

            @Override
            public void done(BmobQueryResult<User> result, BmobException e) {
                // On an error or an empty result the list keeps its previous contents.
                if(e ==null && result.getResults().size()>0){
            		recommendList.clear();
            		for (User user : result.getResults()) {
            			if(user.getAvatar() != null && !user.getAvatar().equals("")){
            				recommendList.add(user);
            			}
            		}
                }
            }
        });
		iv_recommend_avatar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads the user only when index is inside the list.
				if(recommendList != null && recommendList.size()> index){
					Intent intent = new Intent(getActivity(), SetMyInfoActivity.class);
					intent.putExtra("from", "add");
					intent.putExtra("username", recommendList.get(index).getUsername());
					startAnimActivity(intent);
				}
			}
		});
		
		btn_boring.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(recommendList != null && recommendList.size()>0){
					// Moves forward cyclically: with 3 users, index 0 becomes 1, and index 2
					// becomes 0.
					if(recommendList.size() - 1 <= index){
						index = 0;
						updateUser =true;
					}else{
						index = index +1;
						updateUser =true;
					}
				}
			}
		});
		
		btn_love.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(recommendList != null && recommendList.size()>0){
					// Same step as the boring button; both choices only advance to the next user.
					if(recommendList.size() - 1 <= index){
						index = 0;
						updateUser =true;
					}else{
						index = index +1;
						updateUser =true;
					}
				}
			}
		});
		btn_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SearchUserActivity.class);
				startAnimActivity(intent);
			}
		});
		// The first check runs after half a second; from then on the poller reposts itself.
		handler.postDelayed(poller, 500);
	}

	/**
	 * Bound to the looper of the thread that constructs the fragment; poller updates views, so
	 * that must be the UI thread.
	 */
	Handler handler = new Handler();
	// polls every second and shows the current recommended user when it changed
	public Runnable poller = new Runnable() {
		@Override
		public void run() {
			// After onDestroy this returns without reposting, which ends the loop.
			if(!threadRun){
				return;
			}
			if(recommendList != null && recommendList.size() >0 && updateUser){
				// Cleared before drawing so the same user is not redrawn on every tick.
				updateUser =false;
				User item = recommendList.get(index);
				String avatar = item.getAvatar();
				if (avatar != null && !avatar.equals("")) {
					ImageLoader.getInstance().displayImage(avatar, iv_recommend_avatar,ImageLoadOptions.getOptions());
				}else{
					iv_recommend_avatar.setImageResource(R.drawable.head);
				}
				String showName;
				// Falls back to the username when no nick is set.
				if(item.getNick()!= null){
					showName = item.getNick();
				}else{
					showName = item.getUsername();
				}
				tv_recommend_name.setText(showName);
				tv_recommend_age.setText("");
				// The age is the current year minus the number in the first four characters of the
				// birthday; the length check keeps substring(0, 4) in range.
				if(item.getBirthday() != null && item.getBirthday().length()>3){
					tv_recommend_age.setText(Calendar.getInstance().get(Calendar.YEAR) -Integer.parseInt(item.getBirthday().substring(0, 4))+" 岁");
				}
				tv_recommend_add.setText("");
				// A length above 1 keeps substring(0, 2) in range.
				if(item.getAbode() != null && item.getAbode().length()>1){
					// Shows only the first two characters.
					tv_recommend_add.setText(item.getAbode().substring(0, 2));
				}
			}
			// Reposts itself every second whether or not anything was drawn.
			handler.postDelayed(poller, 1000);
		}
	};
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The poller stops at its next run, once it sees this flag.
		threadRun = false;
	}

	@Override
	public void onClick(View v) {

	}
}
