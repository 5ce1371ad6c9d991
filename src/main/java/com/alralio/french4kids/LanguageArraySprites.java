/*
 * Loads the word lists for one language from asset ini files. It reads the comma-separated
 * category names and the words in each category, and maps each word to a second name through an
 * equivalences file. The result is two parallel tables: data holds the words as listed, and
 * data_base holds the mapped names at the same indices. In the "lite" version each category is cut
 * to max_images_lite words. setCategory picks the current row, and the getters index into that
 * row.
 */
package com.alralio.french4kids;

import android.content.res.AssetManager;

import com.alralio.gameutils.IniFile;

import java.util.HashMap;


public class LanguageArraySprites 
{
	private String[] categories;
	private String[][] data;
	private String[][] data_base;
	private int categoria = 0; 
	private int i_max_images_lite;
	private int i_max_categories_lite;
	private String s_version;
	private HashMap<Object, Object> m_equivalencias;
	private IniFile ini;
	
	public LanguageArraySprites(AssetManager assetM, String s_version, String language)
	{
		this.s_version = s_version;
		
		ini = new IniFile("conf/configuration_"+language+".ini", assetM);
		
		// parseInt throws NumberFormatException if the key is missing or not numeric.
		i_max_images_lite = Integer.parseInt(ini.getVariable("configuration", "max_images_lite"));
		i_max_categories_lite = Integer.parseInt(ini.getVariable("configuration", "max_categories_lite"));
		
		ini = new IniFile("conf/configuration_"+language+".ini", assetM);
		
		// Example: "animals,colors" gives two categories, so both tables get two rows.
		categories = ini.getVariable("data", "categories").split(",");
		data = new String[categories.length][];
		data_base = new String[categories.length][];
		
		String temp[];
		int i=0, total_palabras = 0;
		
		IniFile ini2 = new IniFile("conf/equivalencias_"+language+".ini", assetM);
		
		Object[] a_variables = ini2.getVariables("equivalencias");
		Object[] a_valores = ini2.getValores("equivalencias");
		
		m_equivalencias = new HashMap<Object, Object>();
		// Pairs the keys and values by position. A repeated key keeps its last value.
		for(i=0;i<a_variables.length;i++)
		{
			m_equivalencias.put(a_variables[i], a_valores[i]);
		}
		
		for(i=0;i<categories.length;i++)
		{
			temp = ini.getVariable("data", categories[i]).split(",");
			total_palabras += temp.length;
			
			loadCategories(i, temp);
		}
	}
	
	
	private void loadCategories(int i, String[] temp)
	{
		if(s_version.equals("lite") == false)
		{
			data[i] = new String[temp.length];
			data[i] = temp;
		}
		else
		{
			// Example: with a limit of 10, a 15-word category keeps its first 10 words, and a
			// 6-word category keeps all 6 (temp2 is then dropped).
			String[] temp2 = new String[i_max_images_lite];
			if(temp.length > i_max_images_lite) 
			{
				System.arraycopy(temp, 0, temp2, 0, i_max_images_lite);
				data[i] = temp2;
			}
			else
			{
				data[i] = temp;
			}
		}
		
		String[] temporal = new String[data[i].length];
		for(int j=0;j<data[i].length;j++)
		{
			String palabra_idioma = data[i][j];
			// A word with no entry in the equivalences map gets null here.
			temporal[j] = (String) m_equivalencias.get(palabra_idioma);
		}
		data_base[i] = temporal;
	}
		
	
	public String[][] getData()
	{
		return data;
	}
	
	
	/**
	 * An unknown name leaves the current index unchanged (0 at first). If names repeat, the last
	 * match wins.
	 */
	public void setCategory(String category)
	{
		for(int i=0;i<categories.length;i++)
		{
			if(categories[i].equals(category))
			{
				this.categoria = i;
			}
		}
	}

	public String[] getCategories()
	{
		return categories;
	}
	
	public int getMaxByCategory()
	{
		return data[this.categoria].length;
	}
	
	
	/**
	 * actual must lie in 0 to getMaxByCategory() - 1 for the current category.
	 */
	public String getNameForImage(int actual)
	{
		return data_base[this.categoria][actual];
	}
	
	public String getImage(int actual)
	{
		return data[this.categoria][actual];
	}
	
	/**
	 * Returns the same entry as getImage.
	 */
	public String getImageDescription(int actual)
	{
		return data[this.categoria][actual];
	}	
	
	public String getVersion()
	{
		return this.s_version;
	}
	
	public int getMaxCategoriesLite()
	{
		return this.i_max_categories_lite;
	}
	
}
