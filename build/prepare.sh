#!/bin/bash
# Prepares the Android parts Maven can't: unpacks each AAR (Maven puts none on a class path), jetifies
# material-dialogs, materialprogressbar and nispok snackbar for androidx, and runs Debian's aapt to make R for the app and its libraries and the
# resource apk that Robolectric reads through com/android/tools/test_config.properties.
set -e
T=$(realpath -m "$1"); ROOT=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/tools" "$T/aar" "$T/aar-classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
if [ ! -f "$T/tools/.done" ]; then
  mvn -q -f "$ROOT/build/tools/pom.xml" dependency:copy-dependencies -DoutputDirectory="$T/tools"
  touch "$T/tools/.done"
fi
# Unpack each AAR once: classes into one folder, res dirs and manifest packages collected for aapt.
for a in "$T"/aars/*.aar; do
  n=$(basename "$a" .aar); d="$T/aar/$n"
  [ -f "$d/.done" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  if [ "$n" = core-0.9.6.0 ] || [ "$n" = library-1.4.2 ] || [ "$n" = snackbar-2.11.0 ]; then
    java -cp "$T/tools/*" "$ROOT/build/Jetify.java" "$a" "$d/jetified.aar" 2>/dev/null
    a="$d/jetified.aar"
  fi
  (cd "$d" && jar xf "$a")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$T/aar-classes" && jar xf "$j")
  done
  rm -rf "$T/aar-classes/META-INF"
  touch "$d/.done"
done
RES=(); PKGS=()
for d in "$T"/aar/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && PKGS+=("$p")
done
PKGS+=(com.valdato.common)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=com.valdato.snuppsdroid
PROPS
# Resources unchanged since the last aapt run: keep its R and apk.
if [ -f "$T/resources.ap_" ] && [ -z "$(find "${APP_RES:-$ROOT/src/main/res}" "$ROOT/src/main/AndroidManifest.xml" "$ROOT/build" -newer "$T/resources.ap_" -print -quit)" ]; then
  exit 0
fi
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$ROOT/src/main/AndroidManifest.xml" \
  -S "${APP_RES:-$ROOT/src/main/res}" "${RES[@]}" -I "$FRAMEWORK" -J "$T/generated-sources/r" \
  --extra-packages "$EXTRA" -F "$T/resources.ap_"
