/*
 * A news post row, holding the author user and the text content; it is read-only here.
 */
package com.selnenia.chunai.bean;

import cn.bmob.v3.BmobObject;

public class UserNews extends BmobObject {

	private User author;

	private String content;

	public User getAuthor() {
		return author;
	}

	public String getContent() {
		return content;
	}
}
