#!/usr/bin/env bash
# Usage: build-aars.sh <aar-dir (contains main/ and test/ with *.aar)> <target-dir> <manifest-merger classpath>
# 1) explode each AAR, put classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test)
# 2) run aapt v1 once over app res + every AAR res dir -> R.java for app + every AAR package, and resources .ap_
set -euo pipefail
AARS=$1; T=$2; MERGER_CP=$3; BASE=$(cd "$T/.." && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
EXPL="$T/aars-exploded"; rm -rf "$EXPL" "$T/generated-sources/r"; mkdir -p "$EXPL" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

RES_ARGS=(); PKGS=(); LIB_MANIFESTS=()
for scope in main test; do
  dest="$T/classes"; [ "$scope" = test ] && dest="$T/test-classes"
  for aar in "$AARS/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d="$EXPL/$scope/$(basename "$aar" .aar)"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qq -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 2>/dev/null || [ $? -eq 11 ]  # 11 = exclude pattern unmatched
    done
    if [ "$scope" = main ] && [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
      RES_ARGS+=(-S "$d/res")
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
    [ "$scope" = main ] && LIB_MANIFESTS+=("$d/AndroidManifest.xml")
    # merged assets: AAR assets first, app assets override later
    if [ "$scope" = main ] && [ -d "$d/assets" ]; then mkdir -p "$T/merged-assets"; cp -r "$d/assets/." "$T/merged-assets/"; fi
  done
done
mkdir -p "$T/merged-assets"; [ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$T/merged-assets/"

# merge library manifests into the app manifest with AGP's merger (com.android.tools.build:manifest-merger)
APP_ID=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
java -cp "$MERGER_CP" com.android.manifmerger.Merger --main "$BASE/src/main/AndroidManifest.xml" \
  --libs "$(IFS=:; echo "${LIB_MANIFESTS[*]}")" --placeholder "applicationId=$APP_ID" \
  --remove-tools-declarations --log WARNING --out "$T/AndroidManifest.xml"

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$T/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -A "$T/merged-assets" \
  -I "$FW" \
  -J "$T/generated-sources/r" \
  --extra-packages "$EXTRA" \
  -F "$T/app.ap_"
echo "aapt ok: $(find "$T/generated-sources/r" -name R.java | wc -l) R.java files; extra-packages=$EXTRA"
