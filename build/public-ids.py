#!/usr/bin/env python3
"""Prints res/values/public.xml pinning, for every resource that RES_DIR holds, the id that the first
commit's R.java gives it (aapt then keeps those numbers). usage: public-ids.py R.java RES_DIR"""
import os, re, sys
r_java, res = sys.argv[1], sys.argv[2]
ids, cls = {}, None
for line in open(r_java, encoding='utf-8'):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m: cls = m.group(1); continue
    m = re.match(r'\s*public static (?:final )?int (\w+) = (\d+);', line)
    if m and cls != 'styleable': ids[(cls, m.group(1))] = int(m.group(2))
have = set()
for d in os.listdir(res) if os.path.isdir(res) else []:
    kind = d.split('-')[0]
    for f in os.listdir(os.path.join(res, d)):
        text = open(os.path.join(res, d, f), encoding='utf-8', errors='replace').read()
        if kind == 'values':
            for t, n in re.findall(r'<(string|color|dimen|style|attr|bool|integer|array|string-array|integer-array|plurals|drawable|fraction)\b[^>]*\bname="([^"]+)"', text):
                have.add(({'string-array': 'array', 'integer-array': 'array'}.get(t, t), n))
            for t, n in re.findall(r'<item\b[^>]*\btype="(\w+)"[^>]*\bname="([^"]+)"', text) + \
                        [(t, n) for n, t in re.findall(r'<item\b[^>]*\bname="([^"]+)"[^>]*\btype="(\w+)"', text)]:
                have.add((t, n))
        else:
            have.add((kind, f.split('.')[0]))
        for n in re.findall(r'@\+id/(\w+)', text):
            have.add(('id', n))
# attrs stay unpinned: aapt v1 needs attr to be the package's first type, and the first commit gives it another
have = {h for h in have if h[0] != 'attr'}
print('<?xml version="1.0" encoding="utf-8"?>\n<resources>')
for t, n in sorted(have):
    i = ids.get((t, n.replace('.', '_')))
    if i is not None:
        print(f'  <public type="{t}" name="{n}" id="0x{i:08x}" />')
print('</resources>')
