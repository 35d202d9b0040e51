/*
 * Checks, on the display of Game.DISPLAY, that the settings menu's buttons switch the static
 * GameScreen flags, save them in the "Settings" preferences and keep taps off the board while
 * open, and that the four buttons fit a 1080 by 1920 screen in a stack. Each tap hits the centre
 * of a private rectangle read from its owner.
 */
package com.taltetro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.math.f;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Game.DISPLAY)
public class SettingsMenuTest {
  private static void tap(Game game, Object owner, Class<?> type, String bounds) {
    f button = (f) Game.read(owner, type, bounds);
    // The rectangle holds x, y, width and height in a, b, c and d, so the centre is x + width / 2
    // and y + height / 2.
    game.tapDrawn(button.a + button.c / 2, button.b + button.d / 2);
  }

  @Test
  public void buttonsChangeTheSavedSettingsAndCloseReturnsToTheBoard() {
    Game game = new Game();
    SettingsMenu menu = game.screen.settingsMenu;
    assertTrue(GameScreen.oppositePiecesVisible);
    assertTrue(GameScreen.movesVisible);

    tap(game, game.screen, GameScreen.class, "settingsButtonBounds");
    assertTrue(game.screen.settingsOpen);

    tap(game, menu, SettingsMenu.class, "normalPiecesBounds");
    assertFalse(GameScreen.oppositePiecesVisible);
    tap(game, menu, SettingsMenu.class, "oppositePiecesBounds");
    assertTrue(GameScreen.oppositePiecesVisible);
    // Switched off again, so the value saved and read back below is false.
    tap(game, menu, SettingsMenu.class, "normalPiecesBounds");
    tap(game, menu, SettingsMenu.class, "movesBounds");
    assertFalse(GameScreen.movesVisible);
    // the menu lies over the board, whose squares it keeps from taps
    game.tap("a2");
    game.tap("a4");
    // The piece value 6 stays on a2, so the two taps moved nothing. After the menu closes, e2e4
    // carries the same value to e4.
    assertEquals(6, game.piece("a2"));
    assertTrue(game.screen.settingsOpen);

    SharedPreferences saved = game.activity.getSharedPreferences("Settings", Context.MODE_PRIVATE);
    // The defaults are true, so false here shows that the choice was written.
    assertFalse(saved.getBoolean("pezziOpposti", true));
    assertFalse(saved.getBoolean("mosseVisibili", true));

    tap(game, menu, SettingsMenu.class, "closeBounds");
    assertFalse(game.screen.settingsOpen);
    game.play("e2e4");
    assertEquals(6, game.piece("e4"));

    // a launcher started afterwards reads the choices back, where a missing one would read true
    new Game();
    assertFalse(GameScreen.oppositePiecesVisible);
    assertFalse(GameScreen.movesVisible);
  }

  @Test
  public void buttonsLieInsideTheScreenWithoutOverlapping() {
    Game game = new Game();
    String[] names = {"normalPiecesBounds", "oppositePiecesBounds", "movesBounds", "closeBounds"};
    for (int n = 0; n < names.length; n++) {
      f button = (f) Game.read(game.screen.settingsMenu, SettingsMenu.class, names[n]);
      // Each rectangle must fit within 1080 by 1920 pixels.
      assertTrue(button.a >= 0 && button.a + button.c <= 1080);
      assertTrue(button.b >= 0 && button.b + button.d <= 1920);
      if (n > 0) {
        f above = (f) Game.read(game.screen.settingsMenu, SettingsMenu.class, names[n - 1]);
        // The top (b + d) of each rectangle must lie strictly below the bottom of the one named
        // before it, so neighbours neither overlap nor touch.
        assertTrue(button.b + button.d < above.b);
      }
    }
  }
}
