/*
 * Runs the chess game screen. f() loads the textures and the two saved display flags, builds the
 * ChessBoard, works out every on-screen rectangle from a.a.a.i.b.b() and a.a.a.i.b.c(), and
 * registers a touch listener. g() draws each frame, reading the board's promotionPending,
 * whiteToMove, checkmate and stalemate fields to choose the turn arrows, the promotion panel and
 * the result banners. The flag settingsOpen sends both taps and drawing either to the board or to
 * settingsMenu. Each change to the two static flags is written to the "Settings" store and flushed
 * at once. f() must run before g(), a() or any tap, since they all use fields it assigns.
 */
package com.taltetro.game;

import a.a.a.o;
import a.a.a.t.i;
import a.a.a.t.l;

import com.badlogic.gdx.math.f;

public class GameScreen extends a.a.a.d {
  /**
   * Static, so every instance shares it; it is assigned in f() and must be set before loadSettings
   * or either setter runs.
   */
  public static o settings;
  /**
   * Static display flags, saved under "pezziOpposti" and "mosseVisibili" and read back by
   * loadSettings.
   */
  public static boolean oppositePiecesVisible;
  public static boolean movesVisible;

  private com.badlogic.gdx.graphics.glutils.o shapeRenderer;
  private com.badlogic.gdx.graphics.g2d.b batch;
  private ChessBoard board;

  public SettingsMenu settingsMenu;
  /**
   * When true, taps go only to settingsMenu's buttons and g() draws only the menu over the wood
   * background.
   */
  public boolean settingsOpen;

  private l turnArrowTexture, victoryArrowTexture;

  private int buttonWidth, buttonHeight;
  private int leftColumnX, middleColumnX, rightColumnX;
  private int topRowY;
  private int bottomLeftX, bottomMiddleX, bottomRightX;
  private int bottomRowY;

  /**
   * Set true in f(), cleared by a tap on the board once the game has ended, and never set back to
   * true anywhere in this class.
   */
  private boolean resultVisible;

  private int bannerWidth, bannerHeight;
  private l whiteWinTexture, whiteLossTexture, blackWinTexture, blackLossTexture;
  private l staleTexture, staleOppositeTexture;

  private int settingsButtonSize, settingsButtonX, settingsButtonY;
  private l settingsTexture;
  private f settingsButtonBounds;

  /**
   * Four square promotion targets; the number in each name is the argument passed to
   * board.promote.
   */
  private f promotionBounds1, promotionBounds2, promotionBounds3, promotionBounds4;

  private int promotionPanelWidth, promotionPanelHeight;
  private int promotionPanelX, promotionPanelY;

  private l woodTexture;

  /**
   * Draws the arrow texture three times across the top row, using the victory arrow when
   * isVictoryState is true. Each draw takes the 215 by 360 source region at 0,0.
   */
  private void drawTopRow(boolean isVictoryState) {
    batch.b();

    // The last argument is !oppositePiecesVisible, while drawBottomRow passes
    // oppositePiecesVisible, so the two rows always get opposite values of that flag.
    batch.a(isVictoryState ? victoryArrowTexture : turnArrowTexture,
        leftColumnX, topRowY,
        buttonWidth, buttonHeight,
        0, 0, 215, 360,
        false, !oppositePiecesVisible
    );
    batch.c();

    batch.b();

    batch.a(isVictoryState ? victoryArrowTexture : turnArrowTexture,
        middleColumnX, topRowY,
        buttonWidth, buttonHeight,
        0, 0, 215, 360,
        false, !oppositePiecesVisible
    );
    batch.c();

    batch.b();

    batch.a(isVictoryState ? victoryArrowTexture : turnArrowTexture,
        rightColumnX, topRowY,
        buttonWidth, buttonHeight,
        0, 0, 215, 360,
        false, !oppositePiecesVisible
    );
    batch.c();
  }

  private void drawBottomRow(boolean isVictoryState) {
    batch.b();

    batch.a(isVictoryState ? victoryArrowTexture : turnArrowTexture,
        bottomLeftX, bottomRowY,
        buttonWidth, buttonHeight,
        0, 0, 215, 360,
        false, oppositePiecesVisible
    );
    batch.c();

    batch.b();

    batch.a(isVictoryState ? victoryArrowTexture : turnArrowTexture,
        bottomMiddleX, bottomRowY,
        buttonWidth, buttonHeight,
        0, 0, 215, 360,
        false, oppositePiecesVisible
    );
    batch.c();

    batch.b();

    batch.a(isVictoryState ? victoryArrowTexture : turnArrowTexture,
        bottomRightX, bottomRowY,
        buttonWidth, buttonHeight,
        0, 0, 215, 360,
        false, oppositePiecesVisible
    );
    batch.c();
  }

