/*
 * Builds the row of action buttons for the trading game's current turn stage, and advances the
 * game's turn state machine when they are pressed. The constructor reads the game's stage once,
 * and CreateButtons hands off to the Create_ method for that stage, which adds that stage's
 * buttons and click listeners to this table. Each listener first checks OwnerHasActions, so
 * presses are ignored while any top-level actor on the stage still runs actions, and most
 * listeners then call setCurrentStage on the game reached through the owning screen. Stages that
 * edit cargo or equipment cast the owner to BuyScreen and confirm or reset its mBox or eqBox
 * before moving on.
 */
package cyleren.and.freetrader.ui;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;

import cyleren.and.freetrader.gamemodel.BattleResult;
import cyleren.and.freetrader.gamemodel.Enemy;
import cyleren.and.freetrader.gamemodel.EventType;
import cyleren.and.freetrader.gamemodel.TurnStage;
import cyleren.and.freetrader.gamemodel.screens.BuyScreen;
import cyleren.and.freetrader.gamemodel.screens.ftScreen;
import cyleren.and.freetrader.resource.GetText;
import cyleren.and.freetrader.resource.Resource;

/**
 * A Table whose contents are fixed by the turn stage at construction time. The listeners change
 * the stage but never touch this panel's children, so buttons for a new stage only appear in a
 * newly built panel.
 */
public class ButtonPanel extends Table {

	/**
	 * Screen that created the panel. It gives access to the game through GetGame(), and in the
	 * cargo, fine, damage and upgrade stages the listeners cast it to BuyScreen.
	 */
	private ftScreen owner;
	/**
	 * Touchpad set only by CreateStick, which runs in the PlaceNewWorld and PlaceNewWorldAfterJump
	 * stages; in every other stage it stays null.
	 */
	public Touchpad Stick;
	
	/**
	 * A build assigns only the buttons of the current stage and the rest stay null. Some fields,
	 * such as buttonConfirmMovement, buttonToMoveShip and buttonConfirmDropCargo, are reused by
	 * two stages.
	 */
	private TextButton buttonOpenNewWorld;
	private TextButton buttonPlaceNewWorld;
	private TextButton buttonConfirmPlaceNewWorld;
	private TextButton buttonCancelPlaceNewWorld;
	private TextButton buttonGoToBuyCargo;
	private TextButton buttonConfirmBuyCargo;
	private TextButton buttonConfirmMovement;
	private TextButton buttonResetMovement;
	private TextButton buttonNext;
	private TextButton buttonResolveEventAfterMovement;
	private TextButton buttonPayFine;
	private TextButton buttonConfirmPayFine;
	private TextButton buttonResetPayFine;
	private TextButton buttonResetBuyCargo;
	private TextButton buttonConfirmDropCargo;
	private TextButton buttonResetDropCargo;
	private TextButton buttonConfirmSellCargo;
	private TextButton buttonResetSellCargo;
	private TextButton buttonConfirmUpgradeShip;
	private TextButton buttonResetUpgradeShip;
	private TextButton buttonAttackEnemy;
	private TextButton buttonResolveDamage;
	private TextButton buttonRunAway;
	private TextButton buttonNextCombatRound;
	private TextButton buttonResetResolveDamage;
	private TextButton buttonConfirmResolveDamage;
	private TextButton buttonBattleWin;
	private TextButton buttonToMoveShip;
	
	
    public ButtonPanel(ftScreen own)
    {
    	super();
    	owner = own;
		setSkin(Resource.UiSkin);
		// Table defaults apply to cells added afterwards, so the 30 spacing and horizontal
		// expansion must be set before CreateButtons adds the buttons.
		defaults().space(30);
		defaults().expandX();
		
		CreateButtons();
		
		// Transform must be enabled for setScale to affect how the children are drawn. With 0.007
		// a 200-pixel-wide button draws 1.4 units wide under the camera set in draw.
		setTransform(true);
		setScale(0.007f);
		// pack sizes the table to its preferred size, so it must run after the buttons have been
		// added.
		pack();
		toFront();
    	
    }
    
