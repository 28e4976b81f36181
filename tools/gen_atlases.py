#!/usr/bin/env python3
"""Writes the placeholder texture atlases of the game (libGDX TextureAtlas text format, the
classic ".pack" form, plus PNG pages) from the size table region_sizes.tsv.

Usage:  python3 tools/gen_atlases.py [--table TSV] [--out ASSETS_DIR] [--only ATLAS ...]
Default table: region_sizes.tsv next to this script; default output: the repository's assets/.
The output is deterministic: the same table gives byte-identical .pack and .png files.

Table (tab separated, '#' lines and blank lines ignored):
  atlas   path of the .pack under assets/, e.g. atlas/play/UIplay.pack
  region  region name (may contain spaces, e.g. "escape novice")
  index   '-' for an unindexed region (written as index: -1), else the integer index
  w, h    size in pixels. Empty on a "<base>_checked" row: same size as <base>
  shape   rect | round (rounded rectangle) | ellipse.  Empty: rect, or <base>'s shape for _checked
  colour  fill as #rrggbb or #rrggbbaa. Empty on a _checked row: <base>'s colour darkened.
          Empty elsewhere: a colour derived from the name.
  label   text drawn on the region (buttons carry their name). Empty: none; a _checked row
          with an empty label takes <base>'s label.
A region whose name ends in "_checked" is drawn as the checked/pressed state: darker fill, a
bright yellow inner frame and a check mark, so it never looks like its normal state.

Atlases listed in COPIES are written with the same regions as their source atlas (own PNG page).
Regions are packed with 2 px padding into pages of at most 2048x2048 (power-of-two sizes); an
atlas that does not fit on one page gets more pages (<name>2.png, <name>3.png, ...).
"""
import argparse
import colorsys
import hashlib
import os
import sys

from PIL import Image, ImageDraw, ImageFont

HERE = os.path.dirname(os.path.abspath(__file__))
PAD = 2
MAX_PAGE = 2048
COPIES = {'atlas/play/actor/actor_atlas_1.pack': 'atlas/play/actor/actor_atlas.pack'}
FONT_FILES = ['/usr/share/fonts/truetype/dejavu/DejaVuSansCondensed-Bold.ttf',
              '/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf']
CHECK_FRAME = (255, 225, 77, 255)


class Region:
    def __init__(self, atlas, name, index, w, h, shape, colour, label):
        self.atlas, self.name, self.index = atlas, name, index
        self.w, self.h, self.shape, self.colour, self.label = w, h, shape, colour, label
        self.checked = name.endswith('_checked')
        self.page = self.x = self.y = None


def parse_colour(text):
    t = text.strip().lstrip('#')
    if len(t) not in (6, 8):
        raise ValueError('bad colour %r' % text)
    vals = [int(t[i:i + 2], 16) for i in range(0, len(t), 2)]
    return tuple(vals + [255] * (4 - len(vals)))


def name_colour(name):
    hue = int(hashlib.md5(name.encode('utf-8')).hexdigest()[:8], 16) / 0xffffffff
    r, g, b = colorsys.hsv_to_rgb(hue, 0.55, 0.9)
    return (round(r * 255), round(g * 255), round(b * 255), 255)


def scale(c, f):
    return tuple(max(0, min(255, round(v * f))) for v in c[:3]) + (c[3],)


