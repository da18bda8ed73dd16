/*
 * A Bmob user row that adds profile fields to the username BmobUser keeps. getShowName picks the
 * label the screens show for a user.
 */
package com.selnenia.chunai.bean;

import cn.bmob.v3.BmobUser;

public class User extends BmobUser {

	private Boolean sex;

	private String nick, avatar, birthday, abode;

	public Boolean getSex() {
		return sex;
	}

	public String getNick() {
		return nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getAbode() {
		return abode;
	}

	/** The nick, else the username. */
	public String getShowName() {
		// Only a null nick falls back. For example, nick null with username "tom" gives "tom", but
		// an empty nick is still shown.
		return nick != null ? nick : getUsername();
	}
}
