#!/usr/bin/env bash
# Android steps that Maven has no plugin for. Run in generate-sources, after maven-dependency-plugin
# copied every AAR of the class path into target/aar-files.
#  1. puts each AAR's classes.jar (and libs/*.jar) into target/classes, so kotlinc, javac and surefire see it;
#  2. pins the ids that the first commit's R.java gives to the resources in src/main/res (public.xml);
#  3. runs Debian's aapt (v1) over src/main/res: R.java for the generated R packages and the binary
#     resources file target/resources.ap_ (the first commit's own R classes stay the one copy);
#  4. writes com/android/tools/test_config.properties, where Robolectric finds the resources.
# usage: android-prep.sh BASEDIR TARGETDIR FRAMEWORK_RES_APK
set -euo pipefail
base=$1; target=$2; fw=$3
aars=$target/aars; classes=$target/classes; gen=$target/generated-r
manifest=$base/src/main/AndroidManifest.xml
mkdir -p "$classes" "$target/merged-assets"

# 0. maps-compose and maps-compose-utils: their POMs import Compose BOMs that the registry does not
#    serve, and the dependency plugin of this build reads an artifact's POM even to copy it; the old
#    plugin (2.8) copies the AAR alone, and step 1 puts it on the class path with the others
for a in maps-compose:4.3.3 maps-compose-utils:4.3.0; do
  f=$target/aar-files/com/google/maps/android/${a/:/-}.aar
  [ -f "$f" ] || mvn -B -q -f "$base/pom.xml" org.apache.maven.plugins:maven-dependency-plugin:2.8:copy \
    -Dartifact=com.google.maps.android:$a:aar -DoutputDirectory="$(dirname "$f")"
done

# 1. classes (unzipped once; target/aars is kept until mvn clean or until the list of AARs changes)
list=$(cd "$target/aar-files" && find . -name '*.aar' | sort)
if [ "$(cat "$aars/.done" 2>/dev/null)" != "$list" ]; then
  rm -rf "$aars"; mkdir -p "$aars"
  while IFS= read -r f; do
    rel=${f#"$target/aar-files/"}; d="$aars/${rel%.aar}"; mkdir -p "$d"
    unzip -qo "$f" -x 'jni/*' 'lint.jar' -d "$d"
  done < <(find "$target/aar-files" -name '*.aar' | sort)
  while IFS= read -r jar; do
    unzip -qo "$jar" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' -d "$classes"
  done < <(find "$aars" \( -name classes.jar -o -path '*/libs/*.jar' \) | sort)
  # aapt v1 does not know aapt2-only syntax of newer AARs: <id name="x"/> -> <item type="id" name="x"/>
  find "$aars" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
  find "$aars" -type d -path '*/res/navigation*' -prune -exec rm -rf {} +   # aapt v1 has no navigation type
  find "$aars" -path '*/constraintlayout-*/res/values/values.xml' -exec sed -i -E 's#<attr format="dimension" name="android:(translation[XYZ])"/>#<attr name="android:\1"/>#' {} +
  # the framework that aapt links against is API 29: resources for API 30 and up name attributes it lacks
  find "$aars" -path '*/res/values/*.xml' -exec sed -i '/<attr name="android:lStar"\/>/d' {} +
  # Glance draws widgets on API 31+ with layouts only its layout-v31/-v33 folders hold (their attributes
  # are older): kept as -v28/-v29, in the same order of precedence
  for g in "$aars"/androidx/glance/glance-appwidget/*/*/res; do mv "$g/layout-v31" "$g/layout-v28"; mv "$g/layout-v33" "$g/layout-v29"; done
  find "$aars" -type d -path '*/res/*' -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -prune -exec rm -rf {} +
  find "$aars" -type d -path '*/material-1*/res' -exec python3 "$base/build/material-res.py" {} \;
  # aapt v1 takes no forward @id/ reference in a layout: declare it where it is used
  find "$aars" -path '*/res/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  echo "$list" > "$aars/.done"
fi

# 2. public.xml: the ids of the first commit's R.java, for each resource that src/main/res holds
pub=$target/public-res/values; mkdir -p "$pub"
python3 "$base/build/public-ids.py" "$base/src/main/java/com/dorrabex/qualaza/R.java" "$base/src/main/res" > "$pub/public.xml"

# 3. resources: R.java of the generated packages (one id space) and the resources file
own=com.dorrabex.lamborghini_design_system:qualaza.lamborghini:technology.cariad.cat.remoteparkassist:de.ixmevex.remoteparkassist
pkgs=$own
libres=()   # the libraries' resources, with their R classes (their code reads them at run time)
# left out, as aapt v1 cannot read them: places (<font> values), exoplayer-ui
# (its attributes clash with media3-ui's), Amplify's developer menu (a navigation graph)
skip='/(places-[^/]*|exoplayer-ui-[^/]*|amplifyframework/core/[^/]*/core-[^/]*)/AndroidManifest.xml$'
while IFS= read -r m; do
  [[ "$m" =~ $skip ]] && continue
  d=$(dirname "$m"); p=$(grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2 || true)
  [ -n "$p" ] && pkgs="$pkgs:$p"; [ -d "$d/res" ] && libres+=(-S "$d/res")
done < <(find "$aars" -name AndroidManifest.xml | sort)
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" -I "$fw" \
  -S "$pub/.." -S "$base/src/main/res" "${libres[@]}" $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
  --extra-packages "$pkgs" -J "$gen" -F "$target/resources.ap_"
python3 "$base/build/trim-r.py" "$aars" "$gen" "$base/src/main/res" $(echo "$own" | tr ':' ' ')
python3 "$base/build/lstar-r.py" "$gen"   # android:lStar, dropped above, back in core's ColorStateListItem
rm -f "$gen/com/dorrabex/qualaza/R.java"   # the first commit's R.java is the one copy
cp -r "$gen/." "$target/src/"
echo "android-prep: R for $(echo "$pkgs" | tr ':' '\n' | wc -l) packages; $target/resources.ap_"

# 4. Robolectric's binary-resources config (read from the test class path)
cfg=$target/generated-test-resources/com/android/tools; mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_merged_assets=$target/merged-assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.dorrabex.qualaza
PROPS