def read_table(path):
    rows = []
    with open(path, encoding='utf-8') as f:
        for n, line in enumerate(f, 1):
            line = line.rstrip('\n').rstrip('\r')
            if not line.strip() or line.startswith('#'):
                continue
            cols = line.split('\t') + [''] * 8
            atlas, name, index, w, h, shape, colour, label = [c.strip() for c in cols[:8]]
            if not atlas or not name:
                sys.exit('%s:%d: atlas and region are required' % (path, n))
            idx = -1 if index in ('', '-') else int(index)
            rows.append((n, Region(atlas, name, idx, int(w) if w else None, int(h) if h else None,
                                   shape, colour, label)))
    # plain rows first, then the _checked rows, which inherit from their resolved base rows
    by_key = {(r.atlas, r.name, r.index): r for _, r in rows}
    for n, r in sorted(rows, key=lambda t: t[1].checked):
        base = by_key.get((r.atlas, r.name[:-len('_checked')], r.index)) if r.checked else None
        if r.w is None or r.h is None:
            if base is None:
                sys.exit('%s:%d: %s needs w and h' % (path, n, r.name))
            r.w, r.h = base.w, base.h
        if not r.shape:
            r.shape = base.shape if base is not None else 'rect'
        if r.shape not in ('rect', 'round', 'ellipse'):
            sys.exit('%s:%d: unknown shape %r' % (path, n, r.shape))
        if r.colour:
            r.colour = parse_colour(r.colour)
        elif base is not None:
            r.colour = scale(base.colour, 0.55)
        else:
            r.colour = name_colour(r.name)
        if r.checked and not r.label and base is not None:
            r.label = base.label
    seen = set()
    for n, r in rows:
        key = (r.atlas, r.name, r.index)
        if key in seen:
            sys.exit('%s:%d: duplicate region %s index %d in %s' % (path, n, r.name, r.index, r.atlas))
        seen.add(key)
    return [r for _, r in rows]


def pow2(v):
    p = 1
    while p < v:
        p *= 2
    return p


def skyline_pack(regions, width):
    """Bottom-left skyline packing into pages of the given width and at most MAX_PAGE high.
    Returns a list of pages, each a list of (region, x, y), or None if a region cannot fit."""
    pages, todo = [], list(regions)
    while todo:
        sky = [(0, 0, width)]          # segments (x, y, w) covering [0, width)
        placed, rest = [], []
        for r in todo:
            cw, ch = r.w + PAD, r.h + PAD
            if r.w > width or r.h > MAX_PAGE:
                return None
            best = None
            for i, (sx, sy, sw) in enumerate(sky):
                if sx + r.w > width:
                    break
                # the rect spans segments i.. until cw is covered; it sits on the highest of them
                y, j, covered = sy, i, 0
                while covered < cw and j < len(sky):
                    y = max(y, sky[j][1])
                    covered += sky[j][2]
                    j += 1
                if y + r.h > MAX_PAGE:
                    continue
                if best is None or (y, sx) < (best[0], best[1]):
                    best = (y, sx, i)
            if best is None:
                rest.append(r)
                continue
            y, x, i = best
            placed.append((r, x, y))
            # new skyline: [x, x+cw) at height y+ch, the covered parts removed
            new, end = [], x + cw
            for sx, sy, sw in sky:
                if sx + sw <= x or sx >= end:
                    new.append((sx, sy, sw))
                else:
                    if sx < x:
                        new.append((sx, sy, x - sx))
                    if sx + sw > end:
                        new.append((end, sy, sx + sw - end))
            new.append((x, y + ch, min(cw, width - x)))
            new.sort()
            merged = []
            for seg in new:
                if merged and merged[-1][1] == seg[1] and merged[-1][0] + merged[-1][2] == seg[0]:
                    merged[-1] = (merged[-1][0], seg[1], merged[-1][2] + seg[2])
                else:
                    merged.append(seg)
            sky = merged
        if not placed:
            return None
        pages.append(placed)
        todo = rest
    return pages


def pack(regions):
    order = sorted(regions, key=lambda r: (-r.h, -r.w, r.name, r.index))
    best = None
    for width in range(32, MAX_PAGE + 1, 32):
        pages = skyline_pack(order, width)
        if pages is None:
            continue
        sizes = []
        for placed in pages:
            w = pow2(max(x + r.w for r, x, y in placed))
            h = pow2(max(y + r.h for r, x, y in placed))
            sizes.append((w, h))
        cost = (len(pages), sum(w * h for w, h in sizes), max(w for w, h in sizes))
        if best is None or cost < best[0]:
            best = (cost, pages, sizes)
    if best is None:
        sys.exit('a region is larger than %dx%d' % (MAX_PAGE, MAX_PAGE))
    _, pages, sizes = best
    for p, placed in enumerate(pages):
        for r, x, y in placed:
            r.page, r.x, r.y = p, x, y
    return sizes


