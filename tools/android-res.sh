#!/usr/bin/env bash
# Build step (Maven generate-sources): does what Android's build does before compiling.
# - links src/main/java, less the pom's exclude list, into target/src-main;
# - unpacks every AAR (target/android/aars.txt, written by maven-dependency-plugin) and puts its classes
#   in target/classes, jetified when it was built against the old support library;
# - writes the binding classes and the plain copy of the app's res (tools/BindingGen.java);
# - runs Debian's aapt 1 against Debian's framework-res.apk: R for the app and for every package whose R the
#   code imports, and target/android/resources.ap_ for Robolectric;
# - writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target/android
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PACKAGE=com.norritro.dfdg
# Packages whose R the code imports besides the app's own (they get an R with the app's ids).
EXTRA=com.mivono.base:com.alimm.tanx.ui:com.heytap.msp.mobad.api

mkdir -p target/classes
# The sources that the build compiles: src/main/java less the files of the pom's exclude list.
rm -rf target/src-main && mkdir -p target/src-main
cp -rs "$PWD/src/main/java/." target/src-main/
(cd target/src-main && for f in ${EXCLUDES:-}; do rm -rf $f; done)
rm -rf "$T/aar" "$T/res-app" target/generated-sources/aapt target/generated-sources/binding
mkdir -p "$T/aar" target/generated-sources/aapt
ASM=$(cat "$T/asm.txt")
RES_ARGS=()
PACKAGES=$EXTRA
IFS=: read -ra AARS < "$T/aars.txt" || true
for aar in "${AARS[@]}"; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    case "$aar" in
      */androidx/*) ;;
      *) java -cp "$ASM" tools/Jetify.java "$T/jetifier/default.generated.config" "$jar" ;;
    esac
    (cd target/classes && jar xf "$OLDPWD/$jar")
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt2-only syntax that aapt 1 does not read
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#(<attr [^>]*name="android:[^"]+")\s+format="[^"]*"#\1#g; s#(<attr )format="[^"]*"\s+(name="android:[^"]+")#\1\2#g' {} +
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    RES_ARGS+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PACKAGES="$PACKAGES:$pkg"
done

java tools/BindingGen.java src/main/res "$T/res-app" target/generated-sources/binding "$APP_PACKAGE" src/main/java target/src-main

ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S "$T/res-app" "${RES_ARGS[@]}" "${ASSETS[@]}" --extra-packages "$PACKAGES" \
  -J target/generated-sources/aapt -F "$T/resources.ap_"

mkdir -p target/generated-test-resources/android/com/android/tools
cat > target/generated-test-resources/android/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
