package cyleren.and.freetrader.ui;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.SnapshotArray;

import java.util.ArrayList;

import cyleren.and.freetrader.freetrader;
import cyleren.and.freetrader.gamemodel.Card;
import cyleren.and.freetrader.gamemodel.CardType;
import cyleren.and.freetrader.resource.Size;

/**
 * Every child is cast to Card, so only Card actors may be added.
 */
public class SpaceMap extends Group {
	private freetrader Game;
	
	public SpaceMap(boolean newmap,freetrader game)
	{  
		setGame(game);
	}
	
	public void SetVisibleArea()
	{	
		Rectangle r=new Rectangle(0,0,getWidth(),getHeight());
		// область отсечения задается только при известной позиции корабля
    	if ((Game.Ship!=null)&&(Game.Ship.getLocation()!=null))
    	{
    		float locx=Game.Ship.getLocation().getX();
    		float locy=Game.Ship.getLocation().getY();
    		float width=5f - 1.412f;
    		float height=Size.CardHeight*1.2f*2.99f;
    		float x1=locx - 1.188f;
    		float y1=locy - Size.CardHeight*1.2f*0.99f;
    		r=new Rectangle(x1,y1,width,height);
    		setCullingArea(r);
    	}
	}
	
	public void SetVisibleAreaAll()
	{	
		// 20 × 20 square centred on the origin.
		Rectangle r=new Rectangle(-10,-10,20,20);   
		setCullingArea(r);	
	}
	
	public SpaceMap(freetrader game)
	{  
		setGame(game);
	}

	@Override
	public void addActor(Actor actor) {
		super.addActor(actor);
	}

	/**
	 * Resets scale and drops listeners on every child before new ones are attached.
	 */
	public void removeLiseners() {
		SnapshotArray<Actor> ch=getChildren();
		for (int i=0;i<ch.size;i++)
		{
			Actor tekactor=ch.get(i);
			tekactor.setScale(1.0f);
			if (tekactor.getListeners().size>0)
				tekactor.clearListeners();
		}
	}

	public void removeEmpty() {
		SnapshotArray<Actor> ar=getChildren();
		int size=ar.size-1;

		// Runs backwards because removeActor shifts the indices of later children.
		for (int i=	size;i>=0;i--)
		{
			Card tekcard=(Card)ar.get(i);
			removeEmptyActor(tekcard, "removeEmpty");
		}
	}

	private void removeEmptyActor(Card tekcard,String proc)
	{
		// Only cards that are both empty and named "empty" are removed.
		if (tekcard.isEmpty())
			if (tekcard.getName().equals("empty")) {
				removeActor(tekcard);
		}
	}
	
	/**
	 * Old listeners and placeholders go first. Free slots beside the ship are offered; if there
	 * are none, free slots around every card.
	 */
	public void addAvailablePlanets() {
		removeLiseners();
		// удаляем пустые плейсхолдеры
		int size=getChildren().size-1;
		for (int i=	size;i>=0;i--)
		{
			Card tektile=(Card) getChildren().get(i);   
			if (tektile!=null) 
				removeEmptyActor(tektile, "addAvailablePlanets");
		}
		Card shipLocation=Game.Ship.getLocation();

		ArrayList<Card> res=new ArrayList<Card>();
		setPlacesForNewPlanet(shipLocation, res);
		
		if (res.size()==0)
		{
			setPlacesForNewPlanetNotNearLocation();
		}
	}

	
	private void removeNewPlanet()
	{
		SnapshotArray<Actor> tekarr=getChildren();
		if (tekarr.contains(Game.getNewWorldEncounter(), true)) 
			removeActor(Game.getNewWorldEncounter());
	}


