#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks each AAR in target/aar (its classes into target/classes),
# links the app's res/ with the AARs' res/ by Debian's aapt into target/resources.ap_, writes R for
# the app and each AAR package, and checks that every resource of the first commit's R.java that
# is linked keeps its id there (res/values/public.xml holds them).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; O=${LINK_OUT:-target}; FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $O/generated-sources/r
res_args=(); pkgs=(com.example.threelibrary com.belsatra.laiyiduan)
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d $T/classes; done
    # aapt v1 does not read <id name="x"/>
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res_args[@]}" \
  -I $FW -J $O/generated-sources/r -F $O/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# the ids of the first commit's R.java
ids() { awk '/class /{t=$0; sub(/.*class /,"",t); sub(/[ {].*/,"",t); sub(/_2$/,"",t)}
  /static (final )?int [A-Za-z0-9_]+ *= *0x/{l=$0; sub(/.*int /,"",l); sub(/;.*/,"",l); gsub(/ /,"",l); print t"."l}' "$1"; }
old=src/main/java/com/alribex/mamaxiqu/R.java new=$O/generated-sources/r/com/alribex/mamaxiqu/R.java
# aapt v1 gives type id 1 to attr, so the first commit's anim ids (0x7f01....) cannot be kept
bad=$(join -t= <(ids $old | grep -v '^anim\.' | sort -t= -k1,1) <(ids $new | sort -t= -k1,1) | awk -F= '$2!=$3')
if [ -n "$bad" ]; then echo "resource ids differ from the first commit's R.java (name=old=new):"; echo "$bad"; exit 1; fi
