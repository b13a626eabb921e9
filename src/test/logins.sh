set -e
mvn -B -q package dependency:copy-dependencies
timeout 60 java -Dfile.encoding=UTF-8 -cp 'target/dependency/*' -Dantispoof.api=http://localhost:8080/?uuid= stubs/BungeeCord.java Notch=1 jeb_=1 jeb_=3 jeb_=0 2>/dev/null | diff src/test/logins.txt -
printf '\n1 passed, 0 failed\n'
