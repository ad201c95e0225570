#!/usr/bin/env bash
# Builds the stand-in server and the plugin and runs every test. The MySQL test needs a MySQL
# server: Debian's MariaDB server on this machine is installed and started where it is missing,
# with the test database and user that MySQLTest names.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v mariadbd >/dev/null 2>&1; then
    apt-get update
    apt-get install -y mariadb-server
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
    service mariadb start
fi
mariadb -e "CREATE DATABASE IF NOT EXISTS simplewarnings_test;
    CREATE USER IF NOT EXISTS 'simplewarnings'@'localhost' IDENTIFIED BY 'simplewarnings';
    GRANT ALL ON simplewarnings_test.* TO 'simplewarnings'@'localhost';"
mvn -B verify
