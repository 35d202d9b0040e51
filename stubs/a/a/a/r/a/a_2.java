// Stand-in of the game engine's Android application: an Activity that starts the game's listener,
// hands it the display's size, its SharedPreferences and its touch events, and draws nothing.
package a.a.a.r.a;

import a.a.a.d;
import a.a.a.i;
import a.a.a.o;
import android.app.Activity;
import android.view.MotionEvent;

public class a_2 extends Activity
{
	private d listener;

	public void a(d listener, c config)
	{
		this.listener = listener;
		i.a = this;
		i.b = new g(getResources().getDisplayMetrics());
		i.c = new k();
		listener.f();
		listener.g();
	}

	/** the preferences of that name */
	public o a(String name)
	{
		return new o(getSharedPreferences(name, MODE_PRIVATE));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int x = (int) event.getX();
		int y = (int) event.getY();
		i.c.x = x;
		i.c.y = y;
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) i.c.processor.a(x, y, 0, 0);
		else if (event.getActionMasked() == MotionEvent.ACTION_UP) i.c.processor.b(x, y, 0, 0);
		else return false;
		// every input is followed by a frame
		listener.g();
		return true;
	}

	@Override
	protected void onDestroy()
	{
		listener.a();
		super.onDestroy();
	}
}
