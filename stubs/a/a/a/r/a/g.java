// Stand-in of the game engine's graphics: the display's size in pixels.
package a.a.a.r.a;

import android.util.DisplayMetrics;

public class g
{
	private final int width, height;

	g(DisplayMetrics metrics)
	{
		width = metrics.widthPixels;
		height = metrics.heightPixels;
	}

	/** screen width in pixels */
	public int b()
	{
		return width;
	}

	/** screen height in pixels */
	public int c()
	{
		return height;
	}
}