_fonts = {}


def font(size):
    if size not in _fonts:
        f = None
        for path in FONT_FILES:
            if os.path.exists(path):
                f = ImageFont.truetype(path, size)
                break
        _fonts[size] = f or ImageFont.load_default(size)
    return _fonts[size]


def text_lines(label):
    """Candidate line breaks: one line, then 2 and 3 lines split after '_' or at spaces."""
    yield [label]
    for sep in ('_', ' '):
        if sep not in label:
            continue
        parts = label.split(sep)
        words = [p + (sep if sep == '_' and k < len(parts) - 1 else '') for k, p in enumerate(parts)]
        join = ''.join if sep == '_' else ' '.join
        for n in (2, 3):
            if len(words) < n:
                break
            best = None
            for cuts in _cuts(len(words), n):
                lines = [join(words[a:b]) for a, b in zip((0,) + cuts, cuts + (len(words),))]
                key = max(len(line) for line in lines)
                if best is None or key < best[0]:
                    best = (key, lines)
            yield best[1]
        return


def _cuts(count, n):
    if n == 2:
        return [(i,) for i in range(1, count)]
    return [(i, j) for i in range(1, count - 1) for j in range(i + 1, count)]


def draw_label(draw, r, box, colour):
    x0, y0, x1, y1 = box
    bw, bh = x1 - x0, y1 - y0
    if bw < 10 or bh < 8 or not r.label:
        return
    top = r.w >= 480 and r.h >= 768
    start = max(7, min(28, int(bh * 0.45)))
    for size in range(start, 6, -1):
        for lines in text_lines(r.label):
            f = font(size)
            boxes = [draw.textbbox((0, 0), line, font=f) for line in lines]
            tw = max(b[2] - b[0] for b in boxes)
            lh = max(b[3] - b[1] for b in boxes) + 2
            th = lh * len(lines)
            if tw <= bw - 4 and th <= bh - 2:
                ty = y0 + 8 if top else y0 + (bh - th) // 2
                for line, b in zip(lines, boxes):
                    tx = x0 + (bw - (b[2] - b[0])) // 2 - b[0]
                    draw.text((tx, ty - b[1]), line, font=f, fill=colour)
                    ty += lh
                return
    # does not fit even at the smallest size: leave the shape plain


