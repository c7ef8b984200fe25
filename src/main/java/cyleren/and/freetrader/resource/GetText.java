/*
 * Loads the translated string table for a locale from an internal properties file and serves
 * lookups by key. Resource.LoadTextures calls load with the default locale. The bundle stays null
 * until load has run, so load has to come before any getString.
 */
package cyleren.and.freetrader.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class GetText {
		
	/**
	 * Starts as the JVM default, but load replaces it with whatever locale it is given.
	 */
	private       static Locale         locale   = Locale.getDefault();
	private       static ResourceBundle bundle;
	
	public GetText(){
		
	}
	
    public static Locale getLocale() {
        return locale;
    }
 
    public static String getString(String key) {
        // ResourceBundle throws MissingResourceException for a key the loaded file does not
        // contain.
        return bundle.getString(key);
    }

    public static void load(Locale locale) {
        GetText.locale = locale;
        GetText.bundle = GetText.getBundle();
    }
    
    /**
     * Loads the string resources for GetText.locale,
     * falling back to the English resources if they cannot be read.
     * 
     * @return the loaded bundle, or null if no resources could be read
     */
    private static ResourceBundle getBundle() {    	
    	        
        FileHandle rootFileHandle;
        PropertyResourceBundle bundle;

    	try {

            // Only the language code goes into the file name, so a French locale reads
            // data/StringResources_fr.properties. Any exception, including a missing file, falls
            // through to the English file.
            rootFileHandle = Gdx.files.internal("data/StringResources_"+locale.getLanguage()+".properties");
            bundle = new PropertyResourceBundle(rootFileHandle.read());
            
    	} catch (Exception e) {
            
            rootFileHandle = Gdx.files.internal("data/StringResources_en.properties");
            
            try {
				bundle = new PropertyResourceBundle(rootFileHandle.read());
			} catch (IOException e1) {				
				e1.printStackTrace();
				bundle = null;
			}
    	    	
    	}
    	    	
    	return bundle;
    }

}
