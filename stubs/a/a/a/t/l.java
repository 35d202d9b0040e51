// Stand-in of the game engine's texture: it opens its image from the app's assets and fails when
// the file is missing; nothing is drawn.
package a.a.a.t;

import java.io.IOException;
import java.io.InputStream;

public class l
{
	public l(String path)
	{
		try (InputStream in = a.a.a.i.a.getAssets().open(path))
		{
			// opened only to check that it is there
		}
		catch (IOException e)
		{
			throw new RuntimeException("missing texture " + path, e);
		}
	}
}