def draw_region(page, r):
    img = Image.new('RGBA', (r.w, r.h), (0, 0, 0, 0))
    d = ImageDraw.Draw(img)
    fill = r.colour
    border = scale(fill, 0.55)
    bw = 2 if min(r.w, r.h) >= 12 else 1
    box = (0, 0, r.w - 1, r.h - 1)

    def shape(b, **kw):
        if r.shape == 'ellipse':
            d.ellipse(b, **kw)
        elif r.shape == 'round':
            rad = max(1, min(16, min(b[2] - b[0], b[3] - b[1]) // 5))
            d.rounded_rectangle(b, radius=rad, **kw)
        else:
            d.rectangle(b, **kw)

    shape(box, fill=fill, outline=border, width=bw)
    inner = (bw, bw, r.w - 1 - bw, r.h - 1 - bw)
    if r.checked and min(r.w, r.h) >= 8:
        fw = 4 if min(r.w, r.h) >= 40 else 2
        ib = (bw + 1, bw + 1, r.w - 2 - bw, r.h - 2 - bw)
        shape(ib, outline=CHECK_FRAME, width=fw)
        if min(r.w, r.h) >= 24:
            s = min(r.w, r.h) // (4 if r.label else 3)
            cx, cy = r.w - s - bw - fw - 2, bw + fw + 2
            if r.shape == 'ellipse':
                cx, cy = (r.w - s) // 2, bw + fw + 2 if r.label else (r.h - s) // 2
            elif r.shape == 'round':
                cx, cy = cx - s // 4, cy + s // 4
            d.line([(cx, cy + s * 0.55), (cx + s * 0.38, cy + s * 0.9), (cx + s, cy + s * 0.1)],
                   fill=CHECK_FRAME, width=max(2, s // 6), joint='curve')
        inner = (bw + fw + 1, bw + fw + 1, r.w - 2 - bw - fw, r.h - 2 - bw - fw)
    lum = (0.299 * fill[0] + 0.587 * fill[1] + 0.114 * fill[2]) / 255
    if fill[3] < 128:
        lum = 0.0
    text = (26, 26, 26, 255) if lum > 0.55 else (255, 255, 255, 255)
    if r.shape == 'ellipse':   # keep the text inside the inscribed rectangle
        mx, my = round((inner[2] - inner[0]) * 0.146), round((inner[3] - inner[1]) * 0.146)
        inner = (inner[0] + mx, inner[1] + my, inner[2] - mx, inner[3] - my)
    draw_label(d, r, inner, text)
    page.paste(img, (r.x, r.y))


def pack_text(atlas_path, regions, sizes):
    base = os.path.splitext(os.path.basename(atlas_path))[0]
    out = []
    for p, (w, h) in enumerate(sizes):
        if p:
            out.append('')
        out.append('%s%s.png' % (base, '' if p == 0 else p + 1))
        out.append('size: %d,%d' % (w, h))
        out.append('format: RGBA8888')
        out.append('filter: Linear,Linear')
        out.append('repeat: none')
        for r in sorted((r for r in regions if r.page == p), key=lambda r: (r.name, r.index)):
            out.append(r.name)
            out.append('  rotate: false')
            out.append('  xy: %d, %d' % (r.x, r.y))
            out.append('  size: %d, %d' % (r.w, r.h))
            out.append('  orig: %d, %d' % (r.w, r.h))
            out.append('  offset: 0, 0')
            out.append('  index: %d' % r.index)
    return '\n'.join(out) + '\n'


def write_atlas(out_dir, atlas_path, regions):
    sizes = pack(regions)
    base = os.path.splitext(os.path.basename(atlas_path))[0]
    target = os.path.join(out_dir, atlas_path)
    os.makedirs(os.path.dirname(target), exist_ok=True)
    for p, (w, h) in enumerate(sizes):
        page = Image.new('RGBA', (w, h), (0, 0, 0, 0))
        for r in regions:
            if r.page == p:
                draw_region(page, r)
        page.save(os.path.join(os.path.dirname(target), '%s%s.png' % (base, '' if p == 0 else p + 1)))
    with open(target, 'w', encoding='utf-8', newline='\n') as f:
        f.write(pack_text(atlas_path, regions, sizes))
    return sizes


def main():
    ap = argparse.ArgumentParser(description=__doc__.split('\n')[0])
    ap.add_argument('--table', default=os.path.join(HERE, 'region_sizes.tsv'))
    ap.add_argument('--out', default=os.path.join(HERE, '..', 'assets'))
    ap.add_argument('--only', nargs='*', help='atlas paths to write (default: all)')
    args = ap.parse_args()
    regions = read_table(args.table)
    atlases = {}
    for r in regions:
        atlases.setdefault(r.atlas, []).append(r)
    for copy, src in COPIES.items():
        if src in atlases:
            atlases[copy] = [Region(copy, r.name, r.index, r.w, r.h, r.shape, r.colour, r.label)
                             for r in atlases[src]]
            for c, r in zip(atlases[copy], atlases[src]):
                c.checked = r.checked
    for atlas_path in sorted(atlases):
        if args.only and atlas_path not in args.only:
            continue
        sizes = write_atlas(args.out, atlas_path, atlases[atlas_path])
        print('%-40s %4d regions, pages %s' % (atlas_path, len(atlases[atlas_path]),
                                                ' '.join('%dx%d' % s for s in sizes)))


if __name__ == '__main__':
    main()
