// Stand-in of the game engine's colour: the three constants the game names, as red, green, blue, alpha.
package a.a.a.t;

public class b
{
	public static final b g = new b(0.2f, 0.2f, 0.2f, 1f);
	public static final b h = new b(0.4f, 0.25f, 0.1f, 1f);
	public static final b i_2 = new b(0.9f, 0.1f, 0.1f, 1f);

	private final float red, green, blue, alpha;

	public b(float red, float green, float blue, float alpha)
	{
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}
}
