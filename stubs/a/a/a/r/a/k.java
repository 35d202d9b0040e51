// Stand-in of the game engine's input: the last touch, in pixels with y counted from the top, and
// the processor that a_2 hands the Activity's touch events.
package a.a.a.r.a;

import a.a.a.l;

public class k
{
	l processor;
	int x, y;

	/** sets the input processor */
	public void a(l processor)
	{
		this.processor = processor;
	}

	/** x of the last touch */
	public int d()
	{
		return x;
	}

	/** y of the last touch, from the top */
	public int e()
	{
		return y;
	}
}
