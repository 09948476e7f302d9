#!/usr/bin/env python3
"""Run from a checkout's root. Pins every resource that res/ defines and whose number the first
commit gives (the R tables), in src/main/res/values/public.xml, which it rewrites. Ids used as
@+id in layouts or menus that have a given number are declared in values/ids.xml first. Numbers
given only as literals in the code are pinned by hand in other values files (public_<area>.xml);
a name pinned there is left alone here."""
import re, os, glob, collections
SRC = '001_com/src/main/java'
given = collections.defaultdict(dict)
for f in glob.glob(SRC + '/**/R*.java', recursive=True):
    m = re.search(r'/R(\$(\w+))?(\.2)?\.java$', f)
    if not m: continue
    top, cur = m.group(2), None
    for line in open(f, encoding='utf-8'):
        mm = re.search(r'static final class (\w+)', line)
        if mm: cur = mm.group(1); continue
        mm = re.search(r'static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)', line)
        if mm and (top or cur) != 'styleable':
            given[top or cur][mm.group(1)] = int(mm.group(2), 0)
RES = 'src/main/res'
defined = collections.defaultdict(set)
used_ids = set()
hand = set()
for d in os.listdir(RES):
    t = d.split('-')[0]
    for f in os.listdir(os.path.join(RES, d)):
        p = os.path.join(RES, d, f)
        if t == 'values':
            x = open(p, encoding='utf-8').read()
            if f == 'public.xml': continue
            for m in re.finditer(r'<public type="(\w+)" name="(\w+)"', x): hand.add((m.group(1), m.group(2)))
            for m in re.finditer(r'<(\w[\w-]*)\s+[^>]*?name="([\w.]+)"', x):
                tag, name = m.group(1), m.group(2)
                if tag == 'item':
                    tm = re.search(r'type="(\w+)"', x[m.start():x.index('>', m.start())])
                    tag = tm.group(1) if tm else None
                tag = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': None,
                       'plurals': 'plurals', 'attr': 'attr'}.get(tag, tag)
                if tag and tag not in ('enum', 'flag'): defined[tag].add(name.replace('.', '_'))
        else:
            defined[t].add(f.split('.')[0])
            if f.endswith('.xml'):
                used_ids |= set(re.findall(r'@\+id/(\w+)', open(p, encoding='utf-8').read()))
ids_file = os.path.join(RES, 'values/ids.xml')
missing = sorted(i for i in used_ids if i in given['id'] and i not in defined['id'])
if missing:
    x = open(ids_file).read() if os.path.exists(ids_file) else '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n</resources>\n'
    x = x.replace('</resources>', ''.join(f'    <item type="id" name="{i}"/>\n' for i in missing) + '</resources>')
    open(ids_file, 'w').write(x)
    defined['id'] |= set(missing)
pub = os.path.join(RES, 'values/public.xml')
entries = {}
for t, names in defined.items():
    for n in names:
        if n in given.get(t, {}) and (t, n) not in hand:
            entries[(t, n)] = '0x%08x' % given[t][n]
lines = ''.join(f'    <public type="{t}" name="{n}" id="{v}"/>\n' for (t, n), v in sorted(entries.items(), key=lambda e: e[1]))
open(pub, 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Made by pins.py: the numbers that the R tables of the first commit give. -->\n<resources>\n' + lines + '</resources>\n')
print(len(entries), 'pinned')
