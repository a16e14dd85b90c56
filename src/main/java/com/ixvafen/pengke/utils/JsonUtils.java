/*
 * Serializes a map to JSON text with fastjson for building request URLs.
 */
package com.ixvafen.pengke.utils;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class JsonUtils {

	/** Map（可含 List<Map>）转 JSON 文本 */
	public static String toJson(Map<?, ?> map) {
		return JSON.toJSONString(map);
	}
}
