package com.garvoza.client.lib.http;

import android.text.TextUtils;

import com.google.b.e_2;
import com.google.b.m;
import com.google.b.r;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GsonUtil {
	
	public static <T> T parseJson(String jsonData, Class<T> cl){
		if (TextUtils.isEmpty(jsonData)) return null;
		e_2 gson = new e_2();
		T gsonInstance = null;
		try {
			gsonInstance = gson.a(jsonData, cl);
		} catch (r e) {
			com.google.a.a.a.a.a.a_2.a(e);
		}
		return gsonInstance;
	}

	public static <T> ArrayList<T> parseToArrayList(String json, Class<T> cl) {
		if (TextUtils.isEmpty(json)) return null;
		Type listType = new com.google.b.c.a_2<ArrayList<m>>(){}.b();
		ArrayList<m> jObjList = new e_2().a(json, listType);
		ArrayList<T> tList = new ArrayList<T>();
		for (m jObj : jObjList) {
			T t = new e_2().a(jObj, cl);
			tList.add(t);
		}
		return tList;
	}
	
	public static <T> List<T> parseToList(String json, Class<T[]> cl) {
		if (TextUtils.isEmpty(json)) return null;
		T[] list = null;
		try {
			list = new e_2().a(json, cl);
		} catch (r e) {
			com.google.a.a.a.a.a.a_2.a(e);
			return null;
		}
		List<T> tList = Arrays.asList(list);
        return tList;
	}
	
	public static String toJson(Object obj){
		if (obj == null) return null;
		e_2 gson = new e_2();
		String result = gson.a(obj);
		return result;
	}
}
