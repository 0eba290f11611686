#!/usr/bin/env bash
# Builds the stand-in for the native engines (stubs/native/engines.c) with gcc into TARGETDIR/native,
# once for each library name the code loads, so System.loadLibrary finds them through
# java.library.path (surefire's argLine points there). Links the machine's OpenSSL libcrypto
# (libssl-dev) for GenX's ED25519 signing.
# usage: native.sh BASEDIR TARGETDIR JAVA_HOME
set -euo pipefail
base=$1; target=$2; jhome=$3
out=$target/native; src=$base/stubs/native/engines.c
mkdir -p "$out"
if [ ! -f "$out/libGenX.so" ] || [ "$src" -nt "$out/libGenX.so" ]; then
  gcc -shared -fPIC -O1 -I"$jhome/include" -I"$jhome/include/linux" "$src" -o "$out/libGenX.so" -lcrypto
  for lib in scheduler RemoteParkAssist mangocracker; do cp "$out/libGenX.so" "$out/lib$lib.so"; done
fi
echo "native.sh: $(ls "$out" | tr '\n' ' ')"
