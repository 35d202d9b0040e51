package com.taltetro.game;

import a.a.a.t.l;

import com.badlogic.gdx.math.f;

/**
 * The settings screen: four buttons stacked in the middle of the screen, from the top normal pieces,
 * opposite pieces, moves and close. The first three show whether their choice is on, read from
 * GameScreen.oppositePiecesVisible and GameScreen.movesVisible.
 */
public class SettingsMenu {
  private final com.badlogic.gdx.graphics.g2d.b batch;

  private final l normalPiecesOnTexture, normalPiecesOffTexture;
  private final l oppositePiecesOnTexture, oppositePiecesOffTexture;
  private final l movesOnTexture, movesOffTexture;
  private final l closeTexture;

  private final f normalPiecesBounds, oppositePiecesBounds, movesBounds, closeBounds;

  public SettingsMenu(com.badlogic.gdx.graphics.g2d.b batch) {
    this.batch = batch;

    normalPiecesOnTexture = new l("pezziNormaliAttivo.png");
    normalPiecesOffTexture = new l("pezziNormaliSpento.png");
    oppositePiecesOnTexture = new l("pezziOppostiAttivo.png");
    oppositePiecesOffTexture = new l("pezziOppostiSpento.png");
    movesOnTexture = new l("mosseAttivo.png");
    movesOffTexture = new l("mosseSpento.png");
    closeTexture = new l("chiudi.png");

    // At 1080 by 1920, buttons are 755 by 180 at x 163 with gaps of 40; the four of them span 840
    // pixels centred on the middle of the screen, with the top one at y 1200 and the bottom one at
    // y 540.
    int buttonWidth = (int) (a.a.a.i.b.b() / 1.43);
    int buttonHeight = a.a.a.i.b.b() / 6;
    int step = buttonHeight + a.a.a.i.b.b() / 27;
    int buttonX = a.a.a.i.b.b() / 2 - buttonWidth / 2;
    int topY = a.a.a.i.b.c() / 2 + (3 * step + buttonHeight) / 2 - buttonHeight;

    normalPiecesBounds = new f(buttonX, topY, buttonWidth, buttonHeight);
    oppositePiecesBounds = new f(buttonX, topY - step, buttonWidth, buttonHeight);
    movesBounds = new f(buttonX, topY - 2 * step, buttonWidth, buttonHeight);
    closeBounds = new f(buttonX, topY - 3 * step, buttonWidth, buttonHeight);
  }

  public void draw() {
    batch.b();
    batch.a(GameScreen.oppositePiecesVisible ? normalPiecesOffTexture : normalPiecesOnTexture,
        normalPiecesBounds.a, normalPiecesBounds.b, normalPiecesBounds.c, normalPiecesBounds.d);
    batch.c();

    batch.b();
    batch.a(GameScreen.oppositePiecesVisible ? oppositePiecesOnTexture : oppositePiecesOffTexture,
        oppositePiecesBounds.a, oppositePiecesBounds.b, oppositePiecesBounds.c, oppositePiecesBounds.d);
    batch.c();

    batch.b();
    batch.a(GameScreen.movesVisible ? movesOnTexture : movesOffTexture,
        movesBounds.a, movesBounds.b, movesBounds.c, movesBounds.d);
    batch.c();

    batch.b();
    batch.a(closeTexture, closeBounds.a, closeBounds.b, closeBounds.c, closeBounds.d);
    batch.c();
  }

  // x and y are drawing coordinates, y counted from the bottom, as the tap handler passes them.
  public boolean normalPiecesButtonContains(float x, float y) {
    return normalPiecesBounds.a(x, y);
  }

  public boolean oppositePiecesButtonContains(float x, float y) {
    return oppositePiecesBounds.a(x, y);
  }

  public boolean movesButtonContains(float x, float y) {
    return movesBounds.a(x, y);
  }

  public boolean closeButtonContains(float x, float y) {
    return closeBounds.a(x, y);
  }
}
