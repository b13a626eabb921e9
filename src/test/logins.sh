# Checks the start's logins: Notch joins, jeb_ is kicked as a spoof and as unknown.
set -e
mvn -B -q package dependency:copy-dependencies
java -Dfile.encoding=UTF-8 -cp 'target/dependency/*' -Dantispoof.api=http://localhost:8080/?uuid= stubs/BungeeCord.java Notch=1 jeb_=1 jeb_=3 2>/dev/null | diff src/test/logins.txt -
printf '\n1 passed, 0 failed\n'
