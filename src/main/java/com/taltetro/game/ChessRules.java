/*
 * Decides which moves are legal on an 8x8 board held as a list of Cell objects numbered 1 to 64
 * row by row, where square (row-1)*8+col sits at list index one less. The find...Capture probes
 * and findKnightAttacker walk out from a square and report the first piece of a given side placed
 * to attack it. isSafeSquare and canCapture chain these probes, and canCapture starts from the
 * stored king square. The try...Moves methods flag targets through Cell.updateState, play each
 * move on the cells, ask canCapture whether their own king is then attacked, restore the cells and
 * clear the flags of rejected targets. markKingMoves uses isSafeSquare and distance from the
 * opposing king instead, and adds castling; the king square fields and the squares recorded with
 * markSquare for en passant come from the caller.
 */
package com.taltetro.game;

import java.util.ArrayList;

public class ChessRules
{
    /**
     * Holds the very list passed to the constructor, so every piece and flag change made here
     * lands on the caller's cells. Square n is element n-1, read through squareAt, and the probes
     * reach up to square 64.
     */
    private final ArrayList<Cell> squares;
    /**
     * Square numbers recorded by markSquare; canTakeEnPassant accepts a side capture only beside a
     * pawn whose square is listed here. Entries stay until unmarkSquare or unmarkAll removes them,
     * and the same square may appear more than once.
     */
    private final ArrayList<Integer> markedSquares;

    /**
     * Set by the caller: canCapture probes from these squares and markKingMoves reads the opposing
     * one, while the move simulations below never update them.
     */
    public int whiteKingSquare;
    public int blackKingSquare;
    public int attackerSquare;

    public ChessRules(ArrayList<Cell> cells)
    {
        squares = cells;
        markedSquares = new ArrayList<>();
    }

    /**
     * Writes a cell's piece code and side directly; the try methods use it to put back a target's
     * saved contents after a simulated move.
     */
    private void setPiece(int state, boolean bright, Cell cell)
    {
        cell.state = state;
        cell.bright = bright;
    }

    /**
     * Overwrites the target and leaves the source empty (state -1, bright false), so a simulated
     * capture erases the target's piece; callers save the target first and restore it afterwards
     * with setPiece.
     */
    private void movePiece(Cell from, Cell to)
    {
        to.state = from.state;
        to.bright = from.bright;
        from.state = -1;
        from.bright = false;
    }

    /**
     * Returns true when the king of side isWhite is attacked: every probe is asked for pieces of
     * the other side, and the || chain stops calling probes after the first hit.
     */
    private boolean canCapture(boolean isWhite)
    {
        boolean canCapture;
        int colPosition;
        int rowPosition;
        int position;

        position = isWhite ? whiteKingSquare : blackKingSquare;
        // A square number p equals (row-1)*8+col with col from 1 to 8, so p%8 gives the column
        // except on column 8, where it is 0. Example: 16 gives col 8 and row (16-8)/8+1 = 2.
        colPosition = position % 8;
        colPosition = (colPosition != 0) ? colPosition : 8;
        rowPosition = (position - colPosition) / 8 + 1;

        // check if king is in check
        canCapture = findAntiDiagonalCaptureDown(rowPosition, colPosition, !isWhite) != -1;
        canCapture = canCapture || findVerticalCaptureUp(rowPosition, colPosition, !isWhite) != -1;
        canCapture = canCapture || findDiagonalCaptureDown(rowPosition, colPosition, !isWhite) != -1;
        canCapture = canCapture || findHorizontalCaptureLeft(rowPosition, colPosition, !isWhite) != -1;
        canCapture = canCapture || findAntiDiagonalCaptureUp(rowPosition, colPosition, !isWhite) != -1;
        canCapture = canCapture || findVerticalCaptureDown(rowPosition, colPosition, !isWhite) != -1;
        canCapture = canCapture || findDiagonalCaptureUp(rowPosition, colPosition, !isWhite) != -1;
        canCapture = canCapture || findHorizontalCaptureRight(rowPosition, colPosition, !isWhite) != -1;
        // only the target square is used here; the index that findKnightAttacker also returns is
        // ignored.
        canCapture = canCapture || findKnightAttacker(rowPosition, colPosition, !isWhite)[0] != -1;

        return canCapture;
    }

    private Cell squareAt(int num)
    {
        // Square numbers 1 to 64 map to list indices 0 to 63; any other number makes ArrayList.get
        // throw IndexOutOfBoundsException, which is why callers bound rows and columns first.
        return squares.get(num - 1); // they start from 1 instead of zero lol
    }

    /**
     * Walks one diagonal away from (row, col), not counting the start square, and returns the
     * first piece's square if it is of side isWhite with state 3 or 4, or state 6 on the very
     * first step. Any other first piece blocks the ray and gives -1. isWhite also picks the
     * direction: true steps row-1, col-1 and false steps row+1, col+1.
     */
    public int findDiagonalCaptureDown(int row, int col, boolean isWhite)
    {
        boolean check = true;
        boolean captured;
        int result = -1;
        int capturedPosition = result;
        int state, newRow, newCol;
        boolean first = true;
        captured = false;

        while (col > 0 && col <= 8 && row > 0 && row <= 8 && check)
        {
            if (isWhite)
            {
                newRow = row - 1;
                newCol = col - 1;
            }
            else
            {
                newRow = row + 1;
                newCol = col + 1;
            }
            row = newRow;
            col = newCol;
            // Once a step leaves the board, continue goes back to the loop test, which now fails,
            // so no cell off the board is read.
            if (col <= 0 || col > 8 || row <= 0 || row > 8) continue;

            // Example: row 3, col 4 gives square (3-1)*8+4 = 20.
            capturedPosition = (row - 1) * 8 + col;
            state = squareAt(capturedPosition).state;
            boolean team = squareAt(capturedPosition).bright;
            if (state != -1)
            {
                // piece 6 only reaches from the first step, pieces 3 and 4 along the whole diagonal
                if (team != isWhite || !(first && state == 6 || state == 3 || state == 4)) check = false;
                else
                {
                    check = false;
                    captured = true;
                }
            }
            // Cleared after the first step even when that square was empty, so a state 6 piece two
            // or more squares away acts as a blocker.
            first = false;
        }

        // capturedPosition holds the last square read even when the ray ended on a blocker, so
        // only captured decides whether it is returned.
        if (captured) result = capturedPosition;

        return result;
    }

