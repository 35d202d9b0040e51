/*
 * Starts the launcher activity through Game, checks every square of ranks 1, 2, 4, 7 and 8 against
 * the opening position and that white moves first, then plays e2e4 by two taps and checks that the
 * pawn moved and black is to move.
 */
package com.taltetro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Game.DISPLAY)
public class AndroidLauncherTest {
  @Test
  public void startsWithTheOpeningPositionAndMovesAPawnByTouch() {
    Game game = new Game();
    // Both values must match the 1080 by 1920 pixels that Game.DISPLAY names.
    assertEquals(1080, a.a.a.i.b.b());
    assertEquals(1920, a.a.a.i.b.c());
    String backRank = "abcdefgh";
    // These are the piece codes for files a to h on both back ranks: rook, knight, bishop, queen,
    // king, bishop, knight, rook.
    int[] pieces = {1, 2, 3, 4, 5, 3, 2, 1};
    for (int column = 0; column < 8; column++) {
      String file = backRank.substring(column, column + 1);
      assertEquals(pieces[column], game.piece(file + "1"));
      assertTrue(game.white(file + "1"));
      assertEquals(6, game.piece(file + "2"));
      assertTrue(game.white(file + "2"));
      assertEquals(-1, game.piece(file + "4"));
      assertEquals(6, game.piece(file + "7"));
      assertFalse(game.white(file + "7"));
      assertEquals(pieces[column], game.piece(file + "8"));
      assertFalse(game.white(file + "8"));
    }
    assertTrue(game.board.whiteToMove);

    game.play("e2e4");

    assertEquals(-1, game.piece("e2"));
    assertEquals(6, game.piece("e4"));
    assertTrue(game.white("e4"));
    assertFalse(game.board.whiteToMove);
  }
}
