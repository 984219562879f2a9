#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to TARGET/aars/{main,test}/*.aar, then compiles
# the resources with aapt v1 in one run: the app's res/ first (it wins), every AAR's res/ as an overlay,
# and packs the app's assets/ (beside its res/).
# Writes an R.java for the app, for each AAR package and for OWN_PACKAGES (colon or space separated),
# to TARGET/generated-sources/r, and TARGET/resources.ap_ for Robolectric.
# usage: android-res.sh AAPT FRAMEWORK_RES_APK MANIFEST APP_RES_DIR TARGET [OWN_PACKAGES]
set -euo pipefail
aapt=$1 framework=$2 manifest=$3 appres=$4 target=$5 own=${6:-}

for aar in "$target"/aars/main/*.aar "$target"/aars/test/*.aar; do
  [ -f "$aar" ] || continue
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
done

args=(-S "$appres" -A "$(dirname "$appres")/assets")
pkgs=($own)
for d in "$target"/aars/main/*/; do
  d=${d%/}
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
  args+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")

rout=$target/generated-sources/r
rm -rf "$rout" && mkdir -p "$rout"
set -x
"$aapt" package -f -m --auto-add-overlay \
  -M "$manifest" -I "$framework" \
  "${args[@]}" \
  --extra-packages "$extra" \
  -J "$rout" -F "$target/resources.ap_"