    /**
     * Appends without a duplicate test; a square added twice needs two unmarkSquare calls before
     * isMarked turns false.
     */
    public void markSquare(int position)
    {
        markedSquares.add(position);
    }

    /**
     * Flags the squares around the king on squareClicked through Cell.updateState, taking the
     * king's side from that cell's bright. Each neighbour inside the board is probed with
     * isSafeSquare while the king still stands on its own square, then checked against the
     * opposing king's square. Castling targets get moveTarget plus a castle flag set directly, and
     * whiteKingMoved and blackKingMoved only affect castling.
     */
    public void markKingMoves(int squareClicked, boolean whiteKingMoved, boolean blackKingMoved)
    {
        boolean colorSquareClicked;
        boolean safe = false;
        int newPosition, otherKingSquare;
        int rowSquareClicked, colSquareClicked, newRow, newCol;

        colorSquareClicked = squareAt(squareClicked).bright;
        // Reads the stored square of the other side's king, so whiteKingSquare and blackKingSquare
        // must be current before this call.
        otherKingSquare = squareAt(squareClicked).bright ? blackKingSquare : whiteKingSquare;
        colSquareClicked = squareClicked % 8;
        colSquareClicked = (colSquareClicked != 0) ? colSquareClicked : 8;
        rowSquareClicked = (squareClicked - colSquareClicked) / 8 + 1;
        // mark moves
        if (colSquareClicked > 1 && rowSquareClicked < 8)
        {
            // Example: a king on 12 (row 2, col 4) tests row 3, col 3 here, square (3-1)*8+3 = 19.
            newCol = colSquareClicked - 1;
            newRow = rowSquareClicked + 1;
            safe = isSafeSquare(newRow, newCol, colorSquareClicked);
            newPosition = (newRow - 1) * 8 + newCol;
            // isNotAdjacentTo returns false next to its second argument. A neighbour is therefore
            // marked only when no probe finds an opposing piece and it does not touch the opposing
            // king's square.
            if (safe && isNotAdjacentTo(newPosition, otherKingSquare)) squareAt(newPosition).updateState(colorSquareClicked);
        }

        // The remaining neighbours repeat the same test; each guard keeps the neighbour on the
        // board, so for example a king on column 8 skips the three col+1 squares.
        if (rowSquareClicked < 8)
        {
            newRow = rowSquareClicked + 1;
            newCol = colSquareClicked;
            safe = isSafeSquare(newRow, newCol, colorSquareClicked);
            newPosition = (newRow - 1) * 8 + newCol;
            if (safe && isNotAdjacentTo(newPosition, otherKingSquare)) squareAt(newPosition).updateState(colorSquareClicked);
        }

        if (colSquareClicked < 8 && rowSquareClicked < 8)
        {
            newCol = colSquareClicked + 1;
            newRow = rowSquareClicked + 1;
            safe = isSafeSquare(newRow, newCol, colorSquareClicked);
            newPosition = (newRow - 1) * 8 + newCol;
            if (safe && isNotAdjacentTo(newPosition, otherKingSquare)) squareAt(newPosition).updateState(colorSquareClicked);
        }

        if (colSquareClicked > 1)
        {
            newRow = rowSquareClicked;
            newCol = colSquareClicked - 1;
            safe = isSafeSquare(newRow, newCol, colorSquareClicked);
            newPosition = (newRow - 1) * 8 + newCol;
            if (safe && isNotAdjacentTo(newPosition, otherKingSquare)) squareAt(newPosition).updateState(colorSquareClicked);
        }

        if (colSquareClicked < 8)
        {
            newRow = rowSquareClicked;
            newCol = colSquareClicked + 1;
            safe = isSafeSquare(newRow, newCol, colorSquareClicked);
            newPosition = (newRow - 1) * 8 + newCol;
            if (safe && isNotAdjacentTo(newPosition, otherKingSquare)) squareAt(newPosition).updateState(colorSquareClicked);
        }

        if (colSquareClicked > 1 && rowSquareClicked > 1)
        {
            newRow = rowSquareClicked - 1;
            newCol = colSquareClicked - 1;
            safe = isSafeSquare(newRow, newCol, colorSquareClicked);
            newPosition = (newRow - 1) * 8 + newCol;
            if (safe && isNotAdjacentTo(newPosition, otherKingSquare)) squareAt(newPosition).updateState(colorSquareClicked);
        }

        if (rowSquareClicked > 1)
        {
            newRow = rowSquareClicked - 1;
            newCol = colSquareClicked;
            safe = isSafeSquare(newRow, newCol, colorSquareClicked);
            newPosition = (newRow - 1) * 8 + newCol;
            if (safe && isNotAdjacentTo(newPosition, otherKingSquare)) squareAt(newPosition).updateState(colorSquareClicked);
        }

        if (colSquareClicked < 8 && rowSquareClicked > 1)
        {
            newRow = rowSquareClicked - 1;
            newCol = colSquareClicked + 1;
            safe = isSafeSquare(newRow, newCol, colorSquareClicked);
            newPosition = (newRow - 1) * 8 + newCol;
            if (safe && isNotAdjacentTo(newPosition, otherKingSquare)) squareAt(newPosition).updateState(colorSquareClicked);
        }

        // castling
        if ((rowSquareClicked == 1 && !whiteKingMoved || rowSquareClicked == 8 && !blackKingMoved) && colSquareClicked == 5)
        {
            /* right */
            newRow = rowSquareClicked;
            // Castling is tried only for a king on column 5 of row 1 or row 8 whose matching moved
            // flag is false. Short side example for square 5: squares 6 and 7 must be empty and
            // pass isSafeSquare, square 8 must hold state 1 and not touch the opposing king's
            // square, and then square 7 gets moveTarget and shortCastle.
            newCol = colSquareClicked + 1;
            safe = isSafeSquare(newRow, newCol, colorSquareClicked);
            // newPosition here is the king's own square; the transit and rook squares are taken as
            // offsets from it, and with the king on column 5 the offsets from -4 to +3 stay inside
            // its row.
            newPosition = (rowSquareClicked - 1) * 8 + colSquareClicked;
            boolean safe2;

            if (squareAt(newPosition + 1).state == -1 && safe)
            {
                newRow = rowSquareClicked;
                newCol = colSquareClicked + 2;
                safe2 = isSafeSquare(newRow, newCol, colorSquareClicked);
                if (squareAt(newPosition + 2).state == -1 && safe2 && squareAt(newPosition + 3).state == 1
                        && squareAt(newPosition + 2).state == -1 && squareAt(newPosition + 1).state == -1
                        && isNotAdjacentTo(newPosition + 3, otherKingSquare))
                {
                    // the right side marks the square two to the right with moveTarget and shortCastle.
                    // The left side below marks the square two to the left with moveTarget and
                    // longCastle.
                    squareAt(newPosition + 2).moveTarget = true;
                    squareAt(newPosition + 2).shortCastle = true;
                }
            }

            /* left */
            newRow = rowSquareClicked;
            // Long side example for square 61: squares 60 and 59 must be empty and pass
            // isSafeSquare, 58 must be empty with no safety probe, 57 must hold state 1 and not
            // touch the opposing king's square, and then 59 gets moveTarget and longCastle.
            newCol = colSquareClicked - 1;
            safe = isSafeSquare(newRow, newCol, colorSquareClicked);

            if (squareAt(newPosition - 1).state == -1 && safe)
            {
                newCol = colSquareClicked - 2;
                safe2 = isSafeSquare(newRow, newCol, colorSquareClicked);
                if (squareAt(newPosition - 2).state == -1 && safe2 && squareAt(newPosition - 4).state == 1
                        && squareAt(newPosition - 3).state == -1 && squareAt(newPosition - 2).state == -1
                        && squareAt(newPosition - 1).state == -1 && isNotAdjacentTo(newPosition - 4, otherKingSquare))
                {
                    squareAt(newPosition - 2).moveTarget = true;
                    squareAt(newPosition - 2).longCastle = true;
                }
            }
        }
    }

