#!/usr/bin/env bash
# Android resource step for a Maven build without the Android SDK/Gradle.
#  1. unpacks every AAR that maven-dependency-plugin copied to <target>/aar-files/{main,test}/
#     into <target>/aar/{main,test}/<artifact>/   (maven-dependency-plugin cannot unpack .aar: "No such archiver: 'aar'")
#  2. compiles the app's res + every AAR's res with Debian's aapt (v1) against framework-res.apk (API 29),
#     writing R.java for the app package AND every library package (AAR classes.jar files carry no R classes)
#     and the binary resource package <target>/resources.ap_ that Robolectric loads (binary resources mode).
#
# usage: aapt.sh <AndroidManifest.xml> <app res dir> <assets dir> <target dir> <framework-res.apk> [skip-res-glob...]
#   skip-res-glob: unpacked AAR dir names (artifactId-version) whose res/ must NOT be compiled, e.g.
#   'support-compat-*' (old support-lib res clash with androidx core: "already defined with incompatible format").
#   Their classes still go on the class path and their package still gets an R class.
set -euo pipefail
manifest=$1 appres=$2 assets=$3 target=$4 framework=$5
shift 5
skip_res=("$@")
rout=$target/generated-sources/r
apkout=$target/resources.ap_

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

# --- 1. unpack AARs -------------------------------------------------------------------------
for scope in main test; do
  rm -rf "$target/aar/$scope"; mkdir -p "$target/aar/$scope"
  for f in "$target/aar-files/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d="$target/aar/$scope/$(basename "$f" .aar)"
    mkdir -p "$d"
    if command -v unzip >/dev/null; then unzip -q -o "$f" -d "$d"; else (cd "$d" && jar xf "$f"); fi
  done
done

# aapt v1 (unlike aapt2) rejects a format on a framework attr inside <declare-styleable>
# (<attr format="float" name="android:alpha"/> -> 'Attribute "android:alpha" has already been defined'):
# drop the format, which only re-declares android:'s own attr (seen in constraintlayout 2.x)
for v in "$target"/aar/*/*/res/values*/*.xml; do
  [ -e "$v" ] || continue
  sed -i -E 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g; s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' "$v"
done

# --- 2. aapt --------------------------------------------------------------------------------
pkg_of() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -1; }
app_pkg=$(pkg_of "$manifest")
res_args=(-S "$appres")          # first -S wins: the app's own res overrides library res
declare -A seen=(["$app_pkg"]=1)
pkgs=()
for d in "$target"/aar/main/*/ "$target"/aar/test/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  use_res=1
  for g in "${skip_res[@]}"; do if [[ $(basename "$d") == $g ]]; then use_res=0; fi; done
  if [ $use_res = 1 ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  p=$(pkg_of "$d/AndroidManifest.xml")
  if [ -n "$p" ] && [ -z "${seen[$p]:-}" ]; then seen[$p]=1; pkgs+=("$p"); fi
done
# own packages whose sources import an R of their own (e.g. com.talnevel.zxing.R): same ids as the app's R
for p in ${EXTRA_R_PACKAGES:-}; do if [ -z "${seen[$p]:-}" ]; then seen[$p]=1; pkgs+=("$p"); fi; done
extra=()
if [ ${#pkgs[@]} -gt 0 ]; then extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")"); fi
asset_args=()
if [ -d "$assets" ]; then asset_args=(-A "$assets"); fi

rm -rf "$rout"; mkdir -p "$rout"
echo "aapt: ${#res_args[@]} res args, R for $app_pkg + ${#pkgs[@]} library packages"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" -I "$framework" -J "$rout" -F "$apkout" \
  "${res_args[@]}" "${asset_args[@]}" "${extra[@]}"
