/*
 * Reads and writes SharedPreferences files: strings and booleans by file and key, and whole
 * objects as JSON strings under their name in one file, which saveValue edits field by field.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Named preference files: single values, and whole objects as JSON under their name in the file
 * "LocalStorage".
 */
public class LocalStorage {

	private static final String OBJECTS = "LocalStorage";

	public static String getString(Context context, String file, String key) {
		// A missing key reads as "", so a stored empty string and an absent key look the same.
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
	}

	public static boolean getBoolean(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public static boolean putValue(Context context, String file, String key, Object value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else {
			// Anything but a Boolean is stored as its string form, so numbers read back only as
			// strings and null becomes "null".
			editor.putString(key, String.valueOf(value));
		}
		// commit writes at once and reports success, which each writing method passes on.
		return editor.commit();
	}

	public static Object get(Context context, String name, Class<?> cls) {
		String json = getString(context, OBJECTS, name);
		// An absent name reads as "" and so returns null without parsing.
		return StringUtils.isEmpty(json) ? null : new Gson().fromJson(json, cls);
	}

	public static boolean save(Context context, String name, Object object) {
		return putValue(context, OBJECTS, name, new Gson().toJson(object));
	}

	public static boolean remove(Context context, String name) {
		return context.getSharedPreferences(OBJECTS, Context.MODE_PRIVATE).edit().remove(name).commit();
	}

	/**
	 * Sets one field of a stored object; nothing is stored when there is no such object.
	 */
	public static boolean saveValue(Context context, String name, String field, Object value) {
		String json = getString(context, OBJECTS, name);
		if (StringUtils.isEmpty(json)) {
			return false;
		}
		// The stored JSON must be an object; add replaces a field of the same name, so field "age"
		// with 5 turns {"age":4} into {"age":5}.
		JsonObject object = JsonParser.parseString(json).getAsJsonObject();
		object.add(field, new Gson().toJsonTree(value));
		return putValue(context, OBJECTS, name, object.toString());
	}
}