    // returns false when square is one of the eight squares around squareClicked
    public boolean isNotAdjacentTo(int square, int squareClicked)
    {
        // Each later neighbour test runs only while safe is still true, so the checks stop at the
        // first match. square equal to squareClicked is not one of its neighbours and gives true.
        // Example: squareClicked 5 (row 1, col 5) has neighbours 4, 6, 12, 13 and 14, so square 13
        // gives false.
        boolean safe = true;
        int newPosition;
        int rowSquareClicked, newRow, newCol, colSquareClicked;

        colSquareClicked = squareClicked % 8;
        colSquareClicked = (colSquareClicked != 0) ? colSquareClicked : 8;
        rowSquareClicked = (squareClicked - colSquareClicked) / 8 + 1;

        // diagonal upward right
        if (colSquareClicked > 1 && rowSquareClicked < 8)
        {
            newCol = colSquareClicked - 1;
            newRow = rowSquareClicked + 1;
            newPosition = (newRow - 1) * 8 + newCol;
            if (newPosition == square) safe = false;
        }
        // vertical upward
        if (safe && rowSquareClicked < 8)
        {
            newCol = colSquareClicked;
            newRow = rowSquareClicked + 1;
            newPosition = (newRow - 1) * 8 + newCol;
            if (newPosition == square) safe = false;
        }
        // antidiagonal upward
        if (safe && colSquareClicked < 8 && rowSquareClicked < 8)
        {
            newCol = colSquareClicked + 1;
            newRow = rowSquareClicked + 1;
            newPosition = (newRow - 1) * 8 + newCol;
            if (newPosition == square) safe = false;
        }

        //horizontal right
        if (safe && colSquareClicked > 1)
        {
            newCol = colSquareClicked - 1;
            newPosition = (rowSquareClicked - 1) * 8 + newCol;
            if (newPosition == square) safe = false;
        }

        // horizontal left
        if (safe && colSquareClicked < 8)
        {
            newCol = colSquareClicked + 1;
            newPosition = (rowSquareClicked - 1) * 8 + newCol;
            if (newPosition == square) safe = false;
        }

        // downward antidiagonal
        if (safe && colSquareClicked > 1 && rowSquareClicked > 1)
        {
            newCol = colSquareClicked - 1;
            newRow = rowSquareClicked - 1;
            newPosition = (newRow - 1) * 8 + newCol;
            if (newPosition == square) safe = false;
        }

        //downward
        if (safe && rowSquareClicked > 1)
        {
            newCol = colSquareClicked;
            newRow = rowSquareClicked - 1;
            newPosition = (newRow - 1) * 8 + newCol;
            if (newPosition == square) safe = false;
        }

        //downward diagonal
        if (safe && colSquareClicked < 8 && rowSquareClicked > 1)
        {
            newCol = colSquareClicked + 1;
            newRow = rowSquareClicked - 1;
            newPosition = (newRow - 1) * 8 + newCol;
            if (newPosition == square) safe = false;
        }

        return safe;
    }

    /**
     * Walks one column from (row, col), true stepping to lower rows and false to higher ones, and
     * returns the first piece's square if it is of side isWhite with state 1 or 4. A different
     * first piece blocks the ray, and an empty ray gives -1. Example: row 1, col 5 with false
     * reads squares 13, 21, 29 and on.
     */
    public int findVerticalCaptureUp(int row, int col, boolean isWhite)
    {
        boolean check = true;
        boolean captured;
        int capturedPosition;
        int state, newRow;

        boolean team;
        capturedPosition = -1;
        captured = false;

        while (row > 0 && row <= 8 && check)
        {
            if (isWhite) newRow = row - 1;
            else newRow = row + 1;
            row = newRow;
            if (row <= 0 || row > 8) continue;

            capturedPosition = (row - 1) * 8 + col;
            state = squareAt(capturedPosition).state;
            team = squareAt(capturedPosition).bright;
            if (state != -1)
            {
                if (team != isWhite || !(state == 1 || state == 4)) check = false;
                else
                {
                    check = false;
                    captured = true;
                }
            }
        }

        // Needed because capturedPosition holds the last square read whenever the ray ended on a
        // blocker.
        if (!captured) capturedPosition = -1;

        return capturedPosition;
    }

