// Stand-in of the game engine's application adapter: the game's screen extends it. It draws nothing.
package a.a.a;

public class d
{
	/** create */
	public void f() {}

	/** render */
	public void g() {}

	/** dispose */
	public void a() {}
}
