package com.alralio.gameutils;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Reads an INI file from the assets: [section] lines, then key=value lines. Blank lines and lines
 * starting with ; or # are skipped. Keys keep the order of the file.
 */
public class IniFile {
	
	private HashMap<String, LinkedHashMap<String, String>> sections = new HashMap<String, LinkedHashMap<String, String>>();
	
	public IniFile(String path, AssetManager assetM){
		LinkedHashMap<String, String> section = null;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(assetM.open(path), "UTF-8"));
			String line;
			while((line = reader.readLine()) != null){
				line = line.trim();
				if(line.startsWith("[") && line.endsWith("]")){
					section = new LinkedHashMap<String, String>();
					sections.put(line.substring(1, line.length() - 1).trim(), section);
				}else if(section != null && line.indexOf('=') > 0 && !line.startsWith(";") && !line.startsWith("#")){
					int igual = line.indexOf('=');
					section.put(line.substring(0, igual).trim(), line.substring(igual + 1).trim());
				}
			}
			reader.close();
		} catch (IOException e) {
			Log.e("IniFile", "Error leyendo " + path + ": " + e.getMessage());
		}
	}
	
	/**
	 * null when the section or the key is missing.
	 */
	public String getVariable(String section, String key){
		LinkedHashMap<String, String> variables = sections.get(section);
		return variables == null ? null : variables.get(key);
	}
	
	public Object[] getVariables(String section){
		LinkedHashMap<String, String> variables = sections.get(section);
		return variables == null ? new Object[0] : variables.keySet().toArray();
	}
	
	public Object[] getValores(String section){
		LinkedHashMap<String, String> variables = sections.get(section);
		return variables == null ? new Object[0] : variables.values().toArray();
	}
}
