#!/usr/bin/env bash
# Starts MariaDB on this machine when it is not running, makes the database and the user the relay stand-in
# connects with (settings db.url / db.user / db.password: syrorel, syrorel/syrorel), and loads schema.sql.
# Needs the Debian packages mariadb-server and mariadb-client; run as root.
set -euo pipefail
cd "$(dirname "$0")"

if ! mysqladmin ping --silent >/dev/null 2>&1; then
	service mariadb start >/dev/null 2>&1 || (mysqld_safe >/dev/null 2>&1 &)
	for _ in $(seq 1 60); do
		mysqladmin ping --silent >/dev/null 2>&1 && break
		sleep 1
	done
	mysqladmin ping --silent >/dev/null
fi

mysql -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS syrorel;
CREATE USER IF NOT EXISTS 'syrorel'@'localhost' IDENTIFIED BY 'syrorel';
CREATE USER IF NOT EXISTS 'syrorel'@'127.0.0.1' IDENTIFIED BY 'syrorel';
GRANT ALL PRIVILEGES ON syrorel.* TO 'syrorel'@'localhost';
GRANT ALL PRIVILEGES ON syrorel.* TO 'syrorel'@'127.0.0.1';
FLUSH PRIVILEGES;
SQL
mysql -uroot syrorel < schema.sql
