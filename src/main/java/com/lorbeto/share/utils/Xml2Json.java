package com.lorbeto.share.utils;

import android.content.Context;
import android.util.Xml;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

public class Xml2Json {

	/**
	 * Parses a raw XML resource. The root element's children become the keys of the result; an
	 * element with child elements becomes a nested JSONObject, a leaf its trimmed text. Null when
	 * the id is 0 or parsing fails.
	 */
	public static JSONObject getJsonFromXml(Context context, int id) {
		if (id == 0) {
			return null;
		}
		try {
			InputStream in = context.getResources().openRawResource(id);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "utf-8");
				// Skips the declaration and whitespace to land on the root's start tag.
				parser.nextTag();
				Object root = readValue(parser);
				// A root holding only text yields a string, which is replaced by an empty object.
				return root instanceof JSONObject ? (JSONObject) root : new JSONObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Reads the element the parser stands on, up to its end tag. */
	private static Object readValue(XmlPullParser parser) throws Exception {
		JSONObject children = null;
		StringBuilder text = new StringBuilder();
		int event;
		// Stops at this element's own end tag; nested end tags are consumed by the recursive call.
		while ((event = parser.next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.START_TAG) {
				if (children == null) {
					children = new JSONObject();
				}
				String name = parser.getName();
				// A repeated child name overwrites the earlier one, e.g. <a><b>1</b><b>2</b></a>
				// gives {"b":"2"}; attributes are dropped.
				children.put(name, readValue(parser));
			} else if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			}
		}
		// Once any child element appears, the element's text is dropped; a leaf like <a> x </a>
		// gives "x".
		return children != null ? children : text.toString().trim();
	}
}