	public void removeNewWorldAndAddAvailablePlanets()
	{
		removeNewPlanet();
		addAvailablePlanets();
	}
	
	
	private void setPlacesForNewPlanetNotNearLocation()
	{
		SnapshotArray<Actor> ch=getChildren();
		// Size is fixed before the loop, so newly added placeholders are not expanded themselves.
		// GetPlanetTile still sees them, so no position gets two placeholders.
		int actorsize= ch.size;
		for (int i=0;i<actorsize;i++)
		{
			Card temploc=(Card) ch.get(i);
			for (int j=0;j<4;j++)
			{
				int dx=temploc.getIntX()+Card.dx[j];
				int dy=temploc.getIntY()+Card.dy[j];
				Card tektile=GetPlanetTile(dx,dy);
				if (tektile==null)	
				{
					Card tektile1 = new Card(CardType.Planet);
					tektile1.setIntPosition(dx,dy);
					tektile1.AddPlaceNewPlanetListener(Game);
					addActor(tektile1);
				}
			}
		}
	}
	
	
	/**
	 * Diagonal slots are tried only when no orthogonal slot is free. Placeholders are gathered in
	 * res and added together at the end.
	 */
	private void setPlacesForNewPlanet(Card location,ArrayList<Card> res)
	{
		for (int i=0;i<4;i++)
		{
			int dx=location.getIntX()+Card.dx[i];
			int dy=location.getIntY()+Card.dy[i];
			Card tektile=GetPlanetTile(dx,dy);
			if (tektile==null)	
			{
				Card tektile1 = new Card(CardType.Planet);
				tektile1.setIntPosition(dx,dy);
				tektile1.AddPlaceNewPlanetListener(Game);
				res.add(tektile1);
			}
		}
		if (res.size()<=0)
		{		
			for (int i=0;i<4;i++)
		{
			int dx=location.getIntX()+Card.diagx[i];
			int dy=location.getIntY()+Card.diagy[i];
			Card tektile=GetPlanetTile(dx,dy);

			if (tektile==null)	
			{
				Card tektile1 = new Card(CardType.Planet);
				tektile1.setIntPosition(dx,dy);
				tektile1.AddPlaceNewPlanetListener(Game);
				res.add(tektile1);
			}
		}
		// в конце добавляем то, что собралось по диагоналям
		if (res.size()>0)
			AddPlanets(res);
		}		
		else
			AddPlanets(res);   // в случае директных соседей
	}
	

	/**
	 * Returns the first child at each of the four offsets. Missing ones are skipped, so the result
	 * may hold fewer than four.
	 */
	private ArrayList<Card> GetNeighbours(Card shipLocation,int[] ax, int[] ay)
	{
		int locationX=shipLocation.getIntX();
		int locationY=shipLocation.getIntY();
		ArrayList<Card> result=new ArrayList<Card>();
		for (int j=0;j<4;j++)
		{
			int dx=ax[j];
			int dy=ay[j];
			for (int i=0;i<getChildren().size;i++)
			{
				Card tektile=(Card) getChildren().get(i);
				if ((tektile.getIntX()-locationX==dx)&&(tektile.getIntY()-locationY==dy))
				{
					result.add(tektile);
					break;
				}
			}
		}
		return result;
	}


	private void AddPlanets(ArrayList<Card> r)
	{
		for (int i=0;i<r.size();i++)
		{
			Card tekcard=r.get(i);
			addActor(tekcard);
		}		
	}
	
	private Card GetPlanetTile(int px,int py)
	{
		Card tektile;
		// Searching from the end means the most recently added card at a position wins.
		for (int i=getChildren().size-1;i>=0;i--)
		{
			tektile=(Card) getChildren().get(i);
			if ((tektile.getIntX()==px)&&(tektile.getIntY()==py))
				return tektile;
		}
		return null;
	}	

	public freetrader getGame() {
		return Game;
	}

	public void setGame(freetrader game) {
		Game = game;
	}

	public Card getPlanetByName(String planetname) 
	{
		Card tektile;
		for (int i=getChildren().size-1;i>=0;i--)
		{
			tektile=(Card) getChildren().get(i);
			if (tektile.getName().equals(planetname))
				return tektile;
		}
		return null;
	}

