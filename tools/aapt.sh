#!/usr/bin/env bash
# Builds the app's R classes and the resource apk that Robolectric reads (binary resource mode).
# $1: folder of the AARs that Maven copied (<group>/<artifact>.aar), $2: the build folder (target).
# Each AAR is unpacked beside itself; its classes.jar is on the class paths through the pom.
# One resource tree makes every R the code imports: the app's own packages and each library's.
set -euo pipefail
aars=$1; out=$2
own=com.evnedor.base.baselibrary:com.evnedor.base.dtnews:com.evnedor.base.livelib:com.evnedor.dtnewslist:com.evnedor.dtshake:com.evnedor.dttraffic:com.evnedor.dtvoc
for a in "$aars"/*/*.aar; do
  [ -f "${a%.aar}/classes.jar" ] || unzip -qo "$a" -d "${a%.aar}"
done
res=(); pkgs=$own:androidx.core:androidx.appcompat
# androidx resources stay out (they clash with support 28's); their R still comes from --extra-packages
for d in "$aars"/com.android.support/*/ "$aars"/android.arch.*/*/ "$aars"/pub.devrel/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  # an R class for each library whose classes use one (a non-empty R.txt)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -s "$d/R.txt" ] && pkgs=$pkgs:$p
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  --extra-packages "$pkgs" -F "$out/resources.ap_"
