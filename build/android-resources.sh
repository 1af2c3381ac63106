#!/usr/bin/env bash
# Unpacks the AARs Maven resolved, then compiles the app's res/ together with
# the AARs' res/ with Debian's aapt (v1) into R.java files and a resource
# package (.ap_) that Robolectric loads in binary resources mode.
#
# Usage: android-resources.sh <basedir> <build-dir> <java-home>
# Inputs (written earlier by maven-dependency-plugin:build-classpath):
#   <build-dir>/aars.txt       AARs of scope compile/runtime, in Maven's order
#   <build-dir>/aars-test.txt  AARs of every scope (test-only ones are the extra)
# Outputs:
#   <build-dir>/aars/<name>/             each compile AAR unpacked
#   <build-dir>/test-aars/<name>/        each test-only AAR unpacked
#   <build-dir>/generated-sources/r/     R.java for the app and every library package
#   <build-dir>/resources.ap_            compiled resources + binary manifest
#   <build-dir>/test_config/com/android/tools/test_config.properties
set -euo pipefail

BASEDIR=$(cd "$1" && pwd)
BUILD=$(mkdir -p "$2" && cd "$2" && pwd)
JAVA_HOME=${3:-${JAVA_HOME:-}}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
APP_RES="$BASEDIR/src/main/res"
APP_ASSETS="$BASEDIR/src/main/assets"

JAR="$JAVA_HOME/bin/jar"
[ -x "$JAR" ] || JAR=jar
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# unpack <aar> <dest-dir>: unzip an AAR once (re-unzip when the AAR is newer)
unpack() {
  local aar=$1 dest=$2
  if [ ! -f "$dest/.unpacked" ] || [ "$aar" -nt "$dest/.unpacked" ]; then
    rm -rf "$dest"; mkdir -p "$dest"
    (cd "$dest" && "$JAR" xf "$aar")
    if [ -d "$dest/res" ]; then
      # aapt v1 vs resources written for aapt2 (only newer AARs need these; harmless otherwise):
      # 1. <attr name="android:alpha" format="float"/> inside a declare-styleable is a re-definition
      #    for aapt v1 ("Attribute android:alpha has already been defined", constraintlayout 2.x)
      find "$dest/res" -path '*/values*' -name '*.xml' -exec \
        sed -i -E -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
                  -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' {} +
      # 2. a forward reference @id/x to an id declared later with @+id/x is "No resource found"
      #    for aapt v1 (material 1.3+ layouts): write every reference as @+id/x
      find "$dest/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/="@id\//="@+id\//g' {} +
    fi
    touch "$dest/.unpacked"
  fi
}

# read a ':'-separated list file into lines
list() { if [ -s "$1" ]; then { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; fi; }

declare -A SEEN=()
RES_ARGS=()
PKGS=()
while read -r aar; do
  name=$(basename "$aar" .aar)
  [ -z "${SEEN[$name]:-}" ] || { echo "two AARs named $name" >&2; exit 1; }
  SEEN[$name]=1
  dir="$BUILD/aars/$name"
  unpack "$aar" "$dir"
  # res/ of this library, if it has any resources
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
  fi
  # an R class for the library's package, if the library has resources (its R.txt is not empty)
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PKGS+=("$pkg")
  fi
done < <(list "$BUILD/aars.txt")

# test-only AARs (androidx.test:monitor, ...): unpacked only for their classes.jar
while read -r aar; do
  name=$(basename "$aar" .aar)
  [ -n "${SEEN[$name]:-}" ] && continue
  unpack "$aar" "$BUILD/test-aars/$name"
done < <(list "$BUILD/aars-test.txt")

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
# the app's own modules read R from their packages too: the same resources under those names
PKGS+=(com.lorderel.CustomLib com.lorderel.activity tw.com.torrovik.IMAndroidSdk)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -vx "$APP_PKG" | sort -u | paste -sd: -)

rm -rf "$BUILD/generated-sources/r"; mkdir -p "$BUILD/generated-sources/r"
ASSET_ARGS=()
[ -d "$APP_ASSETS" ] && ASSET_ARGS=(-A "$APP_ASSETS")
APP_RES_ARGS=()
[ -d "$APP_RES" ] && APP_RES_ARGS=(-S "$APP_RES")

set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${APP_RES_ARGS[@]}" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$BUILD/generated-sources/r" \
  -F "$BUILD/resources.ap_"
{ set +x; } 2>/dev/null

mkdir -p "$BUILD/test_config/com/android/tools"
cat > "$BUILD/test_config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$BUILD/resources.ap_
android_custom_package=$APP_PKG
PROPS
