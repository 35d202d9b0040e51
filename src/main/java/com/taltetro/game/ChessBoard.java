/*
 * Runs a two-player chess game on a grid of 64 Cell objects, numbered 1 to 64 row by row, where
 * each cell stores a piece code (-1 empty, 1 rook, 2 knight, 3 bishop, 4 queen, 5 king, 6 pawn)
 * and a bright flag (true for the side that moves first). handleTap turns a point into a square
 * index, then either selects a piece of the side to move and asks ChessRules to mark its targets,
 * or carries out a move onto a marked target. After each move, updateThreats scans outward from
 * the opponent's king and records attackers and blocked directions, the turn flips, and
 * findMovesOutOfCheck or findAllLegalMoves decides checkmate or stalemate. When a move raises
 * promotionPending, promote() must be called next to set the new piece and run the same checks
 * again. draw paints the cells and the two rows of captured pieces.
 */
package com.taltetro.game;

import a.a.a.i;
import a.a.a.t.l;

import com.badlogic.gdx.graphics.glutils.o;
import com.badlogic.gdx.math.f;

import java.util.ArrayList;

/**
 * ChessBoard rappresenta la scacchiera di scacchi per un uso con libGDX.
 */
public class ChessBoard {
    private final o shapeRenderer;
    private final com.badlogic.gdx.graphics.g2d.b batch;
    /**
     * Holds the 64 cells in index order, so square n is element n-1; squareAt relies on this.
     */
    private final ArrayList<Cell> squares;
    /**
     * boardSize is eight cells plus seven 2-unit gaps: with cellSize 100 it is 102*8-2 = 814.
     * boardX and boardY are half of what remains once boardSize is taken from i.b.b() and i.b.c().
     */
    private final int boardX, boardY, boardSize;
    /**
     * Gets its king squares through whiteKingSquare and blackKingSquare, which are written next to
     * whiteLastPos and blackLastPos each time a king moves.
     */
    private final ChessRules rules;
    /**
     * Square indices of the two kings. Every row/column calculation for the king reads these
     * values, not the square that was tapped.
     */
    private int whiteLastPos, blackLastPos;
    /**
     * The in-check flags are set only by markCheck and cleared at the start of each move.
     * checkmate is true only after a search finds no answer.
     */
    private boolean whiteInCheck, blackInCheck, checkmate;
    public boolean stalemate;
    /**
     * Become true on the king's first move and stay true. They are passed to markKingMoves.
     */
    private boolean whiteMoved, blackMoved;
    public boolean promotionPending;
    /**
     * Index of the pawn waiting for promotion, read by promote(). It is only valid while
     * promotionPending is true.
     */
    private int promotionSquare;
    /**
     * The cell chosen by the previous tap on an own piece. It serves as the move source when a
     * later tap hits a marked target.
     */
    private Cell selected;
    public boolean blackCheckmated, whiteCheckmated;
    /**
     * Names the side allowed to select pieces; a tapped piece counts as its own only when its
     * bright flag equals this value.
     */
    public boolean whiteToMove;
    /**
     * capturedBlack gathers taken pieces whose bright flag was true and is drawn with the white
     * textures; capturedWhite gathers the others and is drawn with the black ones.
     */
    private ArrayList<Integer> capturedBlack, capturedWhite;

    // Flags for path detection logic
    private boolean upHit = false, leftHit = false, upRightHit = false,
            rightHit = false, downHit = false, downLeftHit = false,
            downRightHit = false, leftDownHit = false, pawnDiagonalFlag;
    // Shared textures for the pieces
    public static l whiteRookTexture, blackRookTexture, whiteKnightTexture, blackKnightTexture,
            whiteBishopTexture, blackBishopTexture, whiteQueenTexture, blackQueenTexture,
            whiteKingTexture, blackKingTexture, whitePawnTexture, blackPawnTexture, chooseTexture;

    /**
     * Costruttore di ChessBoard.
     *
     * @param shapeRenderer          Renderer grafico 2D di forme
     * @param batch          SpriteBatch per immagini (pedine)
     */
    public ChessBoard(o shapeRenderer, com.badlogic.gdx.graphics.g2d.b batch) {
        this.shapeRenderer = shapeRenderer;
        this.batch = batch;
        this.promotionPending = false;
        squares = new ArrayList<>();
        // (i.b.b() - 814) / 2 with cellSize 100, so the board gets an equal margin on each side of
        // that span; boardY does the same with i.b.c().
        boardX = (i.b.b() - ((Cell.cellSize + 2) * 8 - 2)) / 2;
        boardY = (i.b.c() - ((Cell.cellSize + 2) * 8 - 2)) / 2;
        this.boardSize = (Cell.cellSize + 2) * 8 - 2;
        whiteToMove = true;
        // The cells must exist before ChessRules is built from the list, and resetFlags gives the
        // direction flags a known start.
        createSquares();
        loadTextures();
        resetFlags();
        this.rules = new ChessRules(squares);
        // Setup initial state
        this.whiteLastPos = 5;
        // Square 5 is row 1, column 5 and square 61 is row 8, column 5, the kings' starting
        // squares; ChessRules gets the same values.
        this.rules.whiteKingSquare = 5;
        this.whiteInCheck = false;
        this.capturedBlack = new ArrayList<>();
        this.blackCheckmated = false;
        this.whiteMoved = false;
        this.blackLastPos = 61;
        this.rules.blackKingSquare = 61;
        this.blackInCheck = false;
        this.capturedWhite = new ArrayList<>();
        this.whiteCheckmated = false;
        this.blackMoved = false;
    }