    /**
     * Tests the current stage against each TurnStage in turn. A stage holds one value and no
     * Create_ method changes it while building, so at most one builder runs. A stage that is not
     * listed leaves the panel empty.
     */
    private void CreateButtons()
    {
    	if (owner.GetGame().getCurrentStage() == TurnStage.OpenNewWorld) 
    		Create_OpenNewWorld();
		if (owner.GetGame().getCurrentStage() == TurnStage.NewWorldEncounter)
			Create_NewWorldEncounter();
		if (owner.GetGame().getCurrentStage() == TurnStage.PlaceNewWorld)
			Create_PlaceNewWorld();
    	if (owner.GetGame().getCurrentStage() == TurnStage.EventBeforeBuyCargo) 
    		Create_EventBeforeBuyCargo();
    	if (owner.GetGame().getCurrentStage() == TurnStage.BuyCargo)
    		Create_BuyCargo();
    	if (owner.GetGame().getCurrentStage() == TurnStage.PayForMovement)
    		Create_PayForMovement();
    	if (owner.GetGame().getCurrentStage() == TurnStage.Movement)
    		Create_Movement();
    	if (owner.GetGame().getCurrentStage() == TurnStage.EventAfterMovement)
    		Create_EventAfterMovement();
    	if (owner.GetGame().getCurrentStage() == TurnStage.PoliceControl)
    		Create_PoliceControl();
    	if (owner.GetGame().getCurrentStage() == TurnStage.PayFine)
    		Create_PayFine();
    	if (owner.GetGame().getCurrentStage() == TurnStage.DropCargo)
    		Create_DropCargo();
    	if (owner.GetGame().getCurrentStage() == TurnStage.WinGame)
    		Create_WinGame();
    	if (owner.GetGame().getCurrentStage() == TurnStage.SellCargo)
    		Create_SellCargo();
    	if (owner.GetGame().getCurrentStage() == TurnStage.UpgradeShip)
    		Create_UpgradeShip();
    	if (owner.GetGame().getCurrentStage() == TurnStage.EventBattleEnemyAttack)
    		Create_EventBattleEnemyAttack();
    	if (owner.GetGame().getCurrentStage() == TurnStage.AfterBattleEnemyAttack)
    		Create_AfterBattleEnemyAttack();
    	if (owner.GetGame().getCurrentStage() == TurnStage.EventBattleShipAttack)
    		Create_EventBattleShipAttack();
    	if (owner.GetGame().getCurrentStage() == TurnStage.ResolveDamage)
    		Create_ResolveDamage();
    	if (owner.GetGame().getCurrentStage() == TurnStage.DropCargoAfterCombat)
    		Create_DropCargoAfterCombat();
    	if (owner.GetGame().getCurrentStage() == TurnStage.CheckEmergencyJump)
    		Create_CheckEmergencyJump();
    	if (owner.GetGame().getCurrentStage() == TurnStage.PlaceNewWorldAfterJump)
    		Create_PlaceNewWorldAfterJump();
    	if (owner.GetGame().getCurrentStage() == TurnStage.PayForEmergencyJump)
    		Create_PayForEmergencyJump();
    	if (owner.GetGame().getCurrentStage() == TurnStage.EmergencyJump)
    		Create_EmergencyJump();
    	if (owner.GetGame().getCurrentStage() == TurnStage.ChangeCurrentMonth)
    		Create_ChangeCurrentMonth();
    	if (owner.GetGame().getCurrentStage() == TurnStage.LoseGame)
    		Create_LoseGame();
    	    		    	    			
    }
    
