#!/usr/bin/env bash
# What AGP does before kotlinc, for a plain Maven build: unpacks the AARs that maven-dependency-plugin copied,
# puts their classes in target/classes, makes R and the resource apk with Debian's aapt, and tells Robolectric where they are.
# Usage: prepare-android.sh <basedir> <build dir> <app package>
set -euo pipefail
base=$1; target=$2; app=$3
framework=/usr/share/android-framework-res/framework-res.apk
classes=$target/classes; unpacked=$target/aar; asm=$target/build-tools-lib
mkdir -p "$classes" "$unpacked"

if [ ! -f "$unpacked/.done" ]; then
    for aar in "$target"/aar-files/*.aar; do
        dir=$unpacked/$(basename "$aar" .aar)
        rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
        if [ -d "$dir/res" ]; then python3 "$base/build-tools/aapt1-compat.py" "$dir/res"; fi
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] || continue
            # no grep -q: it would end unzip with SIGPIPE, and pipefail would read that as no match
            if unzip -p "$jar" '*.class' 2>/dev/null | grep -a 'android/support/' >/dev/null; then
                java -cp "$asm/asm.jar:$asm/asm-commons.jar" "$base/build-tools/Jetify.java" "$jar"
            fi
            unzip -q -o "$jar" -d "$classes"
        done
    done
    # card.io's classes (Java 7 form) carry no stack map frames, which Android's dexer never needed: marked as
    # Java 6 classes, the JVM verifies them by type inference instead of refusing them
    python3 -c 'import sys
for f in sys.argv[1:]:
    b = bytearray(open(f, "rb").read())
    if b[6:8] == b"\0\x33": b[7] = 0x32; open(f, "wb").write(b)' $(find "$classes/io/card" -name '*.class')
    touch "$unpacked/.done"
fi

manifest=$target/AndroidManifest.xml
stamp=$target/.aapt-done
if [ ! -f "$stamp" ] || [ -n "$(find "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" -newer "$stamp" 2>/dev/null | head -n 1)" ]; then
    python3 "$base/build-tools/merge-manifest.py" "$base/src/main/AndroidManifest.xml" "$manifest" "$unpacked"/*/AndroidManifest.xml
    sources=(); packages=
    for dir in "$unpacked"/*/; do
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            sources+=(-S "$dir/res")
            package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
            packages=$packages:$package
        fi
    done
    gen=$target/generated-sources/r
    rm -rf "$gen"; mkdir -p "$gen" "$base/src/main/assets"
    aapt package -f -m --auto-add-overlay -M "$manifest" -S "$base/src/main/res" "${sources[@]}" \
        -A "$base/src/main/assets" -I "$framework" -J "$gen" --extra-packages "${packages#:}" -F "$target/resources.ap_"
    find "$gen" -name R.java > "$target/r-sources.txt"
    javac -nowarn -encoding UTF-8 -d "$classes" @"$target/r-sources.txt"
    touch "$stamp"
fi

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=$app
PROPS
