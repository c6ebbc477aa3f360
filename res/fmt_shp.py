"""Writes a shape outline (.shp), read by GameWorld.getShapesFromResource: big-endian int32s
read until the end, taken as x,y pairs.

Text syntax: one point "X Y" per line, in outline order (the game closes the outline from the
last point back to the first); '#' starts a comment. Coordinates lie in a 24x24 box (0-24).
After the pairs one more int is written, the point count: every reader drops the final int
(size()-1, or length>>1 pairs), so the outline itself must not end there.
"""


def encode(text):
    points = []
    for raw in text.splitlines():
        line = raw.split("#", 1)[0].strip()
        if not line:
            continue
        t = line.replace(",", " ").split()
        if len(t) != 2:
            raise ValueError("a point is 'X Y': " + raw)
        x, y = int(t[0]), int(t[1])
        if not (0 <= x <= 24 and 0 <= y <= 24):
            raise ValueError("point outside the 24x24 box: " + raw)
        points.append((x, y))
    if len(points) < 3:
        raise ValueError("an outline needs at least 3 points")
    out = bytearray()
    for x, y in points:
        out += x.to_bytes(4, "big", signed=True) + y.to_bytes(4, "big", signed=True)
    out += len(points).to_bytes(4, "big", signed=True)
    return bytes(out)
