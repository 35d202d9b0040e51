/*
 * Models one board square: its number, screen position, piece kind, piece color and highlight
 * flags. The constructor derives the starting piece from the square number 1..64, with 1..16
 * bright and 49..64 dark. draw paints the background, an optional check frame, move or capture
 * markers when GameScreen.movesVisible is set, and then the piece icon from ChessBoard's textures.
 * updateState marks the square as a move or capture target for a given side, and clearFlags resets
 * those marks. All cells share the static cellSize and iconSize.
 */
package com.taltetro.game;

import a.a.a.i;
import a.a.a.t.l;

import com.badlogic.gdx.graphics.glutils.o;

public class Cell 
{
	public int square;
	public int posX;
	public int posY;
	
	/**
	 * RGB components in 0..255; draw divides each by 255, so the array needs at least three
	 * entries.
	 */
	private final int colors[];

	public boolean moveTarget;
	public boolean captureTarget;
	public boolean selected;
	public boolean givesCheck;
	public boolean inCheck;
	public boolean shortCastle;
	public boolean bright;
	public boolean longCastle;
	public int state = -1;
	
	public static final int [] darkColor = {100, 60, 20};
	public static final int [] lightColor = {218, 165, 32};
	/**
	 * Every constructor call recomputes this from cellSize, so each cell writes the same value.
	 */
	public static int iconSize;
	/**
	 * Integer division: if i.b.b() were 1080, this gives 135 - 20 = 115.
	 */
	public static final int cellSize = (i.b.b()/8 - i.b.b()/54);

	public Cell (int square, int posX, int posY, int [] colors)
	{
		// With cellSize 115, this is 115 - 35.06 = 79.94, truncated to 79.
		iconSize = (int)(cellSize - cellSize/3.28);

		this.square = square;
		this.posX = posX;
		this.posY = posY;
		this.colors = colors;

		moveTarget = false;
		captureTarget = false;
		selected = false;
		givesCheck = false;
		inCheck = false;
		shortCastle = false;
		longCastle = false;
		//state = -1: empty cell, 
		//state = 1: rook state, 
		//state = 2: knight state, 
		//state = 3: bishop state,
		//state = 4: queen state, 
		//state = 5: king state,  
		//state = 6: pawn state,
        //bright = false: black pieces
        //bright = true: white pieces
		
		//bright pieces: back rank
		if (square <= 8) 
		{
			bright = true;
			// Squares 1..8 map in order to rook, knight, bishop, queen, king, bishop, knight,
			// rook.
			if (square == 1 || square == 8) state = 1;
			else if (square == 2 || square == 7) state = 2;
			else if (square == 3 || square == 6) state = 3;
			else if (square == 4) state = 4;
			else if (square == 5) state = 5;
		}
		//bright pieces: pawns
		else if (square <= 16)
		{
			bright = true;
			state = 6;			
		}
		//dark pawns (49..56); squares below stay empty
		else if (square < 57) {
		    if (square < 49) {
		        // Squares 17..48 keep state -1 and bright false.
		        return;
            }
			bright = false; state = 6;
		}
		else 
		{
			// Squares 57..64 mirror the bright back-rank order.
			bright = false;
			// Squares above 64 match no case and stay empty.
			switch (square)
			{
			case 57:
			case 64:
				state = 1;
				break;
			case 58:
			case 63:
				state = 2;
				break;
			case 59:
			case 62:
				state = 3;
				break;
			case 60:
				state = 4;
				break;
			case 61:
				state = 5;
				break;
			}			
		}
	}
			
	private int centerX()
	{
		// cellSize/2 is integer division, so with 115 the center is posX + 57.
		return posX + cellSize/2;
	}
	
	private int centerY()
	{
		return posY + cellSize/2;
	}
	
	/**
	 * Leaves givesCheck and inCheck untouched.
	 */
	public void clearFlags()
	{
		moveTarget = false;
		captureTarget = false;
		selected = false;
		shortCastle = false;
		longCastle = false;
	}
	
	private void drawIcon (com.badlogic.gdx.graphics.g2d.b batch, l icon)
	{
		// Each icon is drawn inside its own batch.b() and batch.c() pair.
		batch.b();
		batch.a(icon, centerX() - iconSize/2.0F, centerY() - iconSize/2.0F, iconSize, iconSize, 0, 0, 150, 150, false, 
		        !bright && GameScreen.oppositePiecesVisible);
		batch.c();		
	}
	
