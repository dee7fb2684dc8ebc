package com.garvoza.client.lib.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Static helpers that turn JSON text into a bean, an ArrayList or a List, each with a fresh Gson,
 * and turn objects back into JSON. Null or empty input returns null. parseJson and parseToList
 * also return null on a syntax error, while parseToArrayList lets the error propagate.
 */
public class GsonUtil {
	
	public static <T> T parseJson(String jsonData, Class<T> cl){
		if (TextUtils.isEmpty(jsonData)) return null;
		Gson gson = new Gson();
		T gsonInstance = null;
		try {
			gsonInstance = gson.fromJson(jsonData, cl);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return gsonInstance;
	}

	public static <T> ArrayList<T> parseToArrayList(String json, Class<T> cl) {
		if (TextUtils.isEmpty(json)) return null;
		// Parses into generic JsonObjects first, then converts each into cl, because a type token
		// built from a type variable T cannot describe the element class at runtime.
		Type listType = new TypeToken<ArrayList<JsonObject>>(){}.getType();
		ArrayList<JsonObject> jObjList = new Gson().fromJson(json, listType);
		ArrayList<T> tList = new ArrayList<T>();
		for (JsonObject jObj : jObjList) {
			T t = new Gson().fromJson(jObj, cl);
			tList.add(t);
		}
		return tList;
	}
	
	public static <T> List<T> parseToList(String json, Class<T[]> cl) {
		if (TextUtils.isEmpty(json)) return null;
		T[] list = null;
		try {
			list = new Gson().fromJson(json, cl);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return null;
		}
		// Arrays.asList returns a fixed-size list backed by the array, so add and remove throw.
		List<T> tList = Arrays.asList(list);
        return tList;
	}
	
	public static String toJson(Object obj){
		if (obj == null) return null;
		Gson gson = new Gson();
		String result = gson.toJson(obj);
		return result;
	}
}
