// Stand-in of the game engine's colour: only the three constants the game names. Nothing is drawn,
// so they carry no values.
package a.a.a.t;

public class b
{
	/** the move markers */
	public static final b g = new b();
	/** the board's frame */
	public static final b h = new b();
	/** the frame of a square in check */
	public static final b i_2 = new b();
}
