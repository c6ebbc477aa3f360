"""Writes a sprite layout (.sg), the binary that SGSprite.loadSprite reads (big-endian).

Text syntax, one statement per line; '#' starts a comment, blank lines are skipped:

  coords byte|short            optional; without it byte coordinates are used when every
                               x, y (and box width/height) fits, else short ones
  image NAME FILE              a unique image; FILE is the pak entry name of a PNG, stored as
                               FILE.hashCode() (Java String.hashCode), which the loader looks
                               up in the loaded pak
  frame NAME IMAGE [TRANSFORM] an animation frame: a unique image drawn with a Sprite transform:
                               none (default), mirror, rot90, rot180, rot270, mirror_rot90,
                               mirror_rot180, mirror_rot270, or the number 0-7
  layer NAME [FRAME X Y]... [box X Y W H]
                               one layer (what the code calls a raw frame): the frames drawn
                               at X,Y from the sprite origin. The loader paints them from the
                               last listed to the first, so the first listed ends on top. A
                               layer may list no frame (draws nothing). "box" adds a collision
                               rectangle, which also widens the sprite bound.
  anchor X Y                   an anchor point
  seq NAME LAYER[:MS]...       an animation sequence: layers by name or index, each shown MS
                               milliseconds (default 100). Without any seq line the loader
                               makes one sequence of all layers, 100 ms each.

Frames are numbered in the order written, and so are layers and sequences (the index is what
the game code uses; NAME is only for reading). Only version 2 (images by hash key) is written.
"""

TRANSFORMS = {"none": 0, "mirror_rot180": 1, "mirror": 2, "rot180": 3,
              "mirror_rot270": 4, "rot90": 5, "rot270": 6, "mirror_rot90": 7}


def java_hash(s):
    """Java's String.hashCode: h = 31*h + c over the UTF-16 units, as a signed 32-bit int."""
    h = 0
    data = s.encode("utf-16-be")
    for i in range(0, len(data), 2):
        h = (31 * h + (data[i] << 8 | data[i + 1])) & 0xFFFFFFFF
    return h - (1 << 32) if h >= 1 << 31 else h


def _int(tok, line):
    try:
        return int(tok)
    except ValueError:
        raise ValueError("not a number %r in: %s" % (tok, line))


def _index(names, key, what, line):
    if key in names:
        return names[key]
    if key.isdigit() and int(key) < len(names):
        return int(key)
    raise ValueError("unknown %s %r in: %s" % (what, key, line))


def parse(text):
    sg = {"coords": None, "images": [], "frames": [], "layers": [], "anchors": [], "seqs": []}
    image_ix, frame_ix, layer_ix = {}, {}, {}
    for raw in text.splitlines():
        line = raw.split("#", 1)[0].strip()
        if not line:
            continue
        t = line.split()
        kw, args = t[0], t[1:]
        if kw == "coords" and len(args) == 1 and args[0] in ("byte", "short"):
            sg["coords"] = args[0]
        elif kw == "image" and len(args) == 2:
            image_ix[args[0]] = len(sg["images"])
            sg["images"].append(args[1])
        elif kw == "frame" and len(args) in (2, 3):
            tr = args[2] if len(args) == 3 else "none"
            tr = TRANSFORMS[tr] if tr in TRANSFORMS else _int(tr, line)
            if not 0 <= tr <= 7:
                raise ValueError("transform out of 0-7 in: " + line)
            frame_ix[args[0]] = len(sg["frames"])
            sg["frames"].append((_index(image_ix, args[1], "image", line), tr))
        elif kw == "layer" and args:
            rest, box = args[1:], None
            if "box" in rest:
                b = rest.index("box")
                rest, box = rest[:b], [_int(v, line) for v in rest[b + 1:]]
                if len(box) != 4:
                    raise ValueError("box needs X Y W H in: " + line)
            if len(rest) % 3:
                raise ValueError("layer entries are FRAME X Y in: " + line)
            parts = [(_index(frame_ix, rest[i], "frame", line), _int(rest[i + 1], line),
                      _int(rest[i + 2], line)) for i in range(0, len(rest), 3)]
            layer_ix[args[0]] = len(sg["layers"])
            sg["layers"].append((parts, box))
        elif kw == "anchor" and len(args) == 2:
            sg["anchors"].append((_int(args[0], line), _int(args[1], line)))
        elif kw == "seq" and len(args) >= 2:
            steps = []
            for tok in args[1:]:
                name, _, ms = tok.partition(":")
                steps.append((_index(layer_ix, name, "layer", line), _int(ms, line) if ms else 100))
            sg["seqs"].append(steps)
        else:
            raise ValueError("cannot read: " + raw)
    return sg


def encode(text):
    sg = parse(text)
    out = bytearray()

    def u8(v, what):
        if not 0 <= v <= 255:
            raise ValueError("%s %d does not fit a byte" % (what, v))
        out.append(v)

    def s16(v, what):
        if not -32768 <= v <= 32767:
            raise ValueError("%s %d does not fit a short" % (what, v))
        out.extend((v & 0xFFFF).to_bytes(2, "big"))

    coords = [v for parts, box in sg["layers"] for _, x, y in parts for v in (x, y)]
    coords += [v for _, box in sg["layers"] if box for v in box[:2]]
    coords += [v for a in sg["anchors"] for v in a]
    sizes = [v for _, box in sg["layers"] if box for v in box[2:]]
    short = sg["coords"] == "short" or not (all(-128 <= v <= 127 for v in coords)
                                             and all(0 <= v <= 255 for v in sizes))

    def coord(v):
        if short:
            s16(v, "coordinate")
        elif -128 <= v <= 127:
            out.append(v & 0xFF)
        else:
            raise ValueError("coordinate %d needs 'coords short'" % v)

    u8(2, "version")
    u8(1 if short else 0, "coords")
    s16(len(sg["images"]), "image count")
    for name in sg["images"]:
        out.extend((java_hash(name) & 0xFFFFFFFF).to_bytes(4, "big"))
    s16(len(sg["frames"]), "frame count")
    for img, tr in sg["frames"]:
        u8(img, "image index")
        u8(tr, "transform")
    u8(len(sg["layers"]), "layer count")
    for parts, box in sg["layers"]:
        u8(len(parts), "images in a layer")
        for frame, x, y in parts:
            u8(frame, "frame index")
            coord(x)
            coord(y)
        u8(1 if box else 0, "collision flag")
        if box:
            coord(box[0])
            coord(box[1])
            if short:
                s16(box[2], "box width")
                s16(box[3], "box height")
            else:
                u8(box[2], "box width")
                u8(box[3], "box height")
    u8(len(sg["anchors"]), "anchor count")
    for x, y in sg["anchors"]:
        coord(x)
        coord(y)
    u8(len(sg["seqs"]), "sequence count")
    for steps in sg["seqs"]:
        u8(len(steps), "sequence length")
        for layer, ms in steps:
            if layer > 127:
                raise ValueError("layer %d: sequences store layers as signed bytes" % layer)
            if ms < 1:
                raise ValueError("a delay below 1 ms never ends tickAnimation")
            out.append(layer)
            s16(ms, "delay")
    return bytes(out)
