/*
 * Keeps the high-score list in memory as one static list and stores it as a single JSON string
 * under the "hiscores" key of the "ft_hiscores" preferences. Load must run before InsertHiScore,
 * because the list is null until then. InsertHiScore keeps the list in descending order and saves
 * after every insert.
 */
package cyleren.and.freetrader.hiscores;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;

public class ScoreData {

	public static ArrayList<Score> ScoresList;
			
	public static void Load(){
		Preferences prefs = Gdx.app.getPreferences("ft_hiscores");
		String saved = prefs.getString("hiscores");
		// A key that was never saved reads back as an empty string, so a first run starts with an
		// empty list.
		if (saved.equals("")){
			ScoresList = new ArrayList<Score>();    			
		} else {
			Json js = new Json();
			ScoresList = js.fromJson(ArrayList.class, saved);         			
		}
	}
	
	public static void Save(){	
		Preferences prefs = Gdx.app.getPreferences("ft_hiscores");
    	
		Json j = new Json();	
    	String hs = j.toJson(ScoresList);
    	prefs.putString("hiscores",hs);
    	prefs.flush();
	}
	
	public static void InsertHiScore(int h){
		Score inserted = new Score(h);
				
		if (ScoresList.size() != 0){			
			// Walks from the lowest entry upward and inserts just below the first higher score.
			// For example, with 90, 50, 20 and a new 40, it skips 20, stops at 50 and gives 90,
			// 50, 40, 20. An equal score lands above the entries it ties.
			for (int i = ScoresList.size()-1; i >= 0; i--) {
				Score entry = ScoresList.get(i);
				if (entry.GetScore() > inserted.GetScore()) {
					ScoresList.add(i+1, inserted);
					Save();
					return;
				}
			}			
			// Reached when no stored score is higher, so the new one becomes the top entry.
			ScoresList.add(0,inserted);
			Save();
		} else {
			ScoresList.add(0,inserted);
			Save();			
		}
	}

}