  /**
   * Calls a() on the two renderers created in f(), so it needs f() to have run first or both
   * fields are null.
   */
  @Override
  public void a() {
    shapeRenderer.a();
    batch.a();
  }

  public void setOppositePiecesVisible(boolean visible) {
    // Updates the static field first, then stores and flushes it, so the saved value always
    // matches the one in use.
    oppositePiecesVisible = visible;
    settings.b("pezziOpposti", visible);
    settings.flush();
  }

  public void toggleMovesVisible() {
    // Flips the flag and saves the new value under the same key that loadSettings reads.
    movesVisible = !movesVisible;
    settings.b("mosseVisibili", movesVisible);
    settings.flush();
  }

  public void loadSettings() {
    // Both reads pass true as the second argument to settings.a.
    oppositePiecesVisible = settings.a("pezziOpposti", true);
    movesVisible = settings.a("mosseVisibili", true);
  }

  @Override
  public void f() {
    shapeRenderer = new com.badlogic.gdx.graphics.glutils.o();
    i camera = new i();
    batch = new com.badlogic.gdx.graphics.g2d.b();
    camera.a(false, a.a.a.i.b.b(), a.a.a.i.b.c());

    woodTexture = new l("wood.png");

    turnArrowTexture = new l("frecciaTurno.png");
    victoryArrowTexture = new l("frecciaVittoria.png");

    staleTexture = new l("stallo.png");
    staleOppositeTexture = new l("stalloOpposti.png");

    whiteWinTexture = new l("vittoriaBianchi.png");
    whiteLossTexture = new l("sconfittaBianchi.png");
    blackWinTexture = new l("vittoriaNeri.png");
    blackLossTexture = new l("sconfittaNeri.png");

    settingsMenu = new SettingsMenu(batch);
    settingsOpen = false;
    settingsTexture = new l("settings.png");

    // Must come before loadSettings, which reads from settings.
    settings = a.a.a.i.a.a("Settings");
    loadSettings();

    // Built after shapeRenderer and batch because it takes both.
    board = new ChessBoard(shapeRenderer, batch);

    // With a.a.a.i.b.b() at 1080, promotionPanelWidth is 698 and promotionPanelHeight 274;
    // promotionPanelX and promotionPanelY centre that rectangle.
    promotionPanelWidth = (int) (a.a.a.i.b.b() / 1.545454);
    promotionPanelHeight = (int) (promotionPanelWidth / 2.545454);
    promotionPanelX = a.a.a.i.b.b()/2 - promotionPanelWidth/2;
    promotionPanelY = a.a.a.i.b.c()/2 - promotionPanelHeight/2;

    // four square promotion choices laid out in a row over the board
    int rawPromotionSize = Cell.iconSize * 2;
    // At 1080 the shrink is 1080 / 43 = 25 after integer division, and the first square starts 32
    // past promotionPanelX once truncated.
    int promotionSize = rawPromotionSize - a.a.a.i.b.b() / 43;
    // At 1080, a.a.a.i.b.b() / 15.43 is about 69.99, so the squares sit 69 above promotionPanelY
    // after truncation.
    int promotionY = (int) (promotionPanelY + a.a.a.i.b.b() / 15.43);
    int promotionX1 = (int) (promotionPanelX + a.a.a.i.b.b() / 32.73);
    promotionBounds1 = new f(promotionX1, promotionY, promotionSize, promotionSize);

    // Each square starts one promotionSize plus a gap past the last: at 1080 the gaps are 32, then
    // 36 (1080 / 30), then 32 again.
    int promotionX2 = (int) (promotionX1 + (a.a.a.i.b.b() / 32.73 + promotionSize));
    promotionBounds2 = new f(promotionX2, promotionY, promotionSize, promotionSize);

    int promotionX3 = (int) (promotionX2 + promotionSize + a.a.a.i.b.b() / 30);
    promotionBounds3 = new f(promotionX3, promotionY, promotionSize, promotionSize);

    int promotionX4 = (int) (promotionX3 + (promotionSize + a.a.a.i.b.b() / 32.73));
    promotionBounds4 = new f(promotionX4, promotionY, promotionSize, promotionSize);

    // At 1080 the button is 166 square (1080 / 6.5 = 166.15) and sits 20 in from the right edge
    // and 20 below a.a.a.i.b.c().
    settingsButtonSize = (int) (a.a.a.i.b.b() / 6.5);
    settingsButtonX = a.a.a.i.b.b() - settingsButtonSize - a.a.a.i.b.b() / 54;
    settingsButtonY = a.a.a.i.b.c() - settingsButtonSize - a.a.a.i.b.b() / 54;
    settingsButtonBounds = new f(settingsButtonX, settingsButtonY, settingsButtonSize, settingsButtonSize);

    // At 1080, buttonWidth is 150 and buttonHeight 249.
    buttonWidth = (int) (a.a.a.i.b.b() / 7.2);
    buttonHeight = (int) (buttonWidth * 1.66);

    // At 1080 the top-row columns start at 40, 465 and 890, with topRowY at 30.
    leftColumnX = a.a.a.i.b.b() / 27;
    middleColumnX = a.a.a.i.b.b() / 2 - buttonWidth / 2;
    rightColumnX = a.a.a.i.b.b() - buttonWidth - a.a.a.i.b.b() / 27;
    topRowY = a.a.a.i.b.b() / 36;

    // The bottom row is laid out only across the space left of the settings button: with
    // settingsButtonX at 894 the columns start at 40, 372 and 704.
    bottomLeftX = a.a.a.i.b.b() / 27;
    bottomMiddleX = settingsButtonX / 2 - buttonWidth / 2;
    bottomRightX = settingsButtonX - buttonWidth - a.a.a.i.b.b() / 27;
    bottomRowY = a.a.a.i.b.c() - buttonHeight - a.a.a.i.b.b() / 36;
    resultVisible = true;

    // At 1080 each banner is 880 wide (1080 minus 200) and 157 tall.
    bannerWidth = (int) (a.a.a.i.b.b() - a.a.a.i.b.b() / 5.4);
    bannerHeight = (int) (bannerWidth / 5.6);

    a.a.a.i.c.a(new a.a.a.l() {
      // Every callback of this listener returns false; only b(...) reacts to input.
      @Override
      public boolean a(int screenX, int screenY, int pointer, int button) {return false;}

      @Override
      public boolean b(int screenX, int screenY, int pointer, int button) {
        // input coordinates start at the top, drawing coordinates at the bottom
        float touchX = a.a.a.i.c.d();
        float touchY = a.a.a.i.b.c() - a.a.a.i.c.e();

        if (!settingsOpen) {
          // Opening settings doesn't end this branch: the same tap still reaches the board or
          // promotion checks below.
          if (settingsButtonBounds.a(touchX, touchY)) {
            settingsOpen = true;
          } else if ((board.blackCheckmated || board.whiteCheckmated || board.stalemate) && board.containsPoint(touchX, touchY)) {
            resultVisible = false;
          }

          // While a promotion is pending, the board gets no taps and a tap outside all four
          // squares does nothing. The squares are checked in order 1 to 4 and the first match
          // wins.
          if (!board.promotionPending) {
            board.handleTap(touchX, touchY);
          } else if (promotionBounds1.a(touchX, touchY)) {
            board.promote(1);
          } else if (promotionBounds2.a(touchX, touchY)) {
            board.promote(2);
          } else if (promotionBounds3.a(touchX, touchY)) {
            board.promote(3);
          } else if (promotionBounds4.a(touchX, touchY)) {
            board.promote(4);
          }
        } else if (settingsMenu.normalPiecesButtonContains(touchX, touchY)) {
          setOppositePiecesVisible(false);
        } else if (settingsMenu.oppositePiecesButtonContains(touchX, touchY)) {
          setOppositePiecesVisible(true);
        } else if (settingsMenu.movesButtonContains(touchX, touchY)) {
          toggleMovesVisible();
        } else if (settingsMenu.closeButtonContains(touchX, touchY)) {
          settingsOpen = false;
        }

        // Returns false on every tap, whether or not anything acted on it.
        return false;
      }

      @Override
      public boolean a(int screenX, int screenY, int pointer) {return false;}
      @Override
      public boolean a(int screenX, int screenY) {return false;}
      @Override
      public boolean a(char character) {return false;}
      @Override
      public boolean a(int keycode) {return false;}
      @Override
      public boolean b(int keycode) {return false;}
      @Override
      public boolean a(float amountX, float amountY) {return false;}
    });
  }

