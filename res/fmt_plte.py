# Palette source -> raw RGB triplets (3 bytes per colour, index order), the bytes that
# Engine.insertPLTE turns into a PNG PLTE chunk. Source: one RRGGBB hex colour per line;
# blank lines and text after '#' are ignored. 1 to 256 colours.
import re


def encode(text):
    out = bytearray()
    for no, line in enumerate(text.split('\n'), 1):
        line = line.split('#', 1)[0].strip()
        if not line:
            continue
        if not re.fullmatch(r'[0-9A-Fa-f]{6}', line):
            raise ValueError('line %d: expected RRGGBB, got %r' % (no, line))
        out += bytes.fromhex(line)
    if not 1 <= len(out) // 3 <= 256:
        raise ValueError('a palette needs 1 to 256 colours, got %d' % (len(out) // 3))
    return bytes(out)
