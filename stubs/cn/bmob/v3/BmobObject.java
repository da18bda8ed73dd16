/* Stand-in for Bmob's row. */
package cn.bmob.v3;

/**
 * Holds no objectId or createdAt here, unlike Bmob's BmobObject.
 */
public class BmobObject {
}
