#!/usr/bin/env bash
# Regenerates the quote protocol's message classes (src/main/java/com/sina/lcs/lcs_quote_service/proto)
# from src/main/proto. protoc 3.18.3 is the last that writes the parsing constructor
# (CodedInputStream, ExtensionRegistryLite) that JRocket's parsers call by reflection; its code runs
# on the protobuf-java 3.21 of the build. The generated Java is committed, so the build needs no protoc.
set -euo pipefail
cd "$(dirname "$0")/.."
case "$(uname -m)" in
    aarch64|arm64) arch=linux-aarch_64 ;;
    *) arch=linux-x86_64 ;;
esac
v=3.18.3
mvn -B -q dependency:get -Dartifact=com.google.protobuf:protoc:$v:exe:$arch
protoc=~/.m2/repository/com/google/protobuf/protoc/$v/protoc-$v-$arch.exe
chmod +x "$protoc"
rm -rf src/main/java/com/sina/lcs/lcs_quote_service/proto
(cd src/main/proto && "$protoc" -I. --java_out=../java *.proto quote/*.proto)
