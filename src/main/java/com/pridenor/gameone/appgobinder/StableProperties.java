/*
 * Keeps string settings in a Java properties file in the external storage root, named after the
 * package with an ".ini" suffix. Get and Save each reload the whole file; Save then merges the one
 * entry and rewrites the file. Get returns an empty string when storage is not mounted, the file
 * can't be read or the key is absent, so an empty value and a missing one look alike. Save returns
 * true whenever storage is mounted, since write errors are only printed.
 */
package com.pridenor.gameone.appgobinder;

import android.content.Context;
import android.os.Environment;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;

public class StableProperties {
    private static String ConfigPath(Context context) {
        return Environment.getExternalStorageDirectory() + "/" + context.getPackageName() + ".ini";
    }

	public static String Get(Context context, String key) {
		if (!SdCardExist()){
			return "";
		}
		Properties config = loadConfig(context);
		if (config == null){
			return "";
		}
		if (!config.containsKey(key)){
			return "";
		}
		return config.getProperty(key);
	}
	
	public static boolean Save(Context context, String key, String value) {
		if (!SdCardExist()){
			return false;
		}
		Properties config = loadConfig(context);
		if (config == null){
			// A missing or unreadable file starts an empty set, so the first Save creates the
			// file.
			config = new Properties();
		}
		config.put(key, value);
		saveConfig(context, config);
		return true;
	}
	
    private static boolean SdCardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
	
    private static Properties loadConfig(Context context) {
        Properties properties = new Properties();
        try (FileInputStream input = new FileInputStream(ConfigPath(context))) {
            properties.load(input);
            return properties;
        } 
		catch (Exception e) {
            return null;
        }
    }

    private static void saveConfig(Context context, Properties config) {
        try (OutputStream output = new FileOutputStream(ConfigPath(context ), false)) {
            config.store(output, "");
        } 
        catch (Exception e) {
            e.printStackTrace(); 
        }
    }

}
