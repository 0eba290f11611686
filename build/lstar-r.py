#!/usr/bin/env python3
"""Gives ColorStateListItem back its android:lStar. The framework that aapt links against (API 29)
lacks that attribute (API 31), so android-prep.sh drops it from core's declare-styleable; but
androidx.core's colour-state-list inflater reads R.styleable.ColorStateListItem_android_lStar, and
the views of material (the park-assist buttons) fail to inflate without it. Each generated
ColorStateListItem gets the framework's id (android.R.attr.lStar) in its sorted place, with its index.
usage: lstar-r.py GENERATED_R_DIR"""
import os, re, sys
LSTAR = 0x01010647
decl = re.compile(r'(public static final int\[\] ColorStateListItem\s*=\s*\{)([^}]*)(\};)')
for d, _, fs in os.walk(sys.argv[1]):
    for f in fs:
        p = os.path.join(d, f)
        if f != 'R.java':
            continue
        text = open(p, encoding='utf-8').read()
        m = decl.search(text)
        if not m or 'ColorStateListItem_android_lStar' in text:
            continue
        ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
        at = sum(1 for i in ids if i < LSTAR)
        ids.insert(at, LSTAR)
        text = text[:m.start()] + m.group(1) + ' ' + ', '.join('0x%08x' % i for i in ids) + ' ' + m.group(3) + text[m.end():]
        text = re.sub(r'public static final int ColorStateListItem_(\w+) = (\d+);',
                      lambda n: 'public static final int ColorStateListItem_%s = %d;' % (n.group(1), int(n.group(2)) + (int(n.group(2)) >= at)), text)
        text = text.replace('public static final int ColorStateListItem_android_alpha', 'public static final int ColorStateListItem_android_lStar = %d;\npublic static final int ColorStateListItem_android_alpha' % at, 1)
        open(p, 'w', encoding='utf-8').write(text)
