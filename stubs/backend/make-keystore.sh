#!/bin/sh
# Makes the stand-in backend's certificate (one key for every host in ./hosts) with the JDK's keytool:
# backend.p12 (key + certificate; the server's keystore and the JVM's trust store, password "android")
# and the app's raw/pwd_qa and raw/pwd_product (the certificate alone, PKCS12, password "android").
set -e
cd "$(dirname "$0")"
RAW=../../src/main/res/raw
SAN=$(grep -v '^#' hosts | cut -d' ' -f2- | tr ' ' '\n' | grep -v '^$' | sed 's/^/dns:/' | paste -sd, -),ip:127.0.0.1
rm -f backend.p12 $RAW/pwd_qa $RAW/pwd_product
keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -startdate 2000/01/01 -validity 45000 -dname CN=backend.example \
  -ext "SAN=$SAN" -storetype PKCS12 -keystore backend.p12 -storepass android -keypass android
mkdir -p $RAW
keytool -exportcert -rfc -alias backend -keystore backend.p12 -storepass android -file /tmp/backend-cert.pem
for f in pwd_qa pwd_product; do
  keytool -importcert -noprompt -alias backend -file /tmp/backend-cert.pem -storetype PKCS12 -keystore $RAW/$f -storepass android
done
