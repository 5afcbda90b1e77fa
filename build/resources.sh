#!/usr/bin/env bash
# Unpacks the AARs (javac and surefire can't read them) and runs aapt: R for the app and the AARs
# that have resources, and the resource APK that Robolectric reads.
set -euo pipefail
base=$1; out=$2
aars=$out/aars; classes=$out/classes; testclasses=$out/test-aar-classes
mkdir -p "$classes" "$testclasses" "$out/generated-sources/r" "$out/tmp"
res=(); pkgs=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar); dir=$aars/$name
    dest=$classes
    case $name in androidx.test*) dest=$testclasses ;; esac
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$dest"
        done
    fi
    if [ "$dest" = "$classes" ] && [ -d "$dir/res/values" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
    --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/resources.ap_"
