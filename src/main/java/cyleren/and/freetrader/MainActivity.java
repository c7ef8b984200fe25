/*
 * Hosts the libGDX game and connects it to in-app billing. Once billing setup succeeds, onCreate
 * queries owned items so FullGame reflects the unlock purchase. The game reaches purchase state
 * through the Resolver it is given. The shared busy flag is set before each asynchronous billing
 * call and cleared in its listener, so no second purchase starts while one is pending.
 * onActivityResult must forward results to the helper, and onDestroy releases it.
 */
package cyleren.and.freetrader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import cyleren.and.freetrader.tools.Resolver;
import cyleren.and.freetrader.utils.IabHelper;
import cyleren.and.freetrader.utils.IabResult;
import cyleren.and.freetrader.utils.Inventory;
import cyleren.and.freetrader.utils.Purchase;

public class MainActivity extends AndroidApplication {

	/**
	 * True while an inventory query or purchase flow is outstanding; the game reads it through
	 * Resolver.getBusy.
	 */
	private boolean busy = false;
	IabHelper mHelper;
	/**
	 * Stays false until the inventory query finds the unlock purchase or a purchase of that SKU
	 * completes.
	 */
	public boolean FullGame = false;
	public boolean enabledBilling = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHelper = new IabHelper(getApplicationContext(), base64EncodedPublicKey); 
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					enabledBilling = false;
					return;
				}
				enabledBilling = true;
				Log.e("iab","billing enabled");	
				
				// Marking busy before the query makes unlockFullGame refuse requests until
				// mGotInventoryListener clears it.
				busy = true;
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});		
	
		Resolver androidResolver =new Resolver() {
			public void unlockFullGame() {
				// Ignores the request while billing work is pending or the game is already
				// unlocked.
				if ((busy) || (FullGame)) return; 
			    buyItem(SKU_UNLOCK_FULL_GAME);
			}
					
			public boolean getBusy() {
			    return busy;
			}

			public boolean getFullVersion() {
			    return FullGame;
			}
		};
		
		AndroidApplicationConfiguration cfg=new AndroidApplicationConfiguration();
		cfg.useGL20=false;
		
		initialize(new freetrader(androidResolver), cfg);
		// The count this increments is read later by HelpWindow.needPremium, once the inventory
		// query finishes.
		app_launched(MainActivity.this);
	}
	
	public static void app_launched(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences(
				" Free trader", 0); 
		SharedPreferences.Editor editor = prefs.edit();
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		editor.commit();
	}	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mHelper != null) mHelper.dispose();
		mHelper = null;
	}
	
	/**
	 * Does nothing if setup failed, and the busy check stops a second flow from starting over one
	 * in progress.
	 */
	private void buyItem(String sku) {
		if (enabledBilling){
			if (busy) return;
			busy = true;
			mHelper.launchPurchaseFlow(this,sku,RC_REQUEST,mPurchaseFinishedListener,"handle_payloads");
		}
	}
	
	// Listener that's called when a purchase flow finishes
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			busy=false;
			if (result.isFailure()) {
				busy=false;
				return; 
			}
			else if (purchase.getSku().equals(SKU_UNLOCK_FULL_GAME)) {
				Complain("Thank you for upgrading to premium!");
				FullGame=true;
			}
		}
	};	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (mHelper == null)
			return;

		// Pass on the activity result to the helper for handling
		mHelper.handleActivityResult(requestCode, resultCode, data);
	}	

	/**
	 * Busy is cleared on every path, including when reading the inventory throws. Only players
	 * without the unlock get the premium offer, but the rater runs for all players after a
	 * successful query.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			try 
			{
				if (result.isFailure()) {
					busy=false;
					Complain("Failed to query inventory: " + result); 
					return; 
				}
				else {
					busy=false;
				}
			
				Purchase p=inventory.getPurchase(SKU_UNLOCK_FULL_GAME); 
				FullGame = (p != null);
				
				if (!FullGame) NeedPremium();
				StartAppRater();
			}
			catch (Exception e){
				busy=false;
			}
		}
	};	
	
	private void NeedPremium()
	{
		HelpWindow.needPremium(this);
	}
	
	private void Complain(String message) {
		HelpWindow.Complain(this, message);
	}	
	
	private void StartAppRater() {
		AppRater.app_launched(this);
	}	
	
	/**
	 * Reached from the buy button in HelpWindow's dialog. Returns early if the game is already
	 * owned or billing is off, otherwise marks busy and starts the purchase with an empty payload.
	 */
	public void onUpgradeAppButtonClicked()
	{ 
		if (FullGame) 
		{ 
			return; //already paid 
		}
		
		if (!enabledBilling)
			return; //disable 

		String payload="";
		
		busy=true;
		mHelper.launchPurchaseFlow(this, SKU_UNLOCK_FULL_GAME, RC_REQUEST,mPurchaseFinishedListener,payload); 
	}	

	Resolver androidResolver;
	// request code for the purchase flow
	static final int RC_REQUEST = 10001;

	/**
	 * The same product ID is checked in the inventory query and in the purchase listener.
	 */
	public static final String SKU_UNLOCK_FULL_GAME = "free_trader_fullgame";
	public static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
}
