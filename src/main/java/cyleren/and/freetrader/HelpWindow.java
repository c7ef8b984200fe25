/*
 * Builds the app's prompts from plain Android views: a one-button message box, and a premium offer
 * whose buy button hands control back to MainActivity. needPremium reads the launch counter that
 * MainActivity.app_launched stores in the same preferences file, sets a flag there, and shows the
 * offer only when that count is a multiple of three.
 */
package cyleren.and.freetrader;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HelpWindow {
	public static void Complain(Context mContext, String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(mContext);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);

        bld.create().show();
    }	
	
	/**
	 * Layout is built in code: a vertical column holds the description and a horizontal row of two
	 * buttons that share one LayoutParams of zero width and weight 1, so each gets half the row.
	 * The buy button casts the context to MainActivity, so the caller must pass that activity.
	 */
	public static void showBuyPremiumDialog(final Context mContext) {
		final Dialog dialog = new Dialog(mContext);
		dialog.setTitle(R.string.buypremial_proposal);
		LinearLayout mainLayout = new LinearLayout(mContext);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		TextView tv=new TextView(mContext);
		tv.setText(R.string.buypremial_description);
		mainLayout.addView(tv);
		LinearLayout panel = new LinearLayout(mContext);
		panel.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		Button btnBuyPremium = new Button(mContext);
		btnBuyPremium.setText(mContext.getResources().getString(R.string.buypremial_ok));
		btnBuyPremium.setLayoutParams(params);
		btnBuyPremium.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((MainActivity)mContext).onUpgradeAppButtonClicked();
				dialog.dismiss();
			}
			
		});
		panel.addView(btnBuyPremium);
		Button btnCancel = new Button(mContext);
		btnCancel.setText(mContext.getResources().getString(R.string.buypremial_cancel));
		btnCancel.setLayoutParams(params);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
			
		});
		panel.addView(btnCancel);
		mainLayout.addView(panel);
		
		dialog.setContentView(mainLayout);
		dialog.show();
	}
	
	/**
	 * The file name, leading space included, must match the one in MainActivity.app_launched for
	 * the counter to be shared. Example: counts 3 and 6 show the offer, 4 and 5 do not.
	 */
	public static void needPremium(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences(
				" Free trader", 0); // 0 - for private mode
		SharedPreferences.Editor editor = prefs.edit();
		long launch_count = prefs.getLong("launch_count", 0);
		boolean show = false;

		// The flag is written on every call, whether or not the offer is shown below.
		editor.putBoolean("billproposal", true);
		editor.commit();

		// Show the offer on every third launch
		if (launch_count % 3 == 0)
			show = true;

		if (show) {
			showBuyPremiumDialog(mContext);
		}
	}	
}