    /**
     * Flags the squares a piece at position reaches along the four diagonals and returns true when
     * at least one of them is empty or holds an opposing piece and leaves its own king unattacked.
     * Each square on a ray is flagged with updateState, the move is played on the cells,
     * canCapture checks the stored king square, and the cells are put back; a square whose move
     * leaves the king attacked loses its flags through clearFlags.
     */
    public boolean tryBishopMoves(int position)
    {
        boolean safe = false;
        int colPosition = position % 8;
        colPosition = (colPosition != 0) ? colPosition : 8;
        int rowPosition = (position - colPosition) / 8 + 1;
        boolean team = squareAt(position).bright;
        int rowS, colS;
        int row = rowPosition;
        int col = colPosition;
        int newPosition;
        boolean check;

        // diagonal, moving upward:
        check = false;
        rowS = row;
        colS = col;
        while (colS <= 8 && rowS <= 8 && !check)
        {
            rowS += 1;
            colS += 1;
            if (colS <= 8 && rowS <= 8)
            {
                newPosition = (rowS - 1) * 8 + colS;
                // The target's contents are saved before updateState and the simulated move, so
                // setPiece can put back a piece that the move overwrote.
                int nt = squareAt(newPosition).state;
                boolean nd = squareAt(newPosition).bright;
                // A true result from updateState ends the ray after this square, but this square
                // is still simulated and judged.
                if (squareAt(newPosition).updateState(team)) check = true;
                // The piece must move back to position before setPiece restores the target,
                // because moving it back empties the target cell.
                movePiece(squareAt(position), squareAt(newPosition));
                // canCapture is true when the king of side team is attacked, so a true value here
                // rejects the square.
                boolean safeMove = canCapture(team);
                movePiece(squareAt(newPosition), squareAt(position));
                setPiece(nt, nd, squareAt(newPosition));
                // A square that passes adds to the result only when it was empty or held an
                // opposing piece, so a square holding a piece of the same side never makes the
                // method return true.
                if (safeMove) squareAt(newPosition).clearFlags();
                else safe |= nt == -1 || nd != team;
            }
        }

        // anti-diagonal, moving upward:
        check = false;
        rowS = row;
        colS = col;
        while (colS > 0 && rowS <= 8 && !check)
        {
            rowS += 1;
            colS -= 1;
            if (colS > 0 && rowS <= 8)
            {
                newPosition = (rowS - 1) * 8 + colS;
                int nt = squareAt(newPosition).state;
                boolean nd = squareAt(newPosition).bright;
                if (squareAt(newPosition).updateState(team)) check = true;
                movePiece(squareAt(position), squareAt(newPosition));
                boolean safeMove = canCapture(team);
                movePiece(squareAt(newPosition), squareAt(position));
                setPiece(nt, nd, squareAt(newPosition));
                if (safeMove) squareAt(newPosition).clearFlags();
                else safe |= nt == -1 || nd != team;
            }
        }

        // anti-diagonal, moving downward:
        check = false;
        rowS = row;
        colS = col;
        // Downward rays bound the row only inside the loop body: after rowS drops below 1 the loop
        // keeps stepping until the column leaves the board, reading no cells. Example: from row 2,
        // col 3 this ray reads square 4 and then runs idle until the column reaches 9.
        while (colS <= 8 && !check)
        {
            rowS -= 1;
            colS += 1;
            if (colS <= 8 && rowS > 0)
            {
                newPosition = (rowS - 1) * 8 + colS;
                int nt = squareAt(newPosition).state;
                boolean nd = squareAt(newPosition).bright;
                if (squareAt(newPosition).updateState(team)) check = true;
                movePiece(squareAt(position), squareAt(newPosition));
                boolean safeMove = canCapture(team);
                movePiece(squareAt(newPosition), squareAt(position));
                setPiece(nt, nd, squareAt(newPosition));
                if (safeMove) squareAt(newPosition).clearFlags();
                else safe |= nt == -1 || nd != team;
            }
        }

        // diagonal, moving downward:
        check = false;
        rowS = row;
        colS = col;
        while (colS > 0 && !check)
        {
            rowS -= 1;
            colS -= 1;
            if (colS > 0 && rowS > 0)
            {
                newPosition = (rowS - 1) * 8 + colS;
                int nt = squareAt(newPosition).state;
                boolean nd = squareAt(newPosition).bright;
                if (squareAt(newPosition).updateState(team)) check = true;
                movePiece(squareAt(position), squareAt(newPosition));
                boolean safeMove = canCapture(team);
                movePiece(squareAt(newPosition), squareAt(position));
                setPiece(nt, nd, squareAt(newPosition));
                if (safeMove) squareAt(newPosition).clearFlags();
                else safe |= nt == -1 || nd != team;
            }
        }
        return safe;
    }

    /**
     * Mirror of findDiagonalCaptureDown on the other diagonal: true steps row-1, col+1 and false
     * steps row+1, col-1, with state 6 counting only on the first step and states 3 and 4
     * anywhere. Example: row 1, col 5 with false reads square 12 (row 2, col 4) first.
     */
    public int findAntiDiagonalCaptureDown(int row, int col, boolean isWhite)
    {
        boolean check = true;
        boolean captured;
        int result = -1;
        int capturedPosition = result;
        int state, newRow, newCol;
        boolean first = true;
        captured = false;
        while (col > 0 && col <= 8 && row > 0 && row <= 8 && check)
        {
            if (isWhite)
            {
                newRow = row - 1;
                newCol = col + 1;
            }
            else
            {
                newRow = row + 1;
                newCol = col - 1;
            }
            row = newRow;
            col = newCol;
            if (col <= 0 || col > 8 || row <= 0 || row > 8) continue;
            capturedPosition = (row - 1) * 8 + col;
            state = squareAt(capturedPosition).state;
            boolean team = squareAt(capturedPosition).bright;
            if (state != -1)
            {
                if (team != isWhite || !(first && state == 6 || state == 3 || state == 4)) check = false;
                else
                {
                    check = false;
                    captured = true;
                }
            }
            first = false;
        }
        if (captured) result = capturedPosition;
        return result;
    }

