#!/usr/bin/env python3
"""Makes material's resources readable by aapt v1: it has no <macro> resources (aapt2 substitutes
them at compile time), so each @macro/name is replaced by its value and the definitions dropped;
and a percentage dimen is written as the fraction-format item aapt v1 takes. usage: material-res.py RES_DIR"""
import os, re, sys
res = sys.argv[1]
macro = re.compile(r'\s*<macro name="([^"]+)">(.*?)</macro>', re.S)
values = {}
files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
for p in files:
    values.update((n, v.strip()) for n, v in macro.findall(open(p, encoding='utf-8').read()))
def sub(text):
    for _ in range(5):  # a macro may name another
        text = re.sub(r'@macro/(\w+)', lambda m: values.get(m.group(1), m.group(0)), text)
    return text
for p in files:
    text = open(p, encoding='utf-8').read()
    if '<macro' in text or '@macro/' in text:
        text = sub(macro.sub('', text))
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    open(p, 'w', encoding='utf-8').write(text)
