#!/usr/bin/env bash
# Unpacks the AARs that Maven copied and builds the app's R classes and the resource apk that Robolectric reads.
# $1: folder of the AARs (<group>.<artifact>.aar), $2: the build folder (target).
# Each AAR's classes.jar is unpacked into target/classes, so its classes are on the compile and test class paths.
# One resource tree makes every R the code imports: the app's own packages and each library's.
set -euo pipefail
aars=$1; out=$2
mkdir -p "$out/classes" "$out/generated-sources/r"
for a in "$aars"/*.aar; do
  d=${a%.aar}
  if [ ! -f "$d/AndroidManifest.xml" ]; then
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out/classes"
  fi
done
own=com.evnedor.base.baselibrary:com.evnedor.base.dtnews:com.evnedor.base.livelib:com.evnedor.dtnewslist:com.evnedor.dtshake:com.evnedor.dttraffic:com.evnedor.dtvoc
res=(); pkgs=$own:androidx.core:androidx.appcompat
for d in "$aars"/*/; do
  case $(basename "$d") in androidx.*) continue ;; esac  # androidx resources clash with support 28's; their R comes from --extra-packages
  [ -d "$d/res" ] && res+=(-S "$d/res")
  # an R class for each library whose classes use one (a non-empty R.txt)
  [ -s "$d/R.txt" ] && pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  --extra-packages "$pkgs" -F "$out/resources.ap_"
