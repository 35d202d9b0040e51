// Stand-in of the game engine's rectangle.
package com.badlogic.gdx.math;

public class f
{
	/** x, y, width, height */
	public float a, b, c, d;

	public f(float x, float y, float width, float height)
	{
		a = x;
		b = y;
		c = width;
		d = height;
	}

	/** whether the point lies inside, edges included */
	public boolean a(float x, float y)
	{
		return x >= a && x <= a + c && y >= b && y <= b + d;
	}
}
