/*
 * Plays short openings by taps and checks en passant: a capture by each side that removes the pawn
 * beside and lists it, none after single steps, and none once a move has passed.
 */
package com.taltetro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Game.DISPLAY)
public class EnPassantTest {
  @Test
  public void whiteTakesEnPassant() {
    Game game = new Game();
    game.play("e2e4", "a7a6", "e4e5", "d7d5");

    game.tap("e5");
    // After d7d5 the black pawn stands beside e5, so the empty d6 is marked as a capture.
    assertTrue(game.cell("e6").moveTarget);
    assertTrue(game.cell("d6").captureTarget);
    game.tap("d6");

    assertEquals(6, game.piece("d6"));
    assertTrue(game.white("d6"));
    assertEquals(-1, game.piece("d5"));
    assertEquals(-1, game.piece("e5"));
    assertFalse(game.board.whiteToMove);
    assertEquals(Arrays.asList(6), game.captured("capturedWhite"));
    assertTrue(game.captured("capturedBlack").isEmpty());
  }

  @Test
  public void blackTakesEnPassant() {
    Game game = new Game();
    // e2e4 passes black's d4 pawn, which takes on e3 and removes the pawn on e4.
    game.play("a2a3", "d7d5", "a3a4", "d5d4", "e2e4", "d4e3");

    assertEquals(6, game.piece("e3"));
    assertFalse(game.white("e3"));
    assertEquals(-1, game.piece("e4"));
    assertEquals(-1, game.piece("d4"));
    assertTrue(game.board.whiteToMove);
    assertEquals(Arrays.asList(6), game.captured("capturedBlack"));
  }

  @Test
  public void aPawnThatSteppedOnceIsNotTakenEnPassant() {
    Game game = new Game();
    // The d pawn reached d5 in two single steps, so d6 stays unmarked and the tap leaves white to
    // move.
    game.play("e2e4", "d7d6", "e4e5", "d6d5");

    game.tap("e5");
    assertFalse(game.cell("d6").captureTarget);
    assertFalse(game.cell("d6").moveTarget);
    game.tap("d6");
    assertEquals(-1, game.piece("d6"));
    assertEquals(6, game.piece("d5"));
    assertTrue(game.board.whiteToMove);
  }

  @Test
  public void enPassantLapsesAfterTheNextMove() {
    Game game = new Game();
    game.play("d2d4", "e7e5", "a2a3", "e5e4", "a3a4");

    // The d4 pawn double-stepped two moves earlier, so the e4 pawn offers only e3.
    game.tap("e4");
    assertEquals("e3", game.offered());
    game.tap("d3");
    assertEquals(6, game.piece("d4"));
    assertEquals(6, game.piece("e4"));
    assertFalse(game.board.whiteToMove);
  }
}