    /**
     * Determina la colonna (1-8) rispetto alle coordinate X.
     */
    private int columnFromX(float x) {
        // Splits the board width in halves, then quarters, then eighths, working from the offset x
        // - boardX. With cellSize 100 and boardSize 814 (half 407): offset 50 gives column 1, 250
        // gives 3 (below 407-100), 350 gives 4, 550 gives 6 (above 507) and 650 gives 7 (above 607
        // but not 707).
        if (x < boardX + boardSize / 2f) {
            return (x < boardX + boardSize / 2f / 2f) ? (x < boardX + boardSize / 2f / 2f / 2f) ? 1 : 2 : x < boardX + boardSize / 2f - Cell.cellSize ? 3 : 4;
        } else {
            // The right half compares against half + cellSize, half + 2*cellSize and half +
            // 3*cellSize instead of halving again.
            return (x > boardX + boardSize / 2f + Cell.cellSize * 2) ? (x > boardX + boardSize / 2f + Cell.cellSize * 2 + Cell.cellSize ? 8 : 7) : (x > boardX + boardSize / 2f + Cell.cellSize ? 6 : 5);
        }
    }

    /**
     * Riordina i pezzi catturati per valore.
     */
    private ArrayList<Integer> sortPieces(ArrayList<Integer> pieces) {
        // An insertion sort into ascending order, after which every 6 is moved to the front.
        // Example: [4, 6, 1, 6] sorts to [1, 4, 6, 6] and comes back as [6, 6, 1, 4]. A list of
        // zero or one element is returned as it is, and the caller has to store the returned list.
        if (pieces.size() > 1) {
            for (int i = 0; i < pieces.size(); i++) {
                int key = pieces.get(i);
                int j = i;
                while (j > 0 && key < pieces.get(j - 1)) {
                    int temp = pieces.get(j - 1);
                    pieces.set(j - 1, key);
                    pieces.set(j, temp);
                    j--;
                }
            }
            // After sorting, the 6s form one run. idx6 and lastIdx6 bound it, and removing at idx6
            // once per element of the run empties it, because each removal shifts the next 6 into
            // idx6. With no 6 both are -1 and nothing moves.
            int idx6 = pieces.indexOf(6);
            int lastIdx6 = pieces.lastIndexOf(6);
            ArrayList<Integer> pieces6 = new ArrayList<>();
            if (idx6 != -1 && lastIdx6 != -1) {
                for (int i = idx6; i <= lastIdx6; i++) {
                    pieces6.add(6);
                    pieces.remove(idx6); // Remove all 6s
                }
            }
            pieces6.addAll(pieces);
            pieces = new ArrayList<>(pieces6);
        }
        return pieces;
    }

    /**
     * Svela le mosse dal pezzo selezionato.
     */
    private void showMoves(Cell cell, int square) {
        // The piece code picks which ChessRules method handles the square. An empty cell (-1)
        // matches no case and marks nothing.
        switch (cell.state) {
            case 1: rules.tryRookMoves(square); break;
            case 2: rules.tryKnightMoves(square); break;
            case 3: rules.tryBishopMoves(square); break;
            case 4: rules.tryQueenMoves(square); break;
            // The king is the only case that also receives whether each king has already moved.
            case 5: rules.markKingMoves(square, whiteMoved, blackMoved); break;
            case 6: rules.tryPawnMoves(square); break;
        }
    }

    /**
     * Mostra solo le mosse logicamente valide, tenendo conto del blocco trovato dal colore opposto al turno.
     */
    private void showMovesLimited(Cell cell, int square, boolean white) {
        // Counts attacker squares flagged by markCheck(). With exactly one attacker, the
        // selected piece's own moves are shown. With two or more, only the king (state 5) gets
        // moves. The king's neighbours come from the stored king index, not from the square
        // argument.
        int cont = 0;
        for (Cell sq : squares) {
            if (sq.givesCheck) cont++;
        }
        // Converts a 1-based index into 1-based row and column, with a remainder of 0 meaning
        // column 8. Example: 61 gives column 5 and row (61-5)/8+1 = 8, and 64 gives column 8 and
        // row 8. The same conversion recurs in updateThreats, findMovesOutOfCheck and
        // findAllLegalMoves.
        int pos = white ? whiteLastPos : blackLastPos;
        int col = pos % 8;
        if (col == 0) col = 8;
        int row = (pos - col) / 8 + 1;
        if (cont == 1) {
            switch (cell.state) {
                case 1: rules.tryRookMoves(square); break;
                case 2: rules.tryKnightMoves(square); break;
                case 3: rules.tryBishopMoves(square); break;
                case 4: rules.tryQueenMoves(square); break;
                case 6: rules.tryPawnMoves(square); break;
            }
        }
        if (cell.state == 5) {
            markNeighbors(row, col, cell);
        }
    }

