/*
 * Counts launches in the "apprater" preferences and, from the fourth on, shows a three-button
 * rating dialog. app_launched increments and commits the count before deciding, so the count is
 * kept whether or not the dialog appears. The editor it used is passed down to the dialog, and
 * Rate and No thanks both set "dontshowagain" through stopAsking. Once that flag is set,
 * app_launched returns at once and stops counting.
 */
package cyleren.and.freetrader;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts launches in its own preferences and, from LAUNCHES_UNTIL_PROMPT on, asks to rate the
 * game until the player rates it or declines.
 */
public class AppRater {
	/**
	 * With a count of 2 stored, the next launch makes 3 and stays quiet, and the one after makes 4
	 * and asks.
	 */
	private static final int LAUNCHES_UNTIL_PROMPT = 4;

	public static void app_launched(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);
		if (prefs.getBoolean("dontshowagain", false)) return;

		SharedPreferences.Editor editor = prefs.edit();
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);
		// commit writes synchronously. The same editor is reused by stopAsking, which commits the
		// flag in a second write.
		editor.commit();

		if (launch_count >= LAUNCHES_UNTIL_PROMPT)
			showRateDialog(mContext, editor);
	}

	private static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
		String appName = mContext.getString(R.string.app_name);
		AlertDialog.Builder bld = new AlertDialog.Builder(mContext);
		bld.setTitle("Rate " + appName);
		bld.setMessage("If you enjoy " + appName + ", please take a moment to rate it. Thanks for your support!");
		bld.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The market: URI carries the package name, so it opens this app's store page.
				mContext.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + mContext.getPackageName())));
				stopAsking(editor);
			}
		});
		// Later leaves the flag alone, so a later launch asks again.
		bld.setNeutralButton("Later", null);
		bld.setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				stopAsking(editor);
			}
		});
		bld.create().show();
	}

	private static void stopAsking(SharedPreferences.Editor editor) {
		editor.putBoolean("dontshowagain", true);
		editor.commit();
	}
}
