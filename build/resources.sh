#!/usr/bin/env bash
# Builds the app's resources with Debian's aapt (run by Maven in generate-sources):
# unpacks each AAR, puts its classes on the class path, packages res/ + every AAR's res/ into
# target/app.apk, generates the library R sources, then swaps type ids 0x01/0x03 (SwapTypes.java)
# so that anim stands at 0x7f01 as in the committed R.java, and writes Robolectric's test config.
set -euo pipefail
framework="$1"
top="$(cd "$(dirname "$0")/.." && pwd)"
t="$top/target"
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

unpack() { # $1 AAR, $2 where its classes go
  local name dir
  name="$(basename "$1" .aar)"; dir="$t/aar-x/$name"
  mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
  done
  return 0
}
res_args=(); packages=()
for aar in "$t"/aar/*/*.aar; do
  unpack "$aar" "$t/classes"
  dir="$t/aar-x/$(basename "$aar" .aar)"
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$t"/aar-test/*/*.aar; do  # test-only AARs (androidx.test:monitor, which Robolectric brings)
  [ -d "$t/aar/$(basename "$(dirname "$aar")")" ] || unpack "$aar" "$t/test-classes"
done

aapt package -f -m --auto-add-overlay --min-sdk-version 21 \
  -M "$top/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$top/src/main/res" "${res_args[@]}" -A "$top/src/main/assets" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$t/generated-sources/r" -F "$t/aapt.apk"

# the app's own R is the committed one: keep only the library R sources
mv "$t/generated-sources/r/com/lorsatix/chatandtranslate/R.java" "$t/app-R.java"
java "$top/build/SwapTypes.java" "$t/aapt.apk" "$t/app.apk" "$t/generated-sources/r" "$t/app-R.java" \
  "$top/src/main/java/com/lorsatix/chatandtranslate/R.java"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/app.apk
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_custom_package=com.lorsatix.chatandtranslate
PROPS
