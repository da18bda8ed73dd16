/* Stand-in for Bmob's user, a row of _User. */
package cn.bmob.v3;

/**
 * Only username here; Bmob's BmobUser also has password and email.
 */
public class BmobUser extends BmobObject {

	private String username;

	public String getUsername() {
		return username;
	}
}