    /**
     * Runs the same flag, simulate and restore cycle as tryBishopMoves over the eight knight
     * jumps, one square each with no ray. Here the target is saved after updateState, and
     * updateState's result is not used. Example: a piece on 2 (row 1, col 2) tries 17, 19 and 12;
     * the other jumps fail their guards.
     */
    public boolean tryKnightMoves(int position)
    {
        boolean safe = false;
        int newPosition;

        int rowPosition, colPosition;
        boolean safeMove;

        int nt;
        boolean nd;

        colPosition = position % 8;
        colPosition = (colPosition != 0) ? colPosition : 8;
        rowPosition = (position - colPosition) / 8 + 1;
        boolean team = squareAt(position).bright;

        // the eight L-shaped offsets, in the same order as findKnightAttacker's indices 1 to 8. The
        // guards keep every target within the 8x8 grid.
        if (rowPosition < 8 && colPosition > 2)
        {
            // The target row is rowPosition+1, and the extra -1 is the (row-1)*8 step of the
            // numbering. Example from row 3, col 5: (3+1-1)*8+5-2 = 27, which is row 4, col 3.
            newPosition = (rowPosition + 1 - 1) * 8 + colPosition - 2;
            squareAt(newPosition).updateState(squareAt(position).bright);
            nt = squareAt(newPosition).state;
            nd = squareAt(newPosition).bright;
            movePiece(squareAt(position), squareAt(newPosition));
            safeMove = canCapture(team);
            movePiece(squareAt(newPosition), squareAt(position));
            setPiece(nt, nd, squareAt(newPosition));
            // A true canCapture rejects the jump and clears its flags; otherwise the jump counts
            // only when the target was empty or held an opposing piece.
            if (!safeMove) safe |= nt == -1 || nd != team;
            else squareAt(newPosition).clearFlags();
        }

        if (rowPosition < 7 && colPosition > 1)
        {
            newPosition = (rowPosition + 2 - 1) * 8 + colPosition - 1;
            squareAt(newPosition).updateState(squareAt(position).bright);
            nt = squareAt(newPosition).state;
            nd = squareAt(newPosition).bright;
            movePiece(squareAt(position), squareAt(newPosition));
            safeMove = canCapture(team);
            movePiece(squareAt(newPosition), squareAt(position));
            setPiece(nt, nd, squareAt(newPosition));
            if (!safeMove) safe |= nt == -1 || nd != team;
            else squareAt(newPosition).clearFlags();
        }

        if (rowPosition < 7 && colPosition < 8)
        {
            newPosition = (rowPosition + 2 - 1) * 8 + colPosition + 1;
            squareAt(newPosition).updateState(squareAt(position).bright);
            nt = squareAt(newPosition).state;
            nd = squareAt(newPosition).bright;
            movePiece(squareAt(position), squareAt(newPosition));
            safeMove = canCapture(team);
            movePiece(squareAt(newPosition), squareAt(position));
            setPiece(nt, nd, squareAt(newPosition));
            if (!safeMove) safe |= nt == -1 || nd != team;
            else squareAt(newPosition).clearFlags();
        }

        if (rowPosition < 8 && colPosition < 7)
        {
            newPosition = (rowPosition + 1 - 1) * 8 + colPosition + 2;
            squareAt(newPosition).updateState(squareAt(position).bright);
            nt = squareAt(newPosition).state;
            nd = squareAt(newPosition).bright;
            movePiece(squareAt(position), squareAt(newPosition));
            safeMove = canCapture(team);
            movePiece(squareAt(newPosition), squareAt(position));
            setPiece(nt, nd, squareAt(newPosition));
            if (!safeMove) safe |= nt == -1 || nd != team;
            else squareAt(newPosition).clearFlags();
        }

        if (rowPosition > 1 && colPosition > 2)
        {
            newPosition = (rowPosition - 1 - 1) * 8 + colPosition - 2;
            squareAt(newPosition).updateState(squareAt(position).bright);
            nt = squareAt(newPosition).state;
            nd = squareAt(newPosition).bright;
            movePiece(squareAt(position), squareAt(newPosition));
            safeMove = canCapture(team);
            movePiece(squareAt(newPosition), squareAt(position));
            setPiece(nt, nd, squareAt(newPosition));
            if (!safeMove) safe |= nt == -1 || nd != team;
            else squareAt(newPosition).clearFlags();
        }

        if (rowPosition > 2 && colPosition > 1)
        {
            // The guard rowPosition > 2 keeps the row factor at 0 or more. Example from row 3, col
            // 2: (3-1-2)*8+2-1 = 1, which is row 1, col 1.
            newPosition = (rowPosition - 1 - 2) * 8 + colPosition - 1;
            squareAt(newPosition).updateState(squareAt(position).bright);
            nt = squareAt(newPosition).state;
            nd = squareAt(newPosition).bright;
            movePiece(squareAt(position), squareAt(newPosition));
            safeMove = canCapture(team);
            movePiece(squareAt(newPosition), squareAt(position));
            setPiece(nt, nd, squareAt(newPosition));
            if (!safeMove) safe |= nt == -1 || nd != team;
            else squareAt(newPosition).clearFlags();
        }

        if (rowPosition > 2 && colPosition < 8)
        {
            newPosition = (rowPosition - 1 - 2) * 8 + colPosition + 1;
            squareAt(newPosition).updateState(squareAt(position).bright);
            nt = squareAt(newPosition).state;
            nd = squareAt(newPosition).bright;
            movePiece(squareAt(position), squareAt(newPosition));
            safeMove = canCapture(team);
            movePiece(squareAt(newPosition), squareAt(position));
            setPiece(nt, nd, squareAt(newPosition));
            if (!safeMove) safe |= nt == -1 || nd != team;
            else squareAt(newPosition).clearFlags();
        }

        if (rowPosition > 1 && colPosition < 7)
        {
            newPosition = (rowPosition - 1 - 1) * 8 + colPosition + 2;
            squareAt(newPosition).updateState(squareAt(position).bright);
            nt = squareAt(newPosition).state;
            nd = squareAt(newPosition).bright;
            movePiece(squareAt(position), squareAt(newPosition));
            safeMove = canCapture(team);
            movePiece(squareAt(newPosition), squareAt(position));
            setPiece(nt, nd, squareAt(newPosition));
            if (!safeMove) safe |= nt == -1 || nd != team;
            else squareAt(newPosition).clearFlags();
        }
        return safe;
    }

