#!/usr/bin/env python3
"""Rewrites an unpacked AAR's res/ so that Debian's aapt (v1) accepts it, as AGP's aapt2 would have read it."""
import os, re, sys

res = sys.argv[1]
for folder, _, files in os.walk(res):
    kind = os.path.basename(folder)
    for name in files:
        if not name.endswith(".xml"):
            continue
        path = os.path.join(folder, name)
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = text
        if kind.startswith("values"):
            new = re.sub(r"<id name=", '<item type="id" name=', new)

            def styleable(m):
                seen, out = set(), []
                for line in m.group(0).split("\n"):
                    a = re.search(r'<attr name="(android:[^"]+)"[^>]*/>', line)
                    if a:
                        if a.group(1) in seen:
                            continue
                        seen.add(a.group(1))
                        line = re.sub(r'\s+format="[^"]*"', "", line)
                    out.append(line)
                return "\n".join(out)
            new = re.sub(r"<declare-styleable[^>]*>.*?</declare-styleable>", styleable, new, flags=re.S)
        elif kind.startswith("layout"):
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)
