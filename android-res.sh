#!/bin/bash
# Android resource step of the Maven build. exec-maven-plugin runs it in generate-sources,
# from the project root, after maven-dependency-plugin has copied the AARs to target/aars
# (test scope: target/aars-test). It
#  1. unpacks every AAR: classes.jar (+ libs/*.jar) into target/classes, or target/test-classes
#     for test-scope AARs, so that kotlinc, javac and surefire see them;
#  2. has aapt1 compile src/main/res with the res/ of every AAR into target/app.ap_, the
#     resource APK that Robolectric loads, and write R.java for every AAR package into
#     target/generated-sources/r;
#  3. gives the app's own resources the ids written in its tracked R.java (a public.xml made
#     from it) and fails if the resource table disagrees; the tracked R.java is compiled.
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail

FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=src/main/AndroidManifest.xml          # with <uses-sdk>: Robolectric reads it
T=target
GEN=$T/generated-sources/r

pkg_of() { awk 'match($0, /package="[^"]*"/) { print substr($0, RSTART+9, RLENGTH-10); exit }' "$1"; }
APP_PKG=ru.elvaNex.filemanager                 # namespace of R; the manifest's package is the applicationId
TRACKED_R=src/main/java/${APP_PKG//.//}/R.java

rm -rf $T/aar $GEN $T/res-pinned
mkdir -p $T/classes $T/test-classes $GEN $T/res-pinned/values
shopt -s nullglob

# 1. AARs -> class directories
for f in $T/aars/*.aar $T/aars-test/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  mkdir -p "$d" && unzip -qo "$f" -d "$d"
  case $f in $T/aars-test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" -d $out; done
  [ $out = $T/classes ] || rm -rf "$d"          # test-only AARs: classes only
done

# 2. aapt1 fixes for the AARs' values: aapt2's <id name=".."/> shorthand, and android:lStar
#    (API 31), absent from Debian's API-29 framework-res.apk; the local stand-in attr keeps
#    the field R.styleable.ColorStateListItem_android_lStar that androidx.core reads.
sed -i -e 's#<id \(name="[^"]*"\) */>#<item type="id" \1/>#g' \
       -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' \
       $T/aar/*/res/values*/*.xml

AAPT_ARGS=()
EXTRA=""
for d in $T/aar/*/; do
  [ -d "$d/res" ] && AAPT_ARGS+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then                    # its classes use an R class
    EXTRA="$EXTRA:$(pkg_of "$d/AndroidManifest.xml")"
  fi
done
[ -n "$EXTRA" ] && AAPT_ARGS+=(--extra-packages "${EXTRA#:}")
[ -d src/main/assets ] && AAPT_ARGS+=(-A src/main/assets)

# 3. pin the app's ids: "type name value" rows of the tracked R.java -> public.xml
r_rows() {
  sed 's#//.*##' "$1" | tr -d '\r\n' | awk '{ gsub(/\/\*([^*]|\*+[^*\/])*\*+\//, ""); print }' |
  sed -e 's/;/;\n/g' -e 's/class  *\([A-Za-z_]*\) *{/\nclass \1\n/g' |
  awk '/^class /{t=$2; next}
       t=="" {next}
       /int\[\] *[A-Za-z0-9_]+ *= *\{/ {                 # int[] Foo = { 0x7f010000, ... }
         n=$0; sub(/ *=.*/, "", n); sub(/.*[ \]]/, "", n)
         v=$0; sub(/.*\{/, "", v); sub(/\}.*/, "", v); gsub(/[ \t]/, "", v)
         print t, n "[]", tolower(v); next }
       /int  *[A-Za-z0-9_]+ *= *(0[xX])?[0-9A-Fa-f]+ *;/ {  # int foo = 0x7f010000; or decimal
         sub(/ *;.*/, ""); n=$0; sub(/ *=.*/, "", n); sub(/.* /, "", n)
         v=$0; sub(/.*= */, "", v)
         if (v !~ /^0[xX]/ && t != "styleable") v=sprintf("0x%08x", v)
         print t, n, tolower(v) }'
}
if [ -f "$TRACKED_R" ]; then
  # R.java lists more names than the resources define: pin and check only those defined
  mkdir -p $T/r-probe
  aapt package -f -m --auto-add-overlay -M $MANIFEST -I "$FRAMEWORK" --custom-package $APP_PKG \
    -S src/main/res "${AAPT_ARGS[@]}" -J $T/r-probe --output-text-symbols $T/r-probe
  r_rows "$TRACKED_R" | awk 'NR==FNR { def[$2 " " $3]=1; next } ($1 " " $2) in def' \
    $T/r-probe/R.txt - > $T/R.tracked.txt
  # aapt1 aborts ("First type is not attr!") unless attr is type 0x01: say so up front
  if awk '$1=="attr" && substr($3,1,6)!="0x7f01" {print "attr/" $2 " = " $3; bad=1} END {exit !bad}' \
       $T/R.tracked.txt >&2; then
    echo "ERROR: aapt1 can only give attrs ids 0x7f01NNNN; change them in $TRACKED_R" >&2; exit 1
  fi
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    awk '$1=="id" {print "  <item type=\"id\" name=\"" $2 "\"/>"}' $T/R.tracked.txt
    awk '$1!="styleable" {print "  <public type=\"" $1 "\" name=\"" $2 "\" id=\"" $3 "\"/>"}' $T/R.tracked.txt
    echo '</resources>'; } > $T/res-pinned/values/public.xml
fi

aapt package -f -m --auto-add-overlay \
  -M $MANIFEST -I "$FRAMEWORK" --custom-package $APP_PKG \
  -S src/main/res -S $T/res-pinned "${AAPT_ARGS[@]}" \
  -F $T/app.ap_ -J $GEN --output-text-symbols $T

if [ -f "$TRACKED_R" ]; then
  # every field of the tracked R.java must equal aapt's value (styleables included)
  awk 'NR==FNR { if ($1=="int") have[$2 " " $3]=$4
                 else { v=""; for (i=5; i<NF; i++) v=v $i; have[$2 " " $3 "[]"]=v }
                 next }
       !(($1 " " $2) in have) { print "not in the resources: " $1 "/" $2; bad=1; next }
       have[$1 " " $2] != $3 { print "mismatch " $1 "/" $2 ": R.java " $3 ", aapt " have[$1 " " $2]; bad=1 }
       END { exit bad }' $T/R.txt $T/R.tracked.txt >&2 ||
    { echo "ERROR: $TRACKED_R does not match the resource table" >&2; exit 1; }
  rm "$GEN/${APP_PKG//.//}/R.java"              # compile the tracked one instead
fi

# Robolectric reads this (AGP normally writes it); absolute paths: any working directory works
mkdir -p $T/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$PWD/$T/app.ap_" "$PWD/$MANIFEST" "$APP_PKG" \
  > $T/test-classes/com/android/tools/test_config.properties
