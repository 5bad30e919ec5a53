#!/bin/bash
# Build step (run by Maven in generate-sources): unpacks the androidx AARs, puts their classes in
# target/classes, and links the app's resources with theirs through Debian's aapt. It writes R.java
# for the app and for each AAR package, and the resource package that Robolectric reads.
set -e
target="$1"
base="$(cd "$(dirname "$0")" && pwd)"
gen="$target/generated-sources/r"
rm -rf "$gen" "$target/aar"
mkdir -p "$gen" "$target/classes" "$target/aar"
res=()
packages=()
for aar in "$target"/aars/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$target/classes"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    ${extra:+--extra-packages "$extra"} \
    -J "$gen" -F "$target/app.ap_"
