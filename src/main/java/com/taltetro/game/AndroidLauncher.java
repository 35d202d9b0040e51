/*
 * Hands a new GameScreen and a new c instance to the inherited a method after onCreate.
 */
package com.taltetro.game;

import android.os.Bundle;

public class AndroidLauncher extends a.a.a.r.a.a_2
{
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		a(new GameScreen(), new a.a.a.r.a.c ());
	}
}