	public void removeAvailablePlanet() {
		int size=getChildren().size-1;
		for (int i=	size;i>=0;i--)
		{
			Card tekcard=(Card) getChildren().get(i);
			removeEmptyActor(tekcard, "removeAvailablePlanet");
		}
	}

	
	public void addPlanet(Card planet,int x, int y)
	{
		addActor(planet);
		planet.setIntPosition(x, y);
	}

	
	public void setAvailableForMove()
	{
		removeLiseners();
		ArrayList<Card> neighbours=GetNeighbours(Game.Ship.getLocation(),Card.dx, Card.dy);
		ArrayList<Card> destinations=new ArrayList<Card>();
		for (int i=0;i<neighbours.size();i++)
		{
			Card tekplanet=neighbours.get(i);
			// A neighbour must be within engine range and must not be the previous location.
			if ((Game.Ship.getEngines()>=tekplanet.getPlanetDistance())
			 	&& (tekplanet!=Game.Ship.getPreviousLocation()))
			{		
			    tekplanet.setAsDestination(Game);
				destinations.add(tekplanet);
			}
		}
		if (destinations.size()==0)
			setAvailableForMoveEmergencyJump();
	}
	
	
	/**
	 * Also allows the previous location. If still nothing is in range, every neighbour becomes a
	 * destination regardless of distance.
	 */
	public void setAvailableForMoveEmergencyJump() 
	{
		removeLiseners();
		ArrayList<Card> neighbours=GetNeighbours(Game.Ship.getLocation(), Card.dx, Card.dy);
		ArrayList<Card> destinations=new ArrayList<Card>();
		for (int i=0;i<neighbours.size();i++)
		{
			Card tekplanet=neighbours.get(i);
			if ((Game.Ship.getEngines()>=tekplanet.getPlanetDistance()))
			{		
			    tekplanet.setAsDestination(Game);
				destinations.add(tekplanet);
			}
		}
		if (destinations.size()==0)
		   // значит хоть куда надо перейти
		{
			for (int i=0;i<neighbours.size();i++)
			{
				Card tekplanet=neighbours.get(i);
				tekplanet.setAsDestination(Game);
				destinations.add(tekplanet);
			}
		}
	}

	
	public boolean shipCanNormalJump()
	{
		ArrayList<Card> neighbours=GetNeighbours(Game.Ship.getLocation(),Card.dx, Card.dy);
		for (int i=0;i<neighbours.size();i++)
		{
			Card tekplanet=neighbours.get(i);
			// Same test as setAvailableForMove, without attaching listeners.
			if ((Game.Ship.getEngines()>=tekplanet.getPlanetDistance()) && (Game.Ship.getPreviousLocation()!=tekplanet))
				return true;								
		}
		return false;
	}
	
	
	public void removeAllHighlights() {
		for (int i=0;i<getChildren().size;i++)
		{
			Card tekcard=(Card) getChildren().get(i);
			tekcard.setHighlighted(false);
		}
	}

	
	public String getSavedString()
	{
		SnapshotArray<Actor> arr=getChildren();
		ArrayList<Card> res=new ArrayList<Card>();
		for (int i=0;i<arr.size;i++)
		{
			Card tekcard=(Card) arr.get(i);
			// Empty placeholders are not saved.
			if (!tekcard.isEmpty())
			   res.add(tekcard);
		}
		Json json = new Json();
		return json.toJson(res);
	}


	public void LoadPlanets(ArrayList<Card> m) {
		for (int i=0;i<m.size();i++)
		{
			Card tekcard=m.get(i);
			addActor(tekcard);
		}
	}

	
   public boolean hasCommonDestinations()
   {
	   return getChildren().size>1;
   }

	
   public void desroyAllexceptLocation(Card location) 
   {
	   // удаляем все кроме текущего
	   for (int i=getChildren().size-1; i>=0;i--)
	   {
		   Card tekcard=((Card)getChildren().get(i));
		   if (tekcard!=location)
		     removeActor(tekcard);
	   }
   }

   
   public void AddListenersZoom()
   {
	   for (int i=getChildren().size-1; i>=0;i--)
	   {
		   Card tekcard=((Card)getChildren().get(i));
		   tekcard.AddZoomToBig(Game);
	   }
   }
	
}