    /**
     * Segna le caselle adiacenti al re in cui può spostarsi in sicurezza;
     * restituisce true se ne trova almeno una.
     */
    private boolean markNeighbors(int row, int col, Cell cell) {
        // Tries the king's eight neighbours and marks each one accepted with
        // updateState(whiteToMove). Every step must stay on the board and pass rules.isSafeSquare.
        // A step along a line on which updateThreats found an attacker, in either direction, is
        // allowed only onto an occupied square whose bright differs from whiteToMove. The result
        // is true once any neighbour is marked, which is what the checkmate and stalemate searches
        // need.
        boolean emptySquare = false;
        // Up-left
        if (!upHit && !downHit) {
            int x1, y1;
            // Directions are mirrored by colour: for a bright king "up" means row+1. For a white
            // king on 5 (row 1, column 5) up-left is row 2, column 4, square 12. For a black king
            // on 61 it is row 7, column 6, square 54.
            if (cell.bright) {
                x1 = row + 1;
                y1 = col - 1;
            } else {
                x1 = row - 1;
                y1 = col + 1;
            }
            // The range test comes before any index is built. Without it, column 0 or 9 would wrap
            // into the neighbouring row, and row 0 or 9 would fall outside the list.
            if (x1 > 0 && x1 <= 8 && y1 > 0 && y1 <= 8 && rules.isSafeSquare(x1, y1, whiteToMove)) {
                int idx1 = (x1 - 1) * 8 + y1;
                // On a free line the step may land on an empty square or on a piece whose colour
                // differs from the king cell's own.
                if (squareAt(idx1).state == -1 || squareAt(idx1).bright != cell.bright) {
                    squareAt(idx1).updateState(whiteToMove);
                    emptySquare = true;
                }
            }
        } else {
            int x1, y1;
            if (cell.bright) {
                x1 = row + 1;
                y1 = col - 1;
            } else {
                x1 = row - 1;
                y1 = col + 1;
            }
            if (x1 > 0 && x1 <= 8 && y1 > 0 && y1 <= 8 && rules.isSafeSquare(x1, y1, whiteToMove)) {
                int idx1 = (x1 - 1) * 8 + y1;
                // When the line is marked as attacked, an empty square is refused, and only an
                // occupied square whose colour differs from whiteToMove is accepted.
                if (squareAt(idx1).bright != whiteToMove && squareAt(idx1).state != -1) {
                    squareAt(idx1).updateState(whiteToMove);
                    emptySquare = true;
                }
            }
        }
        // Up
        if (!leftHit && !downLeftHit) {
            int x2;
            if (cell.bright) {
                x2 = row + 1;
            } else {
                x2 = row - 1;
            }
            if (x2 > 0 && x2 <= 8 && rules.isSafeSquare(x2, col, whiteToMove)) {
                int idx2 = (x2 - 1) * 8 + col;
                if (squareAt(idx2).state == -1 || squareAt(idx2).bright != cell.bright) {
                    squareAt(idx2).updateState(whiteToMove);
                    emptySquare = true;
                }
            }
        } else {
            int x2;
            if (cell.bright) {
                x2 = row + 1;
            } else {
                x2 = row - 1;
            }
            if (x2 > 0 && x2 <= 8 && rules.isSafeSquare(x2, col, whiteToMove)) {
                int idx2 = (x2 - 1) * 8 + col;
                if (squareAt(idx2).bright != whiteToMove && squareAt(idx2).state != -1) {
                    squareAt(idx2).updateState(whiteToMove);
                    emptySquare = true;
                }
            }
        }
        // Top right
        if (!upRightHit && !downRightHit) {
            int x3, y3;
            if (cell.bright) {
                x3 = row + 1;
                y3 = col + 1;
            } else {
                x3 = row - 1;
                y3 = col - 1;
            }
            if (x3 > 0 && x3 <= 8 && y3 > 0 && y3 <= 8 && rules.isSafeSquare(x3, y3, whiteToMove)) {
                int idx3 = (x3 - 1) * 8 + y3;
                if (squareAt(idx3).state == -1 || squareAt(idx3).bright != cell.bright) {
                    squareAt(idx3).updateState(whiteToMove);
                    emptySquare = true;
                }
            }
        } else {
            int x3, y3;
            if (cell.bright) {
                x3 = row + 1;
                y3 = col + 1;
            } else {
                x3 = row - 1;
                y3 = col - 1;
            }
            if (x3 > 0 && x3 <= 8 && y3 > 0 && y3 <= 8 && rules.isSafeSquare(x3, y3, whiteToMove)) {
                int idx3 = (x3 - 1) * 8 + y3;
                if (squareAt(idx3).bright != whiteToMove && squareAt(idx3).state != -1) {
                    squareAt(idx3).updateState(whiteToMove);
                    emptySquare = true;
                }
            }
        }
        // Right
        if (!rightHit && !leftDownHit) {
            int y4;
            if (cell.bright) {
                y4 = col + 1;
            } else {
                y4 = col - 1;
            }
            if (y4 > 0 && y4 <= 8 && rules.isSafeSquare(row, y4, whiteToMove)) {
                int idx4 = (row - 1) * 8 + y4;
                if (squareAt(idx4).state == -1 || squareAt(idx4).bright != cell.bright) {
                    squareAt(idx4).updateState(whiteToMove);
                    emptySquare = true;
                }
            }
        } else {
            int y4;
            if (cell.bright) {
                y4 = col + 1;
            } else {
                y4 = col - 1;
            }
            if (y4 > 0 && y4 <= 8 && rules.isSafeSquare(row, y4, whiteToMove)) {
                int idx4 = (row - 1) * 8 + y4;
                if (squareAt(idx4).bright != whiteToMove && squareAt(idx4).state != -1) {
                    squareAt(idx4).updateState(whiteToMove);
                    emptySquare = true;
                }
            }
        }
        // Down-right
        if ((!downHit && !upHit) || pawnDiagonalFlag) {
            // pawnDiagonalFlag, set when a diagonal attacker is a pawn, lifts the line restriction
            // for this step and for the bottom-left one.
            int x5, y5;
            if (cell.bright) {
                x5 = row - 1;
                y5 = col + 1;
            } else {
                x5 = row + 1;
                y5 = col - 1;
            }
            if (x5 > 0 && x5 <= 8 && y5 > 0 && y5 <= 8 && rules.isSafeSquare(x5, y5, whiteToMove)) {
                int idx5 = (x5 - 1) * 8 + y5;
                if (squareAt(idx5).state == -1 || squareAt(idx5).bright != cell.bright) {
                    squareAt(idx5).updateState(whiteToMove);
                    emptySquare = true;
                }
            }
        } else {
            int x5, y5;
            if (cell.bright) {
                x5 = row - 1;
                y5 = col + 1;
            } else {
                x5 = row + 1;
                y5 = col - 1;
            }
            if (x5 > 0 && x5 <= 8 && y5 > 0 && y5 <= 8 && rules.isSafeSquare(x5, y5, whiteToMove)) {
                int idx5 = (x5 - 1) * 8 + y5;
                if (squareAt(idx5).bright != whiteToMove && squareAt(idx5).state != -1) {
                    squareAt(idx5).updateState(whiteToMove);
                    emptySquare = true;
                }
            }
        }
        // Bottom
        if (!downLeftHit && !leftHit) {
            int x6;
            if (cell.bright) {
                x6 = row - 1;
            } else {
                x6 = row + 1;
            }
            if (x6 > 0 && x6 <= 8 && rules.isSafeSquare(x6, col, whiteToMove)) {
                int idx6 = (x6 - 1) * 8 + col;
                if (squareAt(idx6).state == -1 || squareAt(idx6).bright != cell.bright) {
                    squareAt(idx6).updateState(whiteToMove);
                    emptySquare = true;
                }
            }
        } else {
            int x6;
            if (cell.bright) {
                x6 = row - 1;
            } else {
                x6 = row + 1;
            }
            if (x6 > 0 && x6 <= 8 && rules.isSafeSquare(x6, col, whiteToMove)) {
                int idx6 = (x6 - 1) * 8 + col;
                if (squareAt(idx6).bright != whiteToMove && squareAt(idx6).state != -1) {
                    squareAt(idx6).updateState(whiteToMove);
                    emptySquare = true;
                }
            }
        }
        // Bottom-left
        if ((!downRightHit && !upRightHit) || pawnDiagonalFlag) {
            // Guarded by the flags of the same diagonal as the top-right step, unless
            // pawnDiagonalFlag is set.
            int x7, y7;
            if (cell.bright) {
                x7 = row - 1;
                y7 = col - 1;
            } else {
                x7 = row + 1;
                y7 = col + 1;
            }
            if (x7 > 0 && x7 <= 8 && y7 > 0 && y7 <= 8 && rules.isSafeSquare(x7, y7, whiteToMove)) {
                int idx7 = (x7 - 1) * 8 + y7;
                if (squareAt(idx7).state == -1 || squareAt(idx7).bright != cell.bright) {
                    squareAt(idx7).updateState(whiteToMove);
                    emptySquare = true;
                }
            }
        } else {
            int x7, y7;
            if (cell.bright) {
                x7 = row - 1;
                y7 = col - 1;
            } else {
                x7 = row + 1;
                y7 = col + 1;
            }
            if (x7 > 0 && x7 <= 8 && y7 > 0 && y7 <= 8 && rules.isSafeSquare(x7, y7, whiteToMove)) {
                int idx7 = (x7 - 1) * 8 + y7;
                if (squareAt(idx7).bright != whiteToMove && squareAt(idx7).state != -1) {
                    squareAt(idx7).updateState(whiteToMove);
                    emptySquare = true;
                }
            }
        }
        // Left
        if (!leftDownHit && !rightHit) {
            int y8;
            if (cell.bright) {
                y8 = col - 1;
            } else {
                y8 = col + 1;
            }
            if (y8 > 0 && y8 <= 8 && rules.isSafeSquare(row, y8, whiteToMove)) {
                int idx8 = (row - 1) * 8 + y8;
                if (squareAt(idx8).state == -1 || squareAt(idx8).bright != cell.bright) {
                    squareAt(idx8).updateState(whiteToMove);
                    emptySquare = true;
                }
            }
        } else {
            int y8;
            if (cell.bright) {
                y8 = col - 1;
            } else {
                y8 = col + 1;
            }
            if (y8 > 0 && y8 <= 8 && rules.isSafeSquare(row, y8, whiteToMove)) {
                int idx8 = (row - 1) * 8 + y8;
                if (squareAt(idx8).bright != whiteToMove && squareAt(idx8).state != -1) {
                    squareAt(idx8).updateState(whiteToMove);
                    emptySquare = true;
                }
            }
        }
        // Stays false when all eight neighbours are off the board, unsafe or refused.
        return emptySquare;
    }

