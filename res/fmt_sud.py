"""Sudoku grid (.sud): 81 bytes, one per cell, row-major (cell = x + 9*y).
Low nibble = the solution digit 1-9; bit 7 (0x80) set = a given, shown from the start.
Read by GameWorld.initGridGameRound (sub type 16), which reveals more hidden cells by difficulty.

Text source: 9 lines of 9 characters, one per cell.
  1-9  a given cell with that digit
  a-i  a hidden cell whose solution is 1-9 (a = 1, b = 2, ... i = 9)
Blank lines are ignored. The 81 digits must form a valid solved sudoku.
"""

HIDDEN = "abcdefghi"


def encode(text):
    rows = [line.strip() for line in text.splitlines() if line.strip()]
    if len(rows) != 9 or any(len(r) != 9 for r in rows):
        raise ValueError("sudoku: need 9 lines of 9 characters")
    out = bytearray()
    digits = []
    for r in rows:
        for ch in r:
            if ch in "123456789":
                d = int(ch)
                out.append(0x80 | d)
            elif ch in HIDDEN:
                d = HIDDEN.index(ch) + 1
                out.append(d)
            else:
                raise ValueError("sudoku: bad character %r" % ch)
            digits.append(d)
    # every row, column and 3x3 box must hold 1-9 once
    for i in range(9):
        row = digits[9 * i:9 * i + 9]
        col = digits[i::9]
        bx, by = 3 * (i % 3), 3 * (i // 3)
        box = [digits[(by + k // 3) * 9 + bx + k % 3] for k in range(9)]
        for unit in (row, col, box):
            if sorted(unit) != list(range(1, 10)):
                raise ValueError("sudoku: solution is not a valid grid")
    return bytes(out)
