/* Stand-in for Bmob's answer to BmobQuery.doSQLQuery. */
package cn.bmob.v3.listener;

import cn.bmob.v3.datatype.BmobQueryResult;
import cn.bmob.v3.exception.BmobException;

public abstract class SQLQueryListener<T> {

	public abstract void done(BmobQueryResult<T> result, BmobException e);
}
