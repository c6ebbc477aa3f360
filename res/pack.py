# Packs the game's resources from the text sources under res/ into OUTDIR
# (usage, from the repo root: python3 res/pack.py OUTDIR):
#   1.pak    - every group-1 entry of src/main/java/Resources.java, in index order:
#              short count, then per entry int hash, int offset, int length, then the bodies
#              (read by ResourceMaster.initPak; hash = String.hashCode() of the lower-case name);
#   <n>.res  - one per line "n name" of res/jar/*.txt: 4 zero bytes + the body of name;
#   en.lang  - res/text/en.txt: short count, then each line as DataOutputStream.writeUTF;
#   demo.png - the trial's pre-splash logo (Demo.init), a plain jar file without a header.
# A body is, first match wins: res/data/<name> as is; res/data/<name>.txt converted by
# res/fmt_<ext>.py (encode(text) -> bytes); a blank indexed PNG of the size given in
# res/images/*.txt ("name width height [RRGGBB]"); an 8x8 blank PNG for any other .png;
# a short generated tune for .mid; a 2-colour palette for .plte; else empty.
# Palette entries (kind "Palettes" in Resources.java) are built under the name <stem>.plte,
# since some share their file name with an image. Standard library only; deterministic.
import importlib.util, os, re, struct, sys, zlib

sys.dont_write_bytecode = True  # keep res/ free of __pycache__ when loading fmt_*.py

RES = os.path.dirname(os.path.abspath(__file__))
SRC = os.path.join(RES, '..', 'src', 'main', 'java')
DATA = os.path.join(RES, 'data')


def fail(msg):
    sys.exit('pack.py: ' + msg)


def utf16(s):
    b = s.encode('utf-16-be')
    return [b[i] << 8 | b[i + 1] for i in range(0, len(b), 2)]


def java_hash(s):
    h = 0
    for c in utf16(s):
        h = (31 * h + c) & 0xFFFFFFFF
    return h - (1 << 32) if h >= (1 << 31) else h


def read_text(path):
    with open(path, encoding='utf-8') as f:
        return f.read()


def table_lines(path):
    """Non-blank, non-comment lines of a res/images or res/jar list, split into fields."""
    for no, line in enumerate(read_text(path).split('\n'), 1):
        line = line.split('#', 1)[0].strip()
        if line:
            yield '%s:%d' % (path, no), line.split()


def list_files(folder):
    if not os.path.isdir(folder):
        return []
    return [os.path.join(folder, f) for f in sorted(os.listdir(folder)) if f.endswith('.txt')]


# ---- pak entries from Resources.java ----

# Entries the code asks for under another name than Resources.java gives.
CODE_NAMES = {'sudokucursor.sg': 'sudoku_cursor.sg'}


def pak_entries():
    src = read_text(os.path.join(SRC, 'Resources.java'))
    pat = re.compile(r'/\*\*[\s*]*(\S+)\s+\(([^)]*)\)[^/]*?\*/\s*'
                     r'public static final int (\w+)\s*=\s*\(\s*1\s*<<\s*SHIFT\s*\)\s*\|\s*(\d+)\s*;')
    found = pat.findall(src)
    if len(found) != len(re.findall(r'\(\s*1\s*<<\s*SHIFT\s*\)', src)):
        fail('Resources.java: a group-1 id without a "/** Name.ext (Kind) */" comment')
    entries = sorted((int(idx), name.lower(), kind) for name, kind, _, idx in found)
    if [e[0] for e in entries] != list(range(len(entries))):
        fail('Resources.java: group-1 indices are not 0..%d without gaps' % (len(entries) - 1))
    result = []
    for _, name, kind in entries:
        name = CODE_NAMES.get(name, name)
        build_name = name
        if kind == 'Palettes' and not name.endswith('.plte'):
            build_name = name.rsplit('.', 1)[0] + '.plte'
        result.append((name, build_name))
    return result


# ---- generated bodies ----

def chunk(kind, data):
    body = kind + data
    return struct.pack('>I', len(data)) + body + struct.pack('>I', zlib.crc32(body) & 0xFFFFFFFF)