    /**
     * Determina la riga (1-8) dalla coordinata Y del tocco.
     */
    private int rowFromY(float y) {
        // The same thresholds as columnFromX, applied to y - boardY. Row 1 is at the smallest y,
        // which matches createSquares, where rowY grows as the square numbers rise.
        return (y < boardY + boardSize / 2f) ? ((y < boardY + boardSize / 2f / 2f) ? ((y < boardY + boardSize / 2f / 2f / 2f) ? 1 : 2) : y < boardY + boardSize / 2f - Cell.cellSize ? 3 : 4) : (y > boardY + boardSize / 2f + Cell.cellSize * 2) ? (y > boardY + boardSize / 2f + Cell.cellSize * 2 + Cell.cellSize ? 8 : 7) : (y > boardY + boardSize / 2f + Cell.cellSize ? 6 : 5);
    }

    /**
     * Ottiene la cella a una posizione specifica.
     */
    private Cell squareAt(int idx) {
        // Valid for 1 to 64. Index 0 or 65 makes ArrayList.get throw IndexOutOfBoundsException,
        // which is why every caller range-checks row and column first.
        return squares.get(idx - 1); // 1-based to array
    }

    /**
     * Resetta flag di selezione e mossa.
     */
    private void clearHighlights() {
        // Runs after a selection change and after each move search, so that marks left by probing
        // (for example markNeighbors' updateState calls) stay off the screen.
        for (Cell sq : squares) {
            sq.clearFlags();
        }
    }

    /**
     * Assigns the static texture fields, so every new ChessBoard replaces the shared textures that
     * draw uses.
     */
    private void loadTextures() {
        chooseTexture = new l("scelta_nuova_pedina.png");
        whiteRookTexture = new l("bianchi/torre.png");
        blackRookTexture = new l("neri/torre.png");
        whiteKnightTexture = new l("bianchi/cavallo.png");
        blackKnightTexture = new l("neri/cavallo.png");
        whiteBishopTexture = new l("bianchi/alfiere.png");
        blackBishopTexture = new l("neri/alfiere.png");
        whiteQueenTexture = new l("bianchi/regina.png");
        blackQueenTexture = new l("neri/regina.png");
        whiteKingTexture = new l("bianchi/re.png");
        blackKingTexture = new l("neri/re.png");
        whitePawnTexture = new l("bianchi/pedone.png");
        blackPawnTexture = new l("neri/pedone.png");
    }

