#!/usr/bin/env bash
# Android resource step of the Maven build (Debian's aapt, see README):
# unpacks the AARs that maven-dependency-plugin copied to <target>/aars, puts their classes on the
# class path, compiles the app's and their resources into <target>/resources.apk with the R classes
# of every package, and writes Robolectric's test_config.properties. Classes of the AARs that
# only the tests use go to the test classes.
set -euo pipefail
T=$(readlink -f "$1")
P=$(readlink -f "$(dirname "$0")/..")
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || { echo "resources.sh: needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2; exit 1; }

rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/generated-resources/com/android/tools"
res=(-S "$P/src/main/res")
packages=com.example.cglibrary
for f in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  # What Debian's aapt (v1) rejects in newer AARs, rewritten in the unpacked copies only.
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
  find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  res+=(-S "$d/res")
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
# The AARs that only the tests use (Robolectric's androidx.test): their classes for the test class path.
for f in "$T"/test-aars/*.aar; do
  [ -f "$T/aars/$(basename "$f")" ] && continue
  unzip -q -o -j "$f" classes.jar -d "$T/aar/test-$(basename "$f" .aar)"
  unzip -q -o "$T/aar/test-$(basename "$f" .aar)/classes.jar" -d "$T/test-classes"
done
assets=()
[ -d "$P/src/main/assets" ] && assets=(-A "$P/src/main/assets")
aapt package -f -m -M "$P/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" --auto-add-overlay \
  --extra-packages "$packages" -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.apk"
{
  echo "android_resource_apk=$T/resources.apk"
  echo "android_merged_manifest=$P/src/main/AndroidManifest.xml"
  echo "android_custom_package=com.velleno"
  if [ -d "$P/src/main/assets" ]; then echo "android_merged_assets=$P/src/main/assets"; fi
} > "$T/generated-resources/com/android/tools/test_config.properties"