def png(w, h, fill):
    """Indexed 8-bit PNG: index 0 = fill, index 1 = a grey 1-px outline. fill is RRGGBB, NONE
    (a see-through fill) or a comma list giving equal-width frames a fill each (indexes 2, 3 …)."""
    fills = fill.split(',')
    fw = w // len(fills)
    raw = bytearray()
    for y in range(h):
        raw.append(0)
        for x in range(w):
            f = min(x // fw, len(fills) - 1)
            edge = x % fw in (0, fw - 1) or y in (0, h - 1)
            raw.append(1 if edge else (0 if f == 0 else f + 1))
    colours = [fills[0], '888888'] + fills[1:]
    plte = b''.join(bytes.fromhex('000000' if c == 'NONE' else c) for c in colours)
    return (b'\x89PNG\r\n\x1a\n'
            + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 3, 0, 0, 0))
            + chunk(b'PLTE', plte)
            + (chunk(b'tRNS', b'\0') if fills[0] == 'NONE' else b'')
            + chunk(b'IDAT', zlib.compress(bytes(raw), 9))
            + chunk(b'IEND', b''))


TINTS = [('bronze', 'B87333'), ('gold', 'E8C020'), ('silver', 'C0C0C8'), ('red', 'D03030'),
         ('blue', '3060D0'), ('brown', '8B5A2B'), ('orange', 'F08C10'), ('yellow', 'F0E040'),
         ('black', '000000'), ('grey', '909090')]


def palette(name):
    """Default for a .plte without a source: a fill tint from its name, then the outline grey."""
    tint = next((c for word, c in TINTS if word in name), 'CCCCCC')
    return bytes.fromhex(tint) + bytes.fromhex('888888')


def varlen(n):
    out = [n & 0x7F]
    n >>= 7
    while n:
        out.insert(0, 0x80 | (n & 0x7F))
        n >>= 7
    return bytes(out)


# Tunes: (program, [(note or 0 for a rest, length in eighths)]); 96 ticks per quarter note.
TUNES = {
    'bad.mid': (58, [(48, 2), (43, 4)]),
    'click.mid': (115, [(84, 1)]),
    'confirm.mid': (11, [(72, 1), (79, 2)]),
    'correct.mid': (11, [(72, 1), (76, 1), (79, 2)]),
    'good.mid': (11, [(72, 1), (76, 1), (79, 1), (84, 3)]),
    'incorrect.mid': (19, [(64, 2), (60, 3)]),
    # Two bars of 4/4 each line, eight bars in all, ending on a bar line so it loops cleanly.
    'theme.mid': (0, [(60, 2), (64, 2), (67, 2), (64, 2), (65, 2), (69, 2), (67, 4),
                      (64, 2), (67, 2), (72, 2), (67, 2), (65, 2), (62, 2), (60, 4),
                      (60, 2), (64, 2), (67, 2), (72, 2), (71, 2), (67, 2), (69, 4),
                      (65, 2), (64, 2), (62, 2), (59, 2), (60, 4), (0, 4)]),
}


def midi(name):
    program, notes = TUNES.get(name, (0, [(67, 1), (72, 2)]))
    track = b'\x00\xff\x51\x03' + struct.pack('>I', 500000)[1:] + b'\x00\xc0' + bytes([program])
    rest = 0
    for note, eighths in notes:
        if note == 0:
            rest += eighths * 48
            continue
        track += varlen(rest) + bytes([0x90, note, 100]) + varlen(eighths * 48) + bytes([0x80, note, 0])
        rest = 0
    track += varlen(rest) + b'\xff\x2f\x00'
    return (b'MThd' + struct.pack('>IHHH', 6, 0, 1, 96)
            + b'MTrk' + struct.pack('>I', len(track)) + track)


# ---- sources ----

def load_images():
    images = {}
    for path in list_files(os.path.join(RES, 'images')):
        for where, f in table_lines(path):
            if len(f) not in (3, 4) or not (f[1].isdigit() and f[2].isdigit()) \
                    or int(f[1]) < 1 or int(f[2]) < 1 \
                    or (len(f) == 4 and not re.fullmatch(r'(NONE|[0-9A-F]{6})(,[0-9A-F]{6})*', f[3].upper())):
                fail(where + ': expected "name width height [RRGGBB|NONE[,RRGGBB…]]"')
            spec = (int(f[1]), int(f[2]), f[3].upper() if len(f) == 4 else 'CCCCCC')
            name = f[0].lower()
            if images.get(name, spec) != spec:
                fail(where + ': %s listed twice with different sizes' % name)
            images[name] = spec
    return images


IMAGES = load_images()
FORMATS = {}


