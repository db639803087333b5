#!/usr/bin/env bash
# Prepares the Android build on the JVM (run by Maven in generate-sources, argument: target dir):
#  1. copies src/main/java, less the files listed in build/excluded.txt (or $EXCLUDED), to
#     target/build-src;
#  2. unpacks each AAR (copied by maven-dependency-plugin to target/aar-files) to target/aars, and
#     its classes.jar into target/classes, since Maven puts no AAR on a class path;
#  3. runs Debian's aapt on src/main/res and the AARs' res/ to make R (the app's and each library's)
#     and the resource APK, and writes the test_config.properties through which Robolectric finds them.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$root/target}
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$target/build-src" && mkdir -p "$target/build-src" "$target/classes"
(cd "$root/src/main/java" && find . -type f | sed 's|^\./||' | sort \
  | { grep -vxF -f <(grep -v '^#' "${EXCLUDED:-$root/build/excluded.txt}" | sed '/^$/d') || true; } \
  | tar -cf - -T - ) | tar -C "$target/build-src" -xf -

rm -rf "$target/aars"
for file in "$target"/aar-files/*.aar; do
  mkdir -p "$target/aars/$(basename "$file" .aar)"
  unzip -qo "$file" -d "$target/aars/$(basename "$file" .aar)"
done
rm -rf "$target/aar-files" # copied anew by each build, so a changed version leaves no stale AAR
res_args=() packages=()
for aar in "$target"/aars/*/; do
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes"
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    # Debian's aapt knows <item type="id"> but not the newer <id> tag
    find "$aar/res" -path '*/values*/*.xml' -exec sed -i 's|<id name=\("[^"]*"\)/>|<item type="id" name=\1/>|g' {} +
    res_args+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done

# the embedded card-payment SDK and the terminal SDK read their own R classes from the app's resources
packages+=(io.weldaria.sdk com.newland.buildtask)
rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  -A "$root/src/main/assets" -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.jaltavo.ew.mpos.android.lyca
PROPS
