// Stand-in of the game engine's preferences, kept in the Activity's SharedPreferences.
package a.a.a;

import android.content.SharedPreferences;

public class o
{
	private final SharedPreferences preferences;
	private final SharedPreferences.Editor editor;

	public o(SharedPreferences preferences)
	{
		this.preferences = preferences;
		editor = preferences.edit();
	}

	public boolean a(String key, boolean defaultValue)
	{
		return preferences.getBoolean(key, defaultValue);
	}

	/**
	 * Returns nothing, unlike the engine's putBoolean, which returns the preferences.
	 */
	public void b(String key, boolean value)
	{
		editor.putBoolean(key, value);
	}

	public void flush()
	{
		editor.commit();
	}
}