    /**
     * Flags the steps and side captures of the pawn at position, with bright pieces moving toward
     * row 8 and the others toward row 1, and returns true when at least one of them leaves its own
     * king unattacked; a side capture also needs an empty or opposing target to count. Nothing is
     * tried from the last row.
     */
    public boolean tryPawnMoves(int position)
    {
        int startRow, lastRow, increment;
        int nt;
        boolean nd, safeMove, safe = false;
        int colPosition = position % 8;
        colPosition = (colPosition != 0) ? colPosition : 8;
        int rowPosition = (position - colPosition) / 8 + 1;
        boolean team = squareAt(position).bright;
        int newRow;
        int newCol;
        if (squareAt(position).bright)
        {
            lastRow = 8;
            startRow = 2;
            increment = 1;
        }
        else
        {
            lastRow = 1;
            startRow = 7;
            increment = -1;
        }

        if (rowPosition != lastRow)
        {
            // two squares forward from the starting row
            if (rowPosition == startRow &&
                    squareAt((rowPosition + increment - 1) * 8 + colPosition).state == -1)
            {
                // Reached only from startRow with the square in between empty. Example: a bright
                // pawn on 13 (row 2, col 5) needs 21 empty and targets (4-1)*8+5 = 29.
                newRow = rowPosition + 2 * increment;
                newCol = colPosition;
                if (squareAt((newRow - 1) * 8 + newCol).state == -1)
                {
                    squareAt((newRow - 1) * 8 + newCol).updateState(team);
                    // Only an empty target is simulated; since it started empty, moving the pawn
                    // back empties it again, so no setPiece call is needed.
                    if (squareAt((newRow - 1) * 8 + newCol).state == -1)
                    {
                        movePiece(squareAt(position), squareAt((newRow - 1) * 8 + newCol));
                        safeMove = canCapture(team);
                        movePiece(squareAt((newRow - 1) * 8 + newCol), squareAt(position));
                        if (!safeMove) safe = true;
                        else squareAt((newRow - 1) * 8 + newCol).clearFlags();
                    }
                }
            }
            // forward
            newRow = rowPosition + increment;
            newCol = colPosition;
            // The single step is tried whether or not the double step was, and being off the last
            // row keeps newRow between 1 and 8.
            if (squareAt((newRow - 1) * 8 + newCol).state == -1)
            {
                squareAt((newRow - 1) * 8 + newCol).updateState(team);
                if (squareAt((newRow - 1) * 8 + newCol).state == -1)
                {
                    movePiece(squareAt(position), squareAt((newRow - 1) * 8 + newCol));
                    safeMove = canCapture(team);
                    movePiece(squareAt((newRow - 1) * 8 + newCol), squareAt(position));
                    if (!safeMove) safe = true;
                    else squareAt((newRow - 1) * 8 + newCol).clearFlags();
                }
            }
            // right from that row
            newRow = rowPosition + increment;
            newCol = colPosition + 1;
            // side steps are tried onto occupied squares, and onto an empty one taken en passant;
            // the piece's side is not checked here. The column bound comes first in the && so an
            // off-board column never reaches squareAt.
            if (newCol <= 8 && (squareAt((newRow - 1) * 8 + newCol).state != -1 || canTakeEnPassant((rowPosition - 1) * 8 + newCol, team)))
            {
                // Example: a bright pawn on 37 (row 5, col 5) targets 46 (row 6, col 6), and the
                // en passant test reads 38, the square beside it on row 5.
                squareAt((newRow - 1) * 8 + newCol).updateState(team);
                // an empty square here is taken en passant: flagged as a capture, not as a step
                squareAt((newRow - 1) * 8 + newCol).captureTarget |= squareAt((newRow - 1) * 8 + newCol).moveTarget;
                squareAt((newRow - 1) * 8 + newCol).moveTarget = false;

                // Saved after updateState and the flag change, so setPiece below restores whatever
                // the target held, piece or empty.
                nt = squareAt((newRow - 1) * 8 + newCol).state;
                nd = squareAt((newRow - 1) * 8 + newCol).bright;

                movePiece(squareAt(position), squareAt((newRow - 1) * 8 + newCol));
                safeMove = canCapture(team);
                movePiece(squareAt((newRow - 1) * 8 + newCol), squareAt(position));
                setPiece(nt, nd, squareAt((newRow - 1) * 8 + newCol));

                if (!safeMove) safe |= nt == -1 || nd != team;
                else squareAt((newRow - 1) * 8 + newCol).clearFlags();
            }
            // left from that row
            newRow = rowPosition + increment;
            newCol = colPosition - 1;
            // Same as the right side with col-1; the bound on newCol again comes first. Example:
            // the pawn on 37 targets 44 and tests 36 for en passant.
            if (newCol > 0 && (squareAt((newRow - 1) * 8 + newCol).state != -1 || canTakeEnPassant((rowPosition - 1) * 8 + newCol, team)))
            {
                squareAt((newRow - 1) * 8 + newCol).updateState(team);
                // an empty square here is taken en passant: flagged as a capture, not as a step
                squareAt((newRow - 1) * 8 + newCol).captureTarget |= squareAt((newRow - 1) * 8 + newCol).moveTarget;
                squareAt((newRow - 1) * 8 + newCol).moveTarget = false;

                nt = squareAt((newRow - 1) * 8 + newCol).state;
                nd = squareAt((newRow - 1) * 8 + newCol).bright;

                movePiece(squareAt(position), squareAt((newRow - 1) * 8 + newCol));
                safeMove = canCapture(team);
                movePiece(squareAt((newRow - 1) * 8 + newCol), squareAt(position));
                setPiece(nt, nd, squareAt((newRow - 1) * 8 + newCol));

                if (!safeMove) safe |= nt == -1 || nd != team;
                else squareAt((newRow - 1) * 8 + newCol).clearFlags();
            }
        }
        return safe;
    }

    /**
     * Walks the anti-diagonal opposite to findAntiDiagonalCaptureDown: true steps row+1, col-1 and
     * false steps row-1, col+1. Only states 3 and 4 count, at any distance, so a state 6 piece
     * here always blocks.
     */
    public int findAntiDiagonalCaptureUp(int row, int col, boolean isWhite)
    {
        boolean check = true;
        boolean captured;
        int capturedPosition;
        int state, newRow, newCol;
        boolean team;
        capturedPosition = -1;
        captured = false;
        while (col > 0 && col <= 8 && row > 0 && row <= 8 && check)
        {
            if (isWhite)
            {
                newRow = row + 1;
                newCol = col - 1;
            }
            else
            {
                newRow = row - 1;
                newCol = col + 1;
            }

            row = newRow;
            col = newCol;
            if (col <= 0 || col > 8 || row <= 0 || row > 8) continue;
            capturedPosition = (row - 1) * 8 + col;
            state = squareAt(capturedPosition).state;
            team = squareAt(capturedPosition).bright;
            if (state != -1)
            {
                if (team != isWhite || !(state == 3 || state == 4)) check = false;
                else
                {
                    check = false;
                    captured = true;
                }
            }
        }
        if (!captured) capturedPosition = -1;
        return capturedPosition;
    }

    /**
     * Covers all eight rays by running the rook scan and then the bishop scan over the same cells;
     * the result is true when either scan found a move.
     */
    public boolean tryQueenMoves(int position)
    {
        boolean safe, aux;
        // both scans always run, because each one flags its own squares and clears the flags of
        // the ones it rejects. Folding these into a single || would skip tryBishopMoves whenever
        // tryRookMoves already returned true.
        safe = tryRookMoves(position);
        aux = tryBishopMoves(position);
        if (aux) safe = true;
        return safe;
    }