def fmt(ext):
    if ext not in FORMATS:
        path = os.path.join(RES, 'fmt_%s.py' % ext)
        if not os.path.isfile(path):
            fail('no converter %s for a .%s.txt source' % (path, ext))
        spec = importlib.util.spec_from_file_location('fmt_' + ext, path)
        module = importlib.util.module_from_spec(spec)
        spec.loader.exec_module(module)
        FORMATS[ext] = module
    return FORMATS[ext]


def build(name):
    path = os.path.join(DATA, name)
    try:
        if os.path.isfile(path):
            with open(path, 'rb') as f:
                return f.read()
        if os.path.isfile(path + '.txt'):
            body = fmt(name.rsplit('.', 1)[-1]).encode(read_text(path + '.txt'))
            if not isinstance(body, (bytes, bytearray)):
                raise ValueError('encode() did not return bytes')
            return bytes(body)
    except SystemExit:
        raise
    except Exception as e:
        fail('%s: %s: %s' % (name, type(e).__name__, e))
    if name in IMAGES:
        return png(*IMAGES[name])
    if name.endswith('.png'):
        return png(8, 8, 'CCCCCC')
    if name.endswith('.mid'):
        return midi(name)
    if name.endswith('.plte'):
        return palette(name)
    return b''


def write_utf(s):
    out = bytearray()
    for c in utf16(s):
        if 0 < c < 0x80:
            out.append(c)
        elif c < 0x800:
            out += bytes([0xC0 | c >> 6, 0x80 | c & 0x3F])
        else:
            out += bytes([0xE0 | c >> 12, 0x80 | c >> 6 & 0x3F, 0x80 | c & 0x3F])
    if len(out) > 0xFFFF:
        fail('a string is longer than writeUTF allows')
    return struct.pack('>H', len(out)) + out


def unescape(where, line):
    if '\r' in line:
        fail(where + ': carriage return (save the file with \\n line ends)')
    out, i = [], 0
    while i < len(line):
        if line[i] == '\\':
            nxt = line[i + 1:i + 2]
            if nxt not in ('n', '\\'):
                fail(where + ': unknown escape \\' + nxt)
            out.append('\n' if nxt == 'n' else '\\')
            i += 2
        else:
            out.append(line[i])
            i += 1
    return ''.join(out)


def strings():
    path = os.path.join(RES, 'text', 'en.txt')
    lines = read_text(path).split('\n')
    if lines[-1] == '':
        lines.pop()
    count = len(re.findall(r'public static final int \w+\s*=', read_text(os.path.join(SRC, 'Text.java'))))
    if len(lines) != count:
        fail('%s has %d lines, Text.java has %d ids' % (path, len(lines), count))
    out = struct.pack('>h', len(lines))
    for no, line in enumerate(lines):
        out += write_utf(unescape('%s:%d' % (path, no + 1), line))
    return out


def main():
    if len(sys.argv) != 2:
        fail('usage: python3 res/pack.py OUTDIR')
    outdir = sys.argv[1]
    os.makedirs(outdir, exist_ok=True)

    entries = pak_entries()
    bodies = [build(b) for _, b in entries]
    index, offset = b'', 2 + 12 * len(entries)
    for (name, _), body in zip(entries, bodies):
        index += struct.pack('>iii', java_hash(name), offset, len(body))
        offset += len(body)
    with open(os.path.join(outdir, '1.pak'), 'wb') as f:
        f.write(struct.pack('>h', len(entries)) + index + b''.join(bodies))

    jar = {}
    for path in list_files(os.path.join(RES, 'jar')):
        for where, f in table_lines(path):
            if len(f) != 2 or not f[0].isdigit():
                fail(where + ': expected "n name"')
            n, name = int(f[0]), f[1].lower()
            if jar.get(n, name) != name:
                fail(where + ': %d.res given twice' % n)
            jar[n] = name
    for n in sorted(jar):
        with open(os.path.join(outdir, '%d.res' % n), 'wb') as f:
            f.write(b'\0\0\0\0' + build(jar[n]))

    with open(os.path.join(outdir, 'en.lang'), 'wb') as f:
        f.write(strings())
    with open(os.path.join(outdir, 'demo.png'), 'wb') as f:
        f.write(build('demo.png'))
    print('pack.py: %d pak entries, %d jar files, en.lang -> %s' % (len(entries), len(jar), outdir))


if __name__ == '__main__':
    main()
