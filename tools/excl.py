#!/usr/bin/env python3
"""Run from a checkout's root. Compiles every source (both folders, stubs, generated R), drops
files with errors until the rest compiles, then rewrites the pom's "Not compiled yet" excludes
with the dropped files. Options: --dry (print only), --keep-out PATH... (force out).
Needs /tmp/cp.txt (mvn dependency:build-classpath -Dmdep.outputFile=/tmp/cp.txt -Dmdep.includeScope=test)."""
import subprocess, sys, re, os, tempfile, shutil
root = os.getcwd()
dry = '--dry' in sys.argv
pom = open('pom.xml').read()
extra = re.search(r'<aapt.extra.packages>(.*?)</aapt.extra.packages>', pom).group(1)
tmp = tempfile.mkdtemp(prefix='excl')
rdir = os.path.join(tmp, 'r'); os.makedirs(rdir)
subprocess.run(['aapt', 'package', '-f', '-m', '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res',
                '-I', '/usr/share/android-framework-res/framework-res.apk', '-J', rdir,
                '--extra-packages', extra], check=True)
always = re.findall(r'<exclude>(.*?)</exclude>', pom.split('<!-- Not compiled yet. -->')[0])
roots = ['001_com/src/main/java', '002_filter/src/main/java', 'stubs/src/main/java', rdir]
files = []
for r in roots:
    for d, _, fs in os.walk(r):
        for f in fs:
            if f.endswith('.java'):
                p = os.path.join(d, f)
                rel = os.path.relpath(p, r)
                if rel in always: continue
                files.append((rel, p))
cp = open('/tmp/cp.txt').read().strip()
cur = dict(files)
rels = {p: rel for rel, p in files}
dropped = set()
while True:
    lst = os.path.join(tmp, 'files.txt')
    open(lst, 'w').write('\n'.join(cur.values()))
    out = os.path.join(tmp, 'out'); shutil.rmtree(out, ignore_errors=True)
    p = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8', '-d', out, '-cp', cp,
                        '-sourcepath', os.path.join(tmp, 'none'), '-proc:full', '--release', '17', '@' + lst],
                       capture_output=True, text=True)
    bad = set()
    for line in p.stderr.splitlines():
        m = re.match(r'^(.*?\.java):\d+: error', line)
        if m: bad.add(rels.get(os.path.abspath(m.group(1)), rels.get(m.group(1))))
    bad.discard(None)
    print(f'{len(cur)} files, {len(bad)} with errors', file=sys.stderr)
    if not bad: break
    for b in bad:
        dropped.add(b); cur.pop(b, None)
    if not any(v for v in cur): break
gen = {os.path.relpath(os.path.join(d, f), rdir) for d, _, fs in os.walk(rdir) for f in fs}
dropped_src = sorted(d for d in dropped if d not in gen)
if dropped & gen: print('generated R failing:', sorted(dropped & gen), file=sys.stderr)
print(f'compiled {len(cur)}, left out {len(dropped_src)}', file=sys.stderr)
if dry:
    print('\n'.join(dropped_src))
else:
    block = ''.join(f'            <exclude>{d}</exclude>\n' for d in dropped_src)
    pom = re.sub(r'(<!-- Not compiled yet. -->\n).*?(\s*</excludes>)', lambda m: m.group(1) + block.rstrip('\n') + m.group(2), pom, flags=re.S)
    open('pom.xml', 'w').write(pom)
shutil.rmtree(tmp)