    /**
     * Opposite column direction to findVerticalCaptureUp: true steps to higher rows and false to
     * lower ones, with the same state 1 or 4 rule, so the pair covers a whole column for either
     * side.
     */
    public int findVerticalCaptureDown(int row, int col, boolean isWhite)
    {
        boolean check = true;
        boolean captured;
        int capturedPosition;
        int state, newRow;

        boolean team;
        capturedPosition = -1;
        captured = false;

        while (row > 0 && row <= 8 && check)
        {
            if (isWhite) newRow = row + 1;
            else newRow = row - 1;
            row = newRow;
            if (row <= 0 || row > 8) continue;

            capturedPosition = (row - 1) * 8 + col;
            state = squareAt(capturedPosition).state;
            team = squareAt(capturedPosition).bright;

            if (state != -1)
            {
                if (team != isWhite || !(state == 1 || state == 4)) check = false;
                else
                {
                    check = false;
                    captured = true;
                }
            }
        }

        if (!captured) capturedPosition = -1;

        return capturedPosition;
    }

    /**
     * Opposite direction to findDiagonalCaptureDown: true steps row+1, col+1 and false steps
     * row-1, col-1. States 3 and 4 count at any distance; state 6 does not count here.
     */
    public int findDiagonalCaptureUp(int row, int col, boolean isWhite)
    {
        boolean check = true;
        boolean captured;
        int capturedPosition;
        int state, newRow, newCol;
        boolean team;
        capturedPosition = -1;
        captured = false;
        while (col > 0 && col <= 8 && row > 0 && row <= 8 && check)
        {
            if (isWhite)
            {
                newRow = row + 1;
                newCol = col + 1;
            }
            else
            {
                newRow = row - 1;
                newCol = col - 1;
            }

            row = newRow;
            col = newCol;
            if (col <= 0 || col > 8 || row <= 0 || row > 8) continue;
            capturedPosition = (row - 1) * 8 + col;
            state = squareAt(capturedPosition).state;
            team = squareAt(capturedPosition).bright;
            if (state != -1)
            {
                if (team != isWhite || !(state == 3 || state == 4)) check = false;
                else
                {
                    check = false;
                    captured = true;
                }
            }
        }
        if (!captured) capturedPosition = -1;
        return capturedPosition;
    }

    /**
     * Scans the four straight rays by stepping square numbers directly: by 8 for columns, bounded
     * by 1 and squares.size(), and by 1 along the row, bounded by the column number. Each square
     * goes through the same flag, simulate and restore cycle as in tryBishopMoves, with the target
     * saved after updateState.
     */
    public boolean tryRookMoves(int position)
    {
        boolean safe = false;
        int newPosition, nt;
        boolean nd, safeMove;
        boolean team = squareAt(position).bright;
        boolean check;

        check = false;
        newPosition = position;
        // Example with 64 cells: from 12 the upward ray reads 20, 28 and on up to 60, then stops
        // once 68 passes the list size.
        while (newPosition <= squares.size() && !check)
        {
            newPosition += 8;
            if (newPosition <= squares.size())
            {
                if (squareAt(newPosition).updateState(team)) check = true;

                nt = squareAt(newPosition).state;
                nd = squareAt(newPosition).bright;

                movePiece(squareAt(position), squareAt(newPosition));
                safeMove = canCapture(team);
                movePiece(squareAt(newPosition), squareAt(position));
                setPiece(nt, nd, squareAt(newPosition));

                if (safeMove) squareAt(newPosition).clearFlags();
                else safe |= nt == -1 || nd != team;
            }
        }
        check = false;
        newPosition = position;

        while (newPosition > 0 && !check)
        {
            newPosition -= 8;
            if (newPosition > 0)
            {
                if (squareAt(newPosition).updateState(team)) check = true;

                nt = squareAt(newPosition).state;
                nd = squareAt(newPosition).bright;

                movePiece(squareAt(position), squareAt(newPosition));
                safeMove = canCapture(team);
                movePiece(squareAt(newPosition), squareAt(position));
                setPiece(nt, nd, squareAt(newPosition));

                if (safeMove) squareAt(newPosition).clearFlags();
                else safe |= nt == -1 || nd != team;
            }
        }
        check = false;
        newPosition = position;
        // A start on column 8 (position%8 == 0) skips this ray. Example: from 12 it reads 13, 14,
        // 15 and 16, stopping at 16, the column 8 square.
        while (newPosition % 8 != 0 && !check)
        {
            newPosition += 1;
            if (newPosition <= squares.size())
            {
                if (squareAt(newPosition).updateState(team)) check = true;
                nt = squareAt(newPosition).state;
                nd = squareAt(newPosition).bright;

                movePiece(squareAt(position), squareAt(newPosition));
                safeMove = canCapture(team);
                movePiece(squareAt(newPosition), squareAt(position));
                setPiece(nt, nd, squareAt(newPosition));

                if (safeMove) squareAt(newPosition).clearFlags();
                else safe |= nt == -1 || nd != team;
            }
        }

        check = false;
        newPosition = position;
        // Column 1 squares leave p%8 equal to 1, so from 12 this ray reads 11, 10 and 9 and stops;
        // a start on column 1 skips it.
        while (newPosition % 8 != 1 && !check)
        {
            newPosition -= 1;
            if (newPosition > 0)
            {
                if (squareAt(newPosition).updateState(team)) check = true;

                nt = squareAt(newPosition).state;
                nd = squareAt(newPosition).bright;

                movePiece(squareAt(position), squareAt(newPosition));
                safeMove = canCapture(team);
                movePiece(squareAt(newPosition), squareAt(position));
                setPiece(nt, nd, squareAt(newPosition));

                if (safeMove) squareAt(newPosition).clearFlags();
                else safe |= nt == -1 || nd != team;
            }
        }
        return safe;
    }

    // true when an opposing pawn whose double push markSquare recorded stands on square, beside a
    // pawn of team that can then take it en passant
    private boolean canTakeEnPassant(int square, boolean team)
    {
        // The conditions are tested left to right, so an unmarked square gives false without its
        // cell being read.
        return isMarked(square) && squareAt(square).state == 6 && squareAt(square).bright != team;
    }

    public boolean isMarked(int position)
    {
        return markedSquares.contains(position);
    }

