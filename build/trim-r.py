#!/usr/bin/env python3
"""Cuts each library's generated R.java down to the names in its AAR's R.txt (aapt writes every
resource of the one id space into every package's R; javac time is mostly those files).
The project's own generated R classes keep the names of src/main/res.
usage: trim-r.py AARS_DIR R_SOURCES_DIR RES_DIR OWN_PACKAGE..."""
import os, re, sys
aars, gen, res = sys.argv[1], sys.argv[2], sys.argv[3]
names = {}
own = set()
for d in os.listdir(res):
    kind = d.split('-')[0]
    for f in os.listdir(os.path.join(res, d)):
        text = open(os.path.join(res, d, f), encoding='utf-8', errors='replace').read()
        if kind == 'values':
            for t, n in re.findall(r'<(string-array|integer-array|string|color|dimen|style|attr|bool|integer|array|plurals|drawable|declare-styleable)\b[^>]*\bname="([^"]+)"', text):
                own.add(({'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(t, t), n.replace('.', '_')))
            for n, body in re.findall(r'<declare-styleable\b[^>]*\bname="([^"]+)"(.*?)</declare-styleable>', text, re.S):
                own.update(('styleable', n + '_' + a.replace(':', '_')) for a in re.findall(r'<attr\b[^>]*\bname="([^"]+)"', body))
            own.update((t, n) for n, t in re.findall(r'<item\b[^>]*\bname="([^"]+)"[^>]*\btype="(\w+)"', text))
            own.update((t, n) for t, n in re.findall(r'<item\b[^>]*\btype="(\w+)"[^>]*\bname="([^"]+)"', text))
        else:
            own.add((kind, f.split('.')[0]))
        own.update(('id', n) for n in re.findall(r'@\+id/(\w+)', text))
for p in sys.argv[4:]:
    names[p] = own
for root, dirs, files in os.walk(aars):
    if 'AndroidManifest.xml' in files:
        m = re.search(r'package="([^"]+)"', open(os.path.join(root, 'AndroidManifest.xml'), errors='replace').read())
        if not m: continue
        keep = names.setdefault(m.group(1), set())
        if 'R.txt' in files:
            for line in open(os.path.join(root, 'R.txt'), errors='replace'):
                p = line.split()
                if len(p) >= 3: keep.add((p[1], p[2]))
token = re.compile(r'public static final class (?P<cls>\w+)\s*\{|public static final int(?:\[\])? (?P<name>\w+)\s*=\s*(?:\{[^}]*\}|[^;]*);'
                   r'|package [\w.]+;|public final class R\s*\{|\}')
for pkg, keep in names.items():
    path = os.path.join(gen, *pkg.split('.'), 'R.java')
    if not os.path.exists(path): continue
    text = re.sub(r'/\*.*?\*/', '', open(path).read(), flags=re.S)
    out, cls = [], None
    for m in token.finditer(text):
        if m.group('cls'): cls = m.group('cls')
        elif m.group('name') and (cls, m.group('name')) not in keep: continue
        out.append(m.group(0))
    open(path, 'w').write('\n'.join(out) + '\n')
