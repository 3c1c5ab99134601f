#!/usr/bin/env bash
# Android build steps Maven has no plugin for. Run by exec-maven-plugin in generate-sources:
#   android-prep.sh <basedir> <build dir (target)> <app package>
#  1. unzip every AAR copied by maven-dependency-plugin into target/aars/<artifact>-<version>/,
#     explode its classes.jar (+ libs/*.jar) into target/classes (test-scoped AARs: target/aar-test-classes)
#  2. aapt (v1, Debian) -> R.java for the app + every library package, and a resource APK for Robolectric
#  3. write com/android/tools/test_config.properties for Robolectric (binary resources mode)
#  4. gcc the datak stand-in in stubs/datak into target/native/lib<name>.so
set -euo pipefail

BASE=$(cd "$1" && pwd)
OUT=$2
PKG=$3
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v "$AAPT" >/dev/null || { echo "android-prep: '$AAPT' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

AARS=$OUT/aars
mkdir -p "$AARS" "$OUT/classes" "$OUT/aar-test-classes"

# ---- 1. AARs -------------------------------------------------------------------------------
# AAR resources are written for aapt2; rewrite the few constructs aapt v1 rejects:
#   <id name="x"/>                                -> <item type="id" name="x"/>
#   <attr format="float" name="android:alpha"/>   -> <attr name="android:alpha"/>  (aapt v1 sees a redefinition)
#   attr="@id/x" in layouts etc. (forward reference) -> attr="@+id/x"
fix_res_for_aapt1() {
  find "$1" -name '*.xml' -type f ! -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's{="\@id/}{="\@+id/}g'
  find "$1" -path '*/values*' -name '*.xml' -type f -print0 | xargs -0 -r perl -pi -e '
    s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
    s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;
  '
}

explode_jar() {  # <jar> <dir>: unzip without META-INF
  if unzip -Z1 "$1" | grep -q '^META-INF/'; then unzip -q -o "$1" -d "$2" -x 'META-INF/*'; else unzip -q -o "$1" -d "$2"; fi
}

RES_DIRS=()   # -S arguments for library res/ dirs
PKGS=()       # library packages that need an R class
unpack() {    # <aar> <classes output dir> <use resources: yes|no>
  local aar=$1 classes=$2 useres=$3 name dir pkg j
  name=$(basename "$aar" .aar)
  dir=$AARS/$name
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -d "$dir/res" ] && fix_res_for_aapt1 "$dir/res"
    touch "$dir/.unpacked"
  fi
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do [ -f "$j" ] && explode_jar "$j" "$classes"; done
  [ "$useres" = yes ] || return 0
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then RES_DIRS+=(-S "$dir/res"); fi
  # an R class for the library's package, unless its R.txt says it never had one with content
  [ -f "$dir/R.txt" ] && [ ! -s "$dir/R.txt" ] && return 0
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  if [ -n "$pkg" ] && [ "$pkg" != "$PKG" ]; then PKGS+=("$pkg"); fi
}
shopt -s nullglob
for scope in compile runtime; do
  for aar in "$OUT/aar-files/$scope"/*.aar; do unpack "$aar" "$OUT/classes" yes; done
done
# test-scoped AARs (robolectric's androidx.test monitor, espresso-idling-resource): their own dir, put on
# the test classpath by surefire's additionalClasspathElements (not target/test-classes, which surefire scans)
for aar in "$OUT/aar-files/test"/*.aar; do unpack "$aar" "$OUT/aar-test-classes" no; done
shopt -u nullglob

# ---- 2. aapt ---------------------------------------------------------------------------------
GEN_R=$OUT/generated-sources/r
RES_APK=$OUT/robolectric/resources.ap_
rm -rf "$GEN_R" && mkdir -p "$GEN_R" "$(dirname "$RES_APK")"
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
EXTRA=()
if [ ${#PKGS[@]} -gt 0 ]; then EXTRA=(--extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)"); fi
set -x
"$AAPT" package -f -m \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  -S "$BASE/src/main/res" "${RES_DIRS[@]}" \
  "${ASSETS[@]}" \
  --auto-add-overlay \
  "${EXTRA[@]}" \
  -J "$GEN_R" \
  -F "$RES_APK"
{ set +x; } 2>/dev/null

# ---- 3. Robolectric build-system config --------------------------------------------------------
CFG=$OUT/generated-test-resources/robolectric/com/android/tools/test_config.properties
mkdir -p "$(dirname "$CFG")"
cat > "$CFG" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$RES_APK
android_custom_package=$PKG
EOF

# ---- 4. JNI library ----------------------------------------------------------------------------
if [ -d "$BASE/stubs/datak" ]; then
  : "${JAVA_HOME:?JAVA_HOME must be set}"
  mkdir -p "$OUT/native"
  gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$OUT/native/libdatak.so" "$BASE"/stubs/datak/*.c
fi
echo "android-prep: ${#PKGS[@]} library packages, $(( ${#RES_DIRS[@]} / 2 )) library res dirs"
