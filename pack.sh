#!/usr/bin/env bash
# Packs src/main/res, with the JS packages' assets, into target/resources.ap_ at the ids of R.java.
# $1: the local Maven repository.
set -e
t=target; r=$t/res; n=$t/npm/node_modules
rm -rf $r $t/npm; mkdir -p $t; cp -r src/main/res $r
for p in @expo/vector-icons@15.1.1 @react-navigation/elements@2.9.47; do
  d=$n/${p%@*}; mkdir -p $d
  tar xzf $t/npm/$(npm pack -s --pack-destination $t/npm $p) -C $d --strip-components=1
done
cd $t/npm
for f in node_modules/@expo/*/build/vendor/*/Fonts/*.ttf node_modules/@react-navigation/*/lib/module/assets/*-{icon,mask}.png; do
  [ ${f##*.} = ttf ] && y=raw || y=drawable
  cp $f ../res/$y/$(echo ${f%.*} | tr A-Z/ a-z_ | tr -cd a-z0-9_).${f##*.}
done
cd ../..
awk 'BEGIN {print "<resources>"} /class [a-z]+ \{/ {y = $5} / int / {
  if (y == "style") gsub("_", ".", $4); printf "<public type=\"%s\" name=\"%s\" id=\"0x%x\"/>\n", y, $4, $6
} END {print "</resources>"}' src/main/java/it/norrovik/app/R.java > $r/values/public.xml
a=$1/org/robolectric/android-all/14-robolectric-10818077/android-all-14-robolectric-10818077.jar
aapt package -f -M src/main/AndroidManifest.xml -S $r -I $a -F $t/resources.ap_
# Robolectric's androidx.test:monitor comes as an AAR, which Maven leaves off the class path.
unzip -qo $1/androidx/test/monitor/1.8.0/monitor-1.8.0.aar classes.jar -d $t
