#!/usr/bin/env bash
# Android side of the Maven build (called by maven-antrun-plugin in generate-sources):
# unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes on the
# class path, runs Debian's aapt for R and the resource apk that Robolectric loads, writes
# Robolectric's test_config.properties, and makes the shop server stand-in's certificate.
set -euo pipefail
target="$1"
base="$(pwd)"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/tmp" "$target/shop" "$target/aar"

# A library's res comes before the res of the libraries it depends on.
order="com.google.android.material.material androidx.appcompat.appcompat androidx.appcompat.appcompat-resources
androidx.viewpager2.viewpager2 androidx.recyclerview.recyclerview androidx.coordinatorlayout.coordinatorlayout
androidx.drawerlayout.drawerlayout androidx.transition.transition androidx.cardview.cardview
androidx.legacy.legacy-support-core-ui androidx.legacy.legacy-support-core-utils androidx.fragment.fragment
androidx.activity.activity androidx.swiperefreshlayout.swiperefreshlayout androidx.slidingpanelayout.slidingpanelayout
androidx.asynclayoutinflater.asynclayoutinflater androidx.viewpager.viewpager androidx.customview.customview
androidx.loader.loader androidx.cursoradapter.cursoradapter androidx.vectordrawable.vectordrawable-animated
androidx.vectordrawable.vectordrawable androidx.interpolator.interpolator androidx.documentfile.documentfile
androidx.localbroadcastmanager.localbroadcastmanager androidx.print.print androidx.core.core"
names="$order $(cd "$target/aars" && ls *.aar | sed 's/\.aar$//' | grep -v -x -F -f <(echo "$order" | tr ' ' '\n'))"

res_args=(-S "$base/src/main/res")
packages=()
for name in $names; do
  aar="$target/aars/$name.aar"
  [ -f "$aar" ] || continue
  dir="$target/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    case "$name" in
      androidx.test.*) out="$target/test-classes" ;;
      *) out="$target/classes" ;;
    esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*'
    done
  fi
  case "$name" in androidx.test.*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I "$framework" -F "$target/app.ap_" -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=com.elnotra.chinagarden
EOT

# The shop server stand-in answers as https://shop.example on this machine: a key pair for it, a
# trust store holding its certificate, and a hosts file that maps the name here.
shop="$target/shop"
echo "127.0.0.1 shop.example" > "$shop/hosts"
if [ ! -f "$shop/trust.p12" ]; then
  keytool -genkeypair -alias shop -keyalg RSA -keysize 2048 -validity 3650 -dname CN=shop.example \
    -ext SAN=dns:shop.example -storetype PKCS12 -keystore "$shop/server.p12" -storepass changeit -keypass changeit
  keytool -exportcert -alias shop -keystore "$shop/server.p12" -storepass changeit -file "$shop/shop.cer"
  keytool -importcert -noprompt -alias shop -file "$shop/shop.cer" -storetype PKCS12 \
    -keystore "$shop/trust.p12" -storepass changeit
fi