    // looks for a piece of type 2 one L-shaped jump away
    public int[] findKnightAttacker(int row, int col, boolean isWhite)
    {
        // Returns {target, index}: the square of the first jump from (row, col) that holds state 2
        // of side isWhite, and which of the eight offsets found it (1 to 8, in tryKnightMoves
        // order), or {-1, -1}. Once check is set, later jumps are skipped. Example: row 1, col 5
        // tries 11, 20, 22 and 15 in that order.
        boolean check = false;
        int index = -1;
        int target = -1;

        if (row < 8 && col > 2)
        {
            target = (row + 1 - 1) * 8 + col - 2;
            if (squareAt(target).bright == isWhite &&
                    squareAt(target).state == 2)
            {
                check = true;
                index = 1;
            }
        }

        if (!check && row < 7 && col > 1)
        {
            target = (row + 2 - 1) * 8 + col - 1;
            if (squareAt(target).bright == isWhite &&
                    squareAt(target).state == 2)
            {
                check = true;
                index = 2;
            }
        }

        if (!check && row < 7 && col < 8)
        {
            target = (row + 2 - 1) * 8 + col + 1;
            if (squareAt(target).bright == isWhite &&
                    squareAt(target).state == 2)
            {
                check = true;
                index = 3;
            }
        }

        if (!check && row < 8 && col < 7)
        {
            target = (row + 1 - 1) * 8 + col + 2;
            if (squareAt(target).bright == isWhite &&
                    squareAt(target).state == 2)
            {
                check = true;
                index = 4;
            }
        }

        if (!check && row > 1 && col > 2)
        {
            target = (row - 1 - 1) * 8 + col - 2;
            if (squareAt(target).bright == isWhite &&
                    squareAt(target).state == 2)
            {
                check = true;
                index = 5;
            }
        }

        if (!check && row > 2 && col > 1)
        {
            target = (row - 1 - 2) * 8 + col - 1;
            if (squareAt(target).bright == isWhite &&
                    squareAt(target).state == 2)
            {
                check = true;
                index = 6;
            }
        }

        if (!check && row > 2 && col < 8)
        {
            target = (row - 1 - 2) * 8 + col + 1;
            if (squareAt(target).bright == isWhite &&
                    squareAt(target).state == 2)
            {
                check = true;
                index = 7;
            }
        }

        if (!check && row > 1 && col < 7)
        {
            target = (row - 1 - 1) * 8 + col + 2;
            if (squareAt(target).bright == isWhite &&
                    squareAt(target).state == 2)
            {
                check = true;
                index = 8;
            }
        }

        // Needed because target keeps the last jump computed even when no jump matched.
        if (!check)
        {
            target = -1;
            index = -1;
        }
        return new int[]{target, index};
    }

    /**
     * Walks one row: true steps to lower columns and false to higher ones, returning the first
     * piece's square if it is of side isWhite with state 1 or 4. The row never changes, so only
     * the column is bounds-tested.
     */
    public int findHorizontalCaptureLeft(int row, int col, boolean isWhite)
    {
        boolean check = true;
        boolean captured;

        int state, newRow, newCol;
        boolean team;
        int capturedPosition;
        capturedPosition = -1;
        captured = false;
        while (col > 0 && col <= 8 && check)
        {
            if (isWhite)
            {
                newRow = row;
                newCol = col - 1;
            }
            else
            {
                newRow = row;
                newCol = col + 1;
            }
            row = newRow;
            col = newCol;
            if (col <= 0 || col > 8) continue;
            capturedPosition = (row - 1) * 8 + col;
            state = squareAt(capturedPosition).state;
            team = squareAt(capturedPosition).bright;
            if (state != -1)
            {
                if (team != isWhite || !(state == 1 || state == 4)) check = false;
                else
                {
                    check = false;
                    captured = true;
                }
            }
        }
        if (!captured) capturedPosition = -1;

        return capturedPosition;
    }

    public void unmarkSquare(int position)
    {
        // Integer.valueOf selects ArrayList.remove(Object), which removes the first entry equal to
        // position; remove(int) would instead drop the element at that list index. An absent
        // position leaves the list unchanged.
        markedSquares.remove(Integer.valueOf(position));
    }

    public void unmarkAll()
    {
        // Drops every recorded square, so no en passant capture is offered until markSquare is
        // called again.
        markedSquares.clear();
    }

    /**
     * Opposite of findHorizontalCaptureLeft: true steps to higher columns and false to lower ones.
     * Example: row 1, col 5 with false reads 4, 3, 2 and 1 until a piece stops the ray.
     */
    public int findHorizontalCaptureRight(int row, int col, boolean isWhite)
    {
        boolean check = true;
        boolean captured;
        int capturedPosition;
        int state, newCol;
        boolean team;
        capturedPosition = -1;
        captured = false;

        while (col > 0 && col <= 8 && check)
        {
            if (isWhite) newCol = col + 1;
            else newCol = col - 1;

            col = newCol;
            if (col <= 0 || col > 8) continue;

            capturedPosition = (row - 1) * 8 + col;
            state = squareAt(capturedPosition).state;
            team = squareAt(capturedPosition).bright;

            if (state != -1)
            {
                if (team != isWhite || !(state == 1 || state == 4)) check = false;
                else
                {
                    check = false;
                    captured = true;
                }
            }
        }

        if (!captured) capturedPosition = -1;

        return capturedPosition;
    }

    /**
     * Runs the nine probes of canCapture, for pieces of the side opposite isWhite, from any (row,
     * col), stopping at the first hit; true means no probe found one. The square itself is never
     * read, so it may hold a piece.
     */
    public boolean isSafeSquare(int row, int col, boolean isWhite)
    {
        int result;
        // -1 is the probes' nothing-found result, and for the knight probe it is compared against
        // element 0, the square.
        int cutter = -1;

        result = findAntiDiagonalCaptureDown(row, col, !isWhite);
        if (result == cutter) result = findVerticalCaptureUp(row, col, !isWhite);
        if (result == cutter) result = findDiagonalCaptureDown(row, col, !isWhite);
        if (result == cutter) result = findHorizontalCaptureLeft(row, col, !isWhite);
        if (result == cutter) result = findAntiDiagonalCaptureUp(row, col, !isWhite);
        if (result == cutter) result = findVerticalCaptureDown(row, col, !isWhite);
        if (result == cutter) result = findDiagonalCaptureUp(row, col, !isWhite);
        if (result == cutter) result = findHorizontalCaptureRight(row, col, !isWhite);
        if (result == cutter) result = findKnightAttacker(row, col, !isWhite)[0];

        return result == cutter;
    }
}
