// Stand-in of the game engine's global access: the Android application, its graphics and its input.
package a.a.a;

import a.a.a.r.a.a_2;
import a.a.a.r.a.g;
import a.a.a.r.a.k;

public class i
{
	public static a_2 a;
	public static g b;
	public static k c;
}