    /**
     * Lose screen. It always adds a main menu button, and adds an unlock button only when the game
     * is not the full version.
     */
    private void Create_LoseGame()
	{
		TextButton buttonToMainMenu = new TextButton(GetText.getString("MainMenu"), Resource.btnStyle);
		buttonToMainMenu.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Only switches the game to its main menu screen. The turn stage is left as it is.
				if (!OwnerHasActions()) owner.GetGame().setScreen(owner.GetGame().mMainMenuScreen);
			}
		});
		add(buttonToMainMenu);
		
		if (!owner.GetGame().FullVersion)
		{
			TextButton unlockFull = new TextButton(" "+GetText.getString("UnlockFull"), Resource.btnStyle);
			unlockFull.addListener(new ClickListener()
			{
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Hands the unlock to the game's Res object. The panel is not rebuilt, so the
					// unlock button stays visible afterwards.
					if (!OwnerHasActions()) owner.GetGame().Res.unlockFullGame();
				}
			});					
			unlockFull.align(Align.center);
			add(unlockFull);
		}
		
		
	}
    
    /**
     * The win screen offers only the main menu button, without the unlock option that a loss
     * shows.
     */
    private void Create_WinGame()
	{
    	TextButton buttonToMainMenu = new TextButton(GetText.getString("MainMenu"), Resource.btnStyle);
		buttonToMainMenu.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!OwnerHasActions()) owner.GetGame().setScreen(owner.GetGame().mMainMenuScreen);
			}
		});
		add(buttonToMainMenu);
	}
    
    /**
     * Confirm button for the month change. Its handler chooses between losing, winning and
     * resuming play.
     */
    private void Create_ChangeCurrentMonth()
   	{
       	Actor buttonConfirm = new TextButton(GetText.getString("Confirm"),Resource.btnStyle);
		buttonConfirm.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!OwnerHasActions())
				{
					// The month is advanced first, so the checks below see the new month.
					owner.GetGame().ChangeCurrentMonth();
					// The full-version check comes before the win check. A game that is not the
					// full version therefore ends as a loss with the LoseFreeVersion message, even
					// when the new month would count as a win.
					if (!owner.GetGame().checkFullVersion())
					{
						owner.GetGame().setStageMessage(GetText.getString("LoseFreeVersion"));
						owner.GetGame().setCurrentStage(TurnStage.LoseGame);	
					}
					else if  (owner.GetGame().getCurrentMonth()>4)
					{
						// The game is won once the month passes 4: month 5 after the change goes
						// to WinGame, while month 4 returns to the stage saved before the month
						// change.
						owner.GetGame().setCurrentStage(TurnStage.WinGame);	
					} else
						owner.GetGame().setCurrentStage(owner.GetGame().getStageBeforeCurrentStage());		
				}
			}
		});
		add(buttonConfirm);
   	}
    
    /**
     * Confirm and reset for an emergency jump. Confirm only acts once a destination has been
     * chosen on the map.
     */
    private void Create_EmergencyJump()
	{
		buttonConfirmMovement = new TextButton(GetText.getString("Confirm"), Resource.btnStyle);
		buttonConfirmMovement.addListener(new ClickListener()
		{
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (!OwnerHasActions())
					{
						// A null temporary location means no target is set, and the press is
						// ignored.
						if (owner.GetGame().Ship.getTempLocation() != null)
						{
							// Unlike a normal move, an emergency jump scores both a planet and a
							// jump. It then goes to CheckEmergencyJump instead of straight to the
							// arrival event.
							owner.GetGame().HScore.addnPlanet();
							owner.GetGame().HScore.addnJump();
							owner.GetGame().Ship.confirmMove();
							owner.GetGame().setCurrentStage(TurnStage.CheckEmergencyJump);							
						}
					}
				}
		});
		
		add(buttonConfirmMovement);
		
		buttonResetMovement = new TextButton(GetText.getString("Reset"), Resource.btnStyle);
		buttonResetMovement.addListener(new ClickListener()
		{
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Reset asks the map screen to undo the chosen move. The stage does not
					// change.
					if (!OwnerHasActions()) owner.GetGame().mMapScreen.resetMovement();
				}
		});
		
		add(buttonResetMovement);			
	}
    
    /**
     * Reached when fleeing a battle; the single button picks how the emergency jump proceeds.
     */
    private void Create_PayForEmergencyJump()
	{
		buttonToMoveShip = new TextButton(GetText.getString("MoveShipButton"), Resource.btnStyle);
		
		buttonToMoveShip.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!OwnerHasActions())
				{
					// Jumps directly when the map has common destinations. Otherwise, if planets
					// remain in the deck, a new world is placed first. With an empty deck it still
					// goes to EmergencyJump: no common destination and deck size 0 leads to
					// EmergencyJump.
					if (owner.GetGame().spaceMap.hasCommonDestinations())
						owner.GetGame().setCurrentStage(TurnStage.EmergencyJump);
					else if (owner.GetGame().PlanetsDeck.getCurrentSize() > 0)
						owner.GetGame().setCurrentStage(TurnStage.PlaceNewWorldAfterJump);
					else
						owner.GetGame().setCurrentStage(TurnStage.EmergencyJump);
				}
			}
		});
		add(buttonToMoveShip);			
	}
    
    /**
     * After an emergency jump, checks whether the jump went wrong before the arrival event is
     * resolved.
     */
    private void Create_CheckEmergencyJump()
	{
		buttonNext = new TextButton(GetText.getString("Next"), Resource.btnStyle);
		
		buttonNext.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!OwnerHasActions())
				{
					// An unsafe jump replaces the map through createAlternateUniverse and clears
					// any pending new world encounter. In either case play resumes at
					// EventAfterMovement.
					if (!owner.GetGame().getEventEncounter().isSafeJump())
					{
						owner.GetGame().createAlternateUniverse();
						owner.GetGame().setNewWorldEncounter(null);
					}
					owner.GetGame().setCurrentStage(TurnStage.EventAfterMovement);	
				}
			}
		});
		add(buttonNext);			
	}
    
    /**
     * Shown after an enemy attack has been survived. The player can fight on via
     * EventBattleShipAttack or flee via PayForEmergencyJump.
     */
    private void Create_AfterBattleEnemyAttack()
	{
		buttonAttackEnemy = new TextButton(GetText.getString("AttackEnemy"), Resource.btnStyle);
		
		buttonAttackEnemy.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!OwnerHasActions())
				{
					owner.GetGame().setCurrentStage(TurnStage.EventBattleShipAttack);
				}
			}
		});
		add(buttonAttackEnemy);	
		
		
		buttonRunAway = new TextButton(GetText.getString("RunAway"), Resource.btnStyle);
		
		buttonRunAway.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!OwnerHasActions())
				{
					owner.GetGame().setCurrentStage(TurnStage.PayForEmergencyJump);
				}
			}
		});
		add(buttonRunAway);		
	}
    
    /**
     * Damage is taken out through the equipment box (eqBox) of the BuyScreen. The cast requires
     * the owner to be a BuyScreen in this stage, or it throws ClassCastException.
     */
    private void Create_ResolveDamage()
	{
		buttonConfirmResolveDamage = new TextButton(GetText.getString("Confirm"), Resource.btnStyle);
		
		buttonConfirmResolveDamage.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!OwnerHasActions())
				{
					BuyScreen own = (BuyScreen) owner;
					// Confirms first and then asks isDamageResolved. If damage is still left, the
					// stage stays and the player keeps adjusting equipment.
					own.eqBox.confirmShopping();
					if (own.eqBox.isDamageResolved())
					{
						// Cargo that no longer fits after losing equipment must be dropped before
						// the battle continues.
						if (own.Game.Ship.NeedDropCargo())
							owner.GetGame().setCurrentStage(TurnStage.DropCargoAfterCombat);
						else	
							owner.GetGame().setCurrentStage(TurnStage.AfterBattleEnemyAttack);									
					}

				}
			}
		});
		
		add(buttonConfirmResolveDamage);
		
		buttonResetResolveDamage = new TextButton(GetText.getString("Reset"), Resource.btnStyle);
		
		buttonResetResolveDamage.addListener(new ClickListener()
		{
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (!OwnerHasActions())
					{
						BuyScreen own = (BuyScreen) owner;
						// Reset discards only the pending equipment changes. The stage does not
						// change.
						own.eqBox.resetShopping();
					}
				}
		});
		
		add(buttonResetResolveDamage);				
	}
    
    /**
     * Single button leading from the pre-purchase event into BuyCargo.
     */
    private void Create_EventBeforeBuyCargo()
	{
		buttonGoToBuyCargo = new TextButton(GetText.getString("BuyCargo"), Resource.btnStyle);
		
		buttonGoToBuyCargo.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!OwnerHasActions())
				{
					owner.GetGame().setCurrentStage(TurnStage.BuyCargo);		
				}
			}
		});
		add(buttonGoToBuyCargo);			
	}
    
    /**
     * Buying goes through the market box (mBox) of the BuyScreen. Confirm commits the purchase and
     * always moves to PayForMovement. Unlike selling and dropping, there is no capacity check
     * here.
     */
    private void Create_BuyCargo()
	{
		buttonConfirmBuyCargo = new TextButton(GetText.getString("Confirm"), Resource.btnStyle);
		
		buttonConfirmBuyCargo.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!OwnerHasActions())
				{
					BuyScreen own = (BuyScreen) owner;
					own.mBox.confirmShopping();
					owner.GetGame().setCurrentStage(TurnStage.PayForMovement);
				}
			}
		});
		add(buttonConfirmBuyCargo);
		
		buttonResetBuyCargo = new TextButton(GetText.getString("Reset"), Resource.btnStyle);
		
		buttonResetBuyCargo.addListener(new ClickListener()
		{
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (!OwnerHasActions())
					{
						BuyScreen own = (BuyScreen) owner;
						own.mBox.resetShopping();
					}
				}
		});
		
		add(buttonResetBuyCargo);		
		
		// Also puts a CompassPanel directly on the BuyScreen's stage, outside this table, at the
		// fixed position 4.2, -3.1.
		BuyScreen own = (BuyScreen) owner;
		CompassPanel compass = new CompassPanel(owner);
		own.stage.addActor(compass);
		compass.setPosition(4.2f, -3.1f);
	}
    
    /**
     * Chooses normal movement when the map reports that the ship can jump normally, and forces an
     * emergency jump otherwise.
     */
    private void Create_PayForMovement()
	{
    	buttonToMoveShip = new TextButton(GetText.getString("MoveShipButton"), Resource.btnStyle);
		buttonToMoveShip.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!OwnerHasActions())
				{
					if (owner.GetGame().spaceMap.shipCanNormalJump())
					{
						owner.GetGame().setCurrentStage(TurnStage.Movement);
					}else
					{
						owner.GetGame().setCurrentStage(TurnStage.EmergencyJump);
					}									
				}
			}
		});
		add(buttonToMoveShip);
				
	}
    
    /**
     * Confirm and reset for a normal move on the map.
     */
    private void Create_Movement()
	{
		buttonConfirmMovement = new TextButton(GetText.getString("Confirm"), Resource.btnStyle);
		buttonConfirmMovement.addListener(new ClickListener()
		{
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Both the chosen location and the idle stage must hold. Here the location is
					// tested first, which does not change the outcome.
					if ((owner.GetGame().Ship.getTempLocation() != null) &&
							(!OwnerHasActions()))
					{
							// A normal move scores only a planet, not a jump, and goes straight to
							// EventAfterMovement.
							owner.GetGame().HScore.addnPlanet();
							owner.GetGame().Ship.confirmMove();
							owner.GetGame().setCurrentStage(TurnStage.EventAfterMovement);
					}
				}
		});
		add(buttonConfirmMovement);
		
		buttonResetMovement = new TextButton(GetText.getString("Reset"), Resource.btnStyle);
		buttonResetMovement.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {					
					if (!OwnerHasActions()) owner.GetGame().mMapScreen.resetMovement();
			}
		});		
		add(buttonResetMovement);
	}
    
    /**
     * Picks the button for the event met on arrival. Invader and Pirate both start a battle, None
     * goes to selling, and Police goes to a police check.
     */
    private void Create_EventAfterMovement()
	{
		if (owner.GetGame().getEventEncounter().getEvType() == EventType.Invader)
		{
			buttonResolveEventAfterMovement = new TextButton(GetText.getString("Battle"), Resource.btnStyle);
			
			buttonResolveEventAfterMovement.addListener(new ClickListener()
			{
					@Override
					public void clicked(InputEvent event, float x, float y) {
						if (!OwnerHasActions())
						{
							// The enemy is built from the event's level, the current month and the
							// event type, and is stored on the game before the battle opens with
							// the enemy's attack.
							owner.GetGame().setCurrentEnemy(new Enemy(owner.GetGame().getEventEncounter().getLevel(),
									owner.GetGame().getCurrentMonth(), owner.GetGame().getEventEncounter().getEvType()));
							owner.GetGame().setCurrentStage(TurnStage.EventBattleEnemyAttack);	
						}
					}
			});

		}
		
		if (owner.GetGame().getEventEncounter().getEvType() == EventType.Pirate)
		{
			buttonResolveEventAfterMovement = new TextButton(GetText.getString("Battle"), Resource.btnStyle);
			buttonResolveEventAfterMovement.addListener(new ClickListener()
			{
					@Override
					public void clicked(InputEvent event, float x, float y) {
						if (!OwnerHasActions())
						{
							owner.GetGame().setCurrentEnemy(new Enemy(owner.GetGame().getEventEncounter().getLevel(),
								owner.GetGame().getCurrentMonth(), owner.GetGame().getEventEncounter().getEvType()));
							owner.GetGame().setCurrentStage(TurnStage.EventBattleEnemyAttack);							
						}
					}
			});
		}			
		
		if (owner.GetGame().getEventEncounter().getEvType() == EventType.None)
		{
			buttonResolveEventAfterMovement = new TextButton(GetText.getString("SellCargo"), Resource.btnStyle);
			
			buttonResolveEventAfterMovement.addListener(new ClickListener()
			{
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (!OwnerHasActions()) owner.GetGame().setCurrentStage(TurnStage.SellCargo);								
				}
			});
		}
		
		if (owner.GetGame().getEventEncounter().getEvType() == EventType.Police)
		{
			buttonResolveEventAfterMovement = new TextButton(GetText.getString("PoliceControl"), Resource.btnStyle);
			
			buttonResolveEventAfterMovement.addListener(new ClickListener()
			{
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (!OwnerHasActions()) owner.GetGame().setCurrentStage(TurnStage.PoliceControl);								
				}
			});
		}
		
		// The button from whichever event branch matched is added here, once.
		add(buttonResolveEventAfterMovement);
	}
    
    /**
     * Police check. With no illegal cargo (a count of 0) the player goes on to sell; any illegal
     * cargo, such as 1 unit, leads to paying a fine.
     */
    private void Create_PoliceControl()
	{
		if (owner.GetGame().Ship.getCargoIllegals() == 0) 
			{
				buttonResolveEventAfterMovement = new TextButton(GetText.getString("SellCargo"), Resource.btnStyle);
				
				buttonResolveEventAfterMovement.addListener(new ClickListener()
				{
						@Override
						public void clicked(InputEvent event, float x, float y) {
							if (!OwnerHasActions()) owner.GetGame().setCurrentStage(TurnStage.SellCargo);						
						}
				});
				
				add(buttonResolveEventAfterMovement);
			} 
			else
			{
				buttonPayFine = new TextButton(GetText.getString("PayFine"), Resource.btnStyle);
				
				buttonPayFine.addListener(new ClickListener()
				{
					@Override
					public void clicked(InputEvent event, float x, float y) {
						if (!OwnerHasActions()) owner.GetGame().setCurrentStage(TurnStage.PayFine);
					}
				});
				
				add(buttonPayFine);	
			}
	}
    
    /**
     * Paying a fine uses the BuyScreen equipment box; Reset only discards the pending changes
     * there.
     */
    private void Create_PayFine()
	{
		buttonConfirmPayFine = new TextButton(GetText.getString("Confirm"), Resource.btnStyle);
		
		buttonConfirmPayFine.addListener(new ClickListener()
		{
			@Override
				public void clicked(InputEvent event, float x, float y) {
					if (!OwnerHasActions())
					{
						BuyScreen own = (BuyScreen) owner;
						// If canPayFine is false, the press is ignored and the stage stays
						// PayFine.
						if (own.eqBox.canPayFine())
						{
							// The fine is taken before the pending equipment changes are
							// confirmed. Afterwards, any cargo over capacity must be dropped
							// before selling.
							own.eqBox.payFine();
							own.eqBox.confirmShopping();
							if (own.Game.Ship.NeedDropCargo())
								owner.GetGame().setCurrentStage(TurnStage.DropCargo);
							else	
								owner.GetGame().setCurrentStage(TurnStage.SellCargo);									
						}
					}
				}
			});
		
		add(buttonConfirmPayFine);				
		
		buttonResetPayFine = new TextButton(GetText.getString("Reset"), Resource.btnStyle);
		
		buttonResetPayFine.addListener(new ClickListener()
		{
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (!OwnerHasActions()){
						BuyScreen own = (BuyScreen) owner;
						own.eqBox.resetShopping();
					}
				}
		});
		
		add(buttonResetPayFine);					
	}	

    /**
     * Dropping cargo uses the BuyScreen market box and leads on to SellCargo.
     */
    private void Create_DropCargo()
	{
		buttonConfirmDropCargo = new TextButton(GetText.getString("Confirm"), Resource.btnStyle);
		buttonConfirmDropCargo.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!OwnerHasActions())
				{
					BuyScreen own = (BuyScreen) owner;
					// Commits only when the loaded cargo fits the ship's cargo space. For example,
					// 5 loaded with space 4 keeps the stage until one more unit is dropped, while
					// 4 with 4 passes.
					if (own.mBox.getLoadedCargo() <= owner.GetGame().Ship.getCargoSpace()) {
						own.mBox.confirmShopping();
						owner.GetGame().setCurrentStage(TurnStage.SellCargo);
					}
				}
			}
		});
		add(buttonConfirmDropCargo);
		
		buttonResetDropCargo = new TextButton(GetText.getString("Reset"), Resource.btnStyle);
		
		buttonResetDropCargo.addListener(new ClickListener()
		{
				@Override
				public void clicked(InputEvent event, float x, float y) {
						if (!OwnerHasActions())
						{
							BuyScreen own = (BuyScreen) owner;
							own.mBox.resetShopping();
						}
				}
		});
		
		add(buttonResetDropCargo);		
	}

    /**
     * Same capacity rule as dropping cargo after a fine, but it returns to AfterBattleEnemyAttack
     * so the battle goes on once the cargo fits.
     */
    private void Create_DropCargoAfterCombat()
	{
		buttonConfirmDropCargo = new TextButton(GetText.getString("Confirm"), Resource.btnStyle);
		
		buttonConfirmDropCargo.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!OwnerHasActions())
				{
					BuyScreen own = (BuyScreen) owner;
					if (own.mBox.getLoadedCargo() <= owner.GetGame().Ship.getCargoSpace()) {
						own.mBox.confirmShopping();
						owner.GetGame().setCurrentStage(TurnStage.AfterBattleEnemyAttack);
					}
				}
			}
		});
		
		add(buttonConfirmDropCargo);
		
		buttonResetDropCargo = new TextButton(GetText.getString("Reset"), Resource.btnStyle);
		
		buttonResetDropCargo.addListener(new ClickListener()
		{
				@Override
				public void clicked(InputEvent event, float x, float y) {
						if (!OwnerHasActions())
						{
							BuyScreen own = (BuyScreen) owner;
							own.mBox.resetShopping();
						}
				}
		});
		
		add(buttonResetDropCargo);		
	}
    
    /**
     * Selling uses the same rule that loaded cargo must not exceed cargo space, then moves on to
     * UpgradeShip.
     */
    private void Create_SellCargo()
   	{
   		buttonConfirmSellCargo = new TextButton(GetText.getString("Confirm"), Resource.btnStyle);
		
		buttonConfirmSellCargo.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!OwnerHasActions())
				{
					BuyScreen own = (BuyScreen) owner;
					if (own.mBox.getLoadedCargo() <= owner.GetGame().Ship.getCargoSpace()) {
						own.mBox.confirmShopping();
						owner.GetGame().setCurrentStage(TurnStage.UpgradeShip);						
					}
				}
			}
		});
				
		add(buttonConfirmSellCargo);
		
		buttonResetSellCargo = new TextButton(GetText.getString("Reset"), Resource.btnStyle);
		
		buttonResetSellCargo.addListener(new ClickListener()
		{
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (!OwnerHasActions())
					{
						BuyScreen own = (BuyScreen) owner;
						own.mBox.resetShopping();
					}
				}
		});
		add(buttonResetSellCargo);		
   	}
    
    /**
     * Last step of the turn. Confirm commits the equipment changes and returns to OpenNewWorld,
     * which starts the next cycle.
     */
    private void Create_UpgradeShip()
	{
		buttonConfirmUpgradeShip = new TextButton(GetText.getString("Confirm"), Resource.btnStyle);
		
		buttonConfirmUpgradeShip.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!OwnerHasActions())
				{
					BuyScreen own = (BuyScreen) owner;
					own.eqBox.confirmShopping();
					owner.GetGame().setCurrentStage(TurnStage.OpenNewWorld);
				}
			}
		});
		add(buttonConfirmUpgradeShip);
		
		buttonResetUpgradeShip = new TextButton(GetText.getString("Reset"), Resource.btnStyle);
		
		buttonResetUpgradeShip.addListener(new ClickListener()
		{
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (!OwnerHasActions())
					{
						BuyScreen own = (BuyScreen) owner;
						own.eqBox.resetShopping();
					}

				}
		});
		
		add(buttonResetUpgradeShip);				
	}
    
    /**
     * The buttons depend on the result of the enemy's attack. A miss offers attack or flight, and
     * a hit forces damage resolution first. Any other result adds no button.
     */
    private void Create_EventBattleEnemyAttack()
	{
    	if (owner.GetGame().getCurrentBattleResult() == BattleResult.EnemyMissed)
    	{
    		buttonAttackEnemy = new TextButton(GetText.getString("AttackEnemy"), Resource.btnStyle);
    		
    		buttonAttackEnemy.addListener(new ClickListener()
    		{
    			@Override
    			public void clicked(InputEvent event, float x, float y) {
    				if (!OwnerHasActions())
    				{
    					owner.GetGame().setCurrentStage(TurnStage.EventBattleShipAttack);
    				}
    			}
    		});
    		add(buttonAttackEnemy);	
    		
    		
    		buttonRunAway = new TextButton(GetText.getString("RunAway"), Resource.btnStyle);
    		
    		buttonRunAway.addListener(new ClickListener()
    		{
    			@Override
    			public void clicked(InputEvent event, float x, float y) {
    				if (!OwnerHasActions())
    					owner.GetGame().setCurrentStage(TurnStage.PayForEmergencyJump);
    			}
    		});
    		add(buttonRunAway);	
    	}
    	
    	if (owner.GetGame().getCurrentBattleResult() == BattleResult.EnemyHit)
    	{
    		buttonResolveDamage = new TextButton(GetText.getString("ResolveDamage"), Resource.btnStyle);
    		
    		buttonResolveDamage.addListener(new ClickListener()
    		{
    			@Override
    			public void clicked(InputEvent event, float x, float y) {
    				if (!OwnerHasActions())
    				{
    					owner.GetGame().setCurrentStage(TurnStage.ResolveDamage);	
    				}
    			}
    		});
    		add(buttonResolveDamage);	
    	}
    	 
    	
	}
    
    /**
     * After the ship's own attack, a hit wins the battle and a miss gives the enemy another round.
     * Any other result adds no button.
     */
    private void Create_EventBattleShipAttack()
	{
    	if (owner.GetGame().getCurrentBattleResult() == BattleResult.ShipHit)
    	{
    		
    		// The win button uses the SellCargo label because winning leads straight to SellCargo.
    		buttonBattleWin = new TextButton(GetText.getString("SellCargo"), Resource.btnStyle);
    		
    		buttonBattleWin.addListener(new ClickListener()
    		{
    			@Override
    			public void clicked(InputEvent event, float x, float y) {
    				if (!OwnerHasActions())
    				{
    					// Records the destroyed ship in the high score before leaving the battle.
    					owner.GetGame().HScore.addnShip();
    					
        				owner.GetGame().setCurrentStage(TurnStage.SellCargo);
    				}
    			}
    		});
    		
    		add(buttonBattleWin);
    		
    	}
    	
    	if (owner.GetGame().getCurrentBattleResult() == BattleResult.ShipMissed)
    	{
    		buttonNextCombatRound = new TextButton(GetText.getString("NextRound"), Resource.btnStyle);
    		
    		buttonNextCombatRound.addListener(new ClickListener()
    		{
    			@Override
    			public void clicked(InputEvent event, float x, float y) {
    				if (!OwnerHasActions())
    					owner.GetGame().setCurrentStage(TurnStage.EventBattleEnemyAttack);
    			}
    		});
    		
    		add(buttonNextCombatRound);
    	}
    	
    	
	}
    
    /**
     * Placing a newly drawn world: Confirm, Cancel, and a touchpad appended by CreateStick.
     */
    private void Create_PlaceNewWorld()
	{
		buttonConfirmPlaceNewWorld = new TextButton(GetText.getString("Confirm"), Resource.btnStyle);
		
		buttonConfirmPlaceNewWorld.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!OwnerHasActions())
				{
					// contains with identity set to true compares references. Confirm therefore
					// acts only once this exact encounter actor is a child of spaceMap, and then
					// it clears the pending encounter.
					if (owner.GetGame().spaceMap.getChildren().contains(owner.GetGame().getNewWorldEncounter(), true))
					{
						owner.GetGame().setNewWorldEncounter(null);
						owner.GetGame().setCurrentStage(TurnStage.EventBeforeBuyCargo);
					}					
				}

			}
		});
		
		add(buttonConfirmPlaceNewWorld);
		
		buttonCancelPlaceNewWorld = new TextButton(GetText.getString("Cancel"), Resource.btnStyle);
		
		buttonCancelPlaceNewWorld.addListener(new ClickListener()
		{
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (!OwnerHasActions())
					{
						// Cancel asks spaceMap to take the new world off again and restore the
						// available planets. The stage stays PlaceNewWorld.
						owner.GetGame().spaceMap.removeNewWorldAndAddAvailablePlanets();
					}
				}
		});
		
		add(buttonCancelPlaceNewWorld);          
		
		CreateStick();            

	}
    
    /**
     * Same as PlaceNewWorld, except that a confirmed placement continues the jump at
     * EmergencyJump.
     */
    private void Create_PlaceNewWorldAfterJump()
	{
		buttonConfirmPlaceNewWorld = new TextButton(GetText.getString("Confirm"), Resource.btnStyle);
		
		buttonConfirmPlaceNewWorld.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!OwnerHasActions())
				{
					if (owner.GetGame().spaceMap.getChildren().contains(owner.GetGame().getNewWorldEncounter(), true))
					{
						owner.GetGame().setNewWorldEncounter(null);
						owner.GetGame().setCurrentStage(TurnStage.EmergencyJump);
					}					
				}

			}
		});
		
		add(buttonConfirmPlaceNewWorld);
		
		buttonCancelPlaceNewWorld = new TextButton(GetText.getString("Cancel"), Resource.btnStyle);
		
		buttonCancelPlaceNewWorld.addListener(new ClickListener()
		{
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (!OwnerHasActions())
					{
						owner.GetGame().spaceMap.removeNewWorldAndAddAvailablePlanets();
					}
				}
		});
		
		add(buttonCancelPlaceNewWorld);              
		
		CreateStick();            
	}
    
    /**
     * Builds a touchpad from two regions of the Misc atlas and appends it after the buttons, in
     * the centre-aligned table.
     */
    private void CreateStick()
	{
		align(Align.center);
		// This separate Skin exists only to turn the two sprites into Drawables through
		// getDrawable.
		Skin touchpadSkin = new Skin();
		touchpadSkin.add("touchBackground", new Sprite(Resource.Misc.findRegion("touchBackground")));
		touchpadSkin.add("touchKnob", new Sprite(Resource.Misc.findRegion("touchKnob")));
		
		Touchpad.TouchpadStyle touchpadStyle = new Touchpad.TouchpadStyle();
		Drawable touchBackground = touchpadSkin.getDrawable("touchBackground");
		Drawable touchKnob = touchpadSkin.getDrawable("touchKnob");
		touchpadStyle.background = touchBackground;
		touchpadStyle.knob = touchKnob;
		// The first Touchpad argument is the dead zone radius, here 1.
		Stick = new Touchpad(1, touchpadStyle);
		// Changing the defaults affects only cells added later, so the touchpad cell gets 15
		// spacing while the buttons keep 30.
		defaults().space(15);
		add(Stick);		
	}
    
    private void Create_NewWorldEncounter()
	{
		buttonPlaceNewWorld = new TextButton(GetText.getString("PlaceWorld"), Resource.btnStyle);
		buttonPlaceNewWorld.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!OwnerHasActions())
				{
					owner.GetGame().setCurrentStage(TurnStage.PlaceNewWorld);
				}
			}
		});
		
		add(buttonPlaceNewWorld);
	}
    
    private void Create_OpenNewWorld()
	{
		buttonOpenNewWorld = new TextButton(GetText.getString("DiscoverWorld"), Resource.btnStyle);
		buttonOpenNewWorld.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!OwnerHasActions())
				{
					owner.GetGame().setCurrentStage(TurnStage.NewWorldEncounter);
				}
			}
		});
		
		add(buttonOpenNewWorld);
	}
    
    @Override
    public void draw(SpriteBatch batch, float parentAlpha)
    {
    	    	
    	// The batch switches to the static screen camera's combined matrix before drawing. The
    	// panel, with its 0.007 scale, is therefore drawn in that camera's coordinates and not in
    	// the stage's own.
    	batch.setProjectionMatrix(ftScreen.mCamera.combined);
    	super.draw(batch, parentAlpha);
    	
    }        
    
    // True while any actor on the stage is still running actions (e.g. an animation)
    private boolean OwnerHasActions()
	{
		// Only the stage's top-level actors are checked. Actions on actors nested in groups,
		// including this panel's own buttons, are not seen.
		Array<Actor> actors = getStage().getActors();
		for (int i=0; i<actors.size; i++)
		{
			Actor actor = actors.get(i);
			// Returns true at the first actor with a pending action, so a single busy actor blocks
			// every button on the panel.
			if (actor.getActions().size>0) return true;			
		}
		return false;
	}
    
}
