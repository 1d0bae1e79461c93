#!/usr/bin/env bash
# Run by Maven: unpacks the AARs in target/aar onto the class paths and links the resources with
# Debian's aapt into R.java and target/resources.ap_ (which Robolectric loads).
set -e
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
res=(); pkgs=()
for d in main test; do
  out=$T/classes; [ $d = test ] && out=$T/test-classes
  for a in $T/aar/$d/*.aar; do
    x=${a%.aar}
    [ -d "$x" ] || unzip -qo "$a" -d "$x"
    for j in "$x"/classes.jar "$x"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
    if [ $d = main ] && [ -d "$x/res" ]; then
      res+=(-S "$x/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/generated-sources/r -F $T/resources.ap_
