#!/usr/bin/env bash
# Runs in Maven's generate-sources phase: unpacks the AARs that Maven copied to target/aars, puts
# their classes into target/classes (Maven puts no AAR on a class path), has Debian's aapt make R
# and the resource apk, and writes the test config through which Robolectric finds the app.
set -euo pipefail
cd "$(dirname "$0")"
framework_res=$1
t=$PWD/target
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=() packages=()
for aar in "$t"/aars/*.aar; do
  dir=$t/aar/$(basename "$aar" .aar)
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes"
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
  -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=dumv.com.amongmaker
END