  @Override
  public void g() {
    batch.b();
    // The wood background goes first in every frame, before either the board screen or the
    // settings menu.
    batch.a(woodTexture, 0, 0);
    batch.c();

    if (!settingsOpen) {
      board.draw();

      batch.b();
      batch.a(settingsTexture, settingsButtonX, settingsButtonY, settingsButtonSize, settingsButtonSize);
      batch.c();

      // At 1080 this is 10, so each promotion icon is 10 smaller than its square and offset by 5
      // from its corner.
      float currentBorderSize = a.a.a.i.b.b() / 108.0f;
      if (board.promotionPending) {
        batch.b();
        batch.a(ChessBoard.chooseTexture, promotionPanelX, promotionPanelY, promotionPanelWidth, promotionPanelHeight);
        batch.c();
        float iconDrawSize = promotionBounds1.c - currentBorderSize;

        // When whiteToMove is false the white set is offered on Cell.darkColor, otherwise the
        // black set on Cell.lightColor.
        if (!board.whiteToMove) {

          shapeRenderer.a(com.badlogic.gdx.graphics.glutils.o.a_2.Filled);
          shapeRenderer.b(Cell.darkColor[0] / 255f, Cell.darkColor[1] / 255f, Cell.darkColor[2] / 255f, 1f);
          // All four rectangles reuse promotionBounds1's b, c and d, which is valid only because
          // every promotion square was built with the same promotionY and promotionSize.
          shapeRenderer.a(promotionBounds1.a, promotionBounds1.b, promotionBounds1.c, promotionBounds1.d);
          shapeRenderer.a(promotionBounds2.a, promotionBounds1.b, promotionBounds1.c, promotionBounds1.d);
          shapeRenderer.a(promotionBounds3.a, promotionBounds1.b, promotionBounds1.c, promotionBounds1.d);
          shapeRenderer.a(promotionBounds4.a, promotionBounds1.b, promotionBounds1.c, promotionBounds1.d);
          shapeRenderer.m();

          batch.b();
          // Icons go rook, knight, bishop, queen, matching promote(1) to promote(4) in the touch
          // handler.
          batch.a(ChessBoard.whiteRookTexture,
              promotionBounds1.a + currentBorderSize / 2f,
              promotionBounds1.b + currentBorderSize / 2f,
              iconDrawSize, iconDrawSize
          );
          batch.c();

          batch.b();
          batch.a(ChessBoard.whiteKnightTexture,
              promotionBounds2.a + currentBorderSize / 2f,
              promotionBounds2.b + currentBorderSize / 2f,
              iconDrawSize, iconDrawSize
          );
          batch.c();

          batch.b();
          batch.a(ChessBoard.whiteBishopTexture,
              promotionBounds3.a + currentBorderSize / 2f,
              promotionBounds3.b + currentBorderSize / 2f,
              iconDrawSize, iconDrawSize
          );
          batch.c();

          batch.b();
          batch.a(ChessBoard.whiteQueenTexture,
              promotionBounds4.a + currentBorderSize / 2f,
              promotionBounds4.b + currentBorderSize / 2f,
              iconDrawSize, iconDrawSize
          );
        } else {

          shapeRenderer.a(com.badlogic.gdx.graphics.glutils.o.a_2.Filled);
          shapeRenderer.b(Cell.lightColor[0] / 255f, Cell.lightColor[1] / 255f, Cell.lightColor[2] / 255f, 1f);
          shapeRenderer.a(promotionBounds1.a, promotionBounds1.b, promotionBounds1.c, promotionBounds1.d);
          shapeRenderer.a(promotionBounds2.a, promotionBounds1.b, promotionBounds1.c, promotionBounds1.d);
          shapeRenderer.a(promotionBounds3.a, promotionBounds1.b, promotionBounds1.c, promotionBounds1.d);
          shapeRenderer.a(promotionBounds4.a, promotionBounds1.b, promotionBounds1.c, promotionBounds1.d);
          shapeRenderer.m();
          batch.b();
          // Unlike the white icons, the black ones pass the 150 by 150 source region and
          // oppositePiecesVisible as the final argument.
          batch.a(ChessBoard.blackRookTexture,
              promotionBounds1.a + currentBorderSize / 2f,
              promotionBounds1.b + currentBorderSize / 2f,
              iconDrawSize, iconDrawSize,
              0, 0, 150, 150,
              false, oppositePiecesVisible
          );
          batch.c();

          batch.b();
          batch.a(ChessBoard.blackKnightTexture,
              promotionBounds2.a + currentBorderSize / 2f,
              promotionBounds2.b + currentBorderSize / 2f,
              iconDrawSize, iconDrawSize,
              0, 0, 150, 150,
              false, oppositePiecesVisible
          );
          batch.c();

          batch.b();
          batch.a(ChessBoard.blackBishopTexture,
              promotionBounds3.a + currentBorderSize / 2f,
              promotionBounds3.b + currentBorderSize / 2f,
              iconDrawSize, iconDrawSize,
              0, 0, 150, 150,
              false, oppositePiecesVisible
          );
          batch.c();

          batch.b();
          batch.a(ChessBoard.blackQueenTexture,
              promotionBounds4.a + currentBorderSize / 2f,
              promotionBounds4.b + currentBorderSize / 2f,
              iconDrawSize, iconDrawSize,
              0, 0, 150, 150,
              false, oppositePiecesVisible
          );
        }
        // Pairs with the last batch.b() of whichever branch ran; the white branch has no c() of
        // its own after the queen.
        batch.c();
      }

      // Stalemate is tested first, so during stalemate no arrows are drawn, only its banner while
      // resultVisible is true.
      if (!board.stalemate) {
        // Black checkmated draws the victory arrows in the top row; white checkmated uses the
        // bottom row.
        if (board.blackCheckmated) {
          drawTopRow(true);

          if (resultVisible) {
            batch.b();
            // At 1080 both banners start at x 100. This one ends 5 below a.a.a.i.b.c()/2, and the
            // next starts 5 above it, leaving a gap of 10.
            batch.a(whiteWinTexture, a.a.a.i.b.b()/2 - bannerWidth/2, a.a.a.i.b.c()/2 - bannerHeight - currentBorderSize/2.0f, bannerWidth, bannerHeight);
            batch.c();
            batch.b();

            // The upper banner's texture follows oppositePiecesVisible, while the lower one is
            // fixed.
            batch.a(
                oppositePiecesVisible ? blackLossTexture : whiteLossTexture,
                a.a.a.i.b.b()/2 - bannerWidth/2,
                a.a.a.i.b.c()/2 + currentBorderSize/2.0f,
                bannerWidth, bannerHeight
            );
            batch.c();
          }
        } else if (board.whiteCheckmated) {
          drawBottomRow(true);
          if (resultVisible) {
            batch.b();
            batch.a(whiteLossTexture, a.a.a.i.b.b()/2 - bannerWidth/2, a.a.a.i.b.c()/2 - bannerHeight - currentBorderSize/2.0f, bannerWidth, bannerHeight);
            batch.c();
            batch.b();
            batch.a(
                oppositePiecesVisible ? blackWinTexture : whiteWinTexture,
                a.a.a.i.b.b()/2 - bannerWidth/2,
                a.a.a.i.b.c()/2 + currentBorderSize/2.0f,
                bannerWidth, bannerHeight
            );
            batch.c();
          }
        } else {
          // With no result, the arrow row shows whose turn it is: the top row when whiteToMove is
          // true, the bottom row otherwise.
          if (board.whiteToMove) {
            drawTopRow(false);
          } else {
            drawBottomRow(false);
          }
        }
      } else if (resultVisible) {
        batch.b();
        // With oppositePiecesVisible the banner is twice as tall (314 at 1080) and starts a full
        // bannerHeight below the middle; otherwise it is 157 tall starting 78 below. It is centred
        // vertically either way.
        batch.a(
            oppositePiecesVisible ? staleOppositeTexture : staleTexture,
            a.a.a.i.b.b()/2 - bannerWidth/2,
            a.a.a.i.b.c()/2 - (oppositePiecesVisible ? bannerHeight : bannerHeight/2),
            bannerWidth, oppositePiecesVisible ? bannerHeight*2 : bannerHeight
        );
        batch.c();
      }
    } else {
      // Replaces the whole board screen while settings are open; only the wood background is drawn
      // with it.
      settingsMenu.draw();
    }
  }
}
