// Stand-in of the game engine's sprite batch: it draws nothing.
package com.badlogic.gdx.graphics.g2d;

import a.a.a.t.l;

public class b
{
	/** begin */
	public void b() {}

	/** end */
	public void c() {}

	/** dispose */
	public void a() {}

	public void a(l texture, float x, float y) {}

	public void a(l texture, float x, float y, float width, float height) {}

	public void a(l texture, float x, float y, float width, float height,
			int srcX, int srcY, int srcWidth, int srcHeight, boolean flipX, boolean flipY) {}
}
