#!/bin/bash
# Compiles the app: Kotlin first into its own folder (kotlinc mis-resolves library classes that sit in its
# own output folder), with the kotlin-android-extensions plugin for the synthetic view properties, then Java
# against it. Sources are src/main/java, stubs/sdk and the R classes aapt made; build/excluded.txt lists
# what is left out of the build (see README).
set -e
T=$(realpath -m "$1"); CP=$(echo "$2" | tr ':' '\n' | grep -v '\.aar$' | paste -sd:)
ROOT=$(cd "$(dirname "$0")/.." && pwd)
EXCL=$(mktemp); grep -v '^#' "$ROOT/build/excluded.txt" | sed '/^ *$/d' > "$EXCL"
cd "$ROOT"
SRC=$(mktemp)
find src/main/java stubs/sdk "$T/generated-sources/r" -name '*.java' -o -name '*.kt' | sort | grep -v -F -f "$EXCL" > "$SRC" || true
# Nothing changed since the last whole compile: keep its classes.
if [ -f "$T/classes/.compiled" ] && [ -z "$(find src/main/java stubs/sdk build "$T/generated-sources/r" -newer "$T/classes/.compiled" -print -quit)" ]; then
  exit 0
fi
rm -rf "$T/kotlin-classes" "$T/classes"; mkdir -p "$T/kotlin-classes" "$T/classes"
KT=$(mktemp); grep '\.kt$' "$SRC" > "$KT" || true
if [ -s "$KT" ]; then
  KOTLINC_CP=$(ls "$T"/tools/{kotlin-compiler-embeddable,kotlin-stdlib,kotlin-stdlib-common,kotlin-script-runtime,kotlin-reflect,kotlin-daemon-embeddable,trove4j,annotations,jna}-*.jar | paste -sd:)
  { echo "-d"; echo "$T/kotlin-classes"; echo "-classpath"; echo "$CP:$T/aar-classes"
    echo "-jvm-target"; echo "1.8"; echo "-no-stdlib"; echo "-no-reflect"; echo "-nowarn"; echo "-Xskip-metadata-version-check"; echo "-Xnullability-annotations=@android.annotation:ignore"
    echo "-Xplugin=$(ls "$T"/tools/kotlin-android-extensions-*.jar)"
    echo "-P"; echo "plugin:org.jetbrains.kotlin.android:package=com.valdato.snuppsdroid"
    echo "-P"; echo "plugin:org.jetbrains.kotlin.android:variant=main;$ROOT/src/main/res"
    cat "$SRC"; } > "$T/kotlinc.args"
  java -Xmx2g -cp "$KOTLINC_CP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler "@$T/kotlinc.args" || [ -n "$KOTLIN_KEEP_GOING" ]
fi
grep '\.java$' "$SRC" > "$T/javac.files"
javac -d "$T/classes" -cp "$CP:$T/kotlin-classes:$T/aar-classes" -source 8 -target 8 -encoding UTF-8 -nowarn \
  -proc:none -Xlint:-options -Xmaxerrs 100000 -J-Xmx2g "@$T/javac.files"
cp -r "$T/kotlin-classes/." "$T/classes/"
touch "$T/classes/.compiled"
