#!/usr/bin/env bash
# Unpacks the AAR libraries onto the class paths, makes R and the resource apk with Debian's aapt,
# and writes the test config through which Robolectric finds the app.
# Usage: android-prepare.sh <project dir> <build dir>
set -euo pipefail
base=$1
out=$2
libs=$out/aar
rm -rf "$libs" "$out/classes" "$out/test-classes" "$out/generated-sources/r"
mkdir -p "$libs" "$out/classes" "$out/test-classes" "$out/generated-sources/r"

res_args=()
packages=()
unpack() {  # <file listing the AARs> <classes folder>
  local aar name dir
  for aar in $(tr ':' ' ' < "$1"); do
    # named by group and artifact: two artifacts may share a file name
    name=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")_$(basename "$(dirname "$(dirname "$aar")")")
    dir=$libs/$name
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
}
unpack "$out/aars-main.txt" "$out/classes"
unpack "$out/aars-test.txt" "$out/test-classes"

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
app_res=()
[ -d "$base/src/main/res" ] && app_res=(-S "$base/src/main/res")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${app_res[@]}" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"

mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.obroria.clasipar
PROPS