    /**
     * Segna la casella del pezzo attaccante e quella del re minacciato.
     */
    private void markCheck(int idx) {
        // Called with whiteToMove still naming the attacking side, so the opponent's king is the
        // one marked inCheck and its side's in-check flag is set. Each call overwrites
        // rules.attackerSquare, so with several attackers it holds the last one found.
        rules.attackerSquare = idx;
        squareAt(idx).givesCheck = true;
        int pos;
        if (whiteToMove) {
            blackInCheck = true;
            whiteInCheck = false;
            pos = blackLastPos;
        } else {
            whiteInCheck = true;
            blackInCheck = false;
            pos = whiteLastPos;
        }
        // pos is the opponent king's stored index, so the king cell is flagged even when the
        // attacker came from the knight lookup.
        squareAt(pos).inCheck = true;
    }

    /**
     * Aggiorna la minaccia in base al turno corrente e al re attaccato.
     */
    private void updateThreats() {
        // resetFlags clears every direction flag, checkmate and stalemate first, so only attackers
        // of the current position count. Because whiteToMove still names the side that just moved,
        // pos is the opponent's king.
        resetFlags();
        int pos = whiteToMove ? blackLastPos : whiteLastPos;
        int col = pos % 8;
        if (col == 0) col = 8;
        int row = (pos - col) / 8 + 1;
        int idx;
        // Each scan returns the attacker's index or -1. The flag it sets is later read in pairs by
        // markNeighbors. upHit and downHit, from the two anti-diagonal scans, gate the up-left and
        // down-right steps.
        idx = rules.findAntiDiagonalCaptureDown(row, col, whiteToMove);
        if (idx != -1) {
            upHit = true;
            // Only the two downward diagonal scans test whether the attacker is a pawn (state 6).
            if (squareAt(idx).state == 6) pawnDiagonalFlag = true;
            markCheck(idx);
        }
        // leftHit and downLeftHit, from the two vertical scans, gate the up and bottom steps.
        idx = rules.findVerticalCaptureUp(row, col, whiteToMove);
        if (idx != -1) {
            leftHit = true;
            markCheck(idx);
        }
        // upRightHit and downRightHit, from the two diagonal scans, gate the top-right and
        // bottom-left steps.
        idx = rules.findDiagonalCaptureDown(row, col, whiteToMove);
        if (idx != -1) {
            upRightHit = true;
            if (squareAt(idx).state == 6) pawnDiagonalFlag = true;
            markCheck(idx);
        }
        // rightHit and leftDownHit, from the two horizontal scans, gate the right and left steps.
        idx = rules.findHorizontalCaptureLeft(row, col, whiteToMove);
        if (idx != -1) {
            rightHit = true;
            markCheck(idx);
        }
        idx = rules.findAntiDiagonalCaptureUp(row, col, whiteToMove);
        if (idx != -1) {
            downHit = true;
            markCheck(idx);
        }
        idx = rules.findVerticalCaptureDown(row, col, whiteToMove);
        if (idx != -1) {
            downLeftHit = true;
            markCheck(idx);
        }
        idx = rules.findDiagonalCaptureUp(row, col, whiteToMove);
        if (idx != -1) {
            downRightHit = true;
            markCheck(idx);
        }
        idx = rules.findHorizontalCaptureRight(row, col, whiteToMove);
        if (idx != -1) {
            leftDownHit = true;
            markCheck(idx);
        }
        // Only element 0 of the returned array is used, so a second knight attacker reported in
        // later elements is not marked.
        int[] minaccia = rules.findKnightAttacker(row, col, whiteToMove);
        if (minaccia[0] != -1) markCheck(minaccia[0]);
    }

    /**
     * Verifica se il lato minacciato ha almeno una mossa valida; se non ne trova, checkmate resta true.
     */
    private void findMovesOutOfCheck() {
        // Starts as true and is cleared by the first piece of the threatened side that has any
        // move, which also ends the loop. If neither side is flagged as in check, lastPos is -1
        // and the flag stays true.
        checkmate = true;
        // whiteInCheck takes priority if both flags are set.
        int lastPos = whiteInCheck ? whiteLastPos : (blackInCheck ? blackLastPos : -1);
        if (lastPos != -1) {
            int col = lastPos % 8;
            if (col == 0) col = 8;
            int row = (lastPos - col) / 8 + 1;
            // The condition on checkmate in the loop stops it at the first piece with a move.
            for (int i = 1; i <= squares.size() && checkmate; i++) {
                // Only pieces of the checked side are probed: bright ones when white is in check,
                // the others when black is.
                if (squareAt(i).state != -1 && ((whiteInCheck && squareAt(i).bright) ||
                        (blackInCheck && !squareAt(i).bright))) {
                    switch (squareAt(i).state) {
                        case 1:
                            if (rules.tryRookMoves(i)) checkmate = false;
                            break;
                        case 2:
                            if (rules.tryKnightMoves(i)) checkmate = false;
                            break;
                        case 3:
                            if (rules.tryBishopMoves(i)) checkmate = false;
                            break;
                        case 4:
                            if (rules.tryQueenMoves(i)) checkmate = false;
                            break;
                        case 5:
                            // The king is probed through markNeighbors using the stored king row
                            // and column.
                            if (markNeighbors(row, col, squareAt(i))) checkmate = false;
                            break;
                        case 6:
                            if (rules.tryPawnMoves(i)) checkmate = false;
                            break;
                    }
                }
            }
        }
        // The probes may have marked cells. Clearing them keeps any targets from being shown for a
        // piece nobody selected.
        clearHighlights();
    }

