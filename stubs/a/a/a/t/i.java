// Stand-in of the game engine's orthographic camera; nothing is drawn, so it holds nothing.
package a.a.a.t;

public class i
{
	/** sets up the view: y down or up, and its width and height */
	public void a(boolean yDown, float width, float height) {}
}
