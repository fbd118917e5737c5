package studyservice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/** Small helpers for building the service's JSON answers. */
public final class Json {
	/** The e of every successful answer. */
	public static final String OK = "9999";

	private Json() {
	}

	/** An object from name, value pairs; values may be JsonElements, strings, numbers, booleans, lists or maps. */
	public static JsonObject obj(Object... namesAndValues) {
		JsonObject object = new JsonObject();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			object.add((String) namesAndValues[i], tree(namesAndValues[i + 1]));
		}
		return object;
	}

	public static JsonElement tree(Object value) {
		if (value == null) {
			return JsonNull.INSTANCE;
		}
		if (value instanceof JsonElement) {
			return (JsonElement) value;
		}
		if (value instanceof String) {
			return new JsonPrimitive((String) value);
		}
		if (value instanceof Number) {
			return new JsonPrimitive((Number) value);
		}
		if (value instanceof Boolean) {
			return new JsonPrimitive((Boolean) value);
		}
		if (value instanceof Collection) {
			JsonArray array = new JsonArray();
			for (Object item : (Collection<?>) value) {
				array.add(tree(item));
			}
			return array;
		}
		if (value instanceof Map) {
			JsonObject object = new JsonObject();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				object.add(String.valueOf(entry.getKey()), tree(entry.getValue()));
			}
			return object;
		}
		return new Gson().toJsonTree(value);
	}

	/** {e:"9999", m}. */
	public static JsonObject ok(String message) {
		return obj("e", OK, "m", message);
	}

	/** A field as text ("" when absent or null); numbers keep their JSON form (2, not 2.0). */
	public static String str(JsonObject object, String name) {
		JsonElement value = object == null ? null : object.get(name);
		return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
	}

	public static double num(JsonObject object, String name) {
		try {
			return Double.parseDouble(str(object, name));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A money amount as the service writes it: 12.5 -> "12.50". */
	public static String money(double amount) {
		return String.format(java.util.Locale.ROOT, "%.2f", amount);
	}

	/** A child array of an object, created empty when missing. */
	public static JsonArray array(JsonObject object, String name) {
		if (!object.has(name) || !object.get(name).isJsonArray()) {
			object.add(name, new JsonArray());
		}
		return object.getAsJsonArray(name);
	}

	/** A child object, created empty when missing. */
	public static JsonObject child(JsonObject object, String name) {
		if (!object.has(name) || !object.get(name).isJsonObject()) {
			object.add(name, new JsonObject());
		}
		return object.getAsJsonObject(name);
	}

	/** The item of an array whose "id" is id (compared as text), or null. */
	public static JsonObject byId(JsonArray array, Object id) {
		for (JsonElement item : array) {
			if (item.isJsonObject() && str(item.getAsJsonObject(), "id").equals(String.valueOf(id))) {
				return item.getAsJsonObject();
			}
		}
		return null;
	}

	/** A copy of the named fields of an object; absent ones become "". */
	public static JsonObject pick(JsonObject object, String... names) {
		JsonObject copy = new JsonObject();
		for (String name : names) {
			JsonElement value = object.get(name);
			copy.add(name, value == null || value.isJsonNull() ? new JsonPrimitive("") : value.deepCopy());
		}
		return copy;
	}

	/**
	 * One page of a list: {global:{curr_page,pages,next,prev,rows}, data:[...]}. The page comes from the
	 * request's "page" parameter (1 when absent); next and prev are this URL on the neighbour page, or ""
	 * at either end; rows is the number of items in the whole list.
	 */
	public static JsonObject page(Request request, List<? extends JsonElement> items, int perPage) {
		int pages = Math.max(1, (items.size() + perPage - 1) / perPage);
		int page = Math.min(Math.max(1, request.intParam("page", 1)), pages);
		JsonArray data = new JsonArray();
		for (int i = (page - 1) * perPage; i < Math.min(items.size(), page * perPage); i++) {
			data.add(items.get(i));
		}
		JsonObject global = obj("curr_page", String.valueOf(page), "pages", String.valueOf(pages),
				"next", page < pages ? request.urlWith("page", page + 1) : "",
				"prev", page > 1 ? request.urlWith("page", page - 1) : "", "rows", String.valueOf(items.size()));
		return obj("e", OK, "m", "", "global", global, "data", data);
	}
}
