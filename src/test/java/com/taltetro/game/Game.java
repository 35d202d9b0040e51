package com.taltetro.game;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts AndroidLauncher as Android would and plays it by touch events; squares are named as in
 * chess, "e2", white at the bottom. Run under @Config(qualifiers = Game.DISPLAY).
 */
class Game {
  /** a 1080 x 1920 px display */
  static final String DISPLAY = "w360dp-h640dp-xxhdpi";

  final ActivityController<AndroidLauncher> controller;
  final AndroidLauncher activity;
  final GameScreen screen;
  final ChessBoard board;

  Game() {
    controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
    activity = controller.get();
    screen = (GameScreen) read(activity, a.a.a.r.a.a_2.class, "listener");
    board = (ChessBoard) read(screen, GameScreen.class, "board");
  }

  /** a tap at x, y in screen pixels, y counted from the top */
  void tap(float x, float y) {
    long t = SystemClock.uptimeMillis();
    activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
  }

  /** a tap at x, y in drawing coordinates, y counted from the bottom */
  void tapDrawn(float x, float y) {
    tap(x, a.a.a.i.b.c() - y);
  }

  void tap(String square) {
    Cell cell = cell(square);
    tapDrawn(cell.posX + Cell.cellSize / 2f, cell.posY + Cell.cellSize / 2f);
  }

  /** moves, each a pair of squares such as "e2e4", played by tapping the piece, then its target */
  void play(String... moves) {
    for (String move : moves) {
      tap(move.substring(0, 2));
      tap(move.substring(2, 4));
    }
  }

  @SuppressWarnings("unchecked")
  Cell cell(String square) {
    int index = (square.charAt(1) - '1') * 8 + (square.charAt(0) - 'a');
    return ((List<Cell>) read(board, ChessBoard.class, "squares")).get(index);
  }

  /** state of a square: -1 empty, 1 rook, 2 knight, 3 bishop, 4 queen, 5 king, 6 pawn */
  int piece(String square) {
    return cell(square).state;
  }

  boolean white(String square) {
    return cell(square).bright;
  }

  /** the squares a selection offers: empty ones as move targets, captures as capture targets */
  String offered() {
    StringBuilder squares = new StringBuilder();
    for (char rank = '1'; rank <= '8'; rank++) {
      for (char file = 'a'; file <= 'h'; file++) {
        Cell cell = cell("" + file + rank);
        if (cell.moveTarget) squares.append(' ').append(file).append(rank);
        if (cell.captureTarget) squares.append(" x").append(file).append(rank);
      }
    }
    return squares.toString().trim();
  }

  @SuppressWarnings("unchecked")
  List<Integer> captured(String list) {
    return (List<Integer>) read(board, ChessBoard.class, list);
  }

  boolean resultVisible() {
    return (Boolean) read(screen, GameScreen.class, "resultVisible");
  }

  static Object read(Object owner, Class<?> type, String name) {
    try {
      Field field = type.getDeclaredField(name);
      field.setAccessible(true);
      return field.get(owner);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }
}