    /**
     * Verifica se il colore di turno ha almeno una mossa; se non ne trova, stalemate resta true.
     */
    private void findAllLegalMoves() {
        // This runs after whiteToMove has flipped, so it tests the side now to move, starting from
        // that side's king.
        int lastPos = whiteToMove ? whiteLastPos : blackLastPos;
        int col = lastPos % 8;
        if (col == 0) col = 8;
        int row = (lastPos - col) / 8 + 1;
        // Starts as true and is cleared by the first own piece with any move. A side with no
        // pieces other than an immobile king stays stalemated.
        stalemate = true;
        for (int i = 1; i <= squares.size() && stalemate; i++) {
            if (squareAt(i).state != -1 && whiteToMove == squareAt(i).bright) {
                switch (squareAt(i).state) {
                    case 1:
                        if (rules.tryRookMoves(i)) stalemate = false;
                        break;
                    case 2:
                        if (rules.tryKnightMoves(i)) stalemate = false;
                        break;
                    case 3:
                        if (rules.tryBishopMoves(i)) stalemate = false;
                        break;
                    case 4:
                        if (rules.tryQueenMoves(i)) stalemate = false;
                        break;
                    case 5:
                        if (markNeighbors(row, col, squareAt(i))) stalemate = false;
                        break;
                    case 6:
                        if (rules.tryPawnMoves(i)) stalemate = false;
                        break;
                }
            }
        }
        clearHighlights();
    }

    private void createSquares() {
        // rowY starts at the same value as boardY, and singleX is reset to the boardX value at the
        // start of each row.
        int rowY = (i.b.c() - ((Cell.cellSize+2)*8-2))/2;
        int singleX;
        Cell piece;
        for (int y = 0; y < 8; y++) {
            singleX = (i.b.b() - ((Cell.cellSize+2)*8-2))/2; //reset to start of row
            // Cells are appended in index order, y*8+1 to y*8+8, which squareAt() depends on. The
            // two colours alternate within a row and swap on odd rows, so square 1 gets
            // Cell.darkColor.
            piece = new Cell((y*8)+1, singleX, rowY, (y % 2 == 0) ? Cell.darkColor : Cell.lightColor);
            squares.add(piece);
            // Each step adds cellSize plus a 2-unit gap, so cell k of a row starts at boardX +
            // (k-1)*(cellSize+2).
            singleX += Cell.cellSize + 2;
            piece = new Cell((y*8)+2, singleX, rowY, (y % 2 == 0) ? Cell.lightColor : Cell.darkColor);
            squares.add(piece);
            singleX += Cell.cellSize + 2;
            piece = new Cell((y*8)+3, singleX, rowY, (y % 2 == 0) ? Cell.darkColor : Cell.lightColor);
            squares.add(piece);
            singleX += Cell.cellSize + 2;
            piece = new Cell((y*8)+4, singleX, rowY, (y % 2 == 0) ? Cell.lightColor : Cell.darkColor);
            squares.add(piece);
            singleX += Cell.cellSize + 2;
            piece = new Cell((y*8)+5, singleX, rowY, (y % 2 == 0) ? Cell.darkColor : Cell.lightColor);
            squares.add(piece);
            singleX += Cell.cellSize + 2;
            piece = new Cell((y*8)+6, singleX, rowY, (y % 2 == 0) ? Cell.lightColor : Cell.darkColor);
            squares.add(piece);
            singleX += Cell.cellSize + 2;
            piece = new Cell((y*8)+7, singleX, rowY, (y % 2 == 0) ? Cell.darkColor : Cell.lightColor);
            squares.add(piece);
            singleX += Cell.cellSize + 2;
            piece = new Cell((y*8)+8, singleX, rowY, (y % 2 == 0) ? Cell.lightColor : Cell.darkColor);
            squares.add(piece);
            // Rows advance in y only after all eight cells of a row are added, which keeps list
            // order equal to square order.
            rowY += Cell.cellSize + 2;
        }
    }

    private void resetFlags() {
        // Called from the constructor and at the start of every updateThreats. Clearing checkmate
        // here is what leaves it false when no threat is found.
        checkmate = false; stalemate = false; pawnDiagonalFlag = false;
        upHit = false; leftHit = false; upRightHit = false; rightHit = false;
        downHit = false; downLeftHit = false; downRightHit = false; leftDownHit = false;
    }

