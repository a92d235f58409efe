#!/usr/bin/env bash
# Unpacks the .aar libraries that Maven copied to target/aars (their classes into the class path,
# their res/ for aapt), then runs Debian's aapt: R.java for the app and each library, and the
# resource apk (manifest, res, assets) that Robolectric loads through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
args=() pkgs=()
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar) dir="$T/aar/$name"
    unzip -q -o "$aar" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$dir" 2>/dev/null || true
    out="$T/classes"
    case "$name" in monitor|espresso-idling-resource) out="$T/test-classes" ;; esac
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$out"
    if [ -d "$dir/res" ]; then
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
        args+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" \
    -S src/main/res "${args[@]}" --extra-packages "$extra" -A src/main/assets \
    -J "$T/generated-sources/r" -F "$T/resources.apk"
echo "android_resource_apk=$PWD/$T/resources.apk" > "$T/test-classes/com/android/tools/test_config.properties"
