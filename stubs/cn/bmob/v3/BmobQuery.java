/* Stand-in for the Bmob cloud: rows kept in memory as JSON. */
package cn.bmob.v3;

import android.content.Context;
import android.net.ConnectivityManager;

import cn.bmob.v3.datatype.BmobQueryResult;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SQLQueryListener;

import com.google.gson.*;

import java.lang.reflect.ParameterizedType;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

public class BmobQuery<T> {

	public static final Map<String, List<JsonObject>> TABLES = new HashMap<>();

	private static final Pattern BQL = Pattern.compile("select \\* from (\\w+)(?: where (\\w+) = (\\S+))?(?: order by (\\w+)( desc)?)?");

	private final JsonObject where = new JsonObject();
	private String order;

	public static void put(String table, String json) {
		TABLES.computeIfAbsent(table, k -> new ArrayList<>()).add(JsonParser.parseString(json).getAsJsonObject());
	}

	public void order(String key) {
		order = key;
	}

	/** Pointers are stored whole. */
	public void include(String key) {
	}

	public void addWhereEqualTo(String key, Object value) {
		where.add(key, new Gson().toJsonTree(value));
	}

	/**
	 * Calls the listener at once on the caller's thread, while Bmob's findObjects answers later
	 * from a network request.
	 */
	public void findObjects(Context context, FindListener<T> listener) {
		Class<T> type = typeOf(listener);
		List<T> rows = find(context, type, BmobUser.class.isAssignableFrom(type) ? "_User" : type.getSimpleName());
		if (rows == null) {
			listener.onError(9016, "network unavailable");
		} else {
			listener.onSuccess(rows);
		}
	}

	public void doSQLQuery(Context context, String bql, SQLQueryListener<T> listener) {
		Matcher m = BQL.matcher(bql);
		m.matches();
		if (m.group(2) != null) {
			where.add(m.group(2), JsonParser.parseString(m.group(3)));
		}
		if (m.group(4) != null) {
			order((m.group(5) == null ? "" : "-") + m.group(4));
		}
		List<T> rows = find(context, typeOf(listener), m.group(1));
		listener.done(rows == null ? null : new BmobQueryResult<>(rows), rows == null ? new BmobException("network unavailable") : null);
	}

	/** null with no network */
	private List<T> find(Context context, Class<T> type, String table) {
		if (context.getApplicationContext().getSystemService(ConnectivityManager.class).getActiveNetworkInfo() == null) {
			return null;
		}
		Stream<JsonObject> rows = TABLES.getOrDefault(table, List.of()).stream().filter(row -> where.entrySet().stream().allMatch(e -> e.getValue().equals(row.get(e.getKey()))));
		if (order != null) {
			String key = order.replace("-", "");
			Comparator<JsonObject> byKey = Comparator.comparing(row -> String.valueOf(row.get(key)));
			rows = rows.sorted(order.startsWith("-") ? byKey.reversed() : byKey);
		}
		Gson gson = new Gson();
		return rows.map(row -> gson.fromJson(row, type)).collect(Collectors.toList());
	}

	@SuppressWarnings("unchecked")
	private static <T> Class<T> typeOf(Object listener) {
		return (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}
}
