#!/bin/bash
# Unpacks the classes of the AAR dependencies into target/classes, links all resources with aapt,
# which writes R.java for the app and for every library package, and makes the TLS key of the
# backend stand-in (stubs/server) that the tests trust.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r
S=() P=()
for a in $T/aar/*.aar; do
  d=${a%.aar}/
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*'; done
  [ -d "$d"res ] || continue
  # aapt v1 reads <item type="id">, not <id>, wants no format on android: attrs and no forward @id
  find "$d"res -name '*.xml' -path '*values*' -exec sed -i -E 's/<id name="([^"]+)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g; s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="\1"/g' {} +
  find "$d"res -name '*.xml' -path '*layout*' -exec sed -i -E 's/"@id\//"@+id\//g' {} +
  S+=(-S "$d"res)
  P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)")
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${S[@]}" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${P[*]}")"
[ -f $T/stub.p12 ] || keytool -genkeypair -keyalg RSA -keysize 2048 -validity 3650 -alias stub -dname CN=example \
  -ext "SAN=dns:*.example,$(sed -n 's/^127\.0\.0\.1[[:space:]]\+//p' stubs/hosts | tr ' ' '\n' | sed 's/^/dns:/' | paste -sd,),ip:127.0.0.1" \
  -storetype PKCS12 -keystore $T/stub.p12 -storepass changeit -keypass changeit
