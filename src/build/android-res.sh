#!/usr/bin/env bash
# Android resource step for a Gradle-less (Maven) build.
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin
# (copy-dependencies) has copied every AAR dependency to target/aars/{main,test}/*.aar.
#
#  0. unzips each AAR into target/aars/{main,test}/<artifactId>-<version>/
#  1. extracts classes.jar (+ libs/*.jar) of each AAR into target/classes (main)
#     or target/test-classes (test-only AARs): the only directories Maven puts on the
#     compile/test classpath without declaring them as dependencies
#  2. runs aapt (Debian package "aapt", Android 10) over app res + all AAR res,
#     generating R.java for the app package, dorrelio.medical.base and every AAR package with an R.txt
#  3. writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail

BASEDIR=$1                 # ${project.basedir}
BUILD=$2                   # ${project.build.directory}
FRAMEWORK_RES=$3           # /usr/share/android-framework-res/framework-res.apk
EXTRA_PACKAGES=${4:-}      # additional R packages of the app itself, ':'-separated (e.g. dorrelio.medical.base)

AARS="$BUILD/aars"
OUT="$BUILD/android"                    # merged manifest, resources.ap_, merged assets
GEN="$BUILD/generated-sources/aapt"     # R.java (added as a source root by build-helper)
CLASSES="$BUILD/classes"
TEST_CLASSES="$BUILD/test-classes"

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$OUT" "$GEN"
mkdir -p "$OUT/assets" "$GEN" "$CLASSES" "$TEST_CLASSES"

for aar in "$AARS"/main/*.aar "$AARS"/test/*.aar; do
  [ -f "$aar" ] || continue
  rm -rf "${aar%.aar}"; unzip -qo "$aar" -d "${aar%.aar}"
done

extract_jars() { # <aar dir> <dest dir>
  local jar
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}

# AAR directories, most dependent first: with aapt the FIRST -S directory wins, and (as with
# Gradle) the app must override every library and a library the libraries it depends on.
# An AAR's R.txt lists its own symbols plus those of all its dependencies, so sorting by
# R.txt size (descending) yields a valid consumer-before-dependency order.
mapfile -t MAIN_AARS < <(for d in "$AARS"/main/*/; do
  [ -d "$d" ] || continue
  n=0; [ -f "$d/R.txt" ] && n=$(wc -l < "$d/R.txt")
  echo "$n ${d%/}"; done | sort -k1,1nr -k2 | cut -d' ' -f2-)

RES_ARGS=(-S "$BASEDIR/src/main/res")
PKGS=()
[ -n "$EXTRA_PACKAGES" ] && PKGS+=("$EXTRA_PACKAGES")
for d in "${MAIN_AARS[@]}"; do
  extract_jars "$d" "$CLASSES"
  if [ -d "$d/res" ]; then
    # aapt (v1) does not know the aapt2 shorthand <id name="x"/>; rewrite it to <item type="id" .../>
    find "$d/res" -path '*/values*' -name '*.xml' -exec \
      sed -i -e 's#<id \(name="[^"]*"\)#<item type="id" \1#g' -e 's#</id>#</item>#g' {} +
    # aapt (v1) refuses a format on a framework attribute (constraintlayout 2.0): "already been defined"
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    # aapt (v1) needs an id declared before a layout refers to it; aapt2 does not
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    RES_ARGS+=(-S "$d/res")
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$OUT/assets/"
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# test-only AARs (androidx.test:monitor, espresso-idling-resource pulled by Robolectric)
for d in "$AARS"/test/*/; do
  [ -d "$d" ] && extract_jars "$d" "$TEST_CLASSES"
done

[ -d "$BASEDIR/src/main/assets" ] && cp -r "$BASEDIR/src/main/assets/." "$OUT/assets/"
# No manifest merger: the app manifest is used as the "merged" manifest
# (the AARs used here contribute no components/permissions).
cp "$BASEDIR/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"

EXTRA=$(IFS=:; echo "${PKGS[*]}")
set -x
aapt package -f -m --auto-add-overlay \
  -M "$OUT/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" \
  -A "$OUT/assets" \
  -J "$GEN" \
  --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_"
{ set +x; } 2>/dev/null

mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$OUT/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_merged_assets=$OUT/assets
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$OUT/AndroidManifest.xml" | head -1)
PROPS
echo "android-res.sh: R.java for $(find "$GEN" -name R.java | wc -l) packages, $(( ${#RES_ARGS[@]} / 2 )) res dirs"