	public void draw(o shapeRenderer, com.badlogic.gdx.graphics.g2d.b batch)
	{		
		//cell background
		shapeRenderer.a(o.a_2.Filled);
		if (selected) shapeRenderer.b(115f/255f, 230f/255f, 0f/255f, 1f);
		else shapeRenderer.b(colors [0]/255f, colors [1]/255f, colors [2]/255f, 1f);
		shapeRenderer.a(posX, posY, cellSize, cellSize);
		shapeRenderer.m();
		
	    //framed cell: outer rectangle with an inset fill on top
        if ((givesCheck || inCheck))
        {
            // The frame fills the whole cell with a.a.a.t.b.i_2 and then redraws an inset
            // rectangle in the background color. This leaves a border of i.b.b()/90 on each side,
            // which is 12 px when i.b.b() is 1080.
            shapeRenderer.a(o.a_2.Filled);
            shapeRenderer.a(a.a.a.t.b.i_2);
            shapeRenderer.a(posX, posY, cellSize, cellSize);
            if (selected) shapeRenderer.b(115f/255f, 230f/255f, 0f/255f, 1f);
            else shapeRenderer.b(colors [0]/255f, colors [1]/255f, colors [2]/255f, 1f);
            shapeRenderer.a(posX + i.b.b()/90f, posY + i.b.b()/90f,
                    cellSize - i.b.b()/45f, cellSize - i.b.b()/45f);
            shapeRenderer.m();  
        }
		
		if (GameScreen.movesVisible)
		{
			//highlight possible moves
			if (moveTarget)
			{
				shapeRenderer.a(o.a_2.Filled);
				shapeRenderer.a(a.a.a.t.b.g);

                // With cellSize 115 the dot is about 30 px wide, centered in the cell.
                float circleSize = (float)(cellSize/3.83);
				shapeRenderer.a(centerX() - circleSize/2, 
						centerY() - circleSize/2, circleSize, circleSize);
				shapeRenderer.m();
			}
			else if (captureTarget)
			{
				shapeRenderer.a(o.a_2.Filled);	
				shapeRenderer.a(a.a.a.t.b.g);
				// The capture ring is a filled disc with a smaller background-colored disc on top.
				// With cellSize 115 the radii are 57 - 10 = 47 and 57 - 16.02 ≈ 41, so the ring is
				// about 6 px wide.
				shapeRenderer.a(centerX(), centerY(), (float)(cellSize/2 - cellSize/11.5));
				shapeRenderer.b(colors [0]/255f, colors [1]/255f, colors [2]/255f, 1f);
				shapeRenderer.a(centerX(), centerY(), (float)(cellSize/2 - cellSize/7.18));
				shapeRenderer.m();
			} 
		}
				
		// State -1 and any other unmatched value draw no icon.
		switch (state)
		{
			case 1:
				drawIcon (batch, bright?ChessBoard.whiteRookTexture:ChessBoard.blackRookTexture);
				break;
			case 2:
				drawIcon (batch, bright?ChessBoard.whiteKnightTexture:ChessBoard.blackKnightTexture);
				break;
			case 3:
				drawIcon (batch, bright?ChessBoard.whiteBishopTexture:ChessBoard.blackBishopTexture);
				break;
			case 4:
				drawIcon (batch, bright?ChessBoard.whiteQueenTexture:ChessBoard.blackQueenTexture);
				break;
			case 5:
				drawIcon (batch, bright?ChessBoard.whiteKingTexture:ChessBoard.blackKingTexture);
				break;
			case 6:
				drawIcon (batch, bright?ChessBoard.whitePawnTexture:ChessBoard.blackPawnTexture);
				break;				
		}
	}

	public boolean updateState(boolean bright)
    {
        // A king square returns true without changing any flag.
        if (state == 5) return true;
        if (state == -1)
        {
            moveTarget = true;
            captureTarget = false;
            shortCastle = false;
            longCastle = false;
        }
        else if (bright != this.bright) {
            captureTarget = true;
            moveTarget = false;
            shortCastle = false;
            longCastle = false;
        }
        return this.state != -1;
    }
		
}