    /**
     * Disegna la scacchiera e i pezzi.
     */
    public void draw() {
        // cellSize*8+14 equals boardSize: eight cells plus seven 2-unit gaps. addedSize widens it
        // by 40 to make the square issued before the cells.
        int minimumSize = Cell.cellSize * 8 + 14;
        int addedSize = 40;
        shapeRenderer.a(o.a_2.Filled);
        shapeRenderer.a(a.a.a.t.b.h);
        // The square starts i.b.b()/54 before square 1's position on both axes and is issued
        // before the cells, so they are drawn after it.
        shapeRenderer.a(squares.get(0).posX - i.b.b() / 54f, squares.get(0).posY - i.b.b() / 54f, minimumSize + addedSize, minimumSize + addedSize);
        shapeRenderer.m();
        for (Cell sq : squares) {
            sq.draw(shapeRenderer, batch);
        }

        // With iconSize 79: pieceSize = 79 - 5 = 74 and pieceOffset = 4, so each slot advances
        // cellHorizontalOffset = 78.
        int pieceSize = (int) (Cell.iconSize - Cell.iconSize / 15.8);
        int pieceOffset = (int) (Cell.iconSize / 19.75);
        int cellHorizontalOffset = pieceSize + pieceOffset;
        // singleX is the horizontal centre of the backing square, less i.b.b()/27. singleX0 is
        // half the width of a row of eight pieces: (78*8 - 4)/2 = 310 in the example above, so
        // currentX starts a centred row.
        int singleX = boardX + (minimumSize + addedSize - (i.b.b()/27))/2;
        int singleX0 = (cellHorizontalOffset*8-pieceOffset)/2;
        int currentY = (int) (boardY - i.b.b() / 10.8);
        int currentX = singleX - singleX0;
        // Pezzi neri catturati: dal nono in poi su una seconda fila
        for (int n = 0; n < capturedWhite.size(); n++) {
            int drawX;
            // From the ninth piece on, n % 8 restarts the slot count. The second row is shifted
            // right by half a piece and sits one pieceSize lower.
            if (n >= 8) {
                currentX = boardX + (minimumSize + addedSize - (i.b.b()/27))/2 - singleX0 + pieceSize/2;
                drawX = n % 8 * cellHorizontalOffset + currentX;
                currentY = (int) (boardY - i.b.b() / 10.8 - pieceSize);
            } else {
                drawX = n * cellHorizontalOffset + currentX;
            }
            //draw the pieces
            batch.b();
            // There is no case 5, so a king code in the list would draw nothing.
            switch (capturedWhite.get(n)) {
                case 1: batch.a(blackRookTexture, drawX, currentY, pieceSize, pieceSize); break;
                case 2: batch.a(blackKnightTexture, drawX, currentY, pieceSize, pieceSize); break;
                case 3: batch.a(blackBishopTexture, drawX, currentY, pieceSize, pieceSize); break;
                case 4: batch.a(blackQueenTexture, drawX, currentY, pieceSize, pieceSize); break;
                case 6: batch.a(blackPawnTexture, drawX, currentY, pieceSize, pieceSize); break;
            }
            batch.c();
        }
        // Pezzi bianchi catturati, disposti da destra verso sinistra
        currentX = boardX + (minimumSize + addedSize - (i.b.b()/27))/2 + singleX0 - pieceSize;
        currentY = (int) (boardY + minimumSize + addedSize + i.b.b() / 12 - i.b.b() / 10.8);
        for (int n = 0; n < capturedBlack.size(); n++) {
            int shift;
            if (n >= 8) {
                // The second row is shifted left by half a piece and sits one pieceSize higher.
                currentX = boardX + (minimumSize + addedSize - (i.b.b()/27))/2 + singleX0 - pieceSize - pieceSize/2;
                currentY = (int) (boardY + minimumSize + addedSize + pieceSize + i.b.b() / 12 - i.b.b() / 10.8);
                shift = n % 8 * cellHorizontalOffset;
            } else {
                shift = n * cellHorizontalOffset;
            }
            // Example: n = 2 draws at currentX - 156 when cellHorizontalOffset is 78.
            int drawX = currentX - shift;
            //draw the pieces
            batch.b();
            switch(this.capturedBlack.get(n)) {
                // Only this row passes GameScreen.oppositePiecesVisible, as the last argument of
                // the longer draw call.
                case 1: batch.a(whiteRookTexture, drawX, currentY, pieceSize, pieceSize, 0, 0, 150, 150, false, GameScreen.oppositePiecesVisible); break;
                case 2: batch.a(whiteKnightTexture, drawX, currentY, pieceSize, pieceSize, 0, 0, 150, 150, false, GameScreen.oppositePiecesVisible); break;
                case 3: batch.a(whiteBishopTexture, drawX, currentY, pieceSize, pieceSize, 0, 0, 150, 150, false, GameScreen.oppositePiecesVisible); break;
                case 4: batch.a(whiteQueenTexture, drawX, currentY, pieceSize, pieceSize, 0, 0, 150, 150, false, GameScreen.oppositePiecesVisible); break;
                case 6: batch.a(whitePawnTexture, drawX, currentY, pieceSize, pieceSize, 0, 0, 150, 150, false, GameScreen.oppositePiecesVisible); break;
            }
            batch.c();
        }
    }

