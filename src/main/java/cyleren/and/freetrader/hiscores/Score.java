/*
 * Holds one high-score entry: an integer score and the day it was made, as a "yyyy/MM/dd" string.
 * Both go out and come back as the "score" and "date" fields through libGDX Json, so an entry
 * survives a save and reload unchanged.
 */
package cyleren.and.freetrader.hiscores;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Score implements Json.Serializable{
	
	private static DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

	private int score;
	private String date;
	Date d = new Date();
	
	/**
	 * Json builds entries through this empty constructor, then read fills both fields.
	 */
	public Score(){
		
	}
	
	public Score(int s) {
		score = s;
		// The date is fixed when the entry is created and formatted with the shared static
		// formatter.
		date = dateFormat.format(new Date());
	}

	@Override
	public void write(Json json) {
		json.writeValue("score", score);
		json.writeValue("date", date);		
	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		score = jsonData.getInt("score");
		date = jsonData.getString("date");		
	}

	public int GetScore(){
		return score;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
