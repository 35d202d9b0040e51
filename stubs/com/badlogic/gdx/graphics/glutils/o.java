// Stand-in of the game engine's shape renderer: it draws nothing.
package com.badlogic.gdx.graphics.glutils;

public class o
{
	public enum a_2 { Filled }

	/** begin */
	public void a(a_2 type) {}

	/** colour */
	public void b(float r, float g, float b, float a) {}

	/** colour */
	public void a(a.a.a.t.b color) {}

	/** rectangle */
	public void a(float x, float y, float width, float height) {}

	/** circle */
	public void a(float x, float y, float radius) {}

	/** end */
	public void m() {}

	/** dispose */
	public void a() {}
}
