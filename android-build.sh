# Puts the classes of android-aars.txt on the class path and builds the resources with aapt, ids from R.java.
set -e
mkdir -p target
cd target
mkdir -p a gen classes test-classes/com/android/tools
echo "<project><modelVersion>4.0.0</modelVersion><groupId>a</groupId><artifactId>a</artifactId><version>1</version><build><plugins><plugin><artifactId>maven-dependency-plugin</artifactId><version>3.8.1</version><configuration><artifactItems>$(sed 's#\(.*\):\(.*\):\(.*\)#<artifactItem><groupId>\1</groupId><artifactId>\2</artifactId><version>\3</version><type>aar</type></artifactItem>#' ../android-aars.txt)</artifactItems></configuration></plugin></plugins></build></project>" > aars.xml
mvn -q -f aars.xml dependency:copy -DoutputDirectory=dependency
S= P=
for f in dependency/*.aar; do
d=a/$(basename $f .aar)
unzip -qo $f -d $d
[ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d classes
[ ! -d $d/res ] || S="$S -S $d/res"
P=$P:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -d'"' -f2)
done
mkdir -p p/values
grep -o 'class [a-z]*\|int [A-Za-z0-9_]* = [0-9]*' ../src/main/java/com/cytato/R.java | while read a n e i; do
[ $a = class ] && t=$n || ! grep -q "name=\"$n\"" ../src/main/res/values/*.xml || printf '<public type="%s" name="%s" id="0x%x"/>\n' $t $n $i
done | sed '1i<resources>' | sed '$a</resources>' > p/values/public.xml
sed -i -e '/android:lStar/d' -e 's/<id /<item type="id" /' a/*/res/values/*.xml
aapt package -f -M ../src/main/AndroidManifest.xml -S ../src/main/res -S p $S --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk -F r.apk -mJ gen --extra-packages ${P#:}
rm -r gen/com/cytato
javac -nowarn -d classes $(find gen -name R.java)
printf 'android_resource_apk=%s/r.apk\nandroid_merged_manifest=%s/../src/main/AndroidManifest.xml\nandroid_custom_package=com.cytato\n' $PWD $PWD > test-classes/com/android/tools/test_config.properties
