package app.openad;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the open-ad state in shared preferences.
 */
public final class AppOpenPrefs {
	public static String CLOSE_VALUE="Close";
	public static AppOpenPrefs instance;

	public final SharedPreferences preferences;

	/**
	 * @param c Context to access SharedPreferences
	 */
	public AppOpenPrefs(Context c) {
		preferences = c.getSharedPreferences("OpenAd", Context.MODE_PRIVATE);
	}

	/**
	 * Gets the single instance of this class.
	 */
	public static AppOpenPrefs getInstance(Context context) {
		// The first caller's context backs the single instance, and later contexts are ignored.
		if (instance == null) {
			instance = new AppOpenPrefs(context);
		}
		return instance;
	}

	/**
	 * Save the new state in the shared preference.
	 * @param newState the state to store
	 */
	public final void saveState(String newState) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("OpenAd", newState);
		// commit writes synchronously and returns only after the value is stored.
		editor.commit();
	}
}
