#!/usr/bin/env bash
# Android build step run by Maven (exec-maven-plugin, phase generate-sources).
#  1. unzips every AAR copied by maven-dependency-plugin (target/aar-files/<scope>/<groupId>.<artifactId>.aar)
#  2. puts each AAR's classes.jar (+ libs/*.jar) into target/classes (compile scope)
#     or target/aar-test-classes (test scope, e.g. androidx.test:monitor)
#  3. runs aapt (v1) over the app's res + every library res dir -> R.java for the app and
#     every library package (same ids) + a binary resource apk that Robolectric loads.
set -euo pipefail
BASEDIR=${1:?basedir}; TARGET=${2:?target}; AAPT=${3:-aapt}; FRAMEWORK_RES=${4:-/usr/share/android-framework-res/framework-res.apk}
APP_PACKAGE=com.minyangsihai.gzyf

command -v "$AAPT" >/dev/null || { echo "aapt not found ($AAPT): apt-get install aapt android-framework-res (see README)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "framework-res.apk not found ($FRAMEWORK_RES): apt-get install android-framework-res (see README)" >&2; exit 1; }

AAR_DIR="$TARGET/aar"
mkdir -p "$AAR_DIR" "$TARGET/classes" "$TARGET/aar-test-classes"

# resource precedence for aapt: app first, then libraries in this order (earlier wins on a clash),
# then every other AAR alphabetically.
PRIORITY="com.qmuiteam.qmui io.github.cymchad.BaseRecyclerViewAdapterHelper com.github.bumptech.glide.glide
com.google.android.material.material androidx.constraintlayout.constraintlayout androidx.appcompat.appcompat
androidx.appcompat.appcompat-resources androidx.fragment.fragment androidx.recyclerview.recyclerview androidx.core.core"

declare -a RES_ARGS=() PKGS=()
ordered=()
for p in $PRIORITY; do [ -f "$TARGET/aar-files/compile/$p.aar" ] && ordered+=("$TARGET/aar-files/compile/$p.aar"); done
for f in $(ls "$TARGET"/aar-files/compile/*.aar | sort); do
  case " ${ordered[*]} " in *" $f "*) ;; *) ordered+=("$f");; esac
done

for scope in compile test; do
  for f in "$TARGET"/aar-files/$scope/*.aar; do
    [ -e "$f" ] || continue
    name=$(basename "$f" .aar); dir="$AAR_DIR/$name"
    if [ ! -d "$dir" ] || [ "$f" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$f" -d "$dir"
    fi
    dest="$TARGET/classes"; [ "$scope" = test ] && dest="$TARGET/aar-test-classes"
    rm -rf "$dir/classes-unpacked"; mkdir -p "$dir/classes-unpacked"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$dir/classes-unpacked" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
    done
    cp -R "$dir/classes-unpacked/." "$dest/"
  done
done

# R packages that library byte code refers to (e.g. com/qmuiteam/qmui/R$attr): each gets a generated R.
REFERENCED_R=$(find "$AAR_DIR"/*/classes-unpacked -name '*.class' ! -name 'R.class' ! -name 'R$*.class' -print0 \
  | xargs -0 -r grep -hoaE '[A-Za-z_][A-Za-z0-9_/]*/R\$[a-z]+' | sed 's#/R\$.*##; s#/#.#g' | sort -u | grep -vx 'android' || true)

# aapt v1 cannot read some things that newer AAR resource mergers emit; patch the unzipped copies:
#  - <id name="x"/>                              -> <item type="id" name="x"/>
#  - <attr format="dimension" name="android:x"/> -> <attr name="android:x"/>  (aapt v1: "has already been defined")
for dir in "$AAR_DIR"/*/res; do
  [ -d "$dir" ] || continue
  find "$dir" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -E -i \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
done

for f in "${ordered[@]}"; do
  dir="$AAR_DIR/$(basename "$f" .aar)"
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
    RES_ARGS+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && PKGS+=("$pkg")
  fi
done

# aapt v1 fails on "@id/x" when x is only created by a later "@+id/x" (material layouts do this):
# declare every "@+id/..." of the app and the libraries up front in an extra res dir.
IDS_RES="$TARGET/aapt-ids/res"
mkdir -p "$IDS_RES/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$BASEDIR/src/main/res" "$AAR_DIR"/*/res 2>/dev/null | sed 's#@+id/##' | sort -u \
    | sed 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'
} > "$IDS_RES/values/aapt_ids.xml"
RES_ARGS+=(-S "$IDS_RES")

for pkg in $REFERENCED_R; do
  case " ${PKGS[*]} $APP_PACKAGE " in *" $pkg "*) ;; *) echo "adding R for referenced package $pkg"; PKGS+=("$pkg");; esac
done

GEN="$TARGET/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN"
# assets: library assets (lowest priority first) then the app's, merged into one dir for -A
MERGED_ASSETS="$TARGET/merged-assets"
rm -rf "$MERGED_ASSETS"; mkdir -p "$MERGED_ASSETS"
for (( i=${#ordered[@]}-1; i>=0; i-- )); do
  dir="$AAR_DIR/$(basename "${ordered[$i]}" .aar)"
  [ -d "$dir/assets" ] && cp -R "$dir/assets/." "$MERGED_ASSETS/"
done
[ -d "$BASEDIR/src/main/assets" ] && cp -R "$BASEDIR/src/main/assets/." "$MERGED_ASSETS/"
ASSETS=()
[ -n "$(find "$MERGED_ASSETS" -type f -print -quit)" ] && ASSETS=(-A "$MERGED_ASSETS")
EXTRA=$(IFS=:; echo "${PKGS[*]}")
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  -S "$BASEDIR/src/main/res" "${RES_ARGS[@]}" \
  "${ASSETS[@]}" \
  --custom-package "$APP_PACKAGE" --extra-packages "$EXTRA" \
  -J "$GEN" -F "$TARGET/resources.ap_"
