#!/usr/bin/env python3
"""What AGP's manifest merger does for this build: the app manifest plus each library's <application>
children and permissions. Components of the same name are merged child by child (so the registrars
of every Firebase library end up in one ComponentDiscoveryService). ${applicationId} is replaced.
Usage: merge-manifest.py <app manifest> <out> <library manifest>..."""
import sys
import xml.etree.ElementTree as ET

A = "{http://schemas.android.com/apk/res/android}name"
ET.register_namespace("android", "http://schemas.android.com/apk/res/android")
ET.register_namespace("tools", "http://schemas.android.com/tools")

app_file, out, libraries = sys.argv[1], sys.argv[2], sys.argv[3:]
root = ET.parse(app_file).getroot()
package = root.get("package")
application = root.find("application")


def merge(into, element):
    for child in element:
        name = child.get(A)
        same = [c for c in into if c.tag == child.tag and name and c.get(A) == name]
        if same:
            merge(same[0], child)
        else:
            into.append(child)


for library in libraries:
    lib = ET.parse(library).getroot()
    merge(root, [e for e in lib if e.tag in ("uses-permission", "permission")])
    if lib.find("application") is not None:
        merge(application, lib.find("application"))

text = ET.tostring(root, encoding="unicode").replace("${applicationId}", package)
with open(out, "w", encoding="utf-8") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n' + text)
