#!/usr/bin/env bash
# Prepares the Android build on the JVM (run by Maven in generate-sources, argument: target dir):
#  1. copies src/main/java, less the files listed in build/excluded.txt (or $EXCLUDED), to
#     target/build-src;
#  2. unpacks each AAR (copied by maven-dependency-plugin to target/aar-files) to target/aars, and
#     its classes.jar into target/classes, since Maven puts no AAR on a class path;
#  3. relocates the Parcelize compiler plugin for kotlin-maven-plugin's compiler (build/Relocate.java);
#  4. runs Debian's aapt2 on src/main/res and the AARs' res/ to make R (the app's and each library's)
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
compiled="$target/compiled-res" && rm -rf "$compiled" && mkdir -p "$compiled"
overlays=() packages=()
for aar in "$target"/aars/*/; do
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes"
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    name=$(basename "$aar")
    aapt2 compile --dir "$aar/res" -o "$compiled/$name.zip"
    overlays+=(-R "$compiled/$name.zip")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
aapt2 compile --dir "$root/src/main/res" -o "$compiled/app.zip"

tools="$target/tools"
java -cp "$tools/asm.jar:$tools/asm-commons.jar" "$root/build/Relocate.java" \
  "$tools/kotlin-parcelize-compiler.jar" "$tools/kotlin-parcelize-compiler-relocated.jar"

# the embedded card-payment SDK and the terminal SDK read their own R classes from the app's resources
packages+=(io.weldaria.sdk com.newland.buildtask)
rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
# the libraries' resources first, the app's last, so the app's win; ids pinned in res/values/public.xml
aapt2 link --auto-add-overlay --warn-manifest-validation -I "$framework" \
  --manifest "$root/src/main/AndroidManifest.xml" -A "$root/src/main/assets" \
  "${overlays[@]}" -R "$compiled/app.zip" \
  --java "$target/generated-sources/r" --extra-packages "$extra" -o "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.jaltavo.ew.mpos.android.lyca
PROPS
