package com.lorbeto.share.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtils {

	/**
	 * Loads a raw resource as Properties (ISO-8859-1, as Properties reads a stream); null when
	 * the id is 0 or the resource can't be read.
	 */
	public static Properties getPropertiesFromRaw(Context context, int id) {
		// RR gives 0 for an unknown name, so a missing resource ends here.
		if (id == 0) {
			return null;
		}
		try {
			InputStream in = context.getResources().openRawResource(id);
			try {
				Properties properties = new Properties();
				properties.load(in);
				return properties;
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Any failure, a bad escape included, gives null, the same as a missing file.
			e.printStackTrace();
			return null;
		}
	}
}
