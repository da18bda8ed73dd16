/* Stand-in for Bmob's error. */
package cn.bmob.v3.exception;

public class BmobException extends Exception {

	public BmobException(String msg) {
		super(msg);
	}
}