    /**
     * Gestisce il tocco sulla cella per selezionare/muovere pezzi e calcolare tutti gli elementi.
     */
    public void handleTap(float x, float y) {
        // The rectangle covers only boardSize, without the 40-unit margin, and a tap is mapped
        // only when gridBoundingBox.a(x, y) returns true.
        final f gridBoundingBox = new f(boardX, boardY, boardSize, boardSize);
        int idx;
        if (gridBoundingBox.a(x, y)) {
            // Row and column become a 1-based index: row 2, column 3 gives (2-1)*8+3 = 11.
            idx = (rowFromY(y) - 1) * 8 + columnFromX(x);
            Cell tappedCell = squareAt(idx);
            // Tapping any piece of the side to move replaces the previous selection and its marks.
            // While a king is in check, only the limited set of moves is shown.
            if (tappedCell.state != -1 && tappedCell.bright == whiteToMove) {
                clearHighlights();
                selected = tappedCell;
                tappedCell.selected = true;
                if (!whiteInCheck && !blackInCheck) {
                    showMoves(tappedCell, idx);
                } else {
                    showMovesLimited(tappedCell, idx, tappedCell.bright);
                }
            } else if (tappedCell.moveTarget || tappedCell.captureTarget) {
                // Resetta vari flag e fa mossa fisica
                whiteInCheck = false; blackInCheck = false;
                // Every check mark is cleared before the move, so the updateThreats call below
                // rebuilds them from the new position only.
                for (Cell sq : squares) { sq.givesCheck = false; sq.inCheck = false; }
                if (tappedCell.captureTarget) {
                    // An empty capture target is taken en passant: the pawn taken stands one row
                    // behind it.
                    Cell taken = tappedCell.state != -1 ? tappedCell : squareAt(tappedCell.square - (selected.bright ? 8 : -8));
                    // The captured piece is recorded before the move overwrites tappedCell.state.
                    // Its bright flag decides which list it joins, and the list is re-sorted each
                    // time.
                    if (taken.bright) {
                        capturedBlack.add(taken.state);
                        capturedBlack = sortPieces(capturedBlack);
                    } else {
                        capturedWhite.add(taken.state);
                        capturedWhite = sortPieces(capturedWhite);
                    }
                }

                // Capture pawn diagonal handling
                if (selected.state == 6 && tappedCell.captureTarget && tappedCell.state == -1) {
                    int count = selected.bright ? 8 : -8;
                    int position = tappedCell.square - count;
                    if (rules.isMarked(position)) {
                        squareAt(position).state = -1;
                        squareAt(position).bright = false;
                        rules.unmarkSquare(position);
                    }
                }
                // Earlier double pushes lapse once a move is played; only the one below is recorded.
                rules.unmarkAll();

                // Move piece
                tappedCell.state = selected.state;
                tappedCell.bright = selected.bright;
                selected.state = -1;
                selected.bright = false;

                // Double pawn push
                if (tappedCell.state == 6) {
                    // A pawn step of 16 indices is a two-row push. The landing square is recorded
                    // through rules.markSquare() so the next move can capture it en passant.
                    // selected.square still holds the start index here, because only state and
                    // bright were cleared.
                    if (Math.abs(selected.square - tappedCell.square) == 16) {
                        rules.markSquare(tappedCell.square);
                    }
                    // Promotion handling
                    if ((tappedCell.square >= 57 && tappedCell.square <= 64) || (tappedCell.square >= 1 && tappedCell.square <= 8)) {
                        promotionPending = true;
                        promotionSquare = tappedCell.square;
                    } else {
                        promotionPending = false;
                    }
                } else {
                    promotionPending = false;
                }

                // Castling move
                if (tappedCell.longCastle || tappedCell.shortCastle) {
                    // Castling is detected from the king's landing square. With shortCastle, the rook
                    // moves from square+1 to square-1 (king on 7: rook 8 → 6). With longCastle, it moves
                    // from square-2 to square+1 (king on 3: rook 1 → 4). The rook's colour is copied
                    // before its square is emptied.
                    int position;
                    Cell rookSquare;
                    if (tappedCell.shortCastle) { // questo flag indica l'arrocco corto
                        rookSquare = squareAt(tappedCell.square + 1);
                        position = tappedCell.square - 1;
                    } else {
                        rookSquare = squareAt(tappedCell.square - 2);
                        position = tappedCell.square + 1;
                    }
                    // The new rook square gets code 1 and the colour of the cell it came from, and
                    // the old rook square is emptied.
                    squareAt(position).state = 1;
                    squareAt(position).bright = rookSquare.bright;
                    rookSquare.state = -1;
                    rookSquare.bright = false;
                }
                // Both the board's and the rules' copy of the king square move together, and the
                // moved flag is set on any king move, castling or not.
                if (tappedCell.state == 5) {
                    if (tappedCell.bright) {
                        whiteLastPos = tappedCell.square;
                        rules.whiteKingSquare = tappedCell.square;
                        whiteMoved = true;
                    } else {
                        blackLastPos = tappedCell.square;
                        rules.blackKingSquare = tappedCell.square;
                        blackMoved = true;
                    }
                }

                // Order matters: marks are cleared, threats are found while whiteToMove still
                // names the mover, and only then does the turn pass.
                clearHighlights();
                updateThreats();
                whiteToMove = !whiteToMove;

                // If a threat was found, only checkmate is evaluated; otherwise only
                // stalemate is. checkmate was reset to false inside updateThreats(), so with
                // no threat the check flags below are both cleared.
                if (!whiteInCheck && !blackInCheck) {
                    findAllLegalMoves();
                } else {
                    findMovesOutOfCheck();
                }

                // Nessuna mossa valida contro la minaccia
                if (checkmate) {
                    // After the flip, whiteToMove names the side just checked, so that side's
                    // checkmate flag is the one set.
                    if (whiteToMove) whiteCheckmated = true;
                    else blackCheckmated = true;
                } else {
                    // Any move that does not mate clears both checkmate flags.
                    blackCheckmated = false;
                    whiteCheckmated = false;
                }
            } else {
                // Tapping an empty or enemy cell that is not a target only clears the marks;
                // selected keeps the last piece.
                clearHighlights();
            }
        }
    }

    /**
     * Promuovi il pedone nella cella pending e aggiorna lo stato.
     *
     * @param pedina nuovo valore del pezzo promosso
     */
    public void promote(int pedina) {
        // The new code is written at promotionSquare and the pawn's colour is kept. pedina is
        // expected to be one of the piece codes that draw and showMoves handle.
        promotionPending = false;
        squareAt(promotionSquare).state = pedina;
        // handleTap has already passed the turn, so it is flipped back so that updateThreats scans
        // the opponent's king. Example: after a white promotion whiteToMove is false, becomes true
        // for the scan of blackLastPos, then false again.
        whiteToMove = !whiteToMove;
        updateThreats();
        whiteToMove = !whiteToMove;
        // As in handleTap(), the search for answers runs if the promotion produced a threat;
        // otherwise stalemate, cleared by updateThreats(), is computed again.
        if (whiteInCheck || blackInCheck) findMovesOutOfCheck();
        else findAllLegalMoves();
        // The outcome is read the same way as in handleTap, with whiteToMove naming the side that
        // must answer.
        if (checkmate) {
            if (whiteToMove) whiteCheckmated = true;
            else blackCheckmated = true;
        } else {
            blackCheckmated = false;
            whiteCheckmated = false;
        }
    }

    /**
     * Tests the same boardSize rectangle that handleTap uses, so the margin around the board is
     * outside it.
     */
    public boolean containsPoint(float x, float y) {
        final f gridBoundingBox = new f(boardX, boardY, boardSize, boardSize);
        return gridBoundingBox.a(x, y);
    }
}
