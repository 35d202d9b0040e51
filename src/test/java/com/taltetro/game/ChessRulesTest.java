/*
 * Plays games on the running app by tapping squares, then reads cells, capture lists and flags
 * through Game to check selection, captures, castling and its loss, promotion by a chosen button,
 * the answers offered in check, and both checkmates.
 */
package com.taltetro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.f;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Game.DISPLAY)
public class ChessRulesTest {
  @Test
  public void aTapOnAPieceOfTheSideToMoveMarksItsMovesAndNothingElseSelects() {
    Game game = new Game();
    // After e4 d5 the e4 pawn offers the capture on d5 and the step to e5; offered goes rank by
    // rank, so xd5 comes first.
    game.play("e2e4", "d7d5");

    game.tap("e4");
    assertEquals("xd5 e5", game.offered());
    assertTrue(game.cell("e4").selected);

    // A tap on an empty square that is not offered clears the selection, and a black piece does
    // not select while white is to move.
    game.tap("a5");
    assertEquals("", game.offered());
    game.tap("d5");
    assertEquals("", game.offered());
    game.tap("e5");
    // With nothing selected, a tap on e5 or near the top of the screen moves nothing and keeps
    // white to move.
    game.tap(540, 100);
    assertEquals("", game.offered());
    assertEquals(6, game.piece("e4"));
    assertEquals(-1, game.piece("e5"));
    assertTrue(game.board.whiteToMove);
  }

  @Test
  public void capturesGoToTheCapturedListWithPawnsFirst() {
    Game game = new Game();
    game.play("e2e4", "g8f6", "e4e5", "d7d5", "e5f6", "a7a6");
    assertEquals(Arrays.asList(2), game.captured("capturedWhite"));

    game.play("f6g7");

    assertEquals(6, game.piece("g7"));
    assertTrue(game.white("g7"));
    assertEquals(-1, game.piece("f6"));
    // The e5 pawn first took the knight on f6, yet the pawn taken on g7 is listed before it.
    assertEquals(Arrays.asList(6, 2), game.captured("capturedWhite"));
    assertTrue(game.captured("capturedBlack").isEmpty());
  }

  @Test
  public void bothSidesCastleShort() {
    Game game = new Game();
    game.play("e2e4", "e7e5", "g1f3", "g8f6", "f1c4", "f8c5");

    game.tap("e1");
    // With f1 and g1 clear, the square two steps from the king is offered as an empty target.
    assertTrue(game.cell("g1").moveTarget);
    game.tap("g1");
    game.play("e8g8");

    for (String rank : new String[] {"1", "8"}) {
      assertEquals(5, game.piece("g" + rank));
      assertEquals(1, game.piece("f" + rank));
      assertEquals(-1, game.piece("h" + rank));
      assertEquals(-1, game.piece("e" + rank));
    }
    assertTrue(game.white("f1"));
    assertFalse(game.white("f8"));
  }

  @Test
  public void bothSidesCastleLong() {
    Game game = new Game();
    game.play("d2d4", "d7d5", "b1c3", "b8c6", "c1f4", "c8f5", "d1d2", "d8d7", "e1c1", "e8c8");

    for (String rank : new String[] {"1", "8"}) {
      assertEquals(5, game.piece("c" + rank));
      assertEquals(1, game.piece("d" + rank));
      assertEquals(-1, game.piece("a" + rank));
      assertEquals(-1, game.piece("e" + rank));
    }
    assertTrue(game.white("d1"));
    assertFalse(game.white("d8"));
  }

  @Test
  public void aKingThatHasMovedNoLongerCastles() {
    Game game = new Game();
    game.play("e2e4", "e7e5", "g1f3", "g8f6", "f1c4", "f8c5", "e1e2", "e8e7", "e2e1", "e7e8");

    game.tap("e1");
    // Each king walked out and back, so castling is gone and only the single steps to f1 and e2
    // are offered.
    assertEquals("f1 e2", game.offered());
    game.play("f3g5");
    game.tap("e8");
    assertEquals("e7 f8", game.offered());
  }

  private static void choose(Game game, int choice) {
    // This reads promotionBounds plus the number, such as promotionBounds2 for 2, and taps at the
    // first value plus half the third, and the second plus half the fourth, in drawing
    // coordinates.
    f square = (f) Game.read(game.screen, GameScreen.class, "promotionBounds" + choice);
    game.tapDrawn(square.a + square.c / 2, square.b + square.d / 2);
  }

  @Test
  public void aPawnOnTheLastRowBecomesTheChosenPiece() {
    Game game = new Game();
    // White's a pawn takes on b5 and a7 and then the knight on b8, while black's h pawn walks
    // down.
    game.play("a2a4", "b7b5", "a4b5", "h7h5", "b5b6", "h5h4", "b6a7", "h4h3", "a7b8");

    assertTrue(game.board.promotionPending);
    assertEquals(6, game.piece("b8"));
    // taps on the board wait for the choice
    game.play("d2d3");
    assertEquals(6, game.piece("d2"));
    // Choice 2 turns the pawn into state 2, a knight.
    choose(game, 2);
    assertFalse(game.board.promotionPending);
    assertEquals(2, game.piece("b8"));
    assertTrue(game.white("b8"));

    game.play("h3g2", "e2e3", "g2h1");
    assertTrue(game.board.promotionPending);
    choose(game, 4);
    assertEquals(4, game.piece("h1"));
    assertFalse(game.white("h1"));
  }

  @Test
  public void inCheckOnlyTheAnswersAreOffered() {
    Game game = new Game();
    game.play("e2e4", "e7e5", "g1f3", "d7d6", "a2a3", "a7a6", "f1b5");
    // a check that can be answered sets no flag: those tell a checkmate
    assertFalse(game.board.blackCheckmated);

    // The a pawn can take the checking bishop, the c pawn and the b8 knight can block, and the
    // king can only go to e7.
    game.tap("a6");
    assertEquals("xb5", game.offered());
    game.tap("c7");
    assertEquals("c6", game.offered());
    game.tap("b8");
    assertEquals("c6 d7", game.offered());
    game.tap("e8");
    assertEquals("e7", game.offered());
    game.tap("h7");
    assertEquals("", game.offered());
    game.tap("g8");
    assertEquals("", game.offered());

    game.play("e8e7");
    assertEquals(5, game.piece("e7"));
    assertTrue(game.board.whiteToMove);
    assertFalse(game.board.blackCheckmated);
  }

  @Test
  public void foolsMateEndsTheGameForWhite() {
    Game game = new Game();
    game.play("f2f3", "e7e5", "g2g4", "d8h4");

    // A tap on e4 hides the shown result.
    assertTrue(game.board.whiteCheckmated);
    assertFalse(game.board.blackCheckmated);
    assertTrue(game.resultVisible());
    game.tap("e4");
    assertFalse(game.resultVisible());
  }

  @Test
  public void scholarsMateEndsTheGameForBlack() {
    Game game = new Game();
    game.play("e2e4", "e7e5", "f1c4", "b8c6", "d1h5", "g8f6", "h5f7");

    assertTrue(game.board.blackCheckmated);
    assertFalse(game.board.whiteCheckmated);
    assertTrue(game.resultVisible());
    game.tap("e4");
    assertFalse(game.resultVisible());
  }
}
