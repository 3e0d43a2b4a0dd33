#!/bin/bash
# Build step (run by Maven in generate-sources): unpacks the AARs, puts their classes on the class
# paths, links all resources with Debian's aapt into R and target/android/resources.apk, and writes
# Robolectric's test_config.properties.
set -e
T=$PWD/target X=target/aar-x G=target/generated-sources/r
rm -rf $X $G && mkdir -p $X/ids/values $G target/classes target/test-classes/com/android/tools target/android
S= P=
for a in target/aar/*.aar target/aar-test/*.aar; do
  d=$X/$(basename $a .aar) c=target/classes && unzip -qo $a -d $d
  [[ $a == *aar-test* ]] && c=target/test-classes
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $c; done
  [ -d $d/res ] || continue
  S="$S -S $d/res" P="$P $(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
  # Old aapt rejects <id name=""/>, format= on android: attrs in a declare-styleable, and repeats.
  find $d/res -path '*values*' -name '*.xml' -exec perl -0pi -e 's/<id name=/<item type="id" name=/g;
    s{(<declare-styleable.*?</declare-styleable>)}{my $s=$1; my %n; $s=~s/(<attr name="android:[^"]+") format="[^"]*"/$1/g; $s=~s/<attr format="[^"]*" name="android:/<attr name="android:/g;
    $s=~s{\s*<attr name="([^"]+)"\s*/>}{$n{$1}++ ? "" : $&}ge; $s}gse' {} +
done
grep -rhoE '@\+?id/[A-Za-z0-9_]+' src/main/res $X/*/res | sed 's/.*\///' | sort -u |
  sed 's/.*/<item type="id" name="&"\/>/' | { echo '<resources>'; cat; echo '</resources>'; } > $X/ids/values/ids.xml
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res $S -S $X/ids \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $G --custom-package com.syderex.fone \
  -F target/android/resources.apk
R=$G/com/syderex/fone/R.java && sed -i 's/public static final class/public static class/' $R
for p in $(echo $P | tr ' ' '\n' | sort -u | grep -vx com.syderex.fone); do
  mkdir -p $G/${p//.//}
  { echo "package $p; public final class R {"
    sed -n 's/.*public static class \([a-z]*\) {/public static final class \1 extends com.syderex.fone.R.\1 {}/p' $R; echo '}'
  } > $G/${p//.//}/R.java
done
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.syderex.fone\n' \
  $T/android/resources.apk $PWD/src/main/AndroidManifest.xml $PWD/src/main/assets > target/test-classes/com/android/tools/test_config.properties
