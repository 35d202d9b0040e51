// Stand-in of the game engine's input processor.
package a.a.a;

public interface l
{
	/** touch down */
	boolean a(int screenX, int screenY, int pointer, int button);

	/** touch up */
	boolean b(int screenX, int screenY, int pointer, int button);

	/** touch dragged */
	boolean a(int screenX, int screenY, int pointer);

	/** mouse moved */
	boolean a(int screenX, int screenY);

	/** key typed */
	boolean a(char character);

	/** key down */
	boolean a(int keycode);

	/** key up */
	boolean b(int keycode);

	/** scrolled */
	boolean a(float amountX, float amountY);
}
