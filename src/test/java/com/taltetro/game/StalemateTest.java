/*
 * Plays a fixed opening line and then one of two white moves. After c8e6 black has no legal move
 * while not mated, so the board flags stalemate and the result is shown. After c8c7 black still
 * has a move and there is no stalemate.
 */
package com.taltetro.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Game.DISPLAY)
public class StalemateTest {
  /** ten moves to a stalemate, with black's pieces blocked by their own */
  private static final String[] LINE = {
      "e2e3", "a7a5", "d1h5", "a8a6", "h5a5", "h7h5", "h2h4", "a6h6", "a5c7", "f7f6",
      "c7d7", "e8f7", "d7b7", "d8d3", "b7b8", "d3h7", "b8c8", "f7g6"};

  @Test
  public void blockedPiecesLeaveNoMoveAndTheStalemateIsShown() {
    Game game = new Game();
    game.play(LINE);
    game.play("c8e6");

    assertTrue(game.board.stalemate);
    assertFalse(game.board.blackCheckmated);
    assertFalse(game.board.whiteCheckmated);
    assertTrue(game.resultVisible());
  }

  @Test
  public void aSideWithAMoveLeftIsNotStalemated() {
    Game game = new Game();
    game.play(LINE);
    game.play("c8c7");

    // Black is to move and has a move left.
    assertFalse(game.board.whiteToMove);
    assertFalse(game.board.stalemate);
  }
}
