#!/usr/bin/env bash
# Assembles the source tree that kotlinc and javac compile, target/src, from the parts named in
# build/parts.txt (folders or files under src/main/java), plus stubs/java (stand-ins for unserved
# libraries) and any extra parts given as $3 (space-separated, for try-compiling one more folder),
# less the files named in build/left-out.txt. Files are hard-linked, not copied.
# TRIAL=true (mvn -Dtrial.join=true) is the trial join: the whole program (com/dorrabex/qualaza) comes in and
# of the program's lines of left-out.txt only the one-copy ones stay out (hand-written ComposableSingletons and compiler lambda
# classes, second copies, pieces A.2, files nothing calls), that is the lines that match $one_copy.
# usage: sources.sh BASEDIR TARGETDIR [EXTRA_PARTS] [TRIAL]
set -euo pipefail
base=$1; target=$2; extra=${3:-}; trial=${4:-}
one_copy='ComposableSingletons|[.]2[.]kt|second|nothing (calls|uses|reads)|compiler (output|generates)|lambda class'
src=$base/src/main/java; out=$target/src
rm -rf "$out"; mkdir -p "$out"
parts() { grep -v '^[[:space:]]*#' "$base/build/parts.txt" | sed 's/[[:space:]]*#.*//' | grep -v '^[[:space:]]*$' || true; }
link() { # $1 source root, $2 path under it
  local from=$1/$2
  if [ -d "$from" ]; then mkdir -p "$out/$2"; cp -al "$from/." "$out/$2/"
  elif [ -f "$from" ]; then mkdir -p "$(dirname "$out/$2")"; ln -f "$from" "$out/$2"
  else echo "sources.sh: no such part: $2" >&2; exit 1; fi
}
[ "$trial" = true ] && extra="$extra com/dorrabex/qualaza"
for p in $(parts) $extra; do link "$src" "$p"; done
[ -d "$base/stubs/java" ] && cp -al "$base/stubs/java/." "$out/"
# left out: one path or glob a line (relative to src/main/java); README says why
{ grep -v '^[[:space:]]*#' "$base/build/left-out.txt" | { if [ "$trial" = true ]; then awk -v re="$one_copy" '$0 ~ re || $0 !~ /^com\/dorrabex\/qualaza\//'; else cat; fi; } |
  sed 's/[[:space:]]*#.*//' | grep -v '^[[:space:]]*$' || true; } |
while read -r g; do (cd "$out" && for f in $g; do [ -e "$f" ] && rm -rf "$f"; done) || true; done
# only sources: the first commit keeps a few other files among them
find "$out" -type f ! -name '*.kt' ! -name '*.java' -delete
echo "sources.sh: $(find "$out" -name '*.kt' | wc -l) Kotlin and $(find "$out" -name '*.java' | wc -l) Java files in $out"
