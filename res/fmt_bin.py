"""CrossPix puzzle grid (.bin, the NNs_MM_GRID.bin files), big-endian as DataInputStream reads it:
short N (grid side, 5, 10 or 15), then N shorts, one row mask per row from the top, bit x
(value 1 << x) set = column x filled (bit 0 = leftmost), then the end marker 0xFFFF.
Read by CrossPix.LoadPuzzle; the clues are derived from it (genClueTop, genClueSide).

Text source: N lines of N characters, top row first: '#' = filled cell, '.' = empty cell.
Blank lines are ignored.
"""
import struct


def encode(text):
    rows = [line.strip() for line in text.splitlines() if line.strip()]
    n = len(rows)
    if not 1 <= n <= 15 or any(len(r) != n for r in rows):
        raise ValueError("grid: need N lines of N characters, N <= 15")
    out = bytearray(struct.pack(">h", n))
    for r in rows:
        mask = 0
        for x, ch in enumerate(r):
            if ch == "#":
                mask |= 1 << x
            elif ch != ".":
                raise ValueError("grid: bad character %r" % ch)
        out += struct.pack(">H", mask)  # below 0x8000, so never the end marker
    out += b"\xff\xff"
    return bytes(out)
